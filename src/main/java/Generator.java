import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Impulsgenerator: one output that its own thread toggles every getDelay() ms while the circuit
 * runs. The delay is the extra value, so a save keeps it.
 */
public class Generator extends Gate implements Runnable
{
  private static final BufferedImage[] genImage=makeStandardImage(new int[]{0,4,4,8,8,12,12,16});
  private static final CursorPack ginfo=makeCursorPack(genImage,64,64);
  private volatile Thread thrd;
  protected BufferedImage[] img=genImage;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public Generator(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,0,1);
     placePins(new int[0],new int[]{2},4,4);
     delay=500;
   }

  public Generator(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  public boolean isintegrable()
   {
     return false;
   }

  public void setExtraValue(int v)
   {
     delay=v;
   }

  public int getExtraValue()
   {
     return delay;
   }

  /**
   * How long the output stays at value before it turns.
   */
  protected int phase()
   {
     return delay;
   }

  /**
   * Starts from 0: low for a phase, then high, and so on until stopTrigger.
   */
  public void run()
   {
     try
      {
        while(thrd==Thread.currentThread())
         {
           driveOut(0,value);
           Thread.sleep(Math.max(phase(),1));
           value^=1;
         }
      }
     catch(InterruptedException e){}
   }

  public void startTrigger()
   {
     value=0;
     thrd=new Thread(this,getClass().getName());
     thrd.start();
   }

  public void stopTrigger()
   {
     Thread t=thrd;
     thrd=null;
     if(t!=null)
      t.interrupt();
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(img[orientation],drawPoint.x,drawPoint.y,aPanel);
   }

  /**
   * The 64 x 48 body with the output on row 24 and, upright in every orientation, one period of
   * the pulse whose edges lie at the x values edges (0 to 16).
   */
  protected static BufferedImage[] makeStandardImage(int[] edges)
   {
     BufferedImage[] res=makeGateImages(48,new int[0],new int[]{24},false,"",0,0,0,0);
     int[] y=new int[edges.length];
     for(int k=0;k<y.length;k++)
      y[k]=k%4<2?10:0;
     for(BufferedImage b:res)
      {
        Graphics2D g=b.createGraphics();
        g.setColor(Color.WHITE);
        g.translate(b.getWidth()/2-8,b.getHeight()/2-5);
        g.drawPolyline(edges,y,edges.length);
        g.dispose();
      }
     return res;
   }
}
