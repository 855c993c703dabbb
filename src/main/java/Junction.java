import java.util.Vector;

/**
 * A grid point where segment ends lie: ends holds those segments, through the segments that run
 * across the point (a T). Every end has one; ends at the same point share it.
 */
public class Junction
{
  public static boolean JUNCTIONGRAPH_DEBUG_ON;
  final Punkt p;
  final Vector<Intervall> ends=new Vector<Intervall>(2),through=new Vector<Intervall>(1);

  Junction(int x,int y)
   {
     p=new Punkt(x,y);
   }

  public Punkt getUniqueEndpoint()
   {
     return p;
   }

  /**
   * An end that touches nothing else.
   */
  boolean alone()
   {
     return ends.size()==1&&through.isEmpty();
   }

  /**
   * The segment that continues iv's chain here: only where exactly two ends meet.
   */
  Intervall across(Intervall iv)
   {
     return ends.size()==2&&through.isEmpty()?ends.get(ends.get(0)==iv?1:0):null;
   }

  /**
   * A T point, a cross junction or three or more ends.
   */
  boolean isSolder()
   {
     return !through.isEmpty()||ends.size()>2;
   }
}
