import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * The saved form of a circuit: its gates and its wire segments, each less an offset in cells.
 * Gate pins are left out; the gates place them again when they are rebuilt.
 */
public final class CircuitSerializer implements Serializable
{
  private static final long serialVersionUID=1L;
  private Vector<Gatetron> gateVector=new Vector<Gatetron>();
  private Vector<Intron> intervallVector=new Vector<Intron>();

  public CircuitSerializer(Gitter grid,Point offset)
   {
     GateList gates=grid.getGateList();
     for(int i=0;i<gates.size();i++)
      gateVector.add(new Gatetron((Gate)gates.get(i),offset));
     Tensor[][] raster=grid.getRasterArray();
     for(int dir=0;dir<2;dir++)
      {
        // A row is shifted by offset.y and runs along x; a column the other way round.
        int dLine=dir==0?offset.y:offset.x,dx=dir==0?offset.x:offset.y;
        for(int j=0;j<raster[dir].length;j++)
         if(raster[dir][j]!=null)
          for(int k=0;k<raster[dir][j].size();k++)
           {
             Intervall iv=raster[dir][j].get(k);
             if(!iv.isGateIntervall)
              intervallVector.add(new Intron(dir,j-dLine,iv.x1-dx,iv.x2-dx));
           }
      }
   }

  public Vector<Gatetron> getGateVector()
   {
     return gateVector;
   }

  public Vector<Intron> getIntervallVector()
   {
     return intervallVector;
   }
}
