// SKELETON: compile stub, to be replaced by the real class.
public class Intron implements java.io.Serializable { public int direction,lineNr,x1,x2; }
