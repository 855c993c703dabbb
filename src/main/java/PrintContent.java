// SKELETON: compile stub, to be replaced by the real class.
public class PrintContent extends javax.swing.JPanel { public PrintContent(Gitter g){} }
