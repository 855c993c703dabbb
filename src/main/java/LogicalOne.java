/*
 * Supplies a constant 1: startOne drives output pin 0 to 1, stopOne drives it back to 0, and the
 * gate has no inputs.
 */
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * A fixed 1 on its output while the circuit runs.
 */
public final class LogicalOne extends Gate
{
  private static final Dimension gateSize=new Dimension(48,32);
  private static final BufferedImage[] oneImage=new BufferedImage[4];
  private static final CursorPack ginfo;

  static
   {
     // oneImage starts as four nulls, so the images must be drawn before makeCursorPack reads
     // them.
     correctWireColors();
     ginfo=makeCursorPack(oneImage,48,32,0);
   }

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public LogicalOne(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,0,1);
     setPin(OUT,0,2,1,3,2);
     setDrawPoint(0);
     setGateRectangles(drawPoint,ori,gateSize);
   }

  public LogicalOne(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public boolean isintegrable()
   {
     return false;
   }

  public void startOne()
   {
     driveOut(0,1);
   }

  public void stopOne()
   {
     driveOut(0,0);
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(oneImage[orientation],drawPoint.x,drawPoint.y,aPanel);
   }

  /**
   * Makes the images anew, so that the output stub takes Intervall.lineCol: the body of Switch
   * with the output on the right.
   */
  public static void correctWireColors()
   {
     oneImage[0]=GraphConf.createCompatibleImage(48,32,Transparency.TRANSLUCENT);
     Graphics2D g=oneImage[0].createGraphics();
     Switch.makeSmallGateBody(g);
     g.setColor(Intervall.lineCol);
     // y=16 is half the 32-pixel height, and 47 is the last column of the 48-pixel width, so the
     // stub reaches the right edge.
     g.drawLine(32,16,47,16);
     g.dispose();
     // Each image is the previous one passed through rotate90, so index i is image 0 turned i
     // times; the label is drawn only after the turning.
     for(int i=1;i<4;i++)
      oneImage[i]=rotate90(oneImage[i-1]);
     drawLabel(oneImage,fonty3,"1",17,16);
   }
}
