import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Plotter: records its four inputs while the circuit runs and draws them as traces over time on
 * its screen, each at the height of its input, the newest at the right. The trace colour (an
 * index into LedFrame's table) is the extra value, so a save keeps it.
 */
public final class Oszilloskop extends Gate implements Runnable
{
  private static final Dimension gateSize=new Dimension(160,80);
  private static final BufferedImage[] osziImage=new BufferedImage[4];
  private static final CursorPack ginfo;
  /**
   * Samples on the screen, one a pixel column, and the ms between two.
   */
  private static final int N=132,TICK=20;
  private final int[] samples=new int[N];
  private volatile int count;
  private volatile Thread thrd;
  private int col=1;

  static
   {
     correctWireColors();
     ginfo=makeCursorPack(osziImage,160,80,0);
   }

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public Oszilloskop(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,4,0);
     for(int k=0;k<4;k++)
      setPin(IN,k,0,k+1,10,5);
     setDrawPoint(0);
     setGateRectangles(drawPoint,ori,gateSize);
   }

  public Oszilloskop(TSTable tt,WireList wt,Gatterchen g)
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
   * Stores the inputs, bit k for input k.
   */
  void sample()
   {
     samples[count%N]=inputs();
     count++;
   }

  public void run()
   {
     try
      {
        while(thrd==Thread.currentThread())
         {
           sample();
           Thread.sleep(TICK);
         }
      }
     catch(InterruptedException e){}
   }

  public void startOszi()
   {
     count=0;
     thrd=new Thread(this,"OSZI");
     thrd.start();
   }

  public void stopOszi()
   {
     Thread t=thrd;
     thrd=null;
     if(t!=null)
      t.interrupt();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(osziImage[orientation],drawPoint.x,drawPoint.y,aPanel);
     drawScreen(g,0);
   }

  public void drawReactiveGate(Graphics2D g)
   {
     drawScreen(g,count);
   }

  /**
   * The screen with the last of c samples; a trace is 5 pixels above its input row for 1, below
   * for 0.
   */
  private void drawScreen(Graphics2D g,int c)
   {
     Graphics2D t=turned(g,160,80);
     t.setColor(Color.BLACK);
     t.fillRect(20,6,134,68);
     t.setColor(LedFrame.color(col));
     int n=Math.min(c,N);
     for(int k=0;k<4;k++)
      for(int i=0,prev=0;i<n;i++)
       {
         int y=(k+1<<CellExponent)+((samples[(c-n+i)%N]>>k&1)==1?-5:5);
         t.drawLine(21+i,i==0?y:prev,21+i,y);
         prev=y;
       }
     t.dispose();
   }

  /**
   * Makes the images anew, so that the input stubs take Intervall.lineCol.
   */
  public static void correctWireColors()
   {
     System.arraycopy(makeBoxImages(160,80,"","","",""),0,osziImage,0,4);
   }
}
