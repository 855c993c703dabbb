/*
 * Models a one-output switch element whose logic value flips between 0 and 1. Class initialization
 * prerenders images for both states in four orientations, plus cursor variants wrapped in a
 * CursorPack. The placement constructor turns a cell reference into a pixel draw point and
 * registers the output interval for the chosen orientation. activateGate must bind the output wire
 * before action or run use it. Its value reaches the circuit either through action, which
 * schedules a Trans at the current time, or through a background thread. startSwitch launches run,
 * which publishes the value and then loops in switchRunKernel until stopSwitch clears running;
 * umschalten wakes it to toggle.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ImageIcon;

public final class Switch extends Gate implements ActionProc, Runnable {

    // Umschaltthread
    private Thread thrd;

    // Synchronisierte Variable
    private boolean toggleRequested;
    /**
     * toggleRequested and running are read under this object's monitor in switchRunKernel. The
     * thread waits there until a toggle is requested or running is cleared.
     */
    private boolean running;

    private static final boolean isIntegrable = false;
    public static final String name = "SWITCH";
    /**
     * Shared counter that numbers switches made by the placement constructor; the resulting
     * switchNr only names the thread. Switches made by the second constructor keep switchNr 0.
     */
    private static int swCounter = 0;

    protected int switchNr;

    /**
     * Indexed [value][orientation], so value must be 0 or 1 and orientation 0 to 3.
     */
    public static java.awt.image.BufferedImage[][] switchImage;
    /**
     * Copies of the OFF images passed through cShifter.shiftIt. If it throws
     * IllegalArgumentException, the unshifted image is used.
     */
    public static java.awt.image.BufferedImage[] noCurImage;


    /**
     * A switch has no inputs, so first propagation and state reset have nothing to do.
     */
    public void setFirstPropagation (){}
    public void resetState (){}
    public boolean isintegrable(){ return false; }

    /**
     * 48 by 32 pixels for orientations 0 and 2; the static block swaps it for 1 and 3.
     */
    public static final Dimension gateSize = new Dimension (BASIC_GATE_WH * 12, BASIC_GATE_HT * 8);
    public static final int nrInPins = 0;
    public static final int nrOutPins = 1;
    public static final int gateId = Statics.SWITCH;

    /**
     * A raster cell value v draws in switchColArr[v - 1], so rasters may hold 0 to 4. For example,
     * 4 picks the last colour, and 0 draws nothing.
     */
    public static final Color [] switchColArr = {
        Color.white,
        new Color(154, 159, 206),
        new Color (235, 235, 252),
        new Color (224, 226, 251)
    };

    /**
     * Rasters are 4 rows by 9 columns. The ON raster is the OFF raster with its rows in reverse
     * order, so the lever appears flipped.
     */
    public static final int [][] switchOffRaster = {
        {0, 0,0,0,0,0,0, 1,1},
        {0,0,0,0,0,1,1,1,4},
        {0,0,0,1,1,1,4,0,0},
        {0,1,1,1,4,4,0,0,0}
    };

    public static final int [][] switchOnRaster = {
        {0,1,1,1,4,4,0,0,0},
        {0,0,0,1,1,1,4,0,0},
        {0,0,0,0,0,1,1,1,4},
        {0,0,0,0,0,0,0,1,1}

    };


    private static Dimension [] gateSizes;
    private static Point nullP ;
    private static Point [] hotSpots;
    private static CursorPack ginfo;

     static {
        noCurImage = new java.awt.image.BufferedImage[4];

        switchImage
            = new java.awt.image.BufferedImage[2][];
        switchImage[OFF] = new java.awt.image.BufferedImage[4];
        switchImage[ON] = new java.awt.image.BufferedImage[4];
        // makeStandardImage reads gateSize, the rasters and switchColArr. These are declared above
        // this static block, so they are already set when it runs. Moved below it, gateSize and
        // switchColArr would still be null here.
        switchImage[OFF] = makeStandardImage(Statics.OFF);
        switchImage[ON] = makeStandardImage(Statics.ON);

        for (int i = 0; i < 4; ++i)
            try { noCurImage[i]
                = cShifter.shiftIt(switchImage[OFF][i]);}
            catch (IllegalArgumentException ex)
                { noCurImage[i] = switchImage[OFF][i]; }

        gateSizes = new Dimension[4];
        nullP = new Point(0, 0);

		hotSpots = new Point[4];
		hotSpots[0] = new Point(0,0);
		hotSpots[1] = new Point(1,0);
		hotSpots[2] = new Point(1,1);
		hotSpots[3] = new Point(0,1);
		// Orientations 0 and 2 use 48 by 32; 1 and 3 use the swapped 32 by 48, with index 3
		// sharing the Dimension of index 1.
		gateSizes[0] = gateSize;
		gateSizes[1] = new Dimension(gateSize.height, gateSize.width);
		gateSizes[2] = gateSize;
		gateSizes[3] = gateSizes[1];

        // Combines the OFF images, their shifted copies, sizes and hot spots per orientation;
        // getCursorPack hands out this single shared instance.
        ginfo = new CursorPack (switchImage[OFF],
	                                noCurImage, gateSizes, hotSpots);
    }

    /**
     * Plots one pixel per non-zero cell at (offX + x, offY + y). The width comes from row 0, so
     * every row must be as long as the first.
     */
    public static final void drawSw (java.awt.Graphics2D g,
                                    int[][] raster, int offX, int offY){
        for (int y = 0; y < raster.length; ++y)
            for (int x = 0; x < raster[0].length; ++x)
                if (raster[y][x] != 0){
                    g.setColor (switchColArr [raster[y][x] - 1]);
                    g.drawLine (x + offX, y + offY, x + offX, y + offY);
                }
    }

    public static CursorPack getCursorPack(){
        return ginfo;
    }

    /**
     * Pixel draw point = cell reference shifted by CellExponent, i.e. times 16, plus 1 pixel on
     * some axes for orientations 1 to 3. For example, ori 0 with pRef (5,7) draws at (80,112) and
     * registers a horizontal output on row 8 over columns 7 to 8. Any other ori value leaves
     * drawPoint unchanged and registers no interval.
     */
    public Switch (TSTable tst, Gitter gPtr, int id, int ori, Point pp){
        super (tst, gPtr, id, ori, pp, nrInPins, nrOutPins);

        if (ori == 0 ){
            drawPoint.x = pRef.x << Statics.CellExponent;
            drawPoint.y = pRef.y << Statics.CellExponent;
            intervalle[OUT][ALIAS]
                = gPtr.handleNewGateIntervall(HORIZONTAL, pRef.y + 1, pRef.x + 2, pRef.x + 3);
        }
        else if (ori == 1){
            drawPoint.x = (pRef.x << Statics.CellExponent) + 1;
            drawPoint.y = pRef.y << Statics.CellExponent;
            intervalle[OUT][ALIAS]
                = gPtr.handleNewGateIntervall(VERTIKAL, pRef.x + 1, pRef.y + 2, pRef.y + 3);
        }
        else if (ori == 2){
            drawPoint.x = (pRef.x << Statics.CellExponent) + 1;
            drawPoint.y = (pRef.y << Statics.CellExponent) + 1;
            intervalle[OUT][ALIAS]
                = gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y + 1, pRef.x, pRef.x + 1);
        }
        else if (ori == 3){
            drawPoint.x = pRef.x << Statics.CellExponent;
            drawPoint.y = (pRef.y << Statics.CellExponent) + 1;
            intervalle[OUT][ALIAS]
                = gPtr.handleNewGateIntervall(VERTIKAL, pRef.x + 1, pRef.y, pRef.y + 1);
        }
        setGateRectangles(drawPoint, ori, gateSize);
        switchNr = swCounter++;
    }

    /**
     * Leaves switchNr at 0 and the draw point to the superclass.
     */
    public Switch (TSTable tst, WireList wl, Gatterchen gatchn){
        super (tst, wl, gatchn);
    }

    /**
     * Any non-zero argument counts as true, so 5 sets value to 1.
     */
    public void setExtraValue (int ev){
        if (ev == 0 ) value = Statics.UNWAHR;
        else value = Statics.WAHR;
    }
    public int getExtraValue (){
        return value;
    }

    /**
     * Schedules the current value onto the output wire at the current simulation time. The wire
     * must have been bound by activateGate first.
     */
    public void action () {
        tst.addToTSTable (tst.getCurrentTime(),
                            new Trans(value, wires[OUT][ALIAS]));
    }

    /**
     * (1 + value) % 2 maps 0 to 1 and 1 to 0.
     */
    public void switchSwitch(){
        value = (1 + value) % 2;
    }

    /**
     * notifyAll requires the monitor, hence synchronized. Waking the thread lets it act on
     * toggleRequested.
     */
    public synchronized void umschalten() {
        toggleRequested = true;              // Umschaltung anfordern
        notifyAll();
    }

    /**
     * Publishes the current value and propagates before waiting, so the circuit starts from the
     * switch's present state.
     */
    public void run() {
        wires[OUT][ALIAS].setSignal (value);
        tst.propagate();

        // Each pass handles at most one toggle; the loop ends once stopSwitch has cleared running.
        do {
           switchRunKernel();
	    }
	    while (running);
    }

    public synchronized void switchRunKernel (){
        // Ist true  wait terminiert
        // Ist false warten bis true wird
        while (!toggleRequested && running) {
            try {
                wait();
            } catch (InterruptedException e){}
        }

        // After stopSwitch the thread leaves without toggling. Clearing toggleRequested makes the
        // next request wait again.
        if (running){
            value = (1 + value) % 2;
            wires[OUT][ALIAS].setSignal (value);
            tst.propagate();
            toggleRequested = false;
            // Wakes any other thread waiting on this monitor once the toggle has been handled.
            notifyAll();
        }
    }

	/**
	 * Flags are set before the thread starts, so run sees running true on entry. The thread is
	 * named "SWITCH" plus switchNr.
	 */
	public void startSwitch(){
	    toggleRequested = false;
	    running = true;
	    String nameStr = "SWITCH" + Integer.toString (switchNr);
	    new Thread(this, nameStr).start();
	}

	/**
	 * Clears running first, then wakes the thread through umschalten. The kernel then exits its
	 * wait but skips the toggle, because running is false, and run's loop ends.
	 */
	public void stopSwitch() {
	    running = false;
	    umschalten();
	    toggleRequested = false;
	}

    /**
     * Replaces the output array with one slot, resolves that slot's wire id from the WireList, and
     * registers this gate on the wire.
     */
    public void activateGate (WireList wl){
        wires[OUT] = new Wire[1];
        wires[OUT][ALIAS] = (Wire)wl.get(localWireIds[OUT][ALIAS]);
        wires[OUT][ALIAS].addAction(this);
    }

    /**
     * The image is chosen by value and orientation; drawReactiveGate draws exactly the same way.
     */
    public void drawGate (java.awt.Graphics2D g){
		g.drawImage (switchImage[value][orientation], drawPoint.x, drawPoint.y, aPanel);
    }

    public void drawReactiveGate (java.awt.Graphics2D g) {
		g.drawImage (switchImage[value][orientation], drawPoint.x, drawPoint.y, aPanel);
     }

    /**
     * Draws a 4 by 5 pixel "1" glyph with its top-left at the offset.
     */
    public static final void drawEins (java.awt.Graphics2D g, int offX, int offY,
                                       Color logicCol){
        g.setColor(logicCol);
        g.drawLine(offX + 1, offY, offX + 2, offY);
        g.drawLine(offX + 2, offY + 1, offX + 2, offY + 3);
        g.drawLine(offX, offY + 4, offX + 3, offY + 4);
    }

    /**
     * Draws a 4 by 5 pixel "0" glyph as a ring with its top-left at the offset.
     */
    public static final void drawNull (java.awt.Graphics2D g, int offX, int offY,
                                       Color logicCol){
        g.setColor(logicCol);
        g.drawLine(offX + 1, offY, offX + 2, offY);
        g.drawLine(offX + 1, offY + 4, offX + 2, offY + 4);
        g.drawLine(offX, offY + 1, offX, offY + 3);
        g.drawLine(offX + 3, offY + 1, offX + 3, offY + 3);
    }

	/**
	 * Draws a 29 by 27 body at (3,3): a yellow outline, a filled interior, light top and left
	 * edges, dark bottom and right edges, and two corner dots.
	 */
	public static final void makeSmallGateBody(java.awt.Graphics2D g){
		final int width = 29;
		final int height = 27;

		g.setColor(Statics.gelberRand);
		g.drawRect(3,3, width - 1, height - 1);

		g.setColor(Statics.blueBody);
		g.setColor(new Color(135, 135, 183));
		g.fillRect(4,4, width - 2, height - 2);

		g.setColor(Statics.lightBlueRand);
		g.drawLine(4, 5, 4, height);
		g.drawLine(4,4, width, 4);

		g.setColor(Statics.darkBlueRand);
		g.drawLine(width + 1, 5, width + 1, height);
		g.drawLine(5, height + 1, width + 1, height + 1);

		g.setColor(Statics.middleBluePoint);
		g.drawLine(width + 1, 4, width + 1, 4); //NE
		g.drawLine(4, height + 1, 4, height + 1); //SW
	}

    /**
     * Draws the full orientation-0 picture, then derives orientations 1 to 3 by rotating the
     * previous one by 90 degrees. The 1 and 0 labels are added to each image only after the
     * rotations, so the digits stay upright; each orientation therefore needs its own label
     * positions.
     */
    public static final java.awt.image.BufferedImage [] makeStandardImage (int ev) {
        final Color cleanGreen = new Color(167, 249, 197);
		java.awt.image.BufferedImage [] result = new java.awt.image.BufferedImage [4];
 		result[0] = Statics.GraphConf.createCompatibleImage
			(gateSize.width, gateSize.height, java.awt.Transparency.TRANSLUCENT);

        java.awt.Graphics2D g2= result[0].createGraphics();
		makeSmallGateBody(g2);

		// Output stub from x 32 to 48 at y 16; correctWireColors later repaints this same segment.
		g2.setColor(Intervall.lineCol);
		g2.drawLine(32,
		            16,
					gateSize.width,
					16);

        g2.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
                            java.awt.RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(Color.white);

        g2.drawLine (12, 10, 18, 10);
        g2.drawLine (18, 11, 18, 12);

        g2.drawLine (12, 22, 18, 22);
        g2.drawLine (18, 21, 18, 20);

        g2.drawLine (28, 16, 29, 16);

        g2.setColor (Color.red);
        g2.fillRect(25, 15, 3, 3);


        g2.setColor(Color.black);

		g2.drawLine (26, 16, 26, 16);

        // ON uses the reversed raster 3 pixels higher, at y 13 instead of 16.
        if (ev == ON ) drawSw (g2, switchOnRaster, 16,13);
        else drawSw (g2, switchOffRaster, 16,16);

        for (int i = 1; i < 4; ++i)
            result[i] = rotate90(result[i-1]);

        drawEins (g2, 6,6, cleanGreen);
        drawNull (g2, 6,22, cleanGreen);
        g2.dispose();

        g2 = result[1].createGraphics();
        drawNull (g2,5,6, cleanGreen);
        drawEins (g2,22,6,cleanGreen);
        g2.dispose();

        g2 = result[2].createGraphics();
        drawNull (g2,38,5, cleanGreen);
        drawEins (g2,38,21, cleanGreen);
        g2.dispose();

        g2 = result[3].createGraphics();
        drawEins (g2, 6,37, cleanGreen);
        drawNull (g2, 23,37, cleanGreen);
        g2.dispose();

        return result;
    }

    /**
     * Builds a 34 by 36 icon that always shows the ON lever, with labels and output stub but no
     * rotations.
     */
    public static final ImageIcon makeIcon (){
        final Color cleanGreen = new Color(167, 249, 197);
		final int width = 34;
		final int height = 36;
		java.awt.image.BufferedImage result = Statics.GraphConf.createCompatibleImage
			(width, height, java.awt.Transparency.TRANSLUCENT);

        java.awt.Graphics2D g2= result.createGraphics();

		makeSmallGateBody(g2);

        g2.setColor(Color.white);

        g2.drawLine (12, 10, 18, 10);
        g2.drawLine (18, 11, 18, 12);

        g2.drawLine (12, 22, 18, 22);
        g2.drawLine (18, 21, 18, 20);

        g2.drawLine (28, 16, 29, 16);

        g2.setColor (Color.red);
        g2.fillRect(25, 15, 3, 3);


        g2.setColor(Color.black);
		g2.drawLine (26, 16, 26, 16);
        drawSw (g2, switchOnRaster, 16,13);

        drawEins (g2, 6,6, cleanGreen);
        drawNull (g2, 6,22, cleanGreen);

		g2.setColor(Intervall.lineCol);
		g2.drawLine(32, 16, width, 16);

        return new ImageIcon (result);
    }

    /**
     * Repaints the output stub on all eight switch images with the current Intervall.lineCol; the
     * images are static, so every switch changes at once. With w 48 and h 32: orientation 0 draws
     * (32,16) to (48,16), 1 draws (15,32) to (15,48), 2 draws (0,15) to (16,15), and 3 draws
     * (16,0) to (16,16).
     */
    public static void correctWireColors(){
		int w = gateSize.width;
		int h = gateSize.height;

        for (int i = 0; i <= 1; ++i)
            for (int j = 0; j <= 3; ++j){
                java.awt.Graphics2D g2
                    = switchImage[i][j].createGraphics();
                g2.setColor(Intervall.lineCol);
				if (j == 0) g2.drawLine (h, h / 2 , w, h / 2);
                if (j == 1) g2.drawLine ((h / 2) - 1, h, (h / 2) - 1, w);
				if (j == 2) g2.drawLine (0, (h / 2) - 1, h / 2, (h / 2) - 1);
				if (j == 3) g2.drawLine ( h / 2, 0, h / 2, h / 2);
                g2.dispose();
            }
    }

}
