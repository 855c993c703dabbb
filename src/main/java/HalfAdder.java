import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Adds the inputs A and B: S = A xor B, the carry C = A and B.
 */
public final class HalfAdder extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int nrInPins = 2;
private static final int nrOutPins = 2;
public static final int HA_DELAY = 5;
private static final int[] rows = {1,3};
private static final int[] imgRows = {8,40};

private static final BufferedImage[] haImage = makeGateImages(48,imgRows,imgRows,false,"\u03a3",27,29,19,37);
private static final CursorPack ginfo = makeCursorPack(haImage,64,64);

static
	{labelPins(haImage,new String[]{"A","B"},imgRows,new String[]{"S","C"},imgRows);}

public static CursorPack getCursorPack()
        {return ginfo;}

public HalfAdder(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);
			placePins(rows,rows,4,4);
			}

public HalfAdder(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

/**
 * The sum A+B (0..2) has S as bit 0 and C as bit 1, the outputs' order.
 */
public final void action()
			{setOuts((in(0)==1?1:0)+(in(1)==1?1:0),HA_DELAY);}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(haImage[orientation],drawPoint.x,drawPoint.y,aPanel);}
}
