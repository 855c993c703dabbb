// SKELETON: compile stub, to be replaced by the real class.
public class ExtronSerializer implements java.io.Serializable { public CircuitSerializer getCircuit(){return null;} public int[][] getLocalWireIds(){return null;} }
