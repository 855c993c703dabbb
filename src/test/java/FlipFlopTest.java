import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class FlipFlopTest
{
  /**
   * Each menu command places its flip-flop in all four orientations, turned as the user turns it.
   */
  @Test
  void menuPlacesEachFlipFlopInFourOrientations()
   {
     for(String name:new String[]{"TFlipFlop_V","TFlipFlop","JKFlipFlop","JKLatch","RSLatch",
         "DFlipFlop","DVFlipFlop","JKMSFF","DVMSFF","JKFlipFlopSR","DFlipFlopSR","JKMasterSlaveFFSR",
         "UnclockedRS_FF"})
      {
        Content c=new Content(true);
        ContentMouseEventHandler m=new ContentMouseEventHandler(c);
        assertTrue(m.findSelectedGate("set"+name),name);
        for(int o=0;o<4;o++)
         {
           m.mousePressed(new MouseEvent(c,MouseEvent.MOUSE_PRESSED,0,0,(4+10*o)<<4,10<<4,1,false,
               MouseEvent.BUTTON1));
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
   * The flip-flop at cell (30,10), a switch wired to the input on each of the box rows; each
   * step sets the switches that differ, in pin order as a user would flip them, one after the
   * other, and then Q and /Q must read as given after the colon.
   */
  @ParameterizedTest(name="{0}")
  @CsvSource(delimiter='|',value={
    "TFlipFlop_V|1 2|00:0 01:0 00:0 10:0 11:1 10:1 11:0 01:0 00:0 01:0",
    "TFlipFlop|1 2|10:0 11:0 10:1 11:1 10:0 00:0 01:0 00:0",
    "JKFlipFlop|1 2 3|100:0 110:1 100:1 000:1 010:1 000:1 001:1 011:0 001:0 101:0 111:1 101:1 111:0",
    "JKLatch|1 2 3|100:0 110:1 010:1 011:0 001:0 101:0 100:0 110:1 111:0",
    "RSLatch|1 2 3|100:0 110:1 111:1 011:0 001:0 101:0",
    "DFlipFlop|1 2|10:0 11:1 01:1 00:1 01:0 11:0 10:0 11:1",
    "DVFlipFlop|1 2 3|100:0 110:0 100:0 101:0 111:1 011:1 010:1 000:1 010:1 000:1 001:1 011:0",
    "JKMSFF|1 2 3|100:0 110:0 100:1 001:1 011:1 001:0 101:0 111:0 101:1 111:1 101:0",
    "DVMSFF|1 2 3|101:0 111:0 101:1 000:1 010:1 000:1 001:1 011:1 001:0",
    "JKFlipFlopSR|1 2 3 4 5|10000:1 00000:1 00001:0 00000:0 01000:0 01100:1 01101:0 01100:0 01000:0 "
        +"11100:1 01100:1 01001:0 01101:0 01100:0",
    "DFlipFlopSR|1 2 3 4|1000:1 0000:1 0001:0 0000:0 0100:0 0110:1 0111:0 0110:0 0100:0 0000:0 1000:1 "
        +"1010:1 0010:1 0000:1 0010:0",
    "JKMasterSlaveFFSR|1 2 3 4 5|01000:0 01100:0 01000:1 00010:1 00110:1 00010:0 10010:1 00010:1 "
        +"00011:0 00010:0 01010:0 01110:0 01010:1",
    "UnclockedRS_FF|1 3|10:1 00:1 01:0 00:0 01:0 11:0 10:1 11:1 01:0"})
  void followsItsRule(String name,String rows,String steps)
   {
     Gitter grid=new Content(true).getGitter();
     String[] r=rows.split(" ");
     int x=30,y=10;
     assertTrue(grid.handleGatter(new Point(x<<4,y<<4),Gate.getTypeByName(name),0));
     for(int k=0;k<r.length;k++)
      {
        int sx=x-6-4*k,row=y+Integer.parseInt(r[k]);
        assertTrue(grid.handleGatter(new Point(sx<<4,(row-1)<<4),Statics.SWITCH,0));
        grid.handleNewCoordinates(new Point(sx+3,row),new Point(x,row));
      }
     grid.initSimulation();
     Gate ff=(Gate)grid.getGateList().get(0);
     for(String step:steps.split(" "))
      {
        for(int k=0;k<r.length;k++)
         {
           Gate sw=(Gate)grid.getGateList().get(k+1);
           int v=step.charAt(k)-'0';
           if(sw.getExtraValue()!=v)
            {
              sw.setExtraValue(v);
              sw.wires[Statics.OUT][0].setSignal(v);
              grid.getTSTable().propagate();
            }
         }
        int q=step.charAt(r.length+1)-'0';
        assertEquals(q,ff.wires[Statics.OUT][0].getSignal(),name+" Q at "+step);
        assertEquals(1-q,ff.wires[Statics.OUT][1].getSignal(),name+" /Q at "+step);
      }
   }
}
