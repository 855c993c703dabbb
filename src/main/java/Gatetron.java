import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

/**
 * The saved form of a placed gate: type, orientation, grid cell less an offset, extra value
 * (-1 = none), the IC's name (for a VarGenerator its pulse ratio as text) and its area in pixels.
 */
public final class Gatetron implements Serializable
{
  private static final long serialVersionUID=1L;
  int type,orientation,pRef_x,pRef_y,extra;
  String extronFileName;
  Dimension size;

  public Gatetron(Gate g,Point offset)
   {
     type=g.getGateType();
     orientation=g.orientation;
     pRef_x=g.pRef.x-offset.x;
     pRef_y=g.pRef.y-offset.y;
     extra=g.getExtraValue();
     extronFileName=type==Statics.VAR_GENERATOR?String.valueOf(g.getImpulsRatio()):g.getExtronFileName();
     size=g.gateRect.getSize();
   }
}
