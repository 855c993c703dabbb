// SKELETON: compile stub, to be replaced by the real class.
public class S7Dec extends Gate { public S7Dec(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,4,0);} }
