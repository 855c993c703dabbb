import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * D master-slave flip-flop with the enable input V.
 */
public final class DVMSFF extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"D","C","V"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,-1);
  private static final CursorPack ginfo=makeCursorPack(image,64,64);
  /**
   * Clock level at the previous call, for the edge.
   */
  private int old_clock;
  /**
   * The master stage, handed to Q on the falling edge.
   */
  private int master;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public DVMSFF(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public DVMSFF(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
     master=0;
   }

  /**
   * While the clock is 1 and V = 1 the master takes D; Q takes it on the falling edge.
   */
  public int logical(int d,int clock,int v)
   {
     if(clock==1&&v==1)
      master=d;
     else if(clock==0&&old_clock==1)
      value=master;
     old_clock=clock;
     return value;
   }

  public void action()
   {
     logical(in(0),in(1),in(2));
     setQ();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(image[orientation],drawPoint.x,drawPoint.y,aPanel);
   }
}
