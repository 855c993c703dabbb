import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window, not modal, that shows a text in a scrolling area.
 */
public final class Textus extends JFrame
{
  public Textus(String text)
   {
     super(Statics.SidicS_Version);
     JTextArea area=new JTextArea(text);
     area.setEditable(false);
     area.setFont(Statics.fonty3i);
     add(new JScrollPane(area));
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     setSize(500,400);
     setLocationRelativeTo(SidicS.mainFrame);
     setVisible(true);
   }
}
