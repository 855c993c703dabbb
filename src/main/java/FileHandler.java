// SKELETON: compile stub, to be replaced by the real class.
public class FileHandler extends javax.swing.JMenu { public FileHandler(Gitter g){} }
