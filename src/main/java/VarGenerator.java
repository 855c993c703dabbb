// SKELETON: compile stub, to be replaced by the real class.
public class VarGenerator extends Gate { public VarGenerator(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,0,1);} public void startRun(){} public void stopRun(){} public void increaseImpulsRatio(){} }
