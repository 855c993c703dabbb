// SKELETON: compile stub, to be replaced by the real class.
import java.awt.*;
public class Intervall {
  public static boolean CURRENTEDGE_DEBUG_ON, HEADTAIL_DEBUG_ON, SOLITARY_DEBUG_ON;
  public static Color lineCol=Statics.lineColYellow, endCol=Statics.endColYellow;
  public int currentConnectionNr, x1, x2;
  public boolean isGateIntervall;
  public Intervall next, prev;
  public Junction x1Junction, x2Junction;
  public void drawIntervall(Graphics2D g){}
  public Path follow(){return null;}
  public Rectangle getCycleBounds1(Intervall i){return null;}
  public Junction getStartElement(){return null;}
  public Junction getEndElement(){return null;}
  public Intervall getEndFromStart(int id){return null;}
  public boolean hasNext(){return false;}
  public void removeIntervall(){}
}
