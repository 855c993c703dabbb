// SKELETON: compile stub, to be replaced by the real class.
public class AntsSelector { public AntsSelector(Content c){}
  public void mouseClickedAction(java.awt.Point p){} public void mouseDraggedAction(java.awt.Point p){}
  public void mousePressedAction(java.awt.Point p){} public void mouseReleasedAction(java.awt.Point p){}
  public void resetCutRect(){} public void handleCutPainting(java.awt.Graphics2D g){} }
