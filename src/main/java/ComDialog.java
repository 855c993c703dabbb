import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A non-modal window at the mouse point, or centred on the main window without one, showing an
 * IC's comment, or another text.
 */
public final class ComDialog extends JOptionPane
{
  public ComDialog(Content c,Point p,Extron e)
   {
     this(c,p,e.getExtronFileName(),e.getContainer().getComment());
   }

  public ComDialog(Content c,Point p,String title,String text)
   {
     super(new JTextArea(text==null?"":text,0,30),PLAIN_MESSAGE);
     JTextArea a=(JTextArea)getMessage();
     a.setEditable(false);
     a.setLineWrap(true);
     a.setWrapStyleWord(true);
     JDialog d=createDialog(SidicS.mainFrame,title);
     if(p!=null)
      {
        Point s=new Point(p);
        SwingUtilities.convertPointToScreen(s,c);
        d.setLocation(s);
      }
     d.setModal(false);
     d.setVisible(true);
   }
}
