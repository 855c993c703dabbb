// SKELETON: compile stub, to be replaced by the real class.
public class ExtronFileHandler extends javax.swing.JMenu { public ExtronFileHandler(Gitter g){} }
