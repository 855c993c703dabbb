/*
 * Hosts the circuit drawing surface for both editing and simulation. In edit mode Swing paints the
 * grid, gates, intervals, solder and the mouse handler's edit feedback directly. A simulation runs
 * on its own thread, started by startSim; it draws into a shared offscreen image and copies that
 * image to the screen itself on each pass, timing the passes for an optional statistics box.
 * Pause, resume and stop work through flags the loop checks between passes and through this
 * object's monitor. setMouser must be called before the panel is painted or receives events,
 * because painting and event handling both query the handler.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;

/**
 * Klasse zur Verwaltung des Zeichenbereichs und der Animation. Hier wird auch<p>
 * das Doublebuffering implementiert.<p>
 */
public final class Content extends JPanel implements Statics,
	    			 		ActionListener, 
	    					AdjustmentListener,
						Runnable
{
    /**
     * When set, both drawing paths also draw the grid's ident points.
     */
    public static boolean GRAPHICAL_DEBUG_ON = false;
    public static boolean FREEPOINT_DEBUG_ON = true;
    
    /**
     * The buffer image and its graphics are static, so all instances share one buffer. Its
     * graphics is fetched only on the first updateBuffer call, guarded by firstTime.
     */
    private static Image DBuff = null;
    private static Graphics2D dbG2d = null;
    private Rectsaver theSaver;	// Beinhaltet die Daten der angezeigten GatterInfo
    private static int loopCount;
    private static boolean firstTime = true;
    private static final int loopWait = 100;
    /**
     * Used both as the preferred size and as the size of the offscreen buffer.
     */
    private static Dimension prefContentSize = new Dimension(1601, 1601); //Größe der Zeichenfläche
    
    // Diese Fläge zeigen an, dass nur ein Taktzyklus gezeichnet werden soll
    public static boolean specialDraw = false;
    /**
     * Each flag makes the next edit-mode paint draw a single cycle, and that paint clears the
     * flag; specialDraw is checked first.
     */
    public static boolean specialDraw1 = false;
    
    private Stroke lineStroke;
    private boolean repaintOnlyDioden;
    private Statusbar theStatus;
    
    /**
     * Wakes one thread waiting on this monitor, such as the paused loop in pausingWait, so it
     * redraws at once instead of after its timeout.
     */
    public synchronized void adjustmentValueChanged(AdjustmentEvent e)
    {
    	notify();
    }

    public void actionPerformed(ActionEvent evt)
    {
    	// Focus is taken first so that later key events reach the mouse handler, which is also the
    	// key listener.
    	this.requestFocus();
	mouser.actionBehandler(evt.getActionCommand());
    }


    public void setStatusbar(Statusbar sb)
    {
    	theStatus = sb;
    }
    
    private long millisDiffSum;
    private long millis1, millis2, millis3;
    private long loopDiffSum; // sleeping = millis3-millis2 loopo = millis3-millis1
    private int sleepTime;    // Verlängerung der Verzögerungszeit in Loop
    private long loopCounter;
    private long avMillis;
    private long avLoopTime;
    private long loopTime;
    private long sleeping;
    private long avSleeping;
    private static Semaphore isPausing;
    private boolean isPaused;
    /**
     * Volatile so that the simulation loop sees a stop set from another thread at its next check.
     */
    private volatile boolean breakLoop;
    private Gitter raster;
    private ContentMouseEventHandler mouser;
    private Component parentContainer;
    private Dimension miniSize;


    public Gitter getGitter()
    {
    	return raster;
    }

    public boolean isPause()
    {
    	return isPaused;
    }

    public void setPause(boolean value)
    {
    	isPaused = value;
    }

    public Rectsaver getRectSaver()
    {
    	return theSaver;
    }

    public Graphics2D getDBGraphics()
    {
    	return dbG2d;
    }

    public Content(boolean dBuffer)
    {
        // This is Swing's own buffering flag; the extra offscreen image is created only in
        // addNotify.
        super(dBuffer);	// Doublebuffering
        this.setBackground(Statics.backCol);
        miniSize = new Dimension(500, 300);
        raster = new Gitter(this);

        repaintOnlyDioden = false;
        // Milliseconds each simulation pass sleeps after drawing.
        sleepTime = 7;
        
        isPausing = new Semaphore(false);

	avMillis = 0;

        lineStroke = new BasicStroke(1.0F);	// Linienbreite

        this.setFocusable(true);

        isPaused = false;
        this.requestFocus();
        parentContainer = null;
        setOpaque(true);
    }

    public void setParent()
    {
    	parentContainer = this.getParent();
    }

    public void setMouser(ContentMouseEventHandler cleh)
    {
    	mouser = cleh;
    	this.addMouseListener(mouser);
    	this.addMouseMotionListener(mouser);
    	this.addKeyListener(mouser);
    }

    public ContentMouseEventHandler getMouser()
    {
    	return mouser;
    }

    public void addNotify()
    {
        super.addNotify();

        // Created here because createImage needs a displayable panel; if it fails, the whole
        // program exits.
        DBuff = createImage(prefContentSize.width, prefContentSize.height);
        if (DBuff != null) Statusbar.info(2, "Extra doublebuffer generated", Color.WHITE);
        else
        {
            System.out.println("Allocation Of Doublebuffer Failed...Exiting");
            System.exit(1);
        }
        // Erzeuge Rechteck zur Sicherung des angezeigten Bereichs
        theSaver = new Rectsaver(this, new Rectangle(0,0, 96, 96));
        this.requestFocus();
    }

    public Dimension getPreferredSize()	
    {
	return prefContentSize;
    }

    public Dimension getMinimumSize()
    { 
	return miniSize;
    }


    public void drawRaster(Graphics2D g2d)
    {
        // Erzeugen eines Rasters mit 16 Pixelabstand
        	// Linienbreite sichern
        Stroke ltmp = g2d.getStroke();	
        g2d.setStroke(lineStroke);		// Linienbreite setzen
        g2d.setColor(Statics.rasterCol);	// Setze Zeichenfarbe

        Dimension d = getSize();
        // Lines start at CellExt and step by CellExt while below the size, each running from
        // CellExt to the size minus CellExt. For a cell size of 16 and a height of 100, horizontal
        // lines fall at 16, 32, 48, 64, 80 and 96.
        int dw = d.width - CellExt;
        int dh = d.height - CellExt;
        int y = CellExt;
        int x = CellExt;
        
        while (y < d.height)
    	{
    	    g2d.drawLine(CellExt, y, dw, y);
    	    y += CellExt;
    	    
    	}
    	while(x < d.width)
    	{
    	    g2d.drawLine(x, CellExt, x, dh);
    	    x += CellExt;
    	}
    	g2d.setStroke(ltmp);
    }

    public boolean isOpaque()
    {
    	return true;
    }

    public void updateOnlyDioden(boolean yn)
    {
    	repaintOnlyDioden = yn;
    }

    private int zaehler;
    private int avLoopCount;
    private int avQueueSize;
    private int avTableSize;
    private int avLoopCountHold;
    private int avQueueSizeHold;
    private int avTableSizeHold;

    public void showTSTableInfo(TSTable tst)
    {
    	int tableSize = tst.getCMaxSize();
    	int c = tst.getCurrentMaxQueueSize();
    	int l = tst.getLoopCount();

    	// Running maxima are kept for ten calls. The eleventh call finds zaehler at 10, publishes
    	// them to the held values and resets without sampling, so the shown numbers are peaks of
    	// the last full window and read 0 until the first window ends.
    	if (zaehler >= 10)
    	{
    		zaehler = 0;
    		avLoopCountHold = avLoopCount;
    		avQueueSizeHold = avQueueSize;
    		avTableSizeHold = avTableSize;

    		avLoopCount = 0;
    		avQueueSize = 0;
    		avTableSize = 0;
    	}
    	else
    	{
    		zaehler++;
    		if (avLoopCount < l) avLoopCount = l;
    		if (avQueueSize < c) avQueueSize = c;
    		if (avTableSize < tableSize) avTableSize = tableSize;
    	}
    	theSaver.showFrameInfo(dbG2d, "TST   "+Long.toString(avTableSizeHold), 1, 4);
    	theSaver.showFrameInfo(dbG2d, "CQS   "+Long.toString(avQueueSizeHold), 1, 5);
    	theSaver.showFrameInfo(dbG2d, "LOOPS "+Long.toString(avLoopCountHold), 1, 6);
    }

    public void updateBuffer()
    {
    	// The graphics is fetched once and reused, so all later drawing goes into the same image.
    	if (firstTime)
    	{
    	    if (DBuff != null)
    	    {
        		dbG2d = (Graphics2D)(DBuff.getGraphics());
        		firstTime = false;
    	    }
    	    else
    	    {
    	    	System.out.println("No dubblebuffer! Exiting...");
    	    	System.exit(1);
    	    }
        }
    	Dimension d = getSize();

    	if (mouser.isShowFrameInfo())
    	{
	    // The pixels saved last time are put back first and the area is then saved again, so new
	    // figures are drawn on a clean box and old text does not build up.
	    theSaver.restore(dbG2d);	// Lösche Rechteck mit Statistik
	    theSaver.save(DBuff);	// Sichere den Bereich und zeichne
	    theSaver.showFrameInfo(dbG2d, "UDT   "+Long.toString(avMillis) + " ms", 1, 1);
	    theSaver.showFrameInfo(dbG2d, "FPS   "+Long.toString(avLoopTime), 1, 2);
	    theSaver.showFrameInfo(dbG2d, "SLP   "+Long.toString(sleeping), 1, 3);
	    showTSTableInfo(raster.getTSTable());
	}
	// During a run only the reactive gates are redrawn over the previous frame; otherwise the
	// whole buffer is cleared and rebuilt.
	if (repaintOnlyDioden) raster.drawReactiveGateList(dbG2d);
	else		// Sonst alles zeichnen
	{
	    dbG2d.setBackground(Statics.backCol);
	    dbG2d.clearRect(0,0,d.width-1,d.height-1);
	    drawRaster(dbG2d);
	    raster.drawGateList(dbG2d);
	    raster.drawArray(dbG2d);
	    raster.drawSolder(dbG2d);
	    if (Content.GRAPHICAL_DEBUG_ON) raster.drawIdentPoints(dbG2d);
	}
    }

    protected void paintComponent(Graphics g)	// Zeichne auf Zeichenfl&auml;che bzw Panel
    {

	// Outside edit mode the panel stays cleared, because the simulation thread copies the buffer
	// to the screen itself.
	super.paintComponent(g);
	Graphics2D g2d = (Graphics2D)g;
	if (mouser.isEditMode())	// wenn nicht EDITMODE, dann Panel immer blanko
	{	// lasse alles weg, wenn Simulation läuft.
	    drawEditMode(g2d);
	}
    }

    public void drawEditMode(Graphics2D g2d)
    {
    	Dimension d = getSize();	// Hole Größe der Zeichenfl&auml;che
    	Insets i = getInsets();
    	Color c = g2d.getColor();
	
	if (!specialDraw && !specialDraw1)
	{
	    g2d.setBackground(Statics.backCol);
	    g2d.clearRect(i.left, i.top,			// Lösche Zeichenfl&auml;che
			      d.width-i.left-i.right,
			      d.height-i.top-i.bottom);
	    drawRaster(g2d);
	    raster.drawGateList(g2d);
	    raster.drawArray(g2d);
	    raster.drawSolder(g2d);
	    if (GRAPHICAL_DEBUG_ON) raster.drawIdentPoints(g2d);
	    if (FREEPOINT_DEBUG_ON) raster.getVList().drawFreePoints(g2d);
	    // The gate preview follows the mouse only while the mouse is inside the panel, and a
	    // second image is used when isIntersection reports true.
	    if (mouser.isGatterMode() && mouser.isMouseDrin())
	    {
		Point crPoint = mouser.getCrPoint();
		if (!mouser.isIntersection())
		    g2d.drawImage(mouser.getCurrentCursorPic(), crPoint.x, crPoint.y, null);
		else
		    g2d.drawImage(mouser.getCurrentCursorDisPic(), crPoint.x, crPoint.y, null);
	    }
	    if (mouser.isColorFlag())
	    {
		g2d.setColor(Statics.editCol);
		g2d.drawLine(mouser.getPr1X(),
			     mouser.getPr1Y(),
			     mouser.getPr2X(),
			     mouser.getPr2Y());
	    }
	    AntsSelector cuPtr = mouser.getCutterPtr();
	    cuPtr.handleCutPainting(g2d);
	}
	else if (specialDraw)
	{
	    System.out.println("In specialDraw");
	    raster.drawCycle(g2d);
	    // Each flag is cleared after use, so the following paint is a normal one.
	    specialDraw = false;
	}
	else if (specialDraw1)
	{
	    raster.drawCycle1(g2d);
	    specialDraw1 = false;
	}
	g2d.setColor(c);
    }

    public void startSim()
    {
    	// run leaves edit mode, so calling this during a run starts no second thread.
    	if (mouser.isEditMode())
    	{
	    Thread th = new Thread(this, "Sim");
	    if (th != null) th.start();
    	}
    }

    public synchronized void stopRunning()
    {
    	raster.getTSTable().clearTSTable();
	// breakLoop and edit mode each end the loop in run, which then does the teardown on the
	// simulation thread.
	breakLoop = true;
	mouser.setEditMode(true);
    }

    public void run()
    {
    	stopStatusThread();
    	mouser.getCutterPtr().resetCutRect();
	MainMenuBar.setMenuSelectable(false);
	mouser.setEditMode(false);
	Statusbar.info(2, "RUNNING", Color.green);
	Statusbar.clearKoordinaten();
	raster.initSimulation();
	// The buffer is drawn once in full before the switch to diode-only updates, and the statistics
	// area is saved after that draw, so a later restore gives the clean frame.
	updateBuffer();
	updateOnlyDioden(true);
	raster.startActiveItems(true);
	loopCounter = 0L; millisDiffSum = 0L; loopDiffSum = 0L;
	theSaver.save(DBuff);
	breakLoop = false;
	while(!mouser.isEditMode() && !breakLoop)
	{
	    millis1 = System.currentTimeMillis(); // Zeitmessung
	    updateBuffer();			// Zeichne auf Buffer
	    renderDBtoScreen();			// Zeichne Doublebuffer auf Screen
	    millis2 = System.currentTimeMillis();
	    millisDiffSum += (millis2-millis1);
	    // The check also fires on the very first pass, when the sums hold a single pass. For ten
	    // passes totalling 200 ms, avLoopTime becomes 20 and then 1000 / 20 = 50 passes per
	    // second.
	    if ((loopCounter % 10) == 0)
	    {
	    	avMillis = millisDiffSum/10L;
	    	millisDiffSum = 0L;
	    }
	    try { Thread.sleep(sleepTime); }
	    catch(InterruptedException ie) { ; }
	    millis3 = System.currentTimeMillis();
	    sleeping = (millis3 - millis2);
	    loopDiffSum += (millis3 - millis1);
	    if ((loopCounter % 10) == 0)
	    {
		avLoopTime = loopDiffSum/10L;
		loopDiffSum = 0L;
		if (avLoopTime != 0) avLoopTime = 1000L/avLoopTime;	// Darstelungen pro Sekunde
		}   // Zeichenprozesse pro Sekunde
	    loopCounter++;
	    // A pause is checked only at the end of a pass, so it takes effect after the current
	    // frame.
	    if (isPaused) pausingWait();
	}
	// Teardown erases the statistics box, stops the active items, returns to full redraws and edit
	// mode, and repaints through Swing.
	theSaver.restore(dbG2d);
	raster.startActiveItems(false);
	updateOnlyDioden(false);
	TauGate.setPropagateLock(true);
	mouser.setEditMode(true);
	MainMenuBar.setMenuSelectable(true);
	Statusbar.info(2, "STOPPED", Color.yellow);
	repaint();
    }

    public void stopStatusThread()
    {
    	if (theStatus != null)
    	{
    	    theStatus.stopThread();
    	}
    }

    public void startStatusThread()
    {
    	if (theStatus != null)
    	{
    	    theStatus.startThread();
    	}
    }

    /**
     * Waits on this monitor with a 100 ms timeout and redraws between waits, so the screen stays
     * current while paused. resuming or a scroll event ends a wait early. Active items are stopped
     * for the pause and started again afterwards.
     */
    private synchronized void pausingWait()
    {
    	raster.startActiveItems(false);
    	while (isPaused)
    	{
	    try {
		wait(loopWait);
		updateBuffer();
		renderDBtoScreen();
	    }
	    catch (InterruptedException ie) { ; }
    	}
	raster.startActiveItems(true);
    }

    /**
     * Synchronized so that the flag change and notifyAll happen under the monitor pausingWait
     * waits on.
     */
    public synchronized void resuming()
    {
    	isPaused = false;
    	notifyAll();
    }


    private void renderDBtoScreen()	// Diese Methode zeichnet direkt im Thread auf das Bild
    {
        // Copies the buffer straight to the screen from the simulation thread instead of going
        // through repaint. Nothing is copied before updateBuffer has created dbG2d.
        try {
            Graphics g = getGraphics();
            if (g != null && dbG2d != null) g.drawImage(DBuff, 0, 0, null);
            if (g != null) g.dispose();
        } catch(Exception e) { Statusbar.info(0, "Missing Graphicscontext in renderDBtoScreen()", Color.magenta); }
    }

    public void pauseSimulation()
    {
	isPausing.setValue(true);
	isPaused = true;
    }
    
    public void resumeSimulation()
    {
    	// Clears the semaphore under its own lock and wakes threads waiting on it, then wakes the
    	// paused loop through resuming.
    	synchronized(isPausing)
        {
	    isPausing.setValue(false);
	    isPausing.notifyAll();
	}
	resuming();
    }
}
