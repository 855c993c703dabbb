// SKELETON: compile stub, to be replaced by the real class.
public class Led extends Gate { public Led(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,1,0);} public static void correctWireColors(){} }
