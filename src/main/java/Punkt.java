import java.awt.Point;

/**
 * A grid point, printed as (x,y).
 */
public class Punkt extends Point
{
  private static final long serialVersionUID=1L;

  public Punkt(int x,int y)
   {
     super(x,y);
   }

  public String toString()
   {
     return "("+x+","+y+")";
   }
}
