import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * JKFlipFlop with the asynchronous inputs S and R.
 */
public final class JKFlipFlopSR extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"S","J","C","K","R"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,1);
  private static final CursorPack ginfo=makeCursorPack(image,64,96);
  /**
   * Clock level at the previous call, for the edge.
   */
  private int old_clock;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public JKFlipFlopSR(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,5,2);
     setFlipFlopPins(pins);
   }

  public JKFlipFlopSR(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
   }

  /**
   * S or R forces Q at once, whatever the clock; else as JKFlipFlop.
   */
  public int logical(int s,int j,int clock,int k,int r)
   {
     if(s==1||r==1)
      value=rs(s,r,value);
     else if(clock==1&&old_clock==0)
      value=jk(j,k,value);
     old_clock=clock;
     return value;
   }

  public void action()
   {
     logical(in(0),in(1),in(2),in(3),in(4));
     setQ();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(image[orientation],drawPoint.x,drawPoint.y,aPanel);
   }
}
