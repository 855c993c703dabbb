import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

/**
 * The print preview: the circuit scaled to fit the panel, which is as large as the printable area
 * of the default page in landscape (1/72 inch units), so that the print fits the page.
 */
public final class PrintContent extends JPanel implements Statics
{
  private Gitter grid;

  public PrintContent(Gitter g)
   {
     grid=g;
     PageFormat page=PrinterJob.getPrinterJob().defaultPage();
     page.setOrientation(PageFormat.LANDSCAPE);
     setPreferredSize(new Dimension((int)page.getImageableWidth(),(int)page.getImageableHeight()));
   }

  /**
   * The pixel area of all gates and wire segments, one cell wider on each side; null when empty.
   */
  private Rectangle getCircuitBounds()
   {
     Rectangle r=null;
     GateList gates=grid.getGateList();
     for(int i=0;i<gates.size();i++)
      r=add(r,((Gate)gates.get(i)).gateRect);
     Tensor[][] raster=grid.getRasterArray();
     for(int dir=0;dir<2;dir++)
      for(int j=0;j<raster[dir].length;j++)
       if(raster[dir][j]!=null)
        for(int k=0;k<raster[dir][j].size();k++)
         {
           Intervall iv=raster[dir][j].get(k);
           int a=iv.x1<<CellExponent,b=iv.x2<<CellExponent,l=j<<CellExponent;
           r=add(r,dir==0?new Rectangle(a,l,b-a,0):new Rectangle(l,a,0,b-a));
         }
     if(r!=null)
      r.grow(CellExt,CellExt);
     return r;
   }

  private static Rectangle add(Rectangle r,Rectangle s)
   {
     if(r==null) return new Rectangle(s);
     r.add(s);
     return r;
   }

  protected void paintComponent(Graphics g)
   {
     Graphics2D g2=(Graphics2D)g;
     g2.setBackground(backCol);
     g2.clearRect(0,0,getWidth(),getHeight());
     Rectangle r=getCircuitBounds();
     if(r==null) return;
     double s=Math.min((double)getWidth()/r.width,(double)getHeight()/r.height);
     g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     g2.scale(s,s);
     g2.translate(-r.x,-r.y);
     grid.drawGateList(g2);
     grid.drawArray(g2);
     grid.drawSolder(g2);
   }
}
