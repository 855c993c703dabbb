import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Adds the inputs A, B and the carry CI: the sum S and the carry CO.
 */
public final class FullAdder extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int nrInPins = 3;
private static final int nrOutPins = 2;
public static final int FA_DELAY = 6;
private static final int[] inRows = {1,2,3};
private static final int[] outRows = {1,3};
private static final int[] inImgRows = {8,24,40};
private static final int[] outImgRows = {8,40};

private static final BufferedImage[] faImage = makeGateImages(48,inImgRows,outImgRows,false,"\u03a3",27,29,19,37);
private static final CursorPack ginfo = makeCursorPack(faImage,64,64);

static
	{labelPins(faImage,new String[]{"A","B","CI"},inImgRows,new String[]{"S","CO"},outImgRows);}

public static CursorPack getCursorPack()
        {return ginfo;}

public FullAdder(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);
			placePins(inRows,outRows,4,4);
			}

public FullAdder(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

/**
 * The sum A+B+CI (0..3) has S as bit 0 and CO as bit 1, the outputs' order.
 */
public final void action()
			{setOuts((in(0)==1?1:0)+(in(1)==1?1:0)+(in(2)==1?1:0),FA_DELAY);}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(faImage[orientation],drawPoint.x,drawPoint.y,aPanel);}
}
