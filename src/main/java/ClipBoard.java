import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Edit > Cut, Copy, Paste. Holds the gates and wire segments lying wholly inside the selection
 * in their saved forms (Gatetron, Intron), relative to the selection's first grid cell.
 */
public final class ClipBoard implements Statics
{
  private Gitter grid;
  private AntsSelector selector;
  private Vector<Gatetron> gates=new Vector<Gatetron>();
  private Vector<Intron> segments=new Vector<Intron>();
  /**
   * The area the contents take, in pixels from the selection's first cell.
   */
  private Rectangle extent;
  private String contents="0 gates, 0 wire segments";

  private ClipBoard(Gitter g,AntsSelector a)
   {
     grid=g;
     selector=a;
   }

  public static ClipBoard createClipBoard(Gitter g,AntsSelector a)
   {
     return new ClipBoard(g,a);
   }

  public void setClipBoardFromCopy()
   {
     take(false);
   }

  public void setClipBoardFromCut()
   {
     take(true);
   }

  private void take(boolean cut)
   {
     Rectangle r=selector.getCutRect();
     if(r==null)
      {
        Statusbar.info(0,"Select an area first",Color.YELLOW);
        return;
      }
     Point o=corner(r);
     int width=((r.x+r.width)>>CellExponent)-o.x,height=((r.y+r.height)>>CellExponent)-o.y;
     gates.clear();
     segments.clear();
     extent=null;
     StringBuilder sb=new StringBuilder();
     Vector<Object> taken=new Vector<Object>();
     GateList gl=grid.getGateList();
     for(int i=0;i<gl.size();i++)
      {
        Gate g=(Gate)gl.get(i);
        if(!r.contains(g.gateRect)) continue;
        Gatetron gt=new Gatetron(g,o);
        gates.add(gt);
        taken.add(g);
        extend(g.gateRect,o);
        sb.append(g.getClass().getName()+" ("+gt.pRef_x+","+gt.pRef_y+") o"+gt.orientation+line_Feed);
      }
     Tensor[][] raster=grid.getRasterArray();
     for(int dir=0;dir<2;dir++)
      {
        // A row runs along x from o.x, a column along y from o.y.
        int line0=dir==0?o.y:o.x,x0=dir==0?o.x:o.y,lines=dir==0?height:width,len=dir==0?width:height;
        for(int j=line0;j<=line0+lines;j++)
         if(raster[dir][j]!=null)
          for(Intervall iv:raster[dir][j])
           {
             if(iv.isGateIntervall||iv.x1<x0||iv.x2>x0+len) continue;
             segments.add(new Intron(dir,j-line0,iv.x1-x0,iv.x2-x0));
             taken.add(iv);
             int a=iv.x1<<CellExponent,l=j<<CellExponent,d=(iv.x2-iv.x1)<<CellExponent;
             extend(dir==0?new Rectangle(a,l,d,0):new Rectangle(l,a,0,d),o);
             sb.append((dir==0?"row ":"column ")+(j-line0)+": "+(iv.x1-x0)+"-"+(iv.x2-x0)+line_Feed);
           }
      }
     contents=gates.size()+" gates, "+segments.size()+" wire segments"+line_Feed+sb;
     if(cut)
      {
        for(Object t:taken)
         if(t instanceof Gate)
          gl.removeGate((Gate)t);
         else
          ((Intervall)t).removeIntervall();
        grid.updateCircuit();
        grid.countGates();
      }
     Statusbar.info(0,(cut?"Cut: ":"Copied: ")+contents.substring(0,contents.indexOf(line_Feed)),null);
   }

  private static Point corner(Rectangle r)
   {
     return new Point((r.x+15)>>CellExponent,(r.y+15)>>CellExponent);
   }

  private void extend(Rectangle r,Point o)
   {
     r=new Rectangle(r.x-(o.x<<CellExponent),r.y-(o.y<<CellExponent),r.width,r.height);
     extent=extent==null?r:extent.union(r);
   }

  /**
   * Puts a copy with its first cell at the paste point (else at the selection's), when no wire
   * or gate lies in that area; wires ending on its border connect.
   */
  public void makePaste()
   {
     if(gates.isEmpty()&&segments.isEmpty())
      {
        Statusbar.info(0,"ClipBoard is empty",Color.YELLOW);
        return;
      }
     Point p=selector.getPastePoint();
     Rectangle r=selector.getCutRect();
     if(p!=null)
      p=new Point((p.x+CellExtHalb)>>CellExponent,(p.y+CellExtHalb)>>CellExponent);
     else if(r!=null)
      p=corner(r);
     else
      {
        Statusbar.info(0,"Right click where to paste",Color.YELLOW);
        return;
      }
     Tensor[][] raster=grid.getRasterArray();
     Rectangle area=new Rectangle(extent);
     area.translate(p.x<<CellExponent,p.y<<CellExponent);
     // segmentsContainedIn looks at the lines inside its rectangle, so this one reaches back a cell.
     Rectangle lines=new Rectangle(area.x-CellExt,area.y-CellExt,area.width+CellExt,area.height+CellExt);
     if(area.getMaxX()>=raster[1].length<<CellExponent||area.getMaxY()>=raster[0].length<<CellExponent||
        grid.segmentsContainedIn(lines)||grid.gatesContainedIn(area))
      {
        Statusbar.info(0,"Paste refused: the area is not free",Color.RED);
        return;
      }
     for(Gatetron gt:gates)
      {
        ExtronSerializer pre=Extron.currentExtron;
        if(gt.type==EXTRON)
         Extron.currentExtron=Extron.getExtron(gt.extronFileName);
        Gate g=Gate.createGate(grid.getTSTable(),grid,gt.type,gt.orientation,
                               new Point((p.x+gt.pRef_x)<<CellExponent,(p.y+gt.pRef_y)<<CellExponent));
        Extron.currentExtron=pre;
        if(g==null||!g.isValid())
         continue;
        if(gt.extra!=-1)
         g.setExtraValue(gt.extra);
        if(gt.type==VAR_GENERATOR)
         g.setImpulsRatio(Double.parseDouble(gt.extronFileName));
        grid.getGateList().addGate(g);
      }
     // Segments go in as saved ones do, so that every connection among them comes back.
     for(Intron in:segments)
      {
        int line=in.lineNr+(in.direction==0?p.y:p.x),dx=in.direction==0?p.x:p.y;
        if(raster[in.direction][line]==null)
         raster[in.direction][line]=new Tensor(grid,5,in.direction,line);
        raster[in.direction][line].addIntervallFromFile(in.x1+dx,in.x2+dx);
      }
     grid.updateCircuit();
     grid.countGates();
     grid.searchAllPathsAndFindCycle();
     Statusbar.info(0,"Pasted at ("+p.x+","+p.y+")",null);
   }

  public void showClipBoard()
   {
     new Textus(contents);
   }
}
