/*
 * A negative-edge triggered T flip-flop. action passes T and the clock to logical, which compares
 * the clock with its level at the previous call and toggles the inherited value on a 1-to-0 step
 * while T is 1. setQ then drives the outputs. resetState clears both the value and the remembered
 * clock.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Negative-edge triggered T flip-flop.
 */
public final class TFlipFlop extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"T","C",null};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,-1);
  private static final CursorPack ginfo=makeCursorPack(image,64,64);
  /**
   * Clock level at the previous call, for the edge.
   */
  private int old_clock;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public TFlipFlop(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,2,2);
     setFlipFlopPins(pins);
   }

  public TFlipFlop(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public void resetState()
   {
     value=0;
     old_clock=0;
   }

  /**
   * Q toggles on a falling clock while T = 1.
   */
  public int logical(int t,int clock)
   {
     if(clock==0&&old_clock==1&&t==1)
      value=1-value;
     // Stored on every call, so the next call sees this level even when nothing toggled.
     old_clock=clock;
     return value;
   }

  public void action()
   {
     logical(in(0),in(1));
     setQ();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(image[orientation],drawPoint.x,drawPoint.y,aPanel);
   }
}
