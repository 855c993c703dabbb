/**
 * What a wire runs when its signal changes.
 */
public interface ActionProc
{
  void action();
}
