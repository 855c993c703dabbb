import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.HashMap;
import java.util.Vector;

/**
 * The junctions of a Gitter's segments. Rebuilding them also links the chains. dirty is set
 * when a segment changes, so that a search that skips updateJunctionList still sees the change.
 */
public class JunctionList extends Vector<Junction> implements Statics
{
  private static final long serialVersionUID=1L;
  Gitter grid;
  boolean dirty;

  public JunctionList(int n,int inc)
   {
     super(n,inc);
   }

  void ensure()
   {
     if(dirty)
      updateJunctionList();
   }

  public synchronized void updateJunctionList()
   {
     removeAllElements();
     dirty=false;
     if(grid==null)
      return;
     Tensor[][] r=grid.getRasterArray();
     HashMap<Point,Junction> map=new HashMap<Point,Junction>();
     Vector<Intervall> all=new Vector<Intervall>();
     for(Tensor[] ts:r)
      for(Tensor t:ts)
       if(t!=null)
        for(Intervall iv:t)
         {
           iv.next=iv.prev=null;
           iv.rev=iv.visited=false;
           iv.tees=0;
           iv.x1Junction=at(map,iv.point(iv.x1),iv);
           iv.x2Junction=at(map,iv.point(iv.x2),iv);
           all.add(iv);
         }
     for(Junction j:this)
      for(int d=0;d<2;d++)
       {
         int line=d==HORIZONTAL?j.p.y:j.p.x,pos=d==HORIZONTAL?j.p.x:j.p.y;
         if(line<r[d].length&&r[d][line]!=null)
          for(Intervall iv:r[d][line])
           if(iv.x1<pos&&pos<iv.x2)
            {
              j.through.add(iv);
              iv.tees++;
            }
       }
     // Open chains start at a segment with an unlinked end; what is left are rings.
     for(int pass=0;pass<2;pass++)
      for(Intervall iv:all)
       if(!iv.visited)
        {
          boolean x1Free=iv.x1Junction.across(iv)==null;
          if(pass==0&&!x1Free&&iv.x2Junction.across(iv)!=null)
           continue;
          iv.rev=pass==0&&!x1Free;
          for(Intervall i=iv,n;;i=n)
           {
             i.visited=true;
             Junction out=i.rev?i.x1Junction:i.x2Junction;
             if((n=out.across(i))==null||n.visited)
              break;
             n.rev=n.x2Junction==out;
             i.next=n;
             n.prev=i;
           }
        }
   }

  private Junction at(HashMap<Point,Junction> map,Point p,Intervall iv)
   {
     Junction j=map.get(p);
     if(j==null)
      {
        map.put(p,j=new Junction(p.x,p.y));
        add(j);
      }
     j.ends.add(iv);
     return j;
   }

  /**
   * Solder dots; with Connect Debug also a line from each chain's head to its tail.
   */
  public void drawJunctions(Graphics2D g)
   {
     Color c=g.getColor();
     for(Object o:toArray())
      {
        Junction j=(Junction)o;
        int x=j.p.x<<CellExponent,y=j.p.y<<CellExponent;
        g.setColor(solderCol);
        if(j.isSolder())
         g.fillOval(x-(SOLD_RAD>>1),y-(SOLD_RAD>>1),SOLD_RAD,SOLD_RAD);
        if(Junction.JUNCTIONGRAPH_DEBUG_ON)
         for(Intervall iv:j.ends)
          if(iv.prev==null&&iv.getStartElement()==j)
           {
             Punkt t=iv.getEndElement().p;
             g.setColor(cEdgeCol);
             g.drawLine(x+2,y+2,(t.x<<CellExponent)+2,(t.y<<CellExponent)+2);
           }
      }
     g.setColor(c);
   }
}
