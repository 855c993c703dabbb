import java.awt.Point;
import java.io.File;

public final class Funcs
{
  /**
   * The program folder: the command line argument, else the folder of the running jar, else
   * the working directory.
   */
  public static String getPathToSidicS()
   {
     if(SidicS.programPath!=null)
      return SidicS.programPath;
     try
      {
        File f=new File(SidicS.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        if(f.isFile())
         return f.getParent();
      }
     catch(Exception e) { }
     return Statics.pwd_current;
   }

  /**
   * The last part of a path: "/home/jdoe/data/colcis" gives "colcis".
   */
  public static String getNameFromPath(String path)
   {
     return path.substring(Math.max(path.lastIndexOf('/'),path.lastIndexOf(Statics.path_Sep))+1);
   }

  /**
   * The file of the IC name in the program folder's ICC directory.
   */
  public static String composeAbsoluteIccFilename(String name)
   {
     return getPathToSidicS()+Statics.iccDirName+name+Statics.icc_suff;
   }

  /**
   * The offset in cells that moves the top-left element of the circuit to cell 1,1: gates count
   * by their cell pRef, wire segments by x1 on their line (rows in raster[0], columns in
   * raster[1]). Null on an empty canvas and when the circuit already starts at 1,1.
   */
  public static Point getMargin(GateList gates,Tensor[][] raster)
   {
     int minX=Integer.MAX_VALUE,minY=Integer.MAX_VALUE;
     for(int i=0;i<gates.size();i++)
      {
        Point p=((Gate)gates.get(i)).pRef;
        minX=Math.min(minX,p.x);
        minY=Math.min(minY,p.y);
      }
     for(int dir=0;dir<2;dir++)
      for(int line=0;line<raster[dir].length;line++)
       if(raster[dir][line]!=null)
        for(int j=0;j<raster[dir][line].size();j++)
         {
           int x1=raster[dir][line].get(j).x1;
           minX=Math.min(minX,dir==0?x1:line);
           minY=Math.min(minY,dir==0?line:x1);
         }
     if(minX==Integer.MAX_VALUE||(minX==1&&minY==1))
      return null;
     return new Point(minX-1,minY-1);
   }
}
