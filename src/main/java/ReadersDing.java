// SKELETON: compile stub, to be replaced by the real class.
public class ReadersDing implements java.io.Serializable { public static ReadersDing readObject(java.io.InputStream i){return null;} public String getString(String s){return null;} public boolean makeObject(){return false;} }
