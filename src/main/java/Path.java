// SKELETON: compile stub, to be replaced by the real class.
public class Path { public boolean isACycle(){return false;} }
