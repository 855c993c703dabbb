/*
 * Starts the whole application and checks how the main window is put together, and checks the
 * margin on a small grid. find scans only the direct children of the content pane and returns the
 * first instance of the given type, or null. invokeAndWait with an empty task waits until all
 * events queued so far on the Swing event thread have run.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StartTest
{
  private static <T> T find(Class<T> type)
   {
     for(Component c:SidicS.mainFrame.getContentPane().getComponents())
      if(type.isInstance(c))
       return type.cast(c);
     return null;
   }

  @Test
  void startJoinsWindowParts() throws Exception
   {
     // The argument becomes the program path that getPathToSidicS reports.
     SidicS.main(new String[]{"target"});
     SwingUtilities.invokeAndWait(()->{});
     assertEquals("target",Funcs.getPathToSidicS());
     assertEquals(Statics.SidicS_Version,SidicS.mainFrame.getTitle());
     assertEquals(10,SidicS.mainFrame.getJMenuBar().getMenuCount());
     Content content=(Content)find(JScrollPane.class).getViewport().getView();
     assertNotNull(content.getMouser());
     Statusbar sb=SidicS.getStatusbar();
     assertSame(sb,find(Statusbar.class));
     // The doublebuffer message may be posted after the first flush, so this waits again before
     // reading it.
     SwingUtilities.invokeAndWait(()->{});
     assertEquals("Extra doublebuffer generated",((JLabel)sb.getComponent(2)).getText());
     assertTrue(Statusbar.getTextWidth()>0);

     JToolBar tools=find(JToolBar.class);
     assertEquals(3,tools.getComponentCount());
     JButton and=(JButton)tools.getComponent(0);
     assertEquals("setAndGate",and.getActionCommand());
     assertFalse(content.getMouser().isGatterMode());
     // The click runs on the event thread, like a user click, and switches the handler into gate
     // mode.
     SwingUtilities.invokeAndWait(and::doClick);
     assertTrue(content.getMouser().isGatterMode());

     // a timed message goes after its time
     sb.info(1,"short",null,1,true);
     SwingUtilities.invokeAndWait(()->{});
     assertEquals("short",((JLabel)sb.getComponent(1)).getText());
     // The wait of 1.6 s outlasts the message's display time, and the next flush lets the reset
     // reach the label.
     Thread.sleep(1600);
     SwingUtilities.invokeAndWait(()->{});
     assertEquals(" ",((JLabel)sb.getComponent(1)).getText());
   }

  @Test
  void marginMovesTopLeftElementToCell11()
   {
     Gitter g=new Gitter(new Content(true));
     assertNull(Funcs.getMargin(g.getGateList(),g.getRasterArray()));
     assertTrue(g.handleGatter(new Point(4<<4,2<<4),Gate.getTypeByName("AndGate"),0));
     g.handleNewCoordinates(new Point(3,9),new Point(8,9));
     // The AND gate sits at (4,2) and the wire starts at column 3. Shifting by (2,1) puts the left
     // edge and the top row at 1.
     assertEquals(new Point(2,1),Funcs.getMargin(g.getGateList(),g.getRasterArray()));
   }
}
