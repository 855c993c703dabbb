/*
 * Opens a non-modal dialog that picks the wire line colour from three RGB sliders. Each slider
 * move rebuilds the chosen colour and a derived companion colour, and shows both in a ColPan
 * preview. SET writes both into the static fields Intervall.lineCol and Intervall.endCol, asks the
 * gate classes that cache wire colours to refresh, and repaints the Content. RESET returns the
 * sliders and the static fields to the colours saved when the dialog opened, and CLOSE disposes
 * the dialog.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class CShifter extends JDialog implements Statics, ChangeListener, 
                                                 ActionListener
{
private final int PLUS = 1;
private final int MINUS = 2;
private final int RED = 0;
private final int GREEN = 1;
private final int BLUE = 2;
private final Color[] colors = {Color.RED,Color.GREEN,Color.BLUE};
/**
 * Slider values taken from lineCol when the panel is built; RESET moves the sliders back to these.
 */
private int[] currentColor = new int[3];
/**
 * Working channel values; each slider event overwrites only its own channel.
 */
private final int[] newCol = new int[3];

ColPan thePanel;

private static final int maxWidth = 100;
private static final int maxHeight = 100;

private JScrollPane scroller;
private Dimension planeSize;
private Container cplane;
private JPanel chooserPanel;
private JSlider[] cslider = new JSlider[3];
private JPanel butPanel;
private JButton okBut;
private JButton cancelBut;
private JButton resetBut;

private Content cPtr;
private Color toset;
private Color toset2;
/**
 * Colours saved at construction, restored by RESET.
 */
private Color saveLineCol;
private Color saveEndCol;
private boolean lineColSet;
/**
 * Amount each channel is moved to derive endCol from the chosen line colour.
 */
private final int colshift = 46;

public CShifter(Content cp)
	{
	super(SidicS.mainFrame,"Wire Colors",false);
	cPtr = cp;
	lineColSet = false;
	saveLineCol = Intervall.lineCol;
	saveEndCol = Intervall.endCol;
	toset = saveLineCol;
	toset2 = saveEndCol;
	thePanel = new ColPan();
	Border bo = BorderFactory.createLineBorder(Color.RED);
	thePanel.setBorder(bo);

	Point p = SidicS.mainFrame.getLocation();

	setLocation(150+p.x,150+p.y);
	setResizable(true);
	cplane = getContentPane();
	// Two equal rows: the preview above, the sliders and buttons below.
	cplane.setLayout(new GridLayout(2,1,1,1));
	
	setChooserPanel();
	cplane.add(thePanel);
	cplane.add(chooserPanel);
	pack();
	setVisible(true);
	}

private JPanel setChooserPanel()
	{
	// Four rows: red, green and blue sliders (0..255, starting at the current line colour) and a
	// button row.
	chooserPanel = new JPanel(new GridLayout(4,1,2,2));
	Border bo = BorderFactory.createLineBorder(Color.DARK_GRAY);
	Border bobevel = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	chooserPanel.setBorder(bo);
	currentColor[RED] = Intervall.lineCol.getRed();
	currentColor[GREEN] = Intervall.lineCol.getGreen();
	currentColor[BLUE] = Intervall.lineCol.getBlue();
	for(int i=0;i<3;++i)
		{
		newCol[i] = currentColor[i];
		cslider[i] = new JSlider(JSlider.HORIZONTAL,0,255, currentColor[i]);
		cslider[i].setMajorTickSpacing(50);
		cslider[i].setMinorTickSpacing(5);
		cslider[i].setPaintTicks(true);
		cslider[i].setPaintLabels(true);
		cslider[i].addChangeListener(this);
		cslider[i].setForeground(colors[i]);
		chooserPanel.add(cslider[i]);
		}
	butPanel = new JPanel(new FlowLayout());
	butPanel.setBorder(bobevel);
	okBut = new JButton("SET");
	okBut.addActionListener(this);
	butPanel.add(okBut);
	cancelBut = new JButton("CLOSE");
	cancelBut.addActionListener(this);
	butPanel.add(cancelBut);
	resetBut = new JButton("RESET");
	resetBut.addActionListener(this);
	butPanel.add(resetBut);
	chooserPanel.add(butPanel);
	return chooserPanel;
	}

public void stateChanged(ChangeEvent e)
	{
	JSlider source = (JSlider)e.getSource();
	if(source == cslider[RED]) {
		newCol[RED] = source.getValue();
		}
	else if(source == cslider[GREEN]) {
		newCol[GREEN] = source.getValue();
		}
	else if(source == cslider[BLUE]) {
		newCol[BLUE] = source.getValue();
		}
	// Example: sliders at (100,200,230) give toset (100,200,230) and toset2 (146,246,255).
	toset = new Color(newCol[RED],newCol[GREEN],newCol[BLUE]);
	toset2 = calcEndCol(newCol[RED],newCol[GREEN],newCol[BLUE]);
	thePanel.setColor(toset,toset2);
	thePanel.repaint();
	}

/**
 * The red channel alone sets the direction. If red + 46 still fits in 255, all channels move up,
 * with green and blue capped at 255. Otherwise all channels move down, clamped at 0. Example:
 * (230,100,20) fails the red test, so the result is (184,54,0).
 */
private Color calcEndCol(int curRed,int curGreen,int curBlue)
	{
	int reg=0;
	if(curRed + colshift <= 255) {
		reg = PLUS;
		curRed += colshift;
		}
	else	{
		reg = MINUS;
		curRed -= colshift;
		if(curRed < 0) curRed = 0;
		}
	if(reg==PLUS)
		{
		if(curGreen+colshift <= 255) curGreen += colshift;
		else curGreen = 255;
		if(curBlue+colshift <= 255) curBlue += colshift;
		else curBlue = 255;
		}
	if(reg==MINUS)
		{
		curGreen -= colshift;
		if(curGreen < 0) curGreen = 0;
		curBlue -= colshift;
		if(curBlue < 0) curBlue = 0;
		}
	return new Color(curRed,curGreen,curBlue);
	}

public void actionPerformed(ActionEvent e)
	{
	JButton source = (JButton)e.getSource();
	// Only SET and RESET change the shared static colours; moving a slider changes the preview
	// alone.
	if(source == okBut)
		{
		Intervall.lineCol = toset;
		Intervall.endCol = toset2;
		correctGateColors();
		cPtr.repaint();
		}
	else	if(source == resetBut)
		{
		for(int i=0;i<3;++i)
			{
			// setValue fires stateChanged, which brings toset and the preview back in line with
			// the saved channels.
			cslider[i].setValue(currentColor[i]);
			Intervall.lineCol = saveLineCol;
			Intervall.endCol = saveEndCol;
			correctGateColors();
			cPtr.repaint();
			}
		}
	else	if(source == cancelBut)
		{this.setVisible(false); dispose();}
	}

/**
 * Intervall colours are static, so the classes that hold their own copies must be told to redraw
 * after any change.
 */
public static void correctGateColors()
	{
	Led.correctWireColors();
	Switch.correctWireColors();
	LogicalOne.correctWireColors();
	Oszilloskop.correctWireColors();
	return;
	}


}
