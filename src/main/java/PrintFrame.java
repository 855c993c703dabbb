import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.border.Border;

/** 
 *    A frame class for printing
 */
/*************************************************************************/
public final class PrintFrame extends JDialog
                            implements Statics, Printable, ActionListener
{
	private PrintContent content;
	private JPanel buttonRow;
	private JButton printButty;
	private JButton cancelButty;
	private boolean doubleBufferOn = true;
	private boolean doubleBufferOff = false;
	private boolean firstprint = true;
	private JScrollPane scroller;
	private JLabel upperLabel;
	private int bandsCounter;
	private int maxStrLen = 5;

	/** -------------------------------- Constructor ------------------------- */
	/** Constructor: uses JPannel to create the PrintFrame.
	 *               The main circuit will be scaled according to your
	 *               Printpaper's size.
 	 */
	public PrintFrame(Gitter gp)
	{
	   // Non-modal dialog owned by the main frame, so the circuit window stays usable while the
	   // preview is open.
	   super(SidicS.mainFrame, "PRINT CURRENT CIRCUIT", false);
       Statusbar.info(0,"Scaling circuit,wait.... ",Color.GREEN);    	
       bandsCounter = 0;
       // The content panel exists before pack() so its preferred size sets the dialog's initial
       // size.
       content = new PrintContent(gp);

  	   // Build the GUI
	   Border bu = BorderFactory.createEtchedBorder();
	   buttonRow =new JPanel(new FlowLayout(FlowLayout.LEFT));
	   printButty = new JButton("PRINT");
	   printButty.addActionListener(this);
	   buttonRow.add(printButty);
	   cancelButty = new JButton("CLOSE");
	   cancelButty.addActionListener(this);
	   buttonRow.add(cancelButty);
	   buttonRow.setBorder(BorderFactory.createEtchedBorder());
	   // Add the content panel and button panel to the dialog window
	   getContentPane().setLayout(new BorderLayout());
	   upperLabel = new JLabel
	   ("DIN A4 LEFT SIDE ( CHOOSE LANDSCAPE ; CHOOSE GRAYSCALE WHEN COLOR NOT AVAILABLE )",
	   JLabel.CENTER);
	   upperLabel.setForeground(Statics.blueBody);
	   upperLabel.setBorder(bu);
	   getContentPane().add(upperLabel, BorderLayout.NORTH);
	   getContentPane().add(content,BorderLayout.CENTER);
	   getContentPane().add(buttonRow,BorderLayout.SOUTH);
	   setResizable(true);
	   // display the dialog at a reasonable size
	   pack();
	   // On a non-modal dialog setVisible returns at once, so the status line is reset right after
	   // showing.
	   setVisible(true);
       Statusbar.info(0,"*",Color.GREEN);										    
    }
	
	/** ----------------------------- PrintContent() ------------------------ */
	/** Use a printjob to print the Content Panel according 						
	 * to Printable interface.
	 */
	public void printContent ()
	{
	    PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// printDialog returns false when the user cancels; then no job runs and the band counter
		// keeps its last value.
		if (job.printDialog())
		{
			try
			{
				// Both are reset per job so the band count reported after print() covers this job
				// only.
				firstprint = true;
				bandsCounter = 0;
				job.print();
        		Statusbar.info(0,"Nr. of Bands: "+bandsCounter,
				Color.GREEN);				
			}
			catch (PrinterException pe)
			{
                Statusbar.info(0,"Error printing",Color.RED);
				System.out.println(pe);
			}
		}
	}

	/** ----------------------------- print() ------------------------------ */
	/** An implementation of the print() method in Printable interface.          */   
	public int print(Graphics g, PageFormat pf, int pi)
	{        
     int retPrintPage;
	 // At the first time, we tell it the range of pages is
	 // size only 1 page.
	 if (pi > 0)
 	 {
      	retPrintPage = Printable.NO_SUCH_PAGE;
	 }
	 else
	 {						      	
	   // The print system may call print() several times for the same page index, so this counts
	   // calls (bands), not pages.
	   bandsCounter ++; 
	   // The print area is reported once per job, on the first call.
	   if (bandsCounter == 1)
	   {
	    // first time: report the print area given by PageFormat pf:
	    StringBuffer bufSb = new StringBuffer("Print Area(x0,y0,x1,y1): (");
		// Imageable values are in 1/72 inch and are truncated; e.g. x=72.0 and width=451.3 give
		// x1=(int)523.3=523.
		bufSb.append(String.valueOf((int) pf.getImageableX()));		
		bufSb.append(","); 
		bufSb.append(String.valueOf((int) pf.getImageableY()));
		bufSb.append(",");
		bufSb.append(String.valueOf((int) (pf.getImageableX()+ pf.getImageableWidth())));
		bufSb.append(",");
		bufSb.append(String.valueOf((int) (pf.getImageableY()+ pf.getImageableHeight())));		 
		bufSb.append(")");
        Statusbar.info(1,bufSb.toString(),Color.GREEN);										    
	   }		

	   // Double buffering is switched off around paint() so Swing draws straight into the printer
	   // graphics instead of a screen-resolution buffer, then switched back on.
	   Graphics2D g2Device = (Graphics2D)g;
	   // Translate the origin of g2Device to the user imageable area
	   g2Device.translate(pf.getImageableX(),pf.getImageableY());        
	   // turn off the double buffer for printing
	   doubleBufferOnOff(content,doubleBufferOff);		
       // paint content to the current graphics object		
       content.paint(g2Device);
	   // turn the double-buffering back on
	   doubleBufferOnOff(content,doubleBufferOn);
       retPrintPage = Printable.PAGE_EXISTS;       		      
	 }
	 return retPrintPage;
   }
	
	/**
	 * RepaintManager.currentManager returns the shared manager, so this setting affects all
	 * components, not only c.
	 */
	public static void doubleBufferOnOff(Component c,boolean setting){
	  RepaintManager m=RepaintManager.currentManager(c);
   	  m.setDoubleBufferingEnabled(setting);
	}
		
	/** -------------------------------- actionPerformed() ------------------- */
	/** Process the GUI event (while press a button)
	 */
	public void actionPerformed(ActionEvent e)
	{
	   // Only the two buttons register this listener, so the cast holds.
	   JButton b = (JButton)e.getSource();
	   if (b == printButty)
	   {
          printContent();
       }
       else if (b == cancelButty)
       {
		  setVisible(false);
		  this.dispose();
       }

	}

	/** gets Printer Resolution(s)(returns String) */
	public static String getPrinterResolution() 
	{
	 StringBuffer sb = new StringBuffer("Available Printers:\n\n");
	 // Null flavor and null attributes list every print service.
	 PrintService psArray[] = PrintServiceLookup.lookupPrintServices(null, null);
     int n = psArray.length;
     if(n == 0) 
     {
        sb.append("No printers available");
        return sb.toString();
      }
     else
     {
       for (int i = 0; i < n; i++) 
       {
         PrintService ps = psArray[i];
         sb.append(ps.getName());
         sb.append("\nSupported Resolution(s)\n");
         PrinterResolution resAry[] = (PrinterResolution[])ps.getSupportedAttributeValues(PrinterResolution.class, null, null);
	        // getSupportedAttributeValues can return null when resolution is not supported; such
	        // printers list no resolutions.
	        if (resAry != null) 
   	        {
                for (PrinterResolution res : resAry) 
                {
                   // Index 0 is cross-feed and index 1 feed resolution in DPI, printed as e.g.
                   // "600x600 dpi".
                   int[] iRes = res.getResolution(PrinterResolution.DPI);
                   sb.append(iRes[0] + "x" + iRes[1] + " dpi\n");
                }
            }
	    sb.append("\n\n");
        }
      }
	  return sb.toString();
	}

	/**
	 * Shows the device transform's scale, cut to maxStrLen characters; e.g. 4.166666 becomes
	 * "4.166".
	 */
	public void getPrinterScaling(Graphics g)
    {
     Graphics2D g2D = (Graphics2D)g;
     AffineTransform at = g2D.getTransform();
     StringBuffer bufSb = new StringBuffer("Printerscaling: (");
     String tX = String.valueOf(at.getScaleX());
	 if (tX.length() > maxStrLen)
	 {
	  tX = tX.substring(0,maxStrLen);
     }
	 String tY = String.valueOf(at.getScaleY());
	 if (tY.length() > maxStrLen)
	 {
	  tY = tY.substring(0,maxStrLen);
	 }
	 bufSb.append(tX);
	 bufSb.append(",");
	 bufSb.append(tY);		 
	 bufSb.append(")"); 
     Statusbar.info(2,bufSb.toString(),Color.YELLOW);										    
   }
}
