/*
 * Shows a modal OK/Cancel dialog with two text fields filled from a VarGenerator's pulse length
 * and pulse ratio, then parses the edited text once the dialog closes. All work happens in the
 * constructor, which blocks in show() until the user answers. The static isValid flag, shared by
 * every instance, decides whether the getters return the parsed values or the ones read at
 * construction.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DelayDialog2 extends JOptionPane implements Statics {
  private int delWert;
  private double pulsWert;
  private static boolean isValid = false;
  private String okOption = "OK";
  private String cancelOption = "CANCEL";
  JLabel label1;
  JLabel label2;
  JTextField text1;
  JTextField text2;
  JDialog dialog;
  private int oldDelay;
  private double oldPuls;
  /**
   * Smallest allowed length for either pulse phase, used by calcPulsratio.
   */
  private static double minTime=20;


  public DelayDialog2(JComponent parent, Point position, Gate gate) {
    Point location = SwingUtilities.convertPoint(parent, position, SidicS.mainFrame);
    int delay = ((VarGenerator)gate).getDelay();
    double pulsratio = ((VarGenerator)gate).getImpulsRatio();
    oldDelay = delay;
    oldPuls = pulsratio;

    String delayText = String.valueOf(delay);
    String ratioText = String.valueOf(pulsratio);
    label1 = new JLabel("Pulslength");
    text1 = new JTextField(5);
    text1.setText(delayText);
    text1.setSelectionStart(0);
    text1.setSelectionEnd(delayText.length());
    label2 = new JLabel("Pulsratio");
    text2 = new JTextField(5);
    text2.setText(ratioText);
    text2.setSelectionStart(0);
    text2.setSelectionEnd(ratioText.length());
    Object[] message = new Object[] {label1, text1, label2, text2};
    Object[] options = new Object[] {okOption, cancelOption};
    setMessage(message);
    setOptionType(JOptionPane.OK_CANCEL_OPTION);
    setIcon(null);
    setOptions(options);
    setInitialValue(options[0]);
    dialog = createDialog(SidicS.mainFrame, "");
    dialog.addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                setValue(null);
            }
        });
    addComponentListener(
        new ComponentAdapter() {
            public void componentHidden(ComponentEvent ce) {
                dialog.setVisible(false);
            }
        });

    dialog.setLocation(location);
    // Blocks here because createDialog builds a modal dialog; reading the fields afterwards gets
    // the user's final input.
    dialog.show();
    dialog.dispose();
    Object[] selectedValues = (Object[])getMessage();
    String del = ((JTextField)selectedValues[1]).getText();
    String puls = ((JTextField)selectedValues[3]).getText();
    // Accepts a comma as decimal separator, so "12,7" becomes "12.7" and then "12" after
    // truncation.
    if (del.indexOf(',') >= 0) {
      del = del.replace(',', '.');
    }
    // pulse length is an integer, drop any fractional part
    int pos = del.indexOf('.');
    if (pos >= 0) {
      del = del.substring(0,pos);
    }

    if (puls.indexOf(',') >= 0) {
      puls = puls.replace(',', '.');
    }

    try {
      delWert = Integer.parseInt(del);
      pulsWert = Double.parseDouble(puls);
    }
    catch (NumberFormatException ne) {
      // On any unparsable field both values fall back to the originals, even if only one field was
      // bad.
      Statusbar.info(2,"WRONG NUMBER!", Color.RED);
      delWert = oldDelay;
      pulsWert = oldPuls;
    }
    isValid = true;
    // Only the Cancel button clears the flag; closing the window sets the value to null, which
    // leaves isValid true.
    if (cancelOption.equals(getValue())) {
      isValid = false;
    }
  }

  public int getDelay() {
    if (isValid) {
      return delWert;
    }
    else {
      return oldDelay;
    }
  }

  public double getPulsratio() {
    if (isValid) {
      return pulsWert;
    }
    else {
      return oldPuls;
    }
  }

  // keeps both the high and the low phase at least 20 long
  public double calcPulsratio(int del, double puls) {
    // Example with del 100: puls 0.1 gives 10, below 20, so 0.2 is returned; puls 0.95 leaves a
    // low phase of 5, so 0.8 is returned.
    double pulsmin = minTime/del;

    if ((del*puls)<minTime) {
      return pulsmin;
    }
    if ((del*(1-puls))<minTime) {
      return 1-pulsmin;
    }
    else {
      return puls;
    }

  }


}
