import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Content's frame-info box: keeps the part of the double buffer under the box, so the box can be
 * written on and wiped again.
 */
public final class Rectsaver
{
  private static final int lineHeight=14;
  private final Rectangle box;
  private final Image saved;

  public Rectsaver(Content c,Rectangle r)
   {
     box=new Rectangle(r);
     saved=c.createImage(r.width,r.height);
   }

  public void save(Image from)
   {
     Graphics g=saved.getGraphics();
     g.drawImage(from,-box.x,-box.y,null);
     g.dispose();
   }

  public void restore(Graphics2D g)
   {
     g.drawImage(saved,box.x,box.y,null);
   }

  /**
   * Writes text on line row (1 is the top) from character column column, on a dark strip.
   */
  public void showFrameInfo(Graphics2D g,String text,int column,int row)
   {
     Color c=g.getColor();
     Font f=g.getFont();
     g.setFont(Statics.fonty1b);
     int y=box.y+row*lineHeight;
     g.setColor(Color.BLACK);
     g.fillRect(box.x,y-lineHeight+3,box.width,lineHeight);
     g.setColor(Color.GREEN);
     g.drawString(text,box.x+column*g.getFontMetrics().charWidth('0'),y);
     g.setColor(c);
     g.setFont(f);
   }
}
