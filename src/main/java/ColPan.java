/*
 * Loads a stored circuit and shows it read-only in a panel. The constructor uses a given
 * ExtronSerializer, or reads one from a deflate-compressed Java object stream tried in up to three
 * directories, and falls back to a ResourceLoader resource when no file works. From the circuit it
 * derives the panel's preferred size and builds a Gitter grid bound to that circuit, and addNotify
 * then lays the circuit into the grid. Each paint draws grid lines, gates, the interval array in
 * this panel's own colours, solder and ident points, and marks the local wire ids last.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.swing.JPanel;

public final class ColPan extends JPanel implements Statics
{
    private static int 	minWidthRaster 	= 10;
    private static int 	minHeightRaster = 5;
    private Dimension 	prefSize;
    private Stroke 	lineStroke;
    private Gitter 	raster;
    private Vector 	intervalle, 
			gates;
    private CircuitSerializer theCircuit;
    private ExtronSerializer  theExtron;
    private int[][] localWires;
    private String 	fullName;
    private final String plainName = "data/colcis";
    private ResourceLoader rl;
    private Color 	lineCol;
    private Color 	endCol;
    private Dimension 	planeSize;

    /**
     * The stored colours are used only while paintComponent draws the interval array, and they
     * take effect on the next repaint.
     */
    public void setColor(Color lCol, Color eCol)
    {
	lineCol = lCol;
	endCol = eCol;
    }

    /**
     * Includes the 16 pixel margin added in the constructor, and stays null when no circuit could
     * be loaded.
     */
    public Dimension getGroesse()
    {
	return planeSize;
    }

    public ColPan()
    {
	this(null);
    }

    /**
     * Shows es, or the sample circuit data/colcis when es is null.
     */
    public ColPan(ExtronSerializer es)
    {

	// This disk path is tried first; getExtron also retries its last path element under two other
	// directories before the internal resource is used.
	fullName = Funcs.getPathToSidicS()+Statics.path_Sep+"data"+Statics.path_Sep+"colcis";
	// Defaults are copied from Intervall's shared statics so that setColor can later change the
	// colours of this panel alone.
	lineCol = Intervall.lineCol;
	endCol = Intervall.endCol;
	theExtron = es != null ? es : getExtron(fullName);
	if (theExtron == null)	// Wenn nicht auf Platte gefunden, dann aus Jar
	{
	    rl = new ResourceLoader();
	    theExtron = rl.getInternalExtron(plainName);
	}
	if (theExtron != null)
	{
	    theCircuit = theExtron.getCircuit();	// Schaltungsdaten einlesen
	    if (theCircuit != null)
	    {
		intervalle = theCircuit.getIntervallVector();// 	Intervallvektor
		gates = theCircuit.getGateVector();	//	Gatterdaten
		planeSize = calculateSize(intervalle, gates);
		// calculateSize reaches only the furthest drawn cell edge; this adds a 16 pixel margin
		// beyond it.
		planeSize.width += 16;
		planeSize.height += 16;
		setPreferredSize(planeSize);
		localWires = theExtron.getLocalWireIds();
		lineStroke = new BasicStroke(1.0F);	// Linienbreite
		raster = new Gitter(MAX_ROWS, MAX_COLS);	// Erzeuge Raster
		// The grid reads the circuit through this field when addNotify lays the circuit out.
		raster.circuitLoader = theCircuit;
	    }
	}
    }

    public void addNotify()
    {
	super.addNotify();
	// The circuit is put into the grid once the panel becomes displayable, not in the constructor.
	raster.drawExtronFromFile(theCircuit, this);
    }

    public void drawRaster(Graphics2D g2d)
    {
        // Erzeugen eines Rasters mit 16 Pixelabstand
        int x, y;
        Dimension d;
        Stroke ltmp;
        Insets i;

        x=0;y=0;
        // The caller's stroke is saved and put back at the end, so drawing after this call keeps
        // it.
        ltmp = g2d.getStroke();			// Linienbreite sichern
        i = getInsets();
        g2d.setStroke(lineStroke);		// Linienbreite setzen
        g2d.setColor(Statics.rasterCol);	// Setze Zeichenfarbe

        d = getSize();
        while(y < d.height)
    	{
    	    // y is advanced before drawing, so the first line lies at 16 and the last at the first
    	    // multiple of 16 not below the height. For a height of 100, lines fall at 16, 32, ...,
    	    // 96 and 112, and the last one lies outside the panel.
    	    y += 16;
    	    g2d.drawLine(16, y, d.width-16, y);
    	}
    	while(x < d.width)
    	{
    	    x += 16;
    	    g2d.drawLine(x, 16, x, d.height-16);
    	}
    	g2d.setStroke(ltmp);
    }

    protected void paintComponent(Graphics g)
    {
	super.paintComponent(g);
	Graphics2D g2d = (Graphics2D)g;
	Dimension d = getSize();	// Hole Größe der Zeichenfläche
    	Insets i = getInsets();
    	g2d.setBackground(Statics.backCol);
    	g2d.clearRect(i.left, i.top,			// Lösche Zeichenfläche
    		      d.width-i.left-i.right,
    		      d.height-i.top-i.bottom);
    	drawRaster(g2d);
    	raster.drawGateList(g2d);
	// Intervall's colours are static and shared, so this panel's pair is swapped in only around
	// drawArray and restored straight after; other views keep their own colours.
	Color savedLineCol = Intervall.lineCol;
	Color savedEndCol = Intervall.endCol;
	Intervall.lineCol = lineCol;
	Intervall.endCol = endCol;
    	raster.drawArray(g2d);
	Intervall.lineCol = savedLineCol;
	Intervall.endCol = savedEndCol;
    	raster.drawSolder(g2d);
    	raster.drawIdentPoints(g2d);
    	// Drawn last so that the local wire markers lie above everything else.
    	if (localWires != null) raster.getVList().drawFreePointsInRedContent(g2d, localWires);
    }


    /**
     * Interval coordinates are in cells: a horizontal interval holds its row in lineNr and its
     * column span in x1..x2, and a vertical one the reverse. Gate sizes are in pixels and are
     * shifted down by CellExponent before being added to the cell reference point. The maximum is
     * shifted back up to pixels, so a furthest column of 10 gives 10 << CellExponent. Empty
     * vectors give 0 by 0.
     */
    public Dimension calculateSize(Vector intervalle, Vector gates)
    {
    	int maxx = 0, 
            maxy = 0;
    	Intron itmp;
    	Gatetron gt;

    	for (int i = 0; i < intervalle.size(); i++)
    	{
    	    itmp = (Intron)intervalle.get(i);
    	    if (itmp.direction == HORIZONTAL)
	    {
	    	if (itmp.lineNr > maxy) maxy = itmp.lineNr;
	    	if (itmp.x1 > maxx) maxx = itmp.x1;
	    	if (itmp.x2 > maxx) maxx = itmp.x2;
	    }
	    else
	    {
	    	if (itmp.lineNr > maxx) maxx = itmp.lineNr;
	    	if (itmp.x1 > maxy) maxy = itmp.x1;
	    	if (itmp.x2 > maxy) maxy = itmp.x2;
	    }
    	}
    	for (int i = 0; i < gates.size(); i++)
    	{
    	    gt = (Gatetron)gates.get(i);
    	    int tmpw, tmph;
    	    tmpw = gt.size.width >> CellExponent;
    	    tmph = gt.size.height >> CellExponent;
    	    if (gt.pRef_x + tmpw > maxx) maxx = gt.pRef_x + tmpw; 
    	    if (gt.pRef_y + tmph > maxy) maxy = gt.pRef_y + tmph;
    	}
    	maxx <<= CellExponent;
    	maxy <<= CellExponent;
    	return new Dimension(maxx, maxy);
    }

    public final ExtronSerializer getExtron(String fileName)
    {
        FileInputStream istream;
        ObjectInputStream oi = null; 
        ExtronSerializer ex = null;

        String name = Funcs.getNameFromPath(fileName);

        try
        {
            istream = new FileInputStream(fileName);
        }
        catch (FileNotFoundException e)
        {
            // The fallback chain is the given path, then child_dir plus the file name, then
            // icc_dir plus the file name, and null if none of them opens.
            String tname = Statics.child_dir.concat(name);
            try
            {
                istream = new FileInputStream(tname);
            }
            catch  (FileNotFoundException e2)
            {
        	String tname2 = Statics.icc_dir.concat(name);
        	try
	        {
        	    istream = new FileInputStream(tname2);
        	}
	        catch (FileNotFoundException e3)
	        {
		    return null;
	        }
            }
        }
        try
        {
            // Files must be a zlib-deflated object stream. Building the ObjectInputStream reads
            // its header here, so a malformed file already fails at this point.
            InflaterInputStream zin = new InflaterInputStream(istream);
            oi = new ObjectInputStream(zin);
        }
        catch (IOException ioe) 
        {
	    try { istream.close(); } catch (IOException e) { }
	    return null;
        }
        catch(NullPointerException npe)
        {
	    return null;
        }
        try
        {
            // Any read or class failure gives null, which makes the constructor fall back to the
            // internal resource. Once the streams exist, the finally block closes the file on
            // every path.
            ex = (ExtronSerializer)oi.readObject();
            oi.close();
        }
        catch (InvalidClassException ice)
        {
	    return null;
        }
        catch (ClassNotFoundException cnf)
        {
	    return null;
        }
        catch (OptionalDataException oe)
        {
	    return null;
        }
        catch (IOException ioe) 
        {
	    return null;
        }
        finally
        {
	    try { istream.close(); } catch (IOException e) { }
        }
        return ex;
    }
}
