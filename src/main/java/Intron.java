import java.io.Serializable;

/**
 * The saved form of a wire segment: on row (direction 0) or column (direction 1) lineNr, from
 * x1 to x2, in grid cells.
 */
public final class Intron implements Serializable
{
  private static final long serialVersionUID=1L;
  int direction,lineNr,x1,x2;

  public Intron(int direction,int lineNr,int x1,int x2)
   {
     this.direction=direction;
     this.lineNr=lineNr;
     this.x1=x1;
     this.x2=x2;
   }
}
