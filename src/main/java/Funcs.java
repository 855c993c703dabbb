// SKELETON: compile stub, to be replaced by the real class.
public class Funcs { public static String composeAbsoluteIccFilename(String s){return s;}
  public static java.awt.Point getMargin(GateList g,Tensor[][] t){return null;}
  public static String getNameFromPath(String s){return s;} public static String getPathToSidicS(){return ".";} }
