import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * A 7-segment display: input k (a to g, top down) lights segment k in the display's colour. The
 * colour (an index into LedFrame's table) is the extra value, so a save keeps it.
 */
public class Segment7 extends Gate
{
  private static final BufferedImage[] segImage=makeBoxImages(64,128,"a","b","c","d","e","f","g");
  private static final CursorPack ginfo=makeCursorPack(segImage,64,128,0);
  /**
   * Segments a to g of the 16 x 28 digit: x, y, width, height.
   */
  private static final int[][] SEG={{2,0,12,3},{13,2,3,12},{13,14,3,12},{2,25,12,3},{0,14,3,12},
    {0,2,3,12},{2,12,12,3}};
  /**
   * By orientation, how far the digit sits from the box's middle, away from the inputs.
   */
  private static final int[] shift={12,0,-12,0};
  protected BufferedImage[] img=segImage;
  private int col;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public Segment7(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     this(tt,grid,id,ori,p,7);
   }

  /**
   * A box 4 cells wide with the n inputs on rows 1 to n.
   */
  protected Segment7(TSTable tt,Gitter grid,int id,int ori,Point p,int n)
   {
     super(tt,grid,id,ori,p,n,0);
     for(int k=0;k<n;k++)
      setPin(IN,k,0,k+1,4,n+1);
     setDrawPoint(0);
     setGateRectangles(drawPoint,ori,new Dimension(64,n+1<<CellExponent));
   }

  public Segment7(TSTable tt,WireList wt,Gatterchen g)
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

  /**
   * The lit segments, bit s for segment a + s.
   */
  int segments()
   {
     return inputs();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(img[orientation],drawPoint.x,drawPoint.y,aPanel);
     drawDigit(g,0);
   }

  public void drawReactiveGate(Graphics2D g)
   {
     drawDigit(g,segments());
   }

  /**
   * The digit upright in every orientation.
   */
  private void drawDigit(Graphics2D g,int mask)
   {
     int x=gateRect.x+gateRect.width/2+shift[orientation]-8;
     int y=gateRect.y+gateRect.height/2+shift[(orientation+3)%4]-14;
     for(int s=0;s<7;s++)
      {
        g.setColor((mask>>s&1)==1?LedFrame.color(col):LedFrame.dark);
        g.fillRect(x+SEG[s][0],y+SEG[s][1],SEG[s][2],SEG[s][3]);
      }
   }
}
