import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * The output is 1 when one of the four inputs is 1. Pins as in And4Gate.
 */
public final class Or4Gate extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int nrInPins = 4;
private static final int nrOutPins = 1;
public static final int OR4_DELAY = 4;
private static final int[] inRows = {1,2,3,4};
private static final int[] outRows = {2};

private static final BufferedImage[] or4Image = makeGateImages(64,new int[]{8,24,40,56},new int[]{24},false,
                                                          "\u22651",21,37,21,37);
private static final CursorPack ginfo = makeCursorPack(or4Image,64,80);

/**
 * Drawn from 0..3 as in And4Gate, so an output change lands 4 to 7 ticks later.
 */
private final int r_shift = zufall.nextInt(OR4_DELAY);

public static CursorPack getCursorPack()
        {return ginfo;}

public Or4Gate(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,nrInPins,nrOutPins);
			placePins(inRows,outRows,4,5);
			}

public Or4Gate(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

public final void action()
			{setOuts(in(0)==1||in(1)==1||in(2)==1||in(3)==1?1:0,OR4_DELAY+r_shift);}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(or4Image[orientation],drawPoint.x,drawPoint.y,aPanel);}
}
