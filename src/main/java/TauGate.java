import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Delay-Element: the output follows the input getDelay() ms later in real time. The delay is the
 * extra value, so a save keeps it.
 */
public final class TauGate extends Gate
{
  private static final BufferedImage[] tauImage=makeGateImages(48,new int[]{24},new int[]{24},
      false,"\u03c4",28,29,20,37);
  private static final CursorPack ginfo=makeCursorPack(tauImage,64,64);
  /**
   * One thread for all delay elements; changes due at the same time keep their order.
   */
  private static final ScheduledExecutorService timer=Executors.newSingleThreadScheduledExecutor(r->
   {
     Thread t=new Thread(r,"TAU");
     t.setDaemon(true);
     return t;
   });
  private static volatile boolean propagateLock;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public TauGate(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,1,1);
     placePins(new int[]{2},new int[]{2},4,4);
     delay=500;
   }

  public TauGate(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  /**
   * While true (after a run), pending outputs are dropped instead of set.
   */
  public static void setPropagateLock(boolean b)
   {
     propagateLock=b;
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
   * An input change is set on the output delay ms later, unless the run has ended or the gate's
   * wires were bound anew in between.
   */
  public void action()
   {
     final int v=in(0);
     if(v==value&&!firstPropagation)
      return;
     firstPropagation=false;
     value=v;
     final Wire w=wires[OUT][0];
     timer.schedule(()->
      {
        if(!propagateLock&&w==wires[OUT][0])
         driveOut(0,v);
      },delay,TimeUnit.MILLISECONDS);
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(tauImage[orientation],drawPoint.x,drawPoint.y,aPanel);
   }
}
