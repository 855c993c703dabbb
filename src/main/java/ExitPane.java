import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * Shows what a gate is and where: name, type id, orientation, grid cell and the nets of its pins.
 */
public class ExitPane
{
  public ExitPane(Content c,Point p,Gate g)
   {
     DelayDialog.show(new JOptionPane(info(g),JOptionPane.INFORMATION_MESSAGE),c,"Gate Info",p);
   }

  static String info(Gate g)
   {
     StringBuilder b=new StringBuilder(g.getClass().getName()+"\nType id: "+g.getGateType()+
         "\nOrientation: "+g.orientation+"\nCell: "+g.pRef.x+", "+g.pRef.y);
     String[] io={"Input ","Output "};
     for(int i=0;i<2;i++)
      for(int k=0;k<g.intervalle[i].length;k++)
       b.append("\n"+io[i]+k+": net "+g.intervalle[i][k].currentConnectionNr);
     return b.toString();
   }
}
