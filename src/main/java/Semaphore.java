// SKELETON: compile stub, to be replaced by the real class.
public class Semaphore { public Semaphore(boolean b){} public void setValue(boolean b){} }
