// SKELETON: compile stub, to be replaced by the real class.
public class JunctionList extends java.util.Vector { public JunctionList(int a,int b){super(a,b);} public void drawJunctions(java.awt.Graphics2D g){} public void updateJunctionList(){} }
