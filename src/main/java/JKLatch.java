/*
 * Models a JK latch that keeps no clock history: every call of action while C is 1 applies jk
 * again, and C at 0 holds Q.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Level triggered JK flip-flop.
 */
public final class JKLatch extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"J","C","K"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,0);
  private static final CursorPack ginfo=makeCursorPack(image,64,64);

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public JKLatch(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public JKLatch(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  /**
   * While the clock is 1, each change acts as in JKFlipFlop.
   */
  public int logical(int j,int clock,int k)
   {
     // With J=K=1 and C at 1, each call toggles value, 0 to 1 and then back to 0, since no edge
     // check stops it.
     if(clock==1)
      value=jk(j,k,value);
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
