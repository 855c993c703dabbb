/**
 * The pause flag of Content, also the monitor its pausing waits on.
 */
public final class Semaphore
{
  private volatile boolean value;

  public Semaphore(boolean value)
   {
     this.value=value;
   }

  public void setValue(boolean value)
   {
     this.value=value;
   }
}
