import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Stack;
import java.util.Vector;

/**
 * The gates on the grid. insertStack holds the gates just added, so that a short circuit found
 * by the next connection search can undo them.
 */
public final class GateList extends Vector
{
  public static Stack insertStack=new Stack();

  public GateList(int n,int inc)
   {
     super(n,inc);
   }

  public void addGate(Gate g)
   {
     add(g);
     insertStack.push(g);
   }

  /**
   * Takes the gate and its pins off the grid.
   */
  public boolean removeGate(Gate g)
   {
     if(!remove(g)) return false;
     g.removePins();
     return true;
   }

  public boolean deleteGateAt(Point p)
   {
     for(int i=0;i<size();i++)
      if(((Gate)get(i)).gateRect.contains(p))
       return removeGate((Gate)get(i));
     return false;
   }

  /**
   * A gate with an output on the net of another output, else null.
   */
  public Gate findOutPinShortcircuit()
   {
     Vector<Integer> nets=new Vector<Integer>();
     for(int i=0;i<size();i++)
      {
        Gate g=(Gate)get(i);
        for(Intervall iv:g.getOutIntervalls())
         {
           if(nets.contains(iv.currentConnectionNr))
            return g;
           nets.add(iv.currentConnectionNr);
         }
      }
     return null;
   }

  public boolean isIntersectionGateCursor(Point p,Dimension d)
   {
     Rectangle r=new Rectangle(p,d);
     for(int i=0;i<size();i++)
      if(r.intersects(((Gate)get(i)).gateRect))
       return true;
     return false;
   }

  /**
   * True when a wire from cell v to cell s, snapped as Gitter.handleNewCoordinates snaps it,
   * would run through the inside of a gate.
   */
  public boolean isIntersectionLineGate(Point v,Point s)
   {
     Point e=new Point(s);
     if(Math.abs(v.x-s.x)>Math.abs(v.y-s.y))
      e.y=v.y;
     else
      e.x=v.x;
     Rectangle line=new Rectangle(Math.min(v.x,e.x)<<Statics.CellExponent,Math.min(v.y,e.y)<<Statics.CellExponent,
                                  Math.abs(v.x-e.x)<<Statics.CellExponent,Math.abs(v.y-e.y)<<Statics.CellExponent);
     for(int i=0;i<size();i++)
      {
        Rectangle r=((Gate)get(i)).gateRect;
        Rectangle inner=new Rectangle(r.x+1,r.y+1,r.width-2,r.height-2);
        if(inner.intersects(line.x,line.y,Math.max(line.width,1),Math.max(line.height,1)))
         return true;
      }
     return false;
   }

  public void setAllLocalWires()
   {
     for(int i=0;i<size();i++)
      {
        Gate g=(Gate)get(i);
        for(int io=0;io<2;io++)
         for(int k=0;k<g.intervalle[io].length;k++)
          g.localWireIds[io][k]=g.intervalle[io][k].currentConnectionNr;
      }
   }

  public void initFirstPropagation()
   {
     for(int i=0;i<size();i++)
      ((Gate)get(i)).setFirstPropagation();
   }

  public void resetAllStates()
   {
     for(int i=0;i<size();i++)
      ((Gate)get(i)).resetState();
   }

  public void clearGateList()
   {
     removeAllElements();
     insertStack.removeAllElements();
   }

  public boolean isSizeZero()
   {
     return isEmpty();
   }
}
