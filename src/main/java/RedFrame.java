import java.awt.Color;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Show Content: the inner circuit of a placed IC, drawn read-only by ColPan with its pins marked.
 */
public final class RedFrame extends JFrame
{
  public RedFrame(Extron e)
   {
     super("Content of "+e.getExtronFileName());
     ColPan pan=new ColPan(e.getContainer());
     pan.setBorder(BorderFactory.createLineBorder(Color.RED));
     getContentPane().add(new JScrollPane(pan));
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     Point p=SidicS.mainFrame.getLocation();
     setLocation(100+p.x,100+p.y);
     pack();
     setVisible(true);
   }
}
