import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * JK master-slave flip-flop.
 */
public final class JKMSFF extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"J","C","K"};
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

  public JKMSFF(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public JKMSFF(TSTable tt,WireList wt,Gatterchen g)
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
   * While the clock is 1 the master takes J and K as in JKFlipFlop; Q takes it on the falling edge.
   */
  public int logical(int j,int clock,int k)
   {
     if(clock==1)
      master=jk(j,k,value);
     else if(old_clock==1)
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
