// SKELETON: compile stub, to be replaced by the real class.
public class LogicalOne extends Gate { public LogicalOne(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,0,1);} public static void correctWireColors(){} public void startOne(){} public void stopOne(){} }
