// SKELETON: compile stub, to be replaced by the real class.
public class Tensor extends java.util.Vector {
  public static java.util.Stack insertStack=new java.util.Stack();
  public Tensor(Gitter g,int a,int dir,int line){}
  public static void setCrossJunction(Tensor a,Tensor b){}
  public Intervall addGateIntervall(int a,int b){return null;}
  public Intervall addGateIntervall2(int a,int b){return null;}
  public void addIntervallFromFile(int a,int b){}
  public void addNewIntervall(int a,int b){}
  public boolean deleteIntervallAt(int a){return false;}
}
