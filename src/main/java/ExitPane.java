// SKELETON: compile stub, to be replaced by the real class.
public class ExitPane { public ExitPane(Content c,java.awt.Point p,Gate g){} }
