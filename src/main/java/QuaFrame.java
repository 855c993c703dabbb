/*
 * Shows a given text in a read-only, word-wrapping text area inside a scroll pane, puts that into
 * this option pane with a single OK button, and opens it as a dialog over the main frame.
 * getInfStr builds a multi-line info text from literal parts joined by line_Feed, which can be
 * passed to the constructor. The constructor returns only after the dialog closes and is disposed.
 * While it is open, a component listener keeps the scroll pane's preferred size matched to the
 * dialog's size.
 */
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/** 	
 *    A frame class to show a text in a scrollable dialog.
 *    Uses JOptionPane for creation
 */
/*************************************************************************/
final class QuaFrame extends JOptionPane implements Statics
{
    /**
     * Starting width and height, used for this pane, the scroll pane's preferred size and the
     * dialog.
     */
    private final int maxWidth = 480;
    private final int maxHeight = 250;
    private String okOption = "OK";
    private JDialog dialog;
    JTextArea jtext;
    private JScrollPane scroller;
    private String ueber = "usefull hints?";
    private final String [] theText = null;
		
	public static String getInfStr()
	{			
     // Each heading line ends with line_Feed, so every part of the text starts on a new line.
     StringBuffer sb = new StringBuffer(String.valueOf(new StringBuffer().append("Simple Digital Circuit Simulator").append(line_Feed)));
	 sb.append(String.valueOf(new StringBuffer().append("SidicS Version 0.782").append(line_Feed)));
	 sb.append("by ");			
	 char bu[] =
	  {
	    'J', '.', ' ', 'S', 'A', 'M', 'P', 'L', 
	    'E', ',', ' ', 'E', 'X', 'A', 'M', 'P', 
	    'L', 'E', 'T', 'O', 'W', 'N'
	  };
	 sb.append(String.valueOf(bu));
	 sb.append(line_Feed);
	 char bu2[] =
	  {
	    'G', 'E', 'R', 'M', 'A', 'N', 'Y'
       };
     sb.append(String.valueOf(bu2));
     sb.append(line_Feed);
     sb.append("Copyright");
     sb.append(" 2005-2012");
     sb.append(line_Feed);
     sb.append("Last version at: www.simulator-home.example");
     sb.append(String.valueOf(new StringBuffer().append(line_Feed).append(line_Feed)));
     sb.append("THIS PROGRAM IS FREE SOFTWARE");				     	
     sb.append(line_Feed);
	 return sb.toString();	
	}
    
	/** -------------------------------- Constructor ------------------------- */
	/** Constructor: creates the dialog showing the given text. */
	public QuaFrame(String text)
	{      
      setLocation(350,200);
      setSize(maxWidth,maxHeight);
	  // create text pane
	  jtext = new JTextArea(text);
	  jtext.setEditable(false);
      jtext.setTabSize(4);  
	  jtext.setLineWrap(true);
	  jtext.setWrapStyleWord(true);
	  //----------------------------------------
	  // Set the font.
      jtext.setFont(fonty2c);
	  // pretty it up a bit
	  jtext.setBorder(
	  BorderFactory.createCompoundBorder(
	  BorderFactory.createRaisedBevelBorder(),
	  BorderFactory.createLoweredBevelBorder()));
	  // create scrollpane
	  scroller = new JScrollPane(jtext,
	  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	  scroller.setPreferredSize(new Dimension(maxWidth,maxHeight));
	  //---------------------------------------
      Object[] qArr = {scroller};
      // The single-entry options array replaces the buttons the option type would give, so only an
      // OK button is shown.
      Object[] option_value = {okOption};
      this.setMessage(qArr); 					
      this.setMessageType(PLAIN_MESSAGE); 				           
      this.setOptionType(JOptionPane.YES_NO_OPTION);
      this.setIcon(null);
	  this.setOptions(option_value);
      this.setInitialValue(option_value[0]);
      // create dialog
	  dialog = this.createDialog(SidicS.mainFrame, ueber);
      // Closing the window disposes the dialog, which lets the show call below return.
      dialog.addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          dialog.dispose();
        }
       });				
       // Fires when this pane is resized with the dialog. The scroll pane's preferred size is set
       // to the dialog size minus the border allowance, e.g. 480x250 gives 473x244.
       this.addComponentListener(new ComponentListener()
       {
          public void componentResized(ComponentEvent e)
          {
           // size is remembered before event to close
           Dimension size = dialog.getSize();
           final int borderWidth = 7; // border left + border right
           final int borderHeight = 6; //border top + border bottom
           // stabilize: when closing Infoframe,
           // this frame has a (1,1) size
	       if ((size.getWidth() > 200) && (size.getHeight() > 200))
	       {
	        int winwidth = (int) size.getWidth();
	        int winheight = (int) size.getHeight();
		    scroller.setPreferredSize(
		    new Dimension(winwidth-borderWidth,winheight-borderHeight));
	       }
           }
          public void componentMoved(ComponentEvent e)
          {
          }
          public void componentShown(ComponentEvent e)
          {
          }
          public void componentHidden(ComponentEvent e)
          {
          }
        } );
        // Overrides the size and centred position that createDialog gives the dialog with the
        // fixed values.
        dialog.setLocation(350,200);
        dialog.setSize(maxWidth,maxHeight);
        // The dialog from createDialog is modal, so show blocks until it is closed; dispose then
        // frees its window.
        dialog.show();
        dialog.dispose();
    }
}
