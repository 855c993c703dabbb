// SKELETON: compile stub, to be replaced by the real class.
public class Gatetron implements java.io.Serializable { public int extra,orientation,pRef_x,pRef_y,type; public String extronFileName; public java.awt.Dimension size; }
