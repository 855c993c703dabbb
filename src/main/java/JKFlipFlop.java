/*
 * Models a JK flip-flop that changes Q only when the clock goes from 0 to 1 between two calls of
 * action; old_clock carries the level between calls and resetState clears it with Q.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Positive-edge triggered JK flip-flop.
 */
public final class JKFlipFlop extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"J","C","K"};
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

  public JKFlipFlop(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public JKFlipFlop(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
   }

  /**
   * On a rising clock: 00 hold, 10 set, 01 reset, 11 toggle.
   */
  public int logical(int j,int clock,int k)
   {
     // Example: clock 0 then 1 updates value once; another call with clock still 1 finds old_clock
     // 1 and holds. After resetState a clock already at 1 counts as an edge.
     if(clock==1&&old_clock==0)
      value=jk(j,k,value);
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
