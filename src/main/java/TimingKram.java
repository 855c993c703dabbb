/**
 * Measured clock resolutions; the fields hold them from class load on.
 */
public final class TimingKram
{
  public static long nanoTimeResolution=getExtraTimeResolution();
  public static long highResFrequency=getHighResFrequency();

  /**
   * The step of System.currentTimeMillis in µs, timed with System.nanoTime.
   */
  public static long getSystemTimeResolution()
   {
     long m=System.currentTimeMillis();
     while(System.currentTimeMillis()==m);
     m=System.currentTimeMillis();
     long t=System.nanoTime();
     while(System.currentTimeMillis()==m);
     return (System.nanoTime()-t)/1000;
   }

  /**
   * The smallest step of System.nanoTime seen in 1000 tries, in ns.
   */
  public static long getExtraTimeResolution()
   {
     long best=Long.MAX_VALUE;
     for(int i=0;i<1000;i++)
      {
        long t=System.nanoTime(),u;
        while((u=System.nanoTime())==t);
        best=Math.min(best,u-t);
      }
     return best;
   }

  /**
   * Steps per second of System.nanoTime, in Hz.
   */
  public static long getHighResFrequency()
   {
     return 1000000000L/getExtraTimeResolution();
   }
}
