import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The modal dialog that asks for a delay in ms; getWert() is the number entered, 0 on cancel or
 * bad input.
 */
public class DelayDialog
{
  private static int wert;

  public DelayDialog(Content c,String title,Point p,int current)
   {
     JOptionPane pane=new JOptionPane("Delay in ms",JOptionPane.QUESTION_MESSAGE,
                                      JOptionPane.OK_CANCEL_OPTION);
     pane.setWantsInput(true);
     pane.setInitialSelectionValue(String.valueOf(current));
     wert=Integer.valueOf(JOptionPane.OK_OPTION).equals(show(pane,c,title,p))?
         parse(String.valueOf(pane.getInputValue())):0;
   }

  public static int getWert()
   {
     return wert;
   }

  /**
   * The whole ms of s, a comma taken as the decimal point as in DelayDialog2; 0 if s is no
   * number.
   */
  static int parse(String s)
   {
     try
      {
        return (int)Double.parseDouble(s.trim().replace(',','.'));
      }
     catch(NumberFormatException e)
      {
        Statusbar.info(2,"WRONG NUMBER!",Color.RED);
        return 0;
      }
   }

  /**
   * Shows pane as a modal dialog at point p of c and returns the option chosen.
   */
  static Object show(JOptionPane pane,Component c,String title,Point p)
   {
     JDialog d=pane.createDialog(c,title);
     Point q=new Point(p);
     SwingUtilities.convertPointToScreen(q,c);
     d.setLocation(q);
     d.setVisible(true);
     d.dispose();
     return pane.getValue();
   }
}
