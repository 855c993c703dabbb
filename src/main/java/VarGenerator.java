import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Pulsgenerator: a Generator whose period getDelay() ms is high for the part getImpulsRatio().
 * The period is the extra value; a save keeps the ratio as text in Gatetron.extronFileName.
 */
public final class VarGenerator extends Generator
{
  private static final BufferedImage[] varImage=makeStandardImage(new int[]{0,5,5,8,8,13,13,16});
  private static final CursorPack ginfo=makeCursorPack(varImage,64,64);
  /**
   * What one click while running adds to the ratio.
   */
  private static final double STEP=0.1;

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public VarGenerator(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p);
     img=varImage;
     delay=1000;
     impulsRatio=0.5;
   }

  public VarGenerator(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  protected int phase()
   {
     int high=(int)Math.round(delay*impulsRatio);
     return value==1?high:delay-high;
   }

  /**
   * One STEP up; past the top, back to the low end. Both ends leave each phase 20 ms, as
   * DelayDialog2.calcPulsratio does.
   */
  public void increaseImpulsRatio()
   {
     double low=20.0/delay;
     impulsRatio=impulsRatio+STEP>1-low?low:impulsRatio+STEP;
     Statusbar.info(1,"Pulsratio "+String.format("%.2f",impulsRatio),Color.GREEN);
   }

  public void startRun()
   {
     startTrigger();
   }

  public void stopRun()
   {
     stopTrigger();
   }
}
