/*
 * Models a four-input AND gate for the grid circuit simulator. A static block builds four
 * orientation images once, along with their cursor variants, pixel sizes and hot spots, and
 * bundles them into a shared CursorPack. The first constructor places the gate on the Gitter and
 * registers one pin interval per pin for the chosen orientation. activateGate must then turn
 * stored wire ids into Wire objects before action can run. action computes the output and
 * schedules a Trans in the TSTable after a delay that varies per instance.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/***********************************************************************
 *		CLASS AND4GATE	 					       *
 **********************************************************************/

public final class And4Gate extends Gate implements ActionProc
{
/**
 * Base propagation delay; the real delay is this plus r_shift (0..3), so 4 to 7 time units.
 */
private static final int AND4_DELAY = 4;
private static final String name="AND4";
public static final boolean isIntegrable = true;

/**
 * Indexed by orientation 0..3; drawGate picks the entry with the gate's current orientation.
 */
private static BufferedImage[] and4Image = new BufferedImage[4];
/**
 * Cursor variants of the gate images; an entry falls back to the plain image when shiftIt throws
 * IllegalArgumentException.
 */
private static BufferedImage[] noCurImage = new BufferedImage[4];
/**
 * Pixel size for orientations 0 and 2; the static block swaps it to 80x64 for the quarter-turned
 * orientations 1 and 3.
 */
private static final Dimension gateSize = new Dimension(64,80);
private static final int nrInPins = 4;
private static final int nrOutPins = 1;
private static final int gateId = AND4_GATE;
private static final String und_txt = "&";

/**
 * Per-instance extra delay, drawn once at construction so that gates of the same kind do not all
 * switch on the same tick.
 */
private int r_shift;
private static Point nullP;
private static Dimension[] gateSizes;
private static Point[] hotSpots;
private static CursorPack ginfo;

static 
	{
	and4Image = makeStandardImage();
	for(int i=0;i<4;++i)
		{
		try 
			{noCurImage[i] = cShifter.shiftIt(and4Image[i]);}
		catch(IllegalArgumentException e)
			{noCurImage[i] = and4Image[i];}
		}

	nullP = new Point(0,0);
	gateSizes = new Dimension[4];
	hotSpots = new Point[4];
	// Cursor hot spot per orientation, in the same 0..3 order as the image arrays.
	hotSpots[0] = new Point(0,8);
	hotSpots[1] = new Point(9,0);
	hotSpots[2] = new Point(0,9);
	hotSpots[3] = new Point(8,0);
	gateSizes[0] = gateSize;
	gateSizes[1] = new Dimension(gateSize.height,gateSize.width);
	gateSizes[2] = gateSize;
	gateSizes[3] = gateSizes[1];
	// Built last so the pack receives arrays that are already filled.
	ginfo = new CursorPack(and4Image,noCurImage,gateSizes,hotSpots);
	} /* END: STATIC */

public static CursorPack getCursorPack()
        {return ginfo;}

public And4Gate(TSTable tt, Gitter grid,int type, int orient, Point p)	
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);

			// Each branch puts four inputs on one side of the 4x4 cell block and the output on the
			// opposite side. For orientation 0 the inputs are on rows y+1..y+4 across columns
			// x..x+1, and the output is on row y+2 across x+3..x+4. Only values 0 to 3 set any
			// pins.
			if(orient==0)
				{
				// pRef is in grid cells; shifting by CellExponent turns it into pixels, and the
				// fixed offset centres the image in the block.
				drawPoint.x = pRef.x<<CellExponent;
				drawPoint.y = (pRef.y<<CellExponent)+8;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x,pRef.x+1);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x,pRef.x+1);
				intervalle[IN][2] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x,pRef.x+1);
				intervalle[IN][3] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+4,pRef.x,pRef.x+1);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x+3, pRef.x+4);
				}
			else
			if(orient==1)
				{
				drawPoint.x = ((pRef.x<<CellExponent)+8+1);
				drawPoint.y = (pRef.y<<CellExponent);

				// Inputs run from column x+4 down to x+1, so pin 0 stays the first pin met when
				// the gate is turned a quarter.
				intervalle[IN][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+4,pRef.y,pRef.y+1);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y,pRef.y+1);
				intervalle[IN][2] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y,pRef.y+1);
				intervalle[IN][3] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y,pRef.y+1);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y+3, pRef.y+4);
				}
			else
			if(orient==2)
				{
				drawPoint.x = (pRef.x<<CellExponent)+1;
				drawPoint.y = (pRef.y<<CellExponent)+8+1;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+4,pRef.x+3,pRef.x+4);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x+3,pRef.x+4);
				intervalle[IN][2] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x+3,pRef.x+4);
				intervalle[IN][3] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x+3,pRef.x+4);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3, pRef.x, pRef.x+1);
				}
			else
			if(orient==3)
				{
				drawPoint.x = (pRef.x<<CellExponent)+8;
				drawPoint.y = (pRef.y<<CellExponent)+1;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y+3,pRef.y+4);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y+3,pRef.y+4);
				intervalle[IN][2] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y+3,pRef.y+4);
				intervalle[IN][3] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+4,pRef.y+3,pRef.y+4);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y,pRef.y+1);
				}

			// Receives the unrotated size together with orient.
			setGateRectangles(drawPoint,orient,gateSize);
			// Without a random source every gate gets the plain base delay.
			if(zufall != null)
				r_shift = zufall.nextInt(4); 
			else 
				r_shift = 0;
			}

