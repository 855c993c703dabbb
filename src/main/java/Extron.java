// SKELETON: compile stub, to be replaced by the real class.
public class Extron extends Gate {
  public static ExtronSerializer currentExtron;
  public Extron(TSTable t,Gitter g,int id,int o,java.awt.Point p){super(t,g,id,o,p,0,0);}
  public static Gate buildExtron(TSTable t,Gitter g,Gatetron gt){return null;}
  public static ExtronSerializer getExtron(String s){return null;}
  public static ExtronSerializer loadExtronFromFile(String s,boolean b){return null;}
  public static void printExtronTableKeys(Content c,java.awt.Point p){}
  public static void setCurrentExtron(ExtronSerializer e){}
  public CircuitSerializer getExtronCircuit(){return null;}
  public void setContainer(){}
}
