import java.util.Vector;

/**
 * One electrical net while running: its signal and the actions that hang on it.
 */
public final class Wire
{
  private int signal;
  private final Vector<ActionProc> actions=new Vector<ActionProc>();

  /**
   * The action runs once at once, so that a gate's first output is scheduled.
   */
  public void addAction(ActionProc a)
   {
     actions.add(a);
     a.action();
   }

  public int getSignal()
   {
     return signal;
   }

  /**
   * A change runs every action hanging on the wire.
   */
  public void setSignal(int v)
   {
     if(v==signal) return;
     signal=v;
     for(int i=0;i<actions.size();i++)
      actions.get(i).action();
   }
}
