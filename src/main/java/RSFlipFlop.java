import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Positive-edge triggered SR-Flip-Flop.
 * S (Texas: <>) and R are inputs, the clock comes directly at the triangle
 * outputs are Q, Q<> (Texas: / in front of them)
 */
/****************************************************************************/
public final class RSFlipFlop extends Gate implements ActionProc
{
	/** IC integrable gate ? */
	public static final boolean isIntegrable = true;
	/** gate's tool tip */
	public static final String ttip = "Positive-Edge-Triggered SR Flip-Flop";
	private static final String name = "SRFLipFlop";
	/** gate's default image */
	private static BufferedImage[] noCurImage = new BufferedImage[4];
	/** gate's default image */
	private static BufferedImage[] rsFlipFlopImage = new BufferedImage[4];
	/** gate's size */
	private static final Dimension gateSize = new Dimension(64,64);
	/** number of input pins */
	private static final int nrInPins = 3;
	/** number of output pins */
	private static final int nrOutPins = 2;
	/** decimal id */
	private static final int gateId = RSFLIPFLOP;
	private static final String S_txt = "S";
	private static final String R_txt = "R";
	private static final String Q_txt = "Q";
	private static final String quer_txt = "_";
	/** there are four orientations: 0deg, 90deg, 180deg, 270deg (rotate) */
	private static Dimension [] gateSizes = new Dimension [4];
	private static Point nullP = new Point();
    private int d_state;
    /**
     * Clock level seen on the previous call; a rising edge is old_clock 0 and clock 1.
     */
    private volatile int old_clock; // pretrigger point
    private static Point [] hotSpots = new Point[4];
	 
    private static CursorPack ginfo;

	/** tool bar gets this full statical object to present shape's info */
	public static CursorPack getCursorPack()
	{
		return ginfo;
	}

	/** -------------------------------- static{} ---------------------------- */
	static
	{
	 // create the default image for this module
     rsFlipFlopImage = makeStandardImage();
	 // One cursor image per orientation; when shifting throws, the plain image is used so no entry
	 // stays null.
	 for (int ui=0;ui<4;ui++)
	 {
	  try
	  {
	   noCurImage[ui] = cShifter.shiftIt(rsFlipFlopImage[ui]);
	  }
	  catch (IllegalArgumentException iae)
	  {
	   // use the unshifted image
	   noCurImage[ui] = rsFlipFlopImage[ui];	
      }
     }
  	 // sizes and hot spots for each orientation:
     gateSizes[0] = gateSize;
     // Orientations 1 and 3 swap width and height; 0 and 2 share the base size.
     gateSizes[1] = new Dimension(gateSize.height,gateSize.width);
     gateSizes[2] = gateSize;
     gateSizes[3] = gateSizes[1];
     hotSpots[0] = new Point(0,8); 
     hotSpots[1] = new Point(9,0); 
     hotSpots[2] = new Point(0,9); 
     hotSpots[3] = new Point(8,0); 
     // gainfo: gate info packet
     ginfo = new CursorPack(rsFlipFlopImage,noCurImage,gateSizes,hotSpots);    					
	}

	/**
	 * Clearing old_clock makes the first clock high after a reset count as a rising edge.
	 */
	public void resetState()
	{
	 value = 0;
	 old_clock = 0;
	 d_state = 0;				
	}


	/**------------------------------- logical() -------------------------------*/ 
	/** Positive-Edge-Triggered SR Flip-Flop.
    * input q (trigger) pretriggerpoint = q is zero
    * if triggerpoint : q = 1 then
    *   strb: set r    strb: set s    stage: q    stage: notq
    *   -----------    -----------    ---------   -----------    
       	   0              0              nc          nc	
           1              0              0		  1	
           0              1              1		  0	
           1              1              irregular   irregular	
    *---------------------------------------------------------------------- */
    public int logical (int set,int reset,int clock)
    {
     // State changes only on a rising edge. E.g. clock 0 then 1 with S=1, R=0 sets 1; a further
     // call with clock still 1 keeps 1 even if R=1.
     if (clock == 1)
	 {
      // trigger, detected
      if (old_clock == 0)
      {
       if (set == 1 )
       { 
        // check set reset
        if (reset == 1) 
        {
         // Both inputs high: a warning is shown and the stored state is returned unchanged.
         Statusbar.info(0,"Irregular RS-Latch state (R=1,S=1)",Color.YELLOW);
         // old state
	     old_clock = clock;
	     return d_state;				
	    }
	    else
	    {
	     // set in case of set
	     d_state = 1;
	    }
	   }
	   else  
	   {
  	    // set in case of reset
	    if (reset == 1)
	    {
	     d_state = 0;
	    }
	    // else no action (keep old state)
	   }
	  }
	  // else no action
     }
     // backup input
     old_clock = clock;
	 // Any clock value other than 1 is stored as the new pretrigger level without changing state.
	 return d_state;
   } 

