/**
 * Loads the example circuits (cis/) and ICs (ics/) kept in the jar.
 */
public final class ResourceLoader implements Statics
{
  /**
   * The ExtronSerializer at path on the classpath, or null when there is none.
   */
  public ExtronSerializer getInternalExtron(String path)
   {
     Object o=FileHandler.readObject(ResourceLoader.class.getResourceAsStream("/"+path));
     return o instanceof ExtronSerializer?(ExtronSerializer)o:null;
   }

  public void setCircuit(Gitter grid,String name)
   {
     FileHandler.loadCircuit(grid,ResourceLoader.class.getResourceAsStream("/"+internalDigPath+name),name);
   }

  /**
   * Enters the IC into Extron's table, makes it current and selects it for placing.
   */
  public void setExtron(Gitter grid,ContentMouseEventHandler handler,String name)
   {
     ExtronSerializer es=getInternalExtron(internalIccPath+name);
     if(es==null)
      {
        grid.wrongFileMessage(name);
        return;
      }
     Extron.setCurrentExtron(es);
     handler.findSelectedGate("setExtron");
   }
}
