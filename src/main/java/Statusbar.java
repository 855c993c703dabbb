import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Three message slots (0..2) and the grid cell under the mouse. The static methods act on the
 * bar last built and may be called from any thread; before a bar exists they do nothing.
 */
public final class Statusbar extends JPanel
{
  private static final Color defaultCol=Color.LIGHT_GRAY;
  private static final int KOORD=3;
  private static Statusbar theBar;
  private final JLabel[] slots=new JLabel[4];
  private final Color[] cols=new Color[4];
  // end time in ms of a timed message, 0 for a lasting one
  private final long[] until=new long[4];
  private final boolean[] flash=new boolean[4];
  private volatile Thread statusThread;

  public Statusbar()
   {
     super(new GridBagLayout());
     setBackground(Statics.backCol);
     GridBagConstraints c=new GridBagConstraints();
     c.fill=GridBagConstraints.HORIZONTAL;
     for(int i=0;i<slots.length;i++)
      {
        slots[i]=new JLabel(" ");
        slots[i].setFont(Statics.fonty2b);
        slots[i].setForeground(cols[i]=defaultCol);
        slots[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                              BorderFactory.createEmptyBorder(1,4,1,4)));
        // The weights alone share the width, so a long text does not move the slots.
        Dimension d=slots[i].getPreferredSize();
        d.width=i==KOORD?110:1;
        slots[i].setPreferredSize(d);
        c.weightx=i==0?2:i==KOORD?0:1;
        add(slots[i],c);
      }
     theBar=this;
   }

  public static void info(int slot,String text,Color col)
   {
     Statusbar sb=theBar;
     if(sb!=null)
      sb.show(slot,text,col,0,false);
   }

  /**
   * A message that disappears after seconds, blinking while shown when flash.
   */
  public void info(int slot,String text,Color col,int seconds,boolean flash)
   {
     show(slot,text,col,System.currentTimeMillis()+seconds*1000L,flash);
     startThread();
   }

  public static void koordinaten(Point p)
   {
     info(KOORD,"X: "+((p.x+Statics.CellExtHalb)>>Statics.CellExponent)+
          "  Y: "+((p.y+Statics.CellExtHalb)>>Statics.CellExponent),null);
   }

  public static void clearKoordinaten()
   {
     info(KOORD,null,null);
   }

  /**
   * How many '|' fit in slot 0; 0 without a bar.
   */
  public static int getTextWidth()
   {
     Statusbar sb=theBar;
     if(sb==null)
      return 0;
     JLabel l=sb.slots[0];
     Insets in=l.getInsets();
     return Math.max(0,(l.getWidth()-in.left-in.right)/l.getFontMetrics(l.getFont()).charWidth('|'));
   }

  public synchronized void startThread()
   {
     if(statusThread!=null)
      return;
     statusThread=new Thread(()->
      {
        Thread me=Thread.currentThread();
        while(statusThread==me)
         {
           SwingUtilities.invokeLater(this::tick);
           try { Thread.sleep(250); }
           catch(InterruptedException e) { return; }
         }
      },"Status");
     statusThread.setDaemon(true);
     statusThread.start();
   }

  /**
   * Ends the status thread; blinking messages stay shown, timed ones stay until the next start.
   */
  public synchronized void stopThread()
   {
     statusThread=null;
     SwingUtilities.invokeLater(()->
      {
        for(int i=0;i<slots.length;i++)
         slots[i].setForeground(cols[i]);
      });
   }

  private void show(int slot,String text,Color col,long end,boolean fl)
   {
     if(SwingUtilities.isEventDispatchThread())
      set(slot,text,col,end,fl);
     else
      SwingUtilities.invokeLater(()->set(slot,text,col,end,fl));
   }

  private void set(int slot,String text,Color col,long end,boolean fl)
   {
     slots[slot].setText(text==null||text.isEmpty()?" ":text);
     slots[slot].setForeground(cols[slot]=col==null?defaultCol:col);
     until[slot]=end;
     flash[slot]=fl;
   }

  private void tick()
   {
     long now=System.currentTimeMillis();
     for(int i=0;i<slots.length;i++)
      if(until[i]!=0)
       if(now>=until[i])
        set(i,null,null,0,false);
       else if(flash[i])
        slots[i].setForeground((now/500)%2==0?cols[i]:getBackground());
   }
}
