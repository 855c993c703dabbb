import java.util.Stack;
import java.util.Vector;

/**
 * The segments on one grid line (dir HORIZONTAL: row line, VERTIKAL: column line), kept in x1
 * order so that net numbers depend only on the geometry.
 */
public class Tensor extends Vector<Intervall>
{
  private static final long serialVersionUID=1L;
  /**
   * The segments just inserted; a short circuit found by the next search takes them off again.
   * Emptying it ends their chance to put back what they replaced.
   */
  public static Stack<Intervall> insertStack=new Stack<Intervall>()
   {
     public synchronized void removeAllElements()
      {
        for(Intervall iv:this)
         iv.covered=null;
        super.removeAllElements();
      }
   };
  final Gitter gitter;
  final int dir,line;

  public Tensor(Gitter g,int n,int dir,int line)
   {
     super(n);
     gitter=g;
     this.dir=dir;
     this.line=line;
     g.getJunctions().grid=g;
   }

  void changed()
   {
     gitter.getJunctions().dirty=true;
   }

  private void insert(Intervall iv)
   {
     int k=0;
     while(k<size()&&get(k).x1<iv.x1)
      k++;
     add(k,iv);
     changed();
   }

  /**
   * Puts back a replaced segment in place of those that overlap it now.
   */
  void restore(Intervall iv)
   {
     for(int i=size()-1;i>=0;i--)
      if(get(i).x1<iv.x2&&iv.x1<get(i).x2)
       remove(i);
     insert(iv);
   }

  /**
   * A new wire joins the wires it overlaps or touches on this line into one segment.
   */
  public void addNewIntervall(int a,int b)
   {
     Intervall n=new Intervall(this,a,b);
     Vector<Intervall> old=new Vector<Intervall>();
     for(Intervall iv:this)
      if(!iv.isGateIntervall&&iv.x1<=n.x2&&n.x1<=iv.x2)
       {
         if(iv.x1<=n.x1&&n.x2<=iv.x2)
          return;
         old.add(iv);
         n.x1=Math.min(n.x1,iv.x1);
         n.x2=Math.max(n.x2,iv.x2);
       }
     if(n.x1==n.x2)
      return;
     if(!old.isEmpty())
      {
        removeAll(old);
        n.covered=old.toArray(new Intervall[0]);
      }
     insert(n);
     insertStack.push(n);
   }

  public void addIntervallFromFile(int a,int b)
   {
     Intervall n=new Intervall(this,a,b);
     insert(n);
     insertStack.push(n);
   }

  /**
   * A pin from a to b, or null where a segment already lies on that cell.
   */
  public Intervall addGateIntervall(int a,int b)
   {
     Intervall n=new Intervall(this,a,b);
     for(Intervall iv:this)
      if(iv.x1<n.x2&&n.x1<iv.x2)
       return null;
     n.isGateIntervall=true;
     insert(n);
     return n;
   }

  public Intervall addGateIntervall2(int a,int b)
   {
     return addGateIntervall(a,b);
   }

  public boolean deleteIntervallAt(int pos)
   {
     for(Intervall iv:this)
      if(!iv.isGateIntervall&&iv.x1<=pos&&pos<=iv.x2)
       {
         remove(iv);
         changed();
         return true;
       }
     return false;
   }

  /**
   * Joins a wire of row h and one of column v that cross inside both by splitting them there.
   */
  public static void setCrossJunction(Tensor h,Tensor v)
   {
     Intervall a=h.inside(v.line),b=v.inside(h.line);
     if(a!=null&&b!=null)
      {
        h.split(a,v.line);
        v.split(b,h.line);
      }
   }

  private Intervall inside(int pos)
   {
     for(Intervall iv:this)
      if(iv.x1<pos&&pos<iv.x2)
       return iv;
     return null;
   }

  private void split(Intervall iv,int pos)
   {
     Intervall b=new Intervall(this,pos,iv.x2);
     b.covered=new Intervall[]{iv};
     remove(iv);
     insert(new Intervall(this,iv.x1,pos));
     insert(b);
     insertStack.push(b);
   }
}
