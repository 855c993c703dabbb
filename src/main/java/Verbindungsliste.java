import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Vector;

/**
 * The chains found by the connection search, joined into nets, and the free points: wire ends
 * that touch nothing. Free points marked by the user become an IC's pins (IN, OUT), numbered in
 * the order marked; a mark stays while its point is free.
 */
public class Verbindungsliste extends Vector<Verbindung> implements Statics
{
  private static final long serialVersionUID=1L;
  private int[] net=new int[0];
  private int maxWires;
  private final Vector<Junction> freePoints=new Vector<Junction>();
  private final Vector<Point> inPins=new Vector<Point>(),outPins=new Vector<Point>();

  public Verbindungsliste(int n,int inc)
   {
     super(n,inc);
   }

  public void addVerbindung(Verbindung v)
   {
     add(v);
   }

  public void clearList()
   {
     removeAllElements();
     freePoints.removeAllElements();
     maxWires=0;
   }

  public void clearIdentPointList()
   {
     clearList();
     inPins.removeAllElements();
     outPins.removeAllElements();
   }

  /**
   * Joins the chains that meet at a junction; each chain then points to the lowest of its net.
   */
  public void redundantFirstOrder()
   {
     net=new int[size()];
     for(int i=0;i<net.length;i++)
      net[i]=i;
     if(isEmpty())
      return;
     for(Junction j:get(0).grid.getJunctions())
      {
        int r=root(j.ends.get(0).currentConnectionNr);
        for(Intervall iv:j.ends)
         r=join(r,iv);
        for(Intervall iv:j.through)
         r=join(r,iv);
      }
   }

  private int root(int c)
   {
     while(net[c]!=c)
      c=net[c];
     return c;
   }

  private int join(int r,Intervall iv)
   {
     int s=root(iv.currentConnectionNr);
     return net[Math.max(r,s)]=Math.min(r,s);
   }

  /**
   * Numbers the nets 0.. in the order of their first chain, gives each segment its net number
   * and collects the free points.
   */
  public void findIdentPoints()
   {
     int[] nr=new int[size()];
     maxWires=0;
     for(int i=0;i<nr.length;i++)
      nr[i]=root(i)==i?maxWires++:nr[root(i)];
     for(int i=0;i<nr.length;i++)
      {
        Verbindung v=get(i);
        for(Intervall iv=v.start;iv!=null;iv=iv.next)
         iv.currentConnectionNr=nr[i];
        addFree(v.start.getStartElement());
        addFree(v.end.getEndElement());
      }
   }

  private void addFree(Junction j)
   {
     if(j.alone()&&!j.ends.get(0).isGateIntervall)
      freePoints.add(j);
   }

  public int getMaxWires()
   {
     return maxWires;
   }

  private Junction freeAt(Point p)
   {
     for(Object o:freePoints.toArray())
      if(((Junction)o).p.equals(p))
       return (Junction)o;
     return null;
   }

  /**
   * The free points of the marks of io that are still free, in the order marked.
   */
  private Vector<Junction> real(int io)
   {
     Vector<Junction> v=new Vector<Junction>();
     for(Point p:io==IN?inPins:outPins)
      {
        Junction j=freeAt(p);
        if(j!=null)
         v.add(j);
      }
     return v;
   }

  /**
   * A free point at cell p goes unmarked -> IN -> OUT -> unmarked; false if p is no free point.
   */
  public boolean handlePinMapping(Content c,Point p)
   {
     if(freeAt(p)==null)
      return false;
     if(inPins.remove(p))
      outPins.add(new Point(p));
     else if(!outPins.remove(p))
      inPins.add(new Point(p));
     if(c!=null)
      c.repaint();
     return true;
   }

  public int getCurrentNrOfInPins()
   {
     return inPins.size();
   }

  public int getCurrentNrOfOutPins()
   {
     return outPins.size();
   }

  public int getRealNrOfInPins()
   {
     return real(IN).size();
   }

  public int getRealNrOfOutPins()
   {
     return real(OUT).size();
   }

  /**
   * [IN][k] / [OUT][k]: the net number of the k-th marked input / output still on a free point.
   */
  public int[][] getLocalWireIds()
   {
     int[][] ids=new int[2][];
     for(int io=IN;io<=OUT;io++)
      {
        Vector<Junction> r=real(io);
        ids[io]=new int[r.size()];
        for(int k=0;k<ids[io].length;k++)
         ids[io][k]=r.get(k).ends.get(0).currentConnectionNr;
      }
     return ids;
   }

  private static void mark(Graphics2D g,Junction j,Color col,int k)
   {
     int x=j.p.x<<CellExponent,y=j.p.y<<CellExponent;
     g.setColor(col);
     g.fillOval(x-3,y-3,7,7);
     if(k>=0)
      {
        g.setFont(gitterFont);
        g.drawString(Integer.toString(k),x+4,y-4);
      }
   }

  public void drawFreePoints(Graphics2D g)
   {
     Color c=g.getColor();
     for(Object o:freePoints.toArray())
      mark(g,(Junction)o,Intervall.endCol,-1);
     for(int io=IN;io<=OUT;io++)
      {
        Vector<Junction> r=real(io);
        for(int k=0;k<r.size();k++)
         mark(g,r.get(k),io==IN?freePointINCol:freePointOUTCol,k);
      }
     g.setColor(c);
   }

  /**
   * Marks, in a stored IC's circuit, a free point of each pin's net given by localWireIds.
   */
  public void drawFreePointsInRedContent(Graphics2D g,int[][] localWireIds)
   {
     Color c=g.getColor();
     Vector<Junction> used=new Vector<Junction>();
     for(int io=IN;io<=OUT;io++)
      for(int k=0;k<localWireIds[io].length;k++)
       for(Object o:freePoints.toArray())
        {
          Junction j=(Junction)o;
          if(!used.contains(j)&&j.ends.get(0).currentConnectionNr==localWireIds[io][k])
           {
             used.add(j);
             mark(g,j,io==IN?freePointINCol:freePointOUTCol,k);
             break;
           }
        }
     g.setColor(c);
   }

  /**
   * Writes each chain's net number at its head.
   */
  public void drawIdentPoints(Graphics2D g)
   {
     for(Object o:toArray())
      {
        Intervall iv=((Verbindung)o).start;
        Junction j=iv.getStartElement();
        if(j!=null)
         g.drawString(Integer.toString(iv.currentConnectionNr),(j.p.x<<CellExponent)+2,(j.p.y<<CellExponent)-2);
      }
   }

  public String getVListString()
   {
     StringBuffer b=new StringBuffer("CONNECTIONS: "+maxWires+"\n");
     for(int n=0;n<maxWires;n++)
      {
        b.append("\nNet "+n+":");
        for(Verbindung v:this)
         if(v.start.currentConnectionNr==n)
          for(Intervall iv=v.start;iv!=null;iv=iv.next)
           b.append(" "+iv);
      }
     return b.toString();
   }

  public String printIdentPointList()
   {
     StringBuffer b=new StringBuffer("IDENTPOINTS:\n");
     for(int io=IN;io<=OUT;io++)
      for(Point p:io==IN?inPins:outPins)
       {
         Junction j=freeAt(p);
         b.append((io==IN?"IN  (":"OUT (")+p.x+","+p.y+")  "+
                  (j==null?"not free":"net "+j.ends.get(0).currentConnectionNr)+"\n");
       }
     return b.toString();
   }
}
