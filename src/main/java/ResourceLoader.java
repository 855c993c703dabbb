// SKELETON: compile stub, to be replaced by the real class.
public class ResourceLoader { public ExtronSerializer getInternalExtron(String s){return null;} public void setCircuit(Gitter g,String s){} public void setExtron(Gitter g,ContentMouseEventHandler h,String s){} }
