import java.util.Vector;

/**
 * One Wire per net number.
 */
public final class WireList extends Vector
{
  public WireList(TSTable tst,int n)
   {
     super(n);
     for(int i=0;i<n;i++)
      add(new Wire());
   }
}
