// SKELETON: compile stub, to be replaced by the real class.
public class TauGate extends Gate { public TauGate(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,1,1);} public static void setPropagateLock(boolean b){} }
