/*
 * Builds and shows the main window on the Swing event thread. main keeps the optional folder
 * argument. createWindow makes the frame, status bar, drawing area, menu bar and a toolbar of gate
 * buttons, then sizes and centers the window.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Starts the program: java -jar SidicS.jar folder, where folder holds SidicS.jar.
 */
public final class SidicS
{
  public static JFrame mainFrame;
  private static Statusbar statusbar;
  /**
   * The folder given on the command line, null without one.
   */
  static String programPath;

  public static Statusbar getStatusbar()
   {
     return statusbar;
   }

  public static void main(String[] args)
   {
     // Arguments after the first are ignored.
     if(args.length>0)
      programPath=args[0];
     // All Swing components are created on the event dispatch thread rather than the main thread.
     SwingUtilities.invokeLater(SidicS::createWindow);
   }

  private static void createWindow()
   {
     JPopupMenu.setDefaultLightWeightPopupEnabled(false);
     mainFrame=new JFrame(Statics.SidicS_Version);
     mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
     statusbar=new Statusbar();
     Content content=new Content(true);
     content.setStatusbar(statusbar);
     ContentMouseEventHandler.createContentMouseHandler(content);
     mainFrame.setJMenuBar(new MainMenuBar(content));
     JToolBar tools=new JToolBar();
     String[] gates={"AndGate","RSFlipFlop","Switch"};
     ImageIcon[] icons={AndGate.makeIcon(),RSFlipFlop.makeIcon(),Switch.makeIcon()};
     for(int i=0;i<gates.length;i++)
      {
        JButton b=new JButton(icons[i]);
        // Each button sends "set" plus the gate name to content, so a click on the first one gives
        // setAndGate. The icons array must stay parallel to gates.
        b.setActionCommand("set"+gates[i]);
        b.setToolTipText(gates[i]);
        b.setFocusable(false);
        b.addActionListener(content);
        tools.add(b);
      }
     mainFrame.add(tools,BorderLayout.NORTH);
     mainFrame.add(new JScrollPane(content),BorderLayout.CENTER);
     mainFrame.add(statusbar,BorderLayout.SOUTH);
     // Called only after content has been placed in its scroll pane inside the frame.
     content.setParent();
     Dimension s=Statics.sizeOfScreen;
     // The window is 1024 x 768, shrunk to fit a smaller screen; an 800 x 600 screen gives 800 x
     // 600.
     mainFrame.setSize(Math.min(1024,s.width),Math.min(768,s.height));
     mainFrame.setLocationRelativeTo(null);
     mainFrame.setVisible(true);
     content.requestFocusInWindow();
   }
}
