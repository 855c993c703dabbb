// SKELETON: compile stub, to be replaced by the real class.
public class Maler { public static int[][] q_glyph,R_glyph,S_glyph; public static void drawGlyph(java.awt.Graphics2D g,int[][] gl,int x,int y){} }
