import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Chooses the colour an Led, Segment7 or S7Dec lights in: a button for each colour of the
 * table; a click sets its index as the gate's extra value.
 */
public class LedFrame extends JDialog
{
  static final Color[] colors={Color.RED,Color.GREEN,Color.YELLOW,Color.ORANGE,Color.CYAN,
    Color.WHITE};
  private static final String[] names={"Red","Green","Yellow","Orange","Cyan","White"};
  /**
   * An unlit lamp or segment.
   */
  static final Color dark=new Color(60,40,40);

  public LedFrame(Content c,Gate g,Point p)
   {
     this(c,g,p,"LED Color");
   }

  LedFrame(Content c,Gate g,Point p,String title)
   {
     super(c==null?null:SwingUtilities.getWindowAncestor(c),title);
     getContentPane().setLayout(new GridLayout(0,1,2,2));
     for(int i=0;i<colors.length;i++)
      {
        final int k=i;
        JButton b=new JButton(names[i]);
        b.setBackground(colors[i]);
        if(color(g.getExtraValue())==colors[i])
         b.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
        b.addActionListener(e->
         {
           g.setExtraValue(k);
           Statusbar.info(0,title+": "+names[k],colors[k]);
           if(c!=null)
            c.repaint();
           dispose();
         });
        getContentPane().add(b);
      }
     Point q=new Point(p);
     if(c!=null)
      SwingUtilities.convertPointToScreen(q,c);
     setLocation(q);
   }

  /**
   * The colour of index i; the first where i is none of the table.
   */
  static Color color(int i)
   {
     return i>=0&&i<colors.length?colors[i]:colors[0];
   }
}
