// SKELETON: compile stub, to be replaced by the real class.
public class Segment7 extends Gate { public Segment7(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,7,0);} }
