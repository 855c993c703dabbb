import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtronTest
{
  @TempDir
  Path dir;

  private static void wire(Gitter g,int x1,int y1,int x2,int y2)
   {
     g.handleNewCoordinates(new Point(x1,y1),new Point(x2,y2));
   }

  /**
   * A right click on the free point at cell x,y, as often as given.
   */
  private static void mark(Gitter g,int x,int y,int clicks)
   {
     for(int i=0;i<clicks;i++)
      assertTrue(g.handleFreePoint(new Point(x<<4,y<<4)));
   }

  private static Gate place(Gitter g,int type,int x,int y)
   {
     assertTrue(g.handleGatter(new Point(x<<4,y<<4),type,0));
     return (Gate)g.getGateList().get(g.getGateList().size()-1);
   }

  /**
   * A half adder: XOR and AND, inputs A and B from the free ends at cells (2,3) and (2,5),
   * marked as input pins; the outputs S and C end free at (12,4) and (12,10).
   */
  private static Gitter halfAdderCircuit()
   {
     Gitter g=new Content(true).getGitter();
     place(g,Statics.XOR_GATE,6,2);
     place(g,Statics.AND_GATE,6,8);
     wire(g,2,3,6,3);
     wire(g,4,3,4,9);
     wire(g,4,9,6,9);
     wire(g,2,5,6,5);
     wire(g,3,5,3,11);
     wire(g,3,11,6,11);
     wire(g,10,4,12,4);
     wire(g,10,10,12,10);
     mark(g,2,3,1);
     mark(g,2,5,1);
     return g;
   }

  private static ExtronSerializer halfAdder()
   {
     Gitter g=halfAdderCircuit();
     mark(g,12,4,2);
     mark(g,12,10,2);
     return new ExtronSerializer(g,"HA","S = A xor B, C = A and B");
   }

  /**
   * Runs a grid holding the IC e: sets its inputs and gives its outputs as bits, out 0 lowest.
   */
  private static int eval(Gitter g,Gate e,int... in)
   {
     for(int k=0;k<in.length;k++)
      e.wires[Statics.IN][k].setSignal(in[k]);
     g.getTSTable().propagate();
     int v=0;
     for(int k=0;k<e.wires[Statics.OUT].length;k++)
      v|=e.wires[Statics.OUT][k].getSignal()<<k;
     return v;
   }

  private static Gate placeIc(Gitter g,ExtronSerializer es,int x,int y)
   {
     Extron.setCurrentExtron(es);
     return place(g,Statics.EXTRON,x,y);
   }

  /**
   * Two half adder ICs and an OR gate make a full adder, itself made an IC and placed.
   */
  @Test
  void placedIcsComputeTheirInnerCircuitNestedOnesToo()
   {
     ExtronSerializer ha=halfAdder();
     Gitter g=new Content(true).getGitter();
     Gate ic=placeIc(g,ha,4,4);
     placeIc(g,ha,12,4);
     place(g,Statics.OR_GATE,18,8);
     g.initSimulation();
     for(int i=0;i<4;i++)
      assertEquals((i&1)+(i>>1),eval(g,ic,i&1,i>>1),"A B "+i);
     wire(g,2,5,4,5);
     wire(g,2,6,4,6);
     wire(g,8,5,12,5);
     wire(g,10,6,12,6);
     wire(g,16,5,20,5);
     wire(g,16,6,16,9);
     wire(g,16,9,18,9);
     wire(g,8,6,8,11);
     wire(g,8,11,18,11);
     wire(g,22,10,24,10);
     mark(g,2,5,1);
     mark(g,2,6,1);
     mark(g,10,6,1);
     mark(g,20,5,2);
     mark(g,24,10,2);
     ExtronSerializer fa=new ExtronSerializer(g,"FA",null);
     Gitter t=new Content(true).getGitter();
     ic=placeIc(t,fa,4,4);
     t.initSimulation();
     for(int i=0;i<8;i++)
      assertEquals((i&1)+(i>>1&1)+(i>>2),eval(t,ic,i&1,i>>1&1,i>>2),"A B Cin "+i);
   }

  @Test
  void savedIcLoadsBackAndACircuitHoldingItOpensAndRuns() throws Exception
   {
     File f=dir.resolve("HA"+Statics.icc_suff).toFile();
     ExtronFileHandler.saveExtron(halfAdder(),f);
     ExtronSerializer es=Extron.loadExtronFromFile(f.getPath(),false);
     assertEquals("HA",es.getName());
     assertSame(es,Extron.getExtron("HA"));
     assertNull(Extron.loadExtronFromFile(dir.resolve("none.icc").toString(),false));
     Gitter g=new Content(true).getGitter();
     placeIc(g,es,6,3);
     File c=dir.resolve("c"+Statics.dig_suff).toFile();
     FileHandler.saveCircuit(g,c);
     Gitter o=new Content(true).getGitter();
     o.circuitLoader=(CircuitSerializer)FileHandler.readObject(new FileInputStream(c));
     o.drawFromFile();
     Gate ic=(Gate)o.getGateList().get(0);
     assertEquals("HA",ic.getExtronFileName());
     o.initSimulation();
     assertEquals(1,eval(o,ic,1,0));
     assertEquals(2,eval(o,ic,1,1));
   }

  @Test
  void refusesACircuitWithoutBothPinKindsOrWithASwitch()
   {
     Gitter g=halfAdderCircuit();
     ExtronFileHandler h=new ExtronFileHandler(g);
     assertNotNull(h.getRefusal());
     mark(g,12,4,2);
     assertNull(h.getRefusal());
     place(g,Statics.SWITCH,4,12);
     assertTrue(h.getRefusal().contains("Switch"));
   }

  /**
   * DebugOperations > Show Extrontable before the mouse has been on the grid: no point given.
   */
  @Test
  void extronTableOpensWithoutAMousePoint()
   {
     Extron.printExtronTableKeys(new Content(true),null);
     Window shown=null;
     for(Window w:Window.getWindows())
      if(w.isVisible()&&w instanceof JDialog&&"Extrontable".equals(((JDialog)w).getTitle()))
       shown=w;
     assertNotNull(shown);
     shown.dispose();
   }
}
