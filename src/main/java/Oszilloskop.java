// SKELETON: compile stub, to be replaced by the real class.
public class Oszilloskop extends Gate { public Oszilloskop(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,0,1);} public static void correctWireColors(){} public void startOszi(){} public void stopOszi(){} }
