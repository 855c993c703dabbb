import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Terminator: one input and no output. It ends a wire, so that end is no free point.
 */
public final class Term extends Gate implements ActionProc
{
public static final boolean isIntegrable = true;
private static final int[] inRows = {1};
private static final int[] outRows = {};

private static final BufferedImage[] termImage = makeStandardImage();
private static final CursorPack ginfo = makeCursorPack(termImage,32,32);

public static CursorPack getCursorPack()
        {return ginfo;}

public Term(TSTable tt, Gitter grid,int type, int orient, Point p)
			{
			super(tt,grid,type,orient,p,1,0);
			placePins(inRows,outRows,2,2);
			}

public Term(TSTable tt,WireList wt,Gatterchen g)
			{super(tt,wt,g);}

public final void drawGate(Graphics2D g2D)
			{g2D.drawImage(termImage[orientation],drawPoint.x,drawPoint.y,aPanel);}

/**
 * 32 x 16: the input stub at y 8 up to a bar at x 16, as a pin stub of the other gates.
 */
public static final BufferedImage[] makeStandardImage()
	{
	BufferedImage[] stdImage = new BufferedImage[4];
	stdImage[0] = Statics.GraphConf.createCompatibleImage(32,16,Transparency.TRANSLUCENT);
	Graphics2D g2D = stdImage[0].createGraphics();
	g2D.setColor(Intervall.lineCol);
	g2D.drawLine(2,8,16,8);
	g2D.setColor(gateColor);
	g2D.fillRect(16,2,5,13);
	g2D.setColor(gelberRand);
	g2D.drawRect(16,2,4,12);
	g2D.dispose();
	for(int i=1;i<4;++i)
		stdImage[i] = rotate90(stdImage[i-1]);
	return stdImage;
	}
}
