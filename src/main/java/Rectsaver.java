// SKELETON: compile stub, to be replaced by the real class.
public class Rectsaver { public Rectsaver(Content c,java.awt.Rectangle r){} public void restore(java.awt.Graphics2D g){} public void save(java.awt.Image i){} public void showFrameInfo(java.awt.Graphics2D g,String s,int a,int b){} }
