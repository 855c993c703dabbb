// SKELETON: compile stub, to be replaced by the real class.
public class Textus { public Textus(String s){} }
