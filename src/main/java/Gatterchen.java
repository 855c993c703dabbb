import java.io.Serializable;

/**
 * The saved form of a gate inside an IC: its type, the inner nets of its pins and its extra
 * values.
 */
public final class Gatterchen implements Serializable
{
  private static final long serialVersionUID=1L;
  int type;
  int[][] localWireIds;
  int extra=-1;
  String extronFileName;
  /**
   * The IC itself where the gate is an IC, so that an IC inside an IC needs no file.
   */
  ExtronSerializer extron;

  public Gatterchen(Gate g)
   {
     type=g.getGateType();
     localWireIds=new int[][]{g.localWireIds[0].clone(),g.localWireIds[1].clone()};
     extra=g.getExtraValue();
     extronFileName=g.getExtronFileName();
     if(g instanceof Extron)
      extron=((Extron)g).container;
   }
}
