/*
 * An exclusive-OR gate with two inputs and one output. Each action reads both inputs and schedules
 * their XOR on the output, after XOR_DELAY plus this gate's own random shift. The images and
 * cursor pack are made once per class.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * The output is 1 when the inputs differ.
 */
public final class XorGate extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int nrInPins = 2;
private static final int nrOutPins = 1;
public static final int XOR_DELAY = 3;
private static final int[] inRows = {1,3};
private static final int[] outRows = {2};

private static final BufferedImage[] xorImage = makeGateImages(48,new int[]{8,40},new int[]{24},false,
                                                          "=1",21,29,13,37);
private static final CursorPack ginfo = makeCursorPack(xorImage,64,64);

/**
 * Drawn from 0..2 as in AndGate, so an output change lands 3 to 5 ticks later.
 */
private final int r_shift = zufall.nextInt(XOR_DELAY);

public static CursorPack getCursorPack()
        {return ginfo;}

public XorGate(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);
			// The inputs sit on rows 1 and 3 and the output on row 2, matching the stubs at y 8
			// and 40 and the output at 24 in the 48-pixel image.
			placePins(inRows,outRows,4,4);
			}

public XorGate(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

public final void action()
			{
			// Any signal other than 1 counts as 0, so a^b stays 0 or 1. For example, inputs 1 and
			// 1 give 0, and 1 and 0 give 1.
			int a = in(0)==1?1:0;
			int b = in(1)==1?1:0;
			setOuts(a^b,XOR_DELAY+r_shift);
			}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(xorImage[orientation],drawPoint.x,drawPoint.y,aPanel);}
}
