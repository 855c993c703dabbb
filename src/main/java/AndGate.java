/*
 * Models a two-input AND gate in the same way as the other grid gates. A static block renders four
 * orientation images, cursor variants, hot spots and sizes once for all instances, and makeIcon
 * draws a small separate icon. The constructor places pin intervals on the Gitter for the chosen
 * orientation. activateGate resolves wire ids and subscribes the gate to its inputs, after which
 * action evaluates the inputs and queues a delayed output transition in the TSTable.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/***********************************************************************
 *		CLASS ANDGATE 						       *
 **********************************************************************/

public final class AndGate extends Gate implements ActionProc
{
private static final String name="AND";
public static final boolean isIntegrable = true;

/**
 * One image per orientation 0..3; drawGate selects the entry by orientation.
 */
private static BufferedImage[] andImage = new BufferedImage[4];
private static BufferedImage[] noCurImage = new BufferedImage[4];
private static final Dimension gateSize = new Dimension(64,64);
private static final int nrInPins = 2;
private static final int nrOutPins = 1;
private static final int gateId = AND_GATE;
private static final String und_txt = "&";
/**
 * Base delay; r_shift adds 0..2 more (nextInt(AND_DELAY)), giving 3 to 5 time units.
 */
public static final int AND_DELAY = 3;

private int r_shift;
private static Point nullP;
private static Dimension[] gateSizes;
private static Point[] hotSpots;
private static CursorPack ginfo;

static 
	{
	andImage = makeStandardImage();

	for(int i=0;i<4;++i)
		{
		try 
			{noCurImage[i] = cShifter.shiftIt(andImage[i]);}
		catch(IllegalArgumentException e)
			{noCurImage[i] = andImage[i];}
		}

	nullP = new Point(0,0);

	gateSizes = new Dimension[4];
	hotSpots = new Point[4];
	hotSpots[0] = new Point(0,8);
	hotSpots[1] = new Point(9,0);
	hotSpots[2] = new Point(0,9);
	hotSpots[3] = new Point(8,0);

	// The entries of gateSizes are assigned just below, on the same array object passed here.
	ginfo = new CursorPack(andImage,noCurImage,gateSizes,hotSpots);

	gateSizes[0] = gateSize;
	// Orientations 1 and 3 are quarter turns, so width and height swap; for this 64x64 size the
	// values stay the same.
	gateSizes[1] = new Dimension(gateSize.height,gateSize.width);
	gateSizes[2] = gateSize;
	gateSizes[3] = gateSizes[1];
	} /* END: STATIC */

public static CursorPack getCursorPack()
        {return ginfo;}

public AndGate(TSTable tt, Gitter grid,int type, int orient, Point p)	
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);

			// For orientation 0 the inputs sit on rows y+1 and y+3 at the left (columns x..x+1),
			// and the output sits on row y+2 at the right (x+3..x+4). The other branches move
			// these pins to the top, right and bottom sides.
			if(orient==0)
				{
				// Cell coordinates are shifted by CellExponent to get pixels, plus a fixed offset
				// per orientation.
				drawPoint.x = pRef.x<<CellExponent;
				drawPoint.y = (pRef.y<<CellExponent)+8;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x,pRef.x+1);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x,pRef.x+1);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x+3, pRef.x+4);
				}
			else
			if(orient==1)
				{
				drawPoint.x = ((pRef.x<<CellExponent)+8+1);
				drawPoint.y = (pRef.y<<CellExponent);

				intervalle[IN][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y,pRef.y+1);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y,pRef.y+1);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y+3, pRef.y+4);
				}
			else
			if(orient==2)
				{
				drawPoint.x = (pRef.x<<CellExponent)+1;
				drawPoint.y = (pRef.y<<CellExponent)+8+1;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+3,pRef.x+3,pRef.x+4);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+1,pRef.x+3,pRef.x+4);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+2,pRef.x, pRef.x+1);
				}
			else
			if(orient==3)
				{
				drawPoint.x = (pRef.x<<CellExponent)+8;
				drawPoint.y = (pRef.y<<CellExponent)+1;

				intervalle[IN][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+1,pRef.y+3,pRef.y+4);
				intervalle[IN][1] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+3,pRef.y+3,pRef.y+4);
				intervalle[OUT][0] = gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+2,pRef.y, pRef.y+1);
				}
			setGateRectangles(drawPoint,orient,gateSize);
			// A null random source gives a fixed delay, so runs repeat exactly.
			if(zufall != null)
				r_shift = zufall.nextInt(AND_DELAY); 
			else 
				r_shift = 0;
			}

