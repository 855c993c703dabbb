import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.Timer;

/**
 * The Cutter: the selection a right-button drag draws (in pixels), shown with marching ants,
 * and the point a right click leaves for pasting. There is a selection or a paste point, not
 * both.
 */
public final class AntsSelector implements Statics
{
  private static final BasicStroke[] ants={strk0,strk1,strk2,strk3,strk4};
  private Content contentPtr;
  private Point start,pastePoint;
  private Rectangle cutRect;
  private int phase;
  private Timer timer;

  public AntsSelector(Content c)
   {
     contentPtr=c;
     timer=new Timer(100,e->marchAnts());
   }

  public Rectangle getCutRect()
   {
     return cutRect;
   }

  public Point getPastePoint()
   {
     return pastePoint;
   }

  public void mousePressedAction(Point p)
   {
     resetCutRect();
     pastePoint=null;
     start=new Point(p);
   }

  /**
   * Moves the selection's second corner to p, kept on the canvas.
   */
  public void mouseDraggedAction(Point p)
   {
     if(start==null) return;
     int x=Math.max(0,Math.min(p.x,MAX_X)),y=Math.max(0,Math.min(p.y,MAX_Y));
     cutRect=new Rectangle(Math.min(start.x,x),Math.min(start.y,y),
                           Math.abs(x-start.x),Math.abs(y-start.y));
     if(!timer.isRunning()) timer.start();
     contentPtr.repaint();
   }

  /**
   * Ends the drag; a selection without area is dropped.
   */
  public void mouseReleasedAction(Point p)
   {
     if(cutRect!=null) mouseDraggedAction(p);
     if(cutRect!=null&&cutRect.isEmpty()) resetCutRect();
     start=null;
   }

  public void mouseClickedAction(Point p)
   {
     resetCutRect();
     pastePoint=new Point(p);
     Statusbar.info(0,"Paste point ("+((p.x+CellExtHalb)>>CellExponent)+","+((p.y+CellExtHalb)>>CellExponent)+")",null);
   }

  public void resetCutRect()
   {
     timer.stop();
     if(cutRect==null) return;
     cutRect=null;
     contentPtr.repaint();
   }

  public void handleCutPainting(Graphics2D g)
   {
     Rectangle r=cutRect;
     if(r==null) return;
     Stroke s=g.getStroke();
     g.setColor(Weiss);
     g.setStroke(ants[phase]);
     g.drawRect(r.x,r.y,r.width,r.height);
     g.setStroke(s);
   }

  private void marchAnts()
   {
     Rectangle r=cutRect;
     phase=(phase+1)%ants.length;
     if(r!=null) contentPtr.repaint(r.x,r.y,r.width+1,r.height+1);
   }
}
