import java.util.Vector;

/**
 * A chain of segments from its first one along next.
 */
public class Path extends Vector<Intervall>
{
  private static final long serialVersionUID=1L;
  private final Junction head,tail;

  Path(Intervall start)
   {
     for(Intervall i=start;i!=null;i=i.next)
      add(i);
     head=start.getStartElement();
     tail=lastElement().getEndElement();
   }

  /**
   * True for a closed ring that nothing else touches.
   */
  public boolean isACycle()
   {
     if(head!=tail||head.across(firstElement())!=lastElement())
      return false;
     for(Intervall i:this)
      if(i.tees>0)
       return false;
     return true;
   }

  public String toString()
   {
     return (isACycle()?"CYCLE ":"")+head.p+" "+super.toString()+" "+tail.p;
   }
}
