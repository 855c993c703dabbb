// SKELETON: compile stub, to be replaced by the real class.
public class Generator extends Gate { public Generator(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,0,1);} public void startTrigger(){} public void stopTrigger(){} }
