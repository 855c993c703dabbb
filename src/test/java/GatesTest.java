/*
 * Tests placing each gate type through the mouse handler and checking each gate's truth or state
 * table. The menu test drives ContentMouseEventHandler with synthetic mouse presses. The table
 * test builds the grid directly, wires one switch to each input and drives signals through the
 * switch wires and propagate. The terminator test checks that a terminated wire end loses its pin
 * mark.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class GatesTest
{
  /**
   * Each menu command places its part in all four orientations, turned as the user turns it.
   */
  @Test
  void menuPlacesEachGateInFourOrientations()
   {
     // Turning before any part is chosen or the mouse has moved only steps the orientation.
     ContentMouseEventHandler fresh=new ContentMouseEventHandler(new Content(true));
     // Turning back from orientation 0 wraps round to 3.
     fresh.setCurrentOrientation(false);
     assertEquals(3,fresh.getCurrentOrientation());
     for(String name:new String[]{"OrGate","NotGate","NandGate","NorGate","XorGate","NxorGate",
         "Or4Gate","HalfAdder","FullAdder","Term","TFlipFlop_V","TFlipFlop","JKFlipFlop","JKLatch",
         "RSLatch","DFlipFlop","DVFlipFlop","JKMSFF","DVMSFF","JKFlipFlopSR","DFlipFlopSR",
         "JKMasterSlaveFFSR","UnclockedRS_FF"})
      {
        Content c=new Content(true);
        ContentMouseEventHandler m=new ContentMouseEventHandler(c);
        // Commands take the form "set" plus the class name, like the toolbar's "setAndGate".
        assertTrue(m.findSelectedGate("set"+name),name);
        for(int o=0;o<4;o++)
         {
           // Presses go 10 cells apart, at columns 4, 14, 24 and 34 on row 10, so the four parts
           // cannot overlap.
           m.mousePressed(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,0,(4+10*o)<<4,10<<4,1,false,
               MouseEvent.BUTTON1));
           // Turning after each placement gives the next part orientation o+1.
           m.setCurrentOrientation(true);
         }
        GateList gates=c.getGitter().getGateList();
        assertEquals(4,gates.size(),name);
        for(int o=0;o<4;o++)
         {
           Gate g=(Gate)gates.get(o);
           assertEquals(name,g.getClass().getName());
           assertEquals(o,g.orientation,name);
         }
      }
   }

  /**
   * The part at cell (30,10), a switch wired to the input on each of the box rows; each step
   * flips the switches that differ, one after the other, and then the outputs must read as
   * given after the colon, in pin order (S before C, Q before /Q).
   */
  @ParameterizedTest(name="{0}")
  @CsvSource(delimiter='|',value={
    "AndGate|1 3|00:0 10:0 01:0 11:1 10:0",
    "OrGate|1 3|00:0 10:1 01:1 11:1 00:0",
    "NotGate|2|0:1 1:0 0:1",
    "NandGate|1 3|00:1 10:1 01:1 11:0 10:1",
    "NorGate|1 3|00:1 10:0 01:0 11:0 00:1",
    "XorGate|1 3|00:0 10:1 01:1 11:0",
    "NxorGate|1 3|00:1 10:0 01:0 11:1",
    "And4Gate|1 2 3 4|0000:0 1000:0 0100:0 1100:0 0010:0 1010:0 0110:0 1110:0 0001:0 1001:0 0101:0 "
        +"1101:0 0011:0 1011:0 0111:0 1111:1 0111:0",
    "Or4Gate|1 2 3 4|0000:0 1000:1 0100:1 1100:1 0010:1 1010:1 0110:1 1110:1 0001:1 1001:1 0101:1 "
        +"1101:1 0011:1 1011:1 0111:1 1111:1 0000:0",
    "HalfAdder|1 3|00:00 10:10 01:10 11:01 00:00",
    "FullAdder|1 2 3|000:00 100:10 010:10 110:01 001:10 101:01 011:01 111:11 000:00",
    "RSFlipFlop|1 2 3|100:01 110:10 100:10 001:10 011:01 010:01 000:01 110:10 111:10 001:10 011:01 "
        +"001:01 101:01 111:01 110:01",
    "TFlipFlop_V|1 2|00:01 01:01 00:01 10:01 11:10 10:10 11:01 01:01 00:01 01:01",
    "TFlipFlop|1 2|10:01 11:01 10:10 11:10 10:01 00:01 01:01 00:01",
    "JKFlipFlop|1 2 3|100:01 110:10 100:10 000:10 010:10 000:10 001:10 011:01 001:01 101:01 111:10 "
        +"101:10 111:01",
    "JKLatch|1 2 3|100:01 110:10 010:10 011:01 001:01 101:01 100:01 110:10 111:01",
    "RSLatch|1 2 3|100:01 110:10 111:10 011:01 001:01 101:01",
    "DFlipFlop|1 2|10:01 11:10 01:10 00:10 01:01 11:01 10:01 11:10",
    "DVFlipFlop|1 2 3|100:01 110:01 100:01 101:01 111:10 011:10 010:10 000:10 010:10 000:10 001:10 "
        +"011:01",
    "JKMSFF|1 2 3|100:01 110:01 100:10 001:10 011:10 001:01 101:01 111:01 101:10 111:10 101:01",
    "DVMSFF|1 2 3|101:01 111:01 101:10 000:10 010:10 000:10 001:10 011:10 001:01",
    "JKFlipFlopSR|1 2 3 4 5|10000:10 00000:10 00001:01 00000:01 01000:01 01100:10 01101:01 "
        +"01100:01 01000:01 11100:10 01100:10 01001:01 01101:01 01100:01",
    "DFlipFlopSR|1 2 3 4|1000:10 0000:10 0001:01 0000:01 0100:01 0110:10 0111:01 0110:01 0100:01 "
        +"0000:01 1000:10 1010:10 0010:10 0000:10 0010:01",
    "JKMasterSlaveFFSR|1 2 3 4 5|01000:01 01100:01 01000:10 00010:10 00110:10 00010:01 10010:10 "
        +"00010:10 00011:01 00010:01 01010:01 01110:01 01010:10",
    "UnclockedRS_FF|1 3|10:10 00:10 01:01 00:01 01:01 11:01 10:10 11:10 01:01"})
  void givesItsTable(String name,String rows,String steps)
   {
     Gitter grid=new Content(true).getGitter();
     String[] r=rows.split(" ");
     int x=30,y=10;
     // getTypeByName maps the class name to the type that handleGatter expects, and true means the
     // part was placed.
     assertTrue(grid.handleGatter(new Point(x<<4,y<<4),Gate.getTypeByName(name),0));
     for(int k=0;k<r.length;k++)
      {
        // Switch k sits 6+4k cells left of the part, on the row of its pin. For rows "1 3" and
        // k=1, sx=20 and row=13.
        int sx=x-6-4*k,row=y+Integer.parseInt(r[k]);
        // The switch is placed one row above the pin row, since its output lies 3 cells right and
        // 1 row down, where the wire starts.
        assertTrue(grid.handleGatter(new Point(sx<<4,(row-1)<<4),Statics.SWITCH,0));
        grid.handleNewCoordinates(new Point(sx+3,row),new Point(x,row));
      }
     // The simulation is initialized before any switch changes.
     grid.initSimulation();
     Gate gate=(Gate)grid.getGateList().get(0);
     for(String step:steps.split(" "))
      {
        for(int k=0;k<r.length;k++)
         {
           Gate sw=(Gate)grid.getGateList().get(k+1);
           int v=step.charAt(k)-'0';
           // Only switches whose value differs are changed, one after another, each followed by
           // propagate. Going from 10 to 01 therefore passes through 00, which matters for the
           // latches and flip-flops.
           if(sw.getExtraValue()!=v)
            {
              sw.setExtraValue(v);
              // Both the preset and the switch's output wire are set, so the new value enters the
              // net before propagate.
              sw.wires[Statics.OUT][0].setSignal(v);
              grid.getTSTable().propagate();
            }
         }
        String out="";
        for(Wire w:gate.wires[Statics.OUT])
         out+=w.getSignal();
        // After the inputs and the colon comes the expected output: for step "10:01" with two
        // inputs, that is "01".
        assertEquals(step.substring(r.length+1),out,name+" at "+step);
      }
   }

  /**
   * A terminator on a wire's end takes the free point away, and with it the IC pin marked there.
   */
  @Test
  void terminatedEndIsNoFreePoint()
   {
     Gitter grid=new Content(true).getGitter();
     grid.handleNewCoordinates(new Point(4,6),new Point(10,6));
     // A free wire end takes a pin mark and returns true, and the mark counts as one input pin.
     assertTrue(grid.getVList().handlePinMapping(null,new Point(10,6)));
     assertEquals(1,grid.getVList().getRealNrOfInPins());
     // The terminator at cell (10,5) has its pin on row 6, at the wire's end.
     assertTrue(grid.handleGatter(new Point(10<<4,5<<4),Statics.TERM,0));
     assertEquals(0,grid.getVList().getRealNrOfInPins());
     assertFalse(grid.getVList().handlePinMapping(null,new Point(10,6)));
     // The other end, at (4,6), is still free.
     assertTrue(grid.getVList().handlePinMapping(null,new Point(4,6)));
   }
}
