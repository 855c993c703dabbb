import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * A lamp on one input, lit in its colour while the input is 1. The colour (an index into
 * LedFrame's table) is the extra value, so a save keeps it.
 */
public final class Led extends Gate
{
  private static final Dimension gateSize=new Dimension(48,32);
  private static final BufferedImage[] ledImage=new BufferedImage[4];
  private static final CursorPack ginfo;
  private int col;

  static
   {
     correctWireColors();
     ginfo=makeCursorPack(ledImage,48,32,0);
   }

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public Led(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,1,0);
     setPin(IN,0,0,1,3,2);
     setDrawPoint(0);
     setGateRectangles(drawPoint,ori,gateSize);
   }

  public Led(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public boolean isintegrable()
   {
     return false;
   }

  public void setExtraValue(int v)
   {
     col=v;
   }

  public int getExtraValue()
   {
     return col;
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(ledImage[orientation],drawPoint.x,drawPoint.y,aPanel);
     drawLamp(g,false);
   }

  public void drawReactiveGate(Graphics2D g)
   {
     drawLamp(g,in(0)==1);
   }

  private void drawLamp(Graphics2D g,boolean lit)
   {
     Graphics2D t=turned(g,48,32);
     t.setColor(lit?LedFrame.color(col):LedFrame.dark);
     t.fillOval(24,9,14,14);
     t.dispose();
   }

  /**
   * Makes the images anew, so that the input stub takes Intervall.lineCol.
   */
  public static void correctWireColors()
   {
     System.arraycopy(makeBoxImages(48,32,""),0,ledImage,0,4);
   }
}
