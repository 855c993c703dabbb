import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * DFlipFlop with the asynchronous inputs S and R.
 */
public final class DFlipFlopSR extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"S","D","C","R"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,1);
  private static final CursorPack ginfo=makeCursorPack(image,64,80);
  /**
   * Clock level at the previous call, for the edge.
   */
  private int old_clock;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public DFlipFlopSR(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,4,2);
     setFlipFlopPins(pins);
   }

  public DFlipFlopSR(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
   }

  /**
   * S or R forces Q at once, whatever the clock; else as DFlipFlop.
   */
  public int logical(int s,int d,int clock,int r)
   {
     if(s==1||r==1)
      value=rs(s,r,value);
     else if(clock==1&&old_clock==0)
      value=d;
     old_clock=clock;
     return value;
   }

  public void action()
   {
     logical(in(0),in(1),in(2),in(3));
     setQ();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(image[orientation],drawPoint.x,drawPoint.y,aPanel);
   }
}
