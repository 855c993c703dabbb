import java.awt.Point;

/**
 * Chooses the colour of an Oszilloskop's traces, as LedFrame does for a lamp.
 */
public class ColFrame extends LedFrame
{
  public ColFrame(Gate g,Point p)
   {
     super((Content)g.aPanel,g,p,"Trace Color");
   }
}
