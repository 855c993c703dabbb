// SKELETON: compile stub, to be replaced by the real class.
public class LedFrame extends javax.swing.JDialog { public LedFrame(Content c,Gate g,java.awt.Point p){} }
