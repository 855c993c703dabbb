import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Positive-edge triggered D flip-flop with the enable input V.
 */
public final class DVFlipFlop extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"D","C","V"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,1);
  private static final CursorPack ginfo=makeCursorPack(image,64,64);
  /**
   * Clock level at the previous call, for the edge.
   */
  private int old_clock;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public DVFlipFlop(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public DVFlipFlop(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
   }

  /**
   * Q takes D on a rising clock while V = 1.
   */
  public int logical(int d,int clock,int v)
   {
     if(clock==1&&old_clock==0&&v==1)
      value=d;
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