/**
 * Rebuilds a stored gate; wires stay unresolved until activateGate is called.
 */
public And4Gate(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}


public final void action()
			{
			int aktValue = 0;


			int a0=wires[IN][0].getSignal();	
			int a1=wires[IN][1].getSignal();	
			int a2=wires[IN][2].getSignal();	
			int a3=wires[IN][3].getSignal();	
			// Output is 1 only when all four inputs are exactly 1; any other signal value on any
			// input gives 0.
			if( (a0==1) && (a1==1) && (a2==1) && (a3==1) ) aktValue = 1;

			// After the first call a transition is queued only when the output changes, so
			// repeated input events do not flood the table.
			if(!firstPropagation)
				{
				if(aktValue != value)
					{
					value = aktValue;
					// Example: at current time 100 with r_shift 2, the new value reaches the
					// output wire at time 106.
					tst.addToTSTable(AND4_DELAY+r_shift+tst.getCurrentTime(),new Trans(value,wires[OUT][0]));
					}
				}
			else	{
				firstPropagation = false;
				value = aktValue;
				tst.addToTSTable(AND4_DELAY+r_shift+tst.getCurrentTime(),new Trans(value,wires[OUT][0]));
				}
			}

public void activateGate(WireList wt)
			{
			wires[IN] = new Wire[nrInPins];
			wires[OUT] = new Wire[nrOutPins];
			int i;
			for(i=0;i<nrInPins;++i) wires[IN][i] = (Wire)wt.get(localWireIds[IN][i]);
			for(i=0;i<nrOutPins;++i) wires[OUT][i] = (Wire)wt.get(localWireIds[OUT][i]);
			// Only the inputs get this gate as an action, so its own output changes never call
			// action on it again.
			for(i=0;i<nrInPins;++i) wires[IN][i].addAction(this);
			}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(and4Image[orientation],drawPoint.x,drawPoint.y,aPanel);}

public final void drawReactiveGate(Graphics2D g2D)
			{;}

/**
 * Draws the orientation-0 image on a 64x64 board, with four input stubs at y = 8, 24, 40 and 56
 * and the output stub at y = 24. Each later image is made by rotating the one before it.
 */
public static final BufferedImage[] makeStandardImage()
	{
	int boardWidth = 64; 
	int boardHeight = 64;
	int textWidth  = 32;

	BufferedImage[] stdImage = new BufferedImage[4];
	BufferedImage image = Statics.GraphConf.createCompatibleImage(boardWidth,boardHeight, 
	                                        Transparency.TRANSLUCENT);
	stdImage[0] = image;
	Graphics2D g2D = image.createGraphics();

	makeVariableGateBody(g2D,boardHeight);
	g2D.setColor(Intervall.lineCol);
	for(int i=0;i<4;++i) g2D.drawLine(2,8+i*16,16,8+i*16);
	g2D.drawLine(48,24,62,24);

	for(int i=1;i<4;++i)
		stdImage[i] = rotate90(stdImage[i-1]);

	// The label is added only after the rotations, so the "&" stays upright in every orientation
	// instead of being turned with the body.
	g2D.setFont(Statics.fonty3);
	g2D.setColor(Color.WHITE);
	g2D.drawString(und_txt,26,37);

	for(int i=1;i<4;++i)
		{
		Graphics2D g = stdImage[i].createGraphics();
		g.setFont(Statics.fonty3);
		g.setColor(Color.WHITE);
		// The quarter-turned images place the label one pixel off from the others.
		if((i==1)||(i==3))
			g.drawString(und_txt,27,36);

		else	g.drawString(und_txt,26,37);

		g.dispose();
		}

	return stdImage;
	}


}
