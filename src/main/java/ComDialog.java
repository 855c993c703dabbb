// SKELETON: compile stub, to be replaced by the real class.
public class ComDialog { public ComDialog(Content c,java.awt.Point p,Extron e){} }