	/** -------------------------------- Constructor ----------------------- */
	/** Construct the shape (from Menu or keyboard) */					
	public RSFlipFlop(TSTable ti,Gitter grid,int type,int o,Point p)
	{
        // pRef is in grid cells; <<4 converts to pixels at 16 per cell. E.g. pRef (5,3) with o=0
        // gives drawPoint (80,56).
        super (ti,grid,type,o,p,nrInPins,nrOutPins);		
		// init for action() 
	    if (o == 0)
	    {
		 // The image is 48 high on a 64-high gate, so 8 pixels down centres it: (64-48)/2=8.
		 drawPoint.x = pRef.x<<CellExponent;
		 drawPoint.y = (pRef.y<<CellExponent)+8; // shift down 8 pixels
		 // input pins 
	     intervalle[IN][0] = 
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x,pRef.x+1);
	     intervalle[IN][1] = 
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x,pRef.x+1);				     					     					     
	     intervalle[IN][2] = 
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x,pRef.x+1);
    	 // output pins 
    	 intervalle[OUT][0] =	
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x+3,pRef.x+4);
	     intervalle[OUT][1] =
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x+3,pRef.x+4);
   	   }
   	   else if (o == 1)
	   {
   	    drawPoint.x = (pRef.x<<CellExponent)+8+1;
		drawPoint.y = pRef.y<<CellExponent;
		// input pins 
	    intervalle[IN][0] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y,pRef.y+1);		
	    intervalle[IN][1] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y,pRef.y+1);
	    intervalle[IN][2] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y,pRef.y+1);
		// upper out
	    intervalle[OUT][0] =	
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y+3,pRef.y+4);
        // lower out	 				 				
	    intervalle[OUT][1] =	
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y+3,pRef.y+4);	 				 	 				
	   }
   	   else if (o == 2)
	   {
   	    drawPoint.x = (pRef.x<<CellExponent)+1;
	    drawPoint.y = (pRef.y<<CellExponent)+8+1;
		// input pins 
	    intervalle[IN][0] = 
	    gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x+3,pRef.x+4);
	    intervalle[IN][1] = 
	    gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x+3,pRef.x+4);				     					     					     	    	
	    intervalle[IN][2] = 
	    gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x+3,pRef.x+4);
    	 // output pins 
    	 intervalle[OUT][0] =	
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x,pRef.x+1);
	     intervalle[OUT][1] =
	     gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x,pRef.x+1);
	   }
	   else  if (o == 3)
	   {
   	    drawPoint.x = (pRef.x<<CellExponent)+8;
	    drawPoint.y = (pRef.y<<CellExponent)+1;
		// input pins 
	    intervalle[IN][0] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y+3,pRef.y+4);
	    intervalle[IN][1] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y+3,pRef.y+4);				     					     					     	    	
	    intervalle[IN][2] = 
	    gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y+3,pRef.y+4);
    	 // output pins 
    	 intervalle[OUT][0] =	
	     gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y,pRef.y+1);
	     intervalle[OUT][1] =
	     gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y,pRef.y+1);
	   }
	   // Hit rectangles use the full 64x64 gate size, not the 48-high image.
	   setGateRectangles(drawPoint,
	   o,
	   gateSize);			
	   d_state = 0;
	   old_clock = 0;
	}
	
	/** --------------------------------  Constructor 2 ------------------------- */
	public RSFlipFlop(TSTable ti,WireList wil,Gatterchen g)
	{
	   // Wires for a loaded circuit are bound later by activateGate.
	   super(ti,wil,g);	
	   d_state = 0;
	   old_clock = 0;
	}
	
	/** ---------------------------------------- action() --------------------- */
	/** Computes current action for this gate.
 	 */  
    public void action()
    {
	  // compute the output value 
      value = logical
      (wires[IN][0].getSignal(), // action, s 
      wires[IN][2].getSignal(),  // action, r
      wires[IN][1].getSignal()); // action, t
      // calc the time for output value
	  int t = 10 + tst.getCurrentTime();	
      // use a delay (in ns) if you want
      tst.addToTSTable(t,new Trans(value,wires[OUT][0])); // Q   
      // this is always the inverted value
	  if (value == 0)
	  {
	   // Inverted Q is scheduled at the same time as Q, 10 units after now; at time 200 both land
	   // at 210.
	   tst.addToTSTable(t,new Trans(1,wires[OUT][1])); // _Q
	  }	 
	  else
	  {
       tst.addToTSTable(t,new Trans(0,wires[OUT][1])); // _Q					
	  }
    }		

	/** ------------------------------- activateGate() --------------------------- */
	/** Activates gate in loaded circuit (from Menu or keyboard).
 	 */   
    public void activateGate(WireList wil)
	{
	    // nr wires for this gate
	    wires[IN] = new Wire[nrInPins]; 
	    wires[OUT] = new Wire[nrOutPins]; 
	    // init known wires
	    for (int i=0;i<nrInPins;i++)
		{
		 wires[IN][i] = (Wire) wil.get(localWireIds[IN][i]);
		}
		for (int i=0;i<nrOutPins;i++)
		{
	 	  wires[OUT][i] = (Wire) wil.get(localWireIds[OUT][i]);	
        }
		// register to wires
	    for (int i=0;i<nrInPins;i++)
	    {
	       // Only inputs register, so action() runs on input changes; outputs are driven through
	       // the time table.
	       wires[IN][i].addAction(this); 
	    }
	}		

	/** -------------------------------- drawGate() --------------------------- */
	/** Draws this gate, called from paint().
 	 */
	public void drawGate(Graphics2D g)
	{					
	   // The plain image is drawn; the shifted images are used only for the cursor pack.
	   g.drawImage(rsFlipFlopImage[orientation],drawPoint.x,drawPoint.y,aPanel);                
	}					
	/** -------------------------------- drawReactiveGate() --------------------------- */
	/** Draws this gate at current position when a reaction on a sim cycle occured.
 	 */
	public void drawReactiveGate(Graphics2D g)
	{							
	
	}

	/** ----------------------------- makeStandardImage() --------------------- */
	/** SR-Flip-Flop											
	*   inps: 0-0(S) 0-1(C) 0-2(R)
	*   outs: 1-0(Q) 1-1(_Q) 							
	*          Q   S  Q                          								
	*          |    \/								
	*          |  CKT |                                    						
	*          |    /\                                        					
	*          Q   R  _Q                         								
	*/
	public static final BufferedImage [] makeStandardImage()
	{
     // Body drawn 64x48; the pin lines at y 8, 24 and 40 are 16 pixels apart, one grid cell each.
     int simgW = 64;
	 int simgH = 48;							     	
 	 BufferedImage[] simg = new BufferedImage[4];
	 simg[0] = Statics.GraphConf.createCompatibleImage(simgW,simgH,Transparency.TRANSLUCENT);
	 Graphics2D g2D = simg[0].createGraphics();
	 makeGateBody(g2D);	               						
	 g2D.setColor (Intervall.lineCol);
	 // left lines
	 g2D.drawLine(2,8,16,8);
	 g2D.drawLine(2,24,16,24);
	 g2D.drawLine(2,40,16,40);
	 // right lines
	 g2D.drawLine(48,8,62,8);
	 g2D.drawLine(48,40,62,40);
	 makeTriangle(g2D,18,19);		
	 for (int i=1;i<4;i++)
	 {
	     // Rotations are made before any text is drawn, so each copy gets its own upright labels
	     // below.
	     simg[i] = rotate90(simg[i-1]);					      					 
	 }	
	 g2D.setFont(Statics.fonty1b);
	 g2D.setColor(Color.WHITE);										 
	 // upper left: s						
	 g2D.drawString(S_txt,21,12); 
     // lower left: r 
	 g2D.drawString(R_txt,21,42); 
     // upper right: q  			 
	 g2D.drawString(Q_txt,37,12); 
     // lower right: qinv
 	 g2D.drawString(Q_txt,37,42);
	 // The ascent lifts the underscore above Q as a bar; e.g. ascent 10 puts it at baseline 32.
	 int ascent = g2D.getFontMetrics().getAscent();
 	 g2D.drawString(quer_txt,37,42-ascent);
 	 // ---------------------------- rotated 1
  	 g2D = simg[1].createGraphics();	
	 g2D.setFont(Statics.fonty1b);
	 g2D.setColor(Color.WHITE);									  
	 // upper left: s						
	 g2D.drawString(S_txt,35,29);
     // lower left: r 
	 g2D.drawString(R_txt,5,29);
     // upper right: q  			 
	 g2D.drawString(Q_txt,36,43); 
     // lower right: qinv
 	 g2D.drawString(Q_txt,5,43);
	 g2D.drawString(quer_txt,5,43-ascent);
     g2D.dispose();
	 // ---------------------------- rotated 2
  	 g2D = simg[2].createGraphics();	
	 g2D.setFont(Statics.fonty1b);
	 g2D.setColor(Color.WHITE);									  
	 // upper left: s						
	 g2D.drawString(S_txt,36,43); 
     // lower left: r 
	 g2D.drawString(R_txt,36,11); 
     // upper right: q  			 
	 g2D.drawString(Q_txt,20,42); 
     // lower right: qinv
 	 g2D.drawString(Q_txt,20,12);
 	 // Drawn only when the bar's baseline stays inside the image: 12-12=0 at most.
 	 if (ascent <= 12) 
 	 {
	  g2D.drawString(quer_txt,20,12-ascent);
	 }
         	 				 	 	 	
     g2D.dispose();
	 // ---------------------------- rotated 3
  	 g2D = simg[3].createGraphics();	
	 g2D.setFont(Statics.fonty1b);
	 g2D.setColor(Color.WHITE);									  	 
	 // upper left: s						
	 g2D.drawString(S_txt,5,42); 
     // lower left: r 
	 g2D.drawString(R_txt,36,43); 
     // upper right: q  			 
	 g2D.drawString(Q_txt,36,28); 
 	 if (ascent <= 12) 
 	 {
	  g2D.drawString(quer_txt,36,28-ascent);
	 }
     // lower right: q
	 g2D.drawString(Q_txt,5,28);
     g2D.dispose();	
	 return simg;															
	}

	/** ----------------------------- makeIcon() -------------------------- */
	/** Makes an icon for ToolBox presentation.
 	 */  
	public static final ImageIcon makeIcon()
	{
	 // 3 inps // 2 outs					
	 int iconW = 30;
	 int iconH = 36;						     	
	 int boardHeight = 22;						     	
	 BufferedImage icon =
     Statics.GraphConf.createCompatibleImage(iconW,iconH,Transparency.TRANSLUCENT);
	 Graphics2D g2D = icon.createGraphics();
     // draw the gate's body with given topic
	 makeIconGateBody(g2D,iconH,iconW,boardHeight);			
	 Maler.drawGlyph(g2D,Maler.S_glyph,8,4);
	 Maler.drawGlyph(g2D,Maler.R_glyph,8,25);
	 Maler.drawGlyph(g2D,Maler.q_glyph,18,4);
	 Maler.drawGlyph(g2D,Maler.q_glyph,18,25);
	 g2D.setColor (Color.WHITE);                   						
	 // The bar marks the lower q as the inverted output.
	 g2D.drawLine(18,23,21,23); // bar over lower q
	 // a bit clock
	 g2D.drawLine(5,16,5,20); // vert
	 g2D.drawLine(6,17,6,19); // vert
	 g2D.drawLine(7,18,7,18); // vert
	 g2D.setColor (Intervall.lineCol);
	
	 // 3 left lines
	 g2D.drawLine(0,6,3,6);
	 g2D.drawLine(0,18,3,18);
	 g2D.drawLine(0,30,3,30);
	 // 2 right lines
	 g2D.drawLine(26,6,iconW-1,6);
	 g2D.drawLine(26,30,iconW-1,30);						
	 return new ImageIcon(icon);
	}
}
