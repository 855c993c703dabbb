// SKELETON: compile stub, to be replaced by the real class.
public class Junction { public static boolean JUNCTIONGRAPH_DEBUG_ON; public Punkt getUniqueEndpoint(){return null;} }
