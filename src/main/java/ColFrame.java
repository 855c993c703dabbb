// SKELETON: compile stub, to be replaced by the real class.
public class ColFrame extends javax.swing.JDialog { public ColFrame(Gate g,java.awt.Point p){} }
