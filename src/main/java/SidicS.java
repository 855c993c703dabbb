// SKELETON: compile stub, to be replaced by the real class.
public class SidicS { public static javax.swing.JFrame mainFrame; public static Statusbar getStatusbar(){return null;} }