/**
 * Restores a saved gate; call activateGate before the gate is simulated.
 */
public AndGate(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}


public final void action()
			{
			int aktValue = 0;


			int a0=wires[IN][0].getSignal();	
			int a1=wires[IN][1].getSignal();	

			// Any input signal other than exactly 1, for example an undefined value, makes the
			// output 0.
			if( (a0==1) && (a1==1) ) aktValue = 1;

			// Later calls queue a transition only on a change of value, while the first call
			// always queues one to set the output wire's initial value.
			if(!firstPropagation)
				{
				if(aktValue != value)
					{
					value = aktValue;
					// Example: at time 50 with r_shift 1, the output wire changes at 54.
					tst.addToTSTable(AND_DELAY+r_shift+tst.getCurrentTime(),new Trans(value,wires[OUT][0]));
					}
				}
			else	{
				firstPropagation = false;
				value = aktValue;
				tst.addToTSTable(AND_DELAY+r_shift+tst.getCurrentTime(),new Trans(value,wires[OUT][0]));
				}
			}

public void activateGate(WireList wt)
			{
			wires[IN] = new Wire[nrInPins];
			wires[OUT] = new Wire[nrOutPins];
			int i;
			for(i=0;i<nrInPins;++i) wires[IN][i] = (Wire)wt.get(localWireIds[IN][i]);
			for(i=0;i<nrOutPins;++i) wires[OUT][i] = (Wire)wt.get(localWireIds[OUT][i]);
			// Listeners go on the inputs only; the output wire does not call back into this gate.
			for(i=0;i<nrInPins;++i) wires[IN][i].addAction(this);
			}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(andImage[orientation],drawPoint.x,drawPoint.y,aPanel);}

public final void drawReactiveGate(Graphics2D g2D)
			{;}

/**
 * The board is 64x48, with input stubs at y = 8 and y = 40 and the output stub at y = 24. Images 1
 * to 3 are each rotated from the one before, and the label is drawn afterwards so that it is not
 * turned.
 */
public static final BufferedImage[] makeStandardImage()
	{
	int boardWidth = 64; 
	int boardHeight = 48;
	int textWidth  = 32;

	BufferedImage[] stdImage = new BufferedImage[4];
	BufferedImage image = Statics.GraphConf.createCompatibleImage(boardWidth,boardHeight, 
	                                        Transparency.TRANSLUCENT);
	stdImage[0] = image;
	Graphics2D g2D = image.createGraphics();

	makeGateBody(g2D);
	g2D.setColor(Intervall.lineCol);
	g2D.drawLine(2,8,16,8);
	g2D.drawLine(2,40,16,40);
	g2D.drawLine(48,24,62,24);

	for(int i=1;i<4;++i)
		stdImage[i] = rotate90(stdImage[i-1]);

	g2D.setFont(Statics.fonty3);
	g2D.setColor(Color.WHITE);
	g2D.drawString(und_txt,26,21);

	for(int i=1;i<4;++i)
		{
		Graphics2D g = stdImage[i].createGraphics();
		g.setFont(Statics.fonty3);
		g.setColor(Color.WHITE);
		// The turned images have a different board shape, so the label moves to (13,36) to stay
		// inside the body.
		if((i==1)||(i==3))
			g.drawString(und_txt,13,36);
		else	g.drawString(und_txt,26,21);
		g.dispose();
		}

	return stdImage;
	}


/**
 * Builds a 30x36 icon with a body 22 pixels high. The pin stubs are drawn at y = 6 and y = 30, and
 * the output at y = 18 runs to the last pixel column.
 */
public static final ImageIcon makeIcon()
	{
	int iconWidth  = 30;
	int iconHeight = 36;
	int boardHeight = 22;
	BufferedImage iconImage = Statics.GraphConf.createCompatibleImage(iconWidth,
	                               iconHeight,Transparency.TRANSLUCENT);

	Graphics2D g2D = iconImage.createGraphics();
	makeIconGateBody(g2D,iconHeight,iconWidth,boardHeight);

	g2D.setFont(Statics.fonty3);
	g2D.setColor(Color.WHITE);
	g2D.drawString(und_txt,9,17);

	g2D.setColor(Intervall.lineCol);
	g2D.drawLine(0,6,3,6);
	g2D.drawLine(0,30,3,30);
	g2D.drawLine(26,18,iconWidth-1,18);

	return new ImageIcon(iconImage);
	}


}
