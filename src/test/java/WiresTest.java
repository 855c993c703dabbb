/*
 * Tests wire drawing on the grid: crossings and junctions, merging collinear wires, wire ends
 * meeting gate pins, short circuits, net numbering, pin marks, loop removal and deletion. JUnit
 * makes a new instance for each test, so every test starts with an empty g. The helpers draw in
 * cell coordinates, find the net number at a point on a raster line, count nets, and count
 * junctions that are solder dots.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class WiresTest
{
  private final Gitter g=new Gitter(new Content(true));

  private void wire(int x1,int y1,int x2,int y2)
   {
     g.handleNewCoordinates(new Point(x1,y1),new Point(x2,y2));
   }

  private int net(int dir,int line,int pos)
   {
     for(Intervall iv:g.getRasterArray()[dir][line])
      if(iv.x1<=pos&&pos<=iv.x2)
       return iv.currentConnectionNr;
     // fail throws, and its generic return type lets it stand in for the int.
     return fail("no segment");
   }

  private int nets()
   {
     return g.getVList().getMaxWires();
   }

  private long dots()
   {
     return g.getJunctions().stream().filter(Junction::isSolder).count();
   }

  @Test
  void crossingConnectsOnlyAfterCrossJunctionTAtOnce()
   {
     wire(2,5,10,5);
     wire(6,1,6,9);
     // A plain crossing leaves two separate nets with no dot.
     assertEquals(2,nets());
     assertEquals(0,dots());
     wire(6,5,6,5);
     // The junction merges the nets and splits both wires at the crossing, giving 4 segments.
     assertEquals(1,nets());
     assertEquals(4,g.countSegments());
     // A wire ending on another wire joins its net at once and adds a second dot.
     wire(9,9,9,5);
     assertEquals(1,nets());
     assertEquals(2,dots());
   }

  @Test
  void collinearWireJoinsWithoutDuplicates()
   {
     wire(2,5,6,5);
     wire(4,5,9,5);
     wire(12,5,9,5);
     wire(3,5,8,5);
     Tensor t=g.getRasterArray()[0][5];
     // Overlapping, touching and reversed pieces on row 5 end up as one interval from 2 to 12.
     assertEquals(1,t.size());
     assertEquals(2,t.get(0).x1);
     assertEquals(12,t.get(0).x2);
   }

  @Test
  void wireEndMeetsGatePin()
   {
     assertTrue(g.handleGatter(new Point(80,80),Gate.getTypeByName("AndGate"),0));
     Gate a=(Gate)g.getGateList().get(0);
     wire(1,6,5,6);
     wire(9,7,12,7);
     wire(1,8,4,8);
     // The gate at cell (5,5) has input 0 on row 6, input 1 on row 8 and its output on row 7
     // starting at column 9.
     assertEquals(net(0,6,1),a.intervalle[Statics.IN][0].currentConnectionNr);
     assertEquals(net(0,7,12),a.intervalle[Statics.OUT][0].currentConnectionNr);
     // The wire on row 8 ends at 4, one cell short of the pin, so it stays on its own net.
     assertNotEquals(net(0,8,1),a.intervalle[Statics.IN][1].currentConnectionNr);
     // An end on a gate pin is not free, while the short wire's end at (4,8) still is.
     assertFalse(g.getVList().handlePinMapping(null,new Point(5,6)));
     assertTrue(g.getVList().handlePinMapping(null,new Point(4,8)));
     wire(20,6,30,6);
     // A part cannot be placed over an existing wire, and the wire stays a single segment.
     assertFalse(g.handleGatter(new Point(22<<4,80),Gate.getTypeByName("AndGate"),0));
     assertEquals(1,g.getRasterArray()[0][6].stream().filter(iv->iv.x1>=20).count());
   }

  @Test
  void shortCircuitUndoesWireAndKeepsWhatItJoined()
   {
     g.handleGatter(new Point(80,80),Gate.getTypeByName("AndGate"),0);
     g.handleGatter(new Point(20<<4,80),Gate.getTypeByName("AndGate"),2);
     wire(9,7,14,7);
     wire(12,7,20,7);
     // The second wire would join the two outputs, so only the first wire's segment remains, next
     // to the two pins.
     assertEquals("[H7[8,9]pin, H7[9,14], H7[20,21]pin]",g.getRasterArray()[0][7].toString());
     // The two outputs stay on separate nets.
     assertNotEquals(net(0,7,8),net(0,7,21));
   }

  @Test
  void netNumbersDependOnlyOnGeometry()
   {
     wire(2,5,10,5);
     wire(6,1,6,9);
     wire(6,5,6,5);
     wire(20,2,20,9);
     wire(12,12,15,12);
     Gitter h=new Gitter(Statics.MAX_ROWS,Statics.MAX_COLS);
     Vector<Intervall> all=new Vector<Intervall>();
     for(Tensor[] ts:g.getRasterArray())
      for(Tensor t:ts)
       if(t!=null)
        all.addAll(t);
     // Segments go into the new grid h in reverse order, with connections recomputed after each
     // one. Equal numbers afterwards show that numbering follows geometry, not drawing order.
     for(int k=all.size()-1;k>=0;k--)
      {
        Intervall iv=all.get(k);
        Tensor[] line=h.getRasterArray()[iv.tensor.dir];
        if(line[iv.tensor.line]==null)
         line[iv.tensor.line]=new Tensor(h,5,iv.tensor.dir,iv.tensor.line);
        line[iv.tensor.line].addIntervallFromFile(iv.x1,iv.x2);
        h.searchAllConnections2();
      }
     assertEquals(3,h.getVList().getMaxWires());
     boolean[] seen=new boolean[3];
     for(Intervall iv:all)
      {
        Tensor t=h.getRasterArray()[iv.tensor.dir][iv.tensor.line];
        // The intervals are added to h in the same order within each line, so the index from the
        // original tensor finds the matching interval.
        assertEquals(iv.currentConnectionNr,t.get(iv.tensor.indexOf(iv)).currentConnectionNr);
        seen[iv.currentConnectionNr]=true;
      }
     // The three nets use exactly the numbers 0, 1 and 2.
     assertArrayEquals(new boolean[]{true,true,true},seen);
   }

  @Test
  void freePointsCycleThroughPinMarks()
   {
     wire(20,2,20,9);
     wire(12,12,15,12);
     Verbindungsliste v=g.getVList();
     // (17,12) is not a wire end, so no mark is taken.
     assertFalse(v.handlePinMapping(null,new Point(17,12)));
     v.handlePinMapping(null,new Point(20,2));
     v.handlePinMapping(null,new Point(15,12));
     // Pressing the same end twice moves its mark on, leaving (15,12) in the second group and
     // (20,2) in the first.
     v.handlePinMapping(null,new Point(15,12));
     assertArrayEquals(new int[][]{{net(1,20,2)},{net(0,12,15)}},v.getLocalWireIds());
     wire(15,12,18,12);
     // Extending the wire removes the free end: the marked output pin is still counted, but it no
     // longer has a real point.
     assertEquals(1,v.getCurrentNrOfOutPins());
     assertEquals(0,v.getRealNrOfOutPins());
   }

  @Test
  void bareLoopIsRemovedTouchedLoopStays() throws Exception
   {
     // The cycle message goes to the main window's status bar.
     Field sb=SidicS.class.getDeclaredField("statusbar");
     // The reflection sets a status bar only if none exists yet.
     sb.setAccessible(true);
     if(sb.get(null)==null)
      sb.set(null,new Statusbar());
     wire(2,2,8,2);
     wire(8,2,8,6);
     wire(8,6,2,6);
     wire(2,6,2,2);
     // A closed loop touching nothing else is removed completely.
     assertEquals(0,g.countSegments());
     wire(5,0,5,2);
     wire(2,2,8,2);
     wire(8,2,8,6);
     wire(8,6,2,6);
     wire(2,6,2,2);
     // With the stub touching the loop at (5,2), the loop is kept and its segments remain.
     assertEquals(5,g.countSegments());
   }

  @Test
  void deletionSplitsNet()
   {
     wire(2,5,10,5);
     wire(4,5,4,9);
     wire(8,5,8,9);
     assertEquals(1,nets());
     // Deleting at cell (6,5) cuts the horizontal wire between the two drops, so the drops end up
     // on separate nets.
     g.handleDeleteEvent(new Point(6<<4,5<<4),false);
     assertEquals(2,nets());
     assertNotEquals(net(1,4,9),net(1,8,9));
   }
}
