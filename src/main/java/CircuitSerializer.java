// SKELETON: compile stub, to be replaced by the real class.
public class CircuitSerializer implements java.io.Serializable { public CircuitSerializer(Gitter g,java.awt.Point p){}
  public java.util.Vector getGateVector(){return new java.util.Vector();} public java.util.Vector getIntervallVector(){return new java.util.Vector();} }
