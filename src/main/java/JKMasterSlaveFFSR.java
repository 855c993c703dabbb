import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * JKMSFF with the asynchronous inputs S and R.
 */
public final class JKMasterSlaveFFSR extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"S","J","C","K","R"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,-1);
  private static final CursorPack ginfo=makeCursorPack(image,64,96);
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

  public JKMasterSlaveFFSR(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,5,2);
     setFlipFlopPins(pins);
   }

  public JKMasterSlaveFFSR(TSTable tt,WireList wt,Gatterchen g)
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
   * S or R forces Q and the master at once, whatever the clock; else as JKMSFF.
   */
  public int logical(int s,int j,int clock,int k,int r)
   {
     if(s==1||r==1)
      master=value=rs(s,r,value);
     else if(clock==1)
      master=jk(j,k,value);
     else if(old_clock==1)
      value=master;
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
