import java.util.ArrayDeque;
import java.util.TreeMap;

/**
 * The event table in simulated time: transitions waiting for their time step. propagate()
 * applies them in time order; a wire that changes runs its actions, which schedule more.
 */
public final class TSTable
{
  /**
   * Time steps that one propagate() works off at most, so that an oscillating circuit (a NOT
   * gate on its own input) returns; the rest waits for the next call.
   */
  private static final int MAX_STEPS=1000;
  private static boolean zeitlupe;
  private final TreeMap<Integer,ArrayDeque<Trans>> table=new TreeMap<Integer,ArrayDeque<Trans>>();
  private int currentTime,cMaxSize,currentMaxQueueSize,loopCount;

  public TSTable(){}

  public TSTable(Content c){}

  /**
   * Slow motion: a pause at every time step.
   */
  public static void setZeitlupe(boolean b)
   {
     zeitlupe=b;
   }

  public synchronized void addToTSTable(int time,Trans t)
   {
     ArrayDeque<Trans> q=table.get(time);
     if(q==null)
      table.put(time,q=new ArrayDeque<Trans>());
     q.add(t);
     cMaxSize=Math.max(cMaxSize,table.size());
     currentMaxQueueSize=Math.max(currentMaxQueueSize,q.size());
   }

  public synchronized int getCurrentTime()
   {
     return currentTime;
   }

  public synchronized void propagate()
   {
     cMaxSize=table.size();
     currentMaxQueueSize=0;
     loopCount=0;
     while(!table.isEmpty()&&loopCount<MAX_STEPS)
      {
        currentTime=table.firstKey();
        ArrayDeque<Trans> q=table.get(currentTime);
        while(!q.isEmpty())
         {
           Trans t=q.poll();
           t.wire.setSignal(t.value);
         }
        table.remove(currentTime);
        loopCount++;
        if(zeitlupe)
         try
          {
            wait(50);
          }
         catch(InterruptedException e){}
      }
   }

  public synchronized void clearTSTable()
   {
     table.clear();
     currentTime=0;
   }

  public int getCMaxSize()
   {
     return cMaxSize;
   }

  public int getCurrentMaxQueueSize()
   {
     return currentMaxQueueSize;
   }

  public int getLoopCount()
   {
     return loopCount;
   }
}
