import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A wire segment, or a gate pin, from x1 to x2 (x1<x2, in cells) on the line of its Tensor.
 * JunctionList.updateJunctionList links the segments into chains through the points where
 * exactly two ends meet: next/prev, with rev set where the chain enters a segment at x2.
 */
public class Intervall
{
  public static boolean CURRENTEDGE_DEBUG_ON,HEADTAIL_DEBUG_ON,SOLITARY_DEBUG_ON;
  public static Color lineCol=Statics.lineColYellow,endCol=Statics.endColYellow;
  /**
   * The chain number during the search, then the net number.
   */
  public int currentConnectionNr;
  public int x1,x2;
  public boolean isGateIntervall;
  public Intervall next,prev;
  public Junction x1Junction,x2Junction;
  final Tensor tensor;
  boolean rev,visited;
  /**
   * Number of other segments' ends inside this one.
   */
  int tees;
  /**
   * The segments this one replaced, put back if a short circuit undoes it.
   */
  Intervall[] covered;

  Intervall(Tensor t,int a,int b)
   {
     tensor=t;
     x1=Math.min(a,b);
     x2=Math.max(a,b);
   }

  /**
   * The grid point at pos along the line.
   */
  Point point(int pos)
   {
     return tensor.dir==Statics.HORIZONTAL?new Point(pos,tensor.line):new Point(tensor.line,pos);
   }

  public boolean hasNext()
   {
     return next!=null;
   }

  /**
   * The junction at the head of this segment's chain.
   */
  public Junction getStartElement()
   {
     Intervall i=this;
     while(i.prev!=null)
      i=i.prev;
     return i.rev?i.x2Junction:i.x1Junction;
   }

  public Junction getEndElement()
   {
     Intervall i=this;
     while(i.next!=null)
      i=i.next;
     return i.rev?i.x1Junction:i.x2Junction;
   }

  /**
   * Gives the chain that starts here the number id and returns its last segment; null when this
   * segment does not start a chain.
   */
  public Intervall getEndFromStart(int id)
   {
     tensor.gitter.getJunctions().ensure();
     if(prev!=null)
      return null;
     Intervall i=this;
     for(;;i=i.next)
      {
        i.currentConnectionNr=id;
        if(i.next==null)
         return i;
      }
   }

  public Path follow()
   {
     return prev==null?new Path(this):null;
   }

  /**
   * The pixel area of the chain from start.
   */
  public Rectangle getCycleBounds1(Intervall start)
   {
     Rectangle r=new Rectangle(start.point(start.x1));
     for(Intervall i=start;i!=null;i=i.next)
      {
        r.add(i.point(i.x1));
        r.add(i.point(i.x2));
      }
     return new Rectangle((r.x<<Statics.CellExponent)-Statics.CellExtHalb,(r.y<<Statics.CellExponent)-Statics.CellExtHalb,
                          (r.width<<Statics.CellExponent)+Statics.CellExt,(r.height<<Statics.CellExponent)+Statics.CellExt);
   }

  public void removeIntervall()
   {
     tensor.remove(this);
     if(covered!=null)
      for(Intervall c:covered)
       tensor.restore(c);
     covered=null;
     tensor.changed();
   }

  /**
   * Draws the line in the current colour, plus the debug marks that are switched on.
   */
  public void drawIntervall(Graphics2D g)
   {
     Point a=point(x1),b=point(x2);
     Color c=g.getColor();
     if(SOLITARY_DEBUG_ON&&tees==0&&x1Junction!=null&&x1Junction.alone()&&x2Junction.alone())
      g.setColor(Statics.solitaryCol);
     g.drawLine(a.x<<Statics.CellExponent,a.y<<Statics.CellExponent,
                b.x<<Statics.CellExponent,b.y<<Statics.CellExponent);
     if(CURRENTEDGE_DEBUG_ON)
      {
        g.setColor(endCol);
        g.drawRect((a.x<<Statics.CellExponent)-2,(a.y<<Statics.CellExponent)-2,4,4);
        g.drawRect((b.x<<Statics.CellExponent)-2,(b.y<<Statics.CellExponent)-2,4,4);
      }
     if(HEADTAIL_DEBUG_ON)
      {
        Point h=rev?b:a,t=rev?a:b;
        g.setColor(Color.GREEN);
        if(prev==null)
         g.fillRect((h.x<<Statics.CellExponent)-2,(h.y<<Statics.CellExponent)-2,5,5);
        g.setColor(Color.RED);
        if(next==null)
         g.fillRect((t.x<<Statics.CellExponent)-2,(t.y<<Statics.CellExponent)-2,5,5);
      }
     g.setColor(c);
   }

  public String toString()
   {
     return (tensor.dir==Statics.HORIZONTAL?"H":"V")+tensor.line+"["+x1+","+x2+"]"+
         (isGateIntervall?"pin":"");
   }
}
