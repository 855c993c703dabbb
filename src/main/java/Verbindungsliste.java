// SKELETON: compile stub, to be replaced by the real class.
import java.awt.*;
public class Verbindungsliste extends java.util.Vector {
  public Verbindungsliste(int a,int b){super(a,b);}
  public void addVerbindung(Verbindung v){}
  public void clearIdentPointList(){}
  public void clearList(){}
  public void drawFreePoints(Graphics2D g){}
  public void drawFreePointsInRedContent(Graphics2D g,int[][] l){}
  public void drawIdentPoints(Graphics2D g){}
  public void findIdentPoints(){}
  public int getCurrentNrOfInPins(){return 0;}
  public int getCurrentNrOfOutPins(){return 0;}
  public int getRealNrOfInPins(){return 0;}
  public int getRealNrOfOutPins(){return 0;}
  public int getMaxWires(){return 0;}
  public String getVListString(){return "";}
  public boolean handlePinMapping(Content c,Point p){return false;}
  public String printIdentPointList(){return "";}
  public void redundantFirstOrder(){}
}
