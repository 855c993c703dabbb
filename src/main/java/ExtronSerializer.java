import java.awt.Point;
import java.io.Serializable;

/**
 * The saved form of an IC: its circuit (for Show Content and Open As Circuit), its gates with
 * their inner net numbers, the number of inner nets and the inner net of each pin.
 */
public final class ExtronSerializer implements Serializable, Statics
{
  private static final long serialVersionUID=1L;
  private final String name,comment;
  private final CircuitSerializer circuit;
  private final Gatterchen[] gates;
  private final int nrOfWires;
  private final int[][] localWireIds;

  /**
   * Takes the grid as it stands: the nets numbered by a fresh connection search and the pins as
   * marked on the free points.
   */
  public ExtronSerializer(Gitter grid,String name,String comment)
   {
     this.name=name;
     this.comment=comment;
     grid.searchAllConnections();
     GateList gl=grid.getGateList();
     gl.setAllLocalWires();
     gates=new Gatterchen[gl.size()];
     for(int i=0;i<gates.length;i++)
      gates[i]=new Gatterchen((Gate)gl.get(i));
     nrOfWires=grid.getVList().getMaxWires();
     int[][] ids=grid.getVList().getLocalWireIds();
     localWireIds=new int[][]{ids[IN].clone(),ids[OUT].clone()};
     Point p=Funcs.getMargin(gl,grid.getRasterArray());
     circuit=new CircuitSerializer(grid,p==null?new Point():p);
   }

  public String getName()
   {
     return name;
   }

  public String getComment()
   {
     return comment;
   }

  public CircuitSerializer getCircuit()
   {
     return circuit;
   }

  public Gatterchen[] getGates()
   {
     return gates;
   }

  public int getNrOfWires()
   {
     return nrOfWires;
   }

  public int[][] getLocalWireIds()
   {
     return localWireIds;
   }
}
