// SKELETON: compile stub, to be replaced by the real class.
public class Statusbar extends javax.swing.JPanel { public static void clearKoordinaten(){} public static int getTextWidth(){return 50;}
  public static void info(int a,String s,java.awt.Color c){} public static void koordinaten(java.awt.Point p){}
  public void info(int a,String s,java.awt.Color c,int sec,boolean f){} public void startThread(){} public void stopThread(){} }
