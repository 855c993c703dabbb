import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * The output is the inverted input. Its one input sits on the output's row.
 */
public final class NotGate extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int nrInPins = 1;
private static final int nrOutPins = 1;
public static final int NOT_DELAY = 2;
private static final int[] rows = {2};

private static final BufferedImage[] notImage = makeGateImages(48,new int[]{24},new int[]{24},true,
                                                          "1",27,29,19,37);
private static final CursorPack ginfo = makeCursorPack(notImage,64,64);

/**
 * Drawn from 0..1, so an output change lands 2 or 3 ticks later.
 */
private final int r_shift = zufall.nextInt(NOT_DELAY);

public static CursorPack getCursorPack()
        {return ginfo;}

public NotGate(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);
			placePins(rows,rows,4,4);
			}

public NotGate(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

public final void action()
			{setOuts(in(0)==1?0:1,NOT_DELAY+r_shift);}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(notImage[orientation],drawPoint.x,drawPoint.y,aPanel);}
}
