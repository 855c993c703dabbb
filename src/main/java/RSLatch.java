/*
 * A clocked SR latch with inputs S, clock and R and two outputs. action passes the three input
 * levels to logical, which changes the inherited value only while the clock is 1. setQ then drives
 * the outputs from that value.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Level triggered SR latch.
 */
public final class RSLatch extends Gate implements ActionProc
{
  public static final boolean isIntegrable=true;
  private static final String[] pins={"S","C","R"};
  private static final BufferedImage[] image=makeFlipFlopImages(pins,0);
  private static final CursorPack ginfo=makeCursorPack(image,64,64);

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public RSLatch(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,3,2);
     setFlipFlopPins(pins);
   }

  public RSLatch(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  /**
   * While the clock is 1, S sets and R resets; S = R = 1 is irregular and keeps Q.
   */
  public int logical(int s,int clock,int r)
   {
     // With the clock at 0 the latch holds its value, whatever S and R are.
     if(clock==1)
      value=rs(s,r,value);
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
