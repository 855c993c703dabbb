// SKELETON: compile stub, to be replaced by the real class.
public class Verbindung { public Verbindung(Gitter g,int id,Intervall a,Intervall b){} }
