// SKELETON: compile stub, to be replaced by the real class.
public class DelayDialog { public DelayDialog(Content c,String s,java.awt.Point p,int v){} public static int getWert(){return 0;} }
