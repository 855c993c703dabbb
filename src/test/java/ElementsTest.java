/*
 * JUnit tests that build small circuits on the grid of a fresh Content, run the simulation and
 * check how each element behaves. They watch wire recordings, count the pixels a gate draws, save
 * and load a circuit, and use the helper windows. Gates are placed by pixel point and wires by
 * cell, through the grid calls a user's clicks use. record hangs a logging action on a wire; set
 * turns a switch and propagates under the TSTable's lock. The timed tests sleep and compare
 * millisecond stamps against the configured delays, with a few ms of slack.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ElementsTest
{
  @TempDir
  Path dir;

  private static Gate place(Gitter g,int type,int x,int y)
   {
     // Pixel = cell << 4, so cell (4,4) is pixel (64,64). The new gate is taken as the last one in
     // the gate list.
     assertTrue(g.handleGatter(new Point(x<<4,y<<4),type,0));
     return (Gate)g.getGateList().get(g.getGateList().size()-1);
   }

  private static void wire(Gitter g,int x1,int y1,int x2,int y2)
   {
     g.handleNewCoordinates(new Point(x1,y1),new Point(x2,y2));
   }

  /**
   * Each value the wire takes from now on, its present one first, with the ms since start.
   */
  private static List<long[]> record(Wire w)
   {
     List<long[]> l=new Vector<long[]>();
     long t0=System.currentTimeMillis();
     // Wire.addAction runs the action at once, which records the present signal. After that, only
     // a real change through setSignal adds an entry.
     w.addAction(()->l.add(new long[]{w.getSignal(),System.currentTimeMillis()-t0}));
     return l;
   }

  /**
   * Turns the switch to v, as its thread does on a click.
   */
  private static void set(Gitter g,Gate sw,int v)
   {
     // switchSwitch runs only when the stored value differs from v. The signal is set in any case,
     // and setSignal ignores a value the wire already has.
     if(sw.getExtraValue()!=v)
      ((Switch)sw).switchSwitch();
     synchronized(g.getTSTable())
      {
        sw.wires[Statics.OUT][0].setSignal(v);
        g.getTSTable().propagate();
      }
   }

  /**
   * The pixels of colour c that the gate draws while running.
   */
  private static int lit(Gate gate,Color c)
   {
     // The image starts black. Only exact RGB matches are counted, so blended edge pixels are left
     // out.
     BufferedImage img=new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB);
     Graphics2D g=img.createGraphics();
     gate.drawReactiveGate(g);
     g.dispose();
     int n=0;
     for(int y=0;y<400;y++)
      for(int x=0;x<400;x++)
       if(img.getRGB(x,y)==c.getRGB())
        n++;
     return n;
   }

  @Test
  void generatorTogglesItsLedEveryDelayUntilStopped() throws Exception
   {
     Gitter g=new Content(true).getGitter();
     Gate gen=place(g,Statics.GENERATOR,4,4);
     Gate led=place(g,Statics.LED,10,5);
     wire(g,8,6,10,6);
     gen.setExtraValue(30);
     g.initSimulation();
     List<long[]> l=record(led.wires[Statics.IN][0]);
     g.startActiveItems(true);
     Thread.sleep(300);
     g.startActiveItems(false);
     int n=l.size();
     // At 30 ms per change, 300 ms gives about 10 changes; at least 5 leaves room for a slow
     // start.
     assertTrue(n>=5,"toggles "+n);
     for(int i=1;i<n;i++)
      {
        assertEquals(i&1,l.get(i)[0]);
        // The first change is not checked against entry 0, whose time is only the moment the
        // recording began. Later gaps must reach 25 of the 30 ms.
        if(i>1)
         assertTrue(l.get(i)[1]-l.get(i-1)[1]>=25);
      }
     // Once stopped, the generator must add no entry in the next 100 ms.
     Thread.sleep(100);
     assertEquals(n,l.size());
   }

  @Test
  void pulseGeneratorIsHighForItsRatioAndAClickStepsTheRatio() throws Exception
   {
     Gitter g=new Content(true).getGitter();
     VarGenerator gen=(VarGenerator)place(g,Statics.VAR_GENERATOR,4,4);
     place(g,Statics.LED,10,5);
     wire(g,8,6,10,6);
     gen.setDelay(200);
     gen.setImpulsRatio(0.2);
     g.initSimulation();
     List<long[]> l=record(gen.wires[Statics.OUT][0]);
     g.startActiveItems(true);
     Thread.sleep(500);
     g.startActiveItems(false);
     assertTrue(l.size()>=4);
     // Entry 1 rises and entry 2 falls. With delay 200 and ratio 0.2, phase() gives high =
     // round(40) = 40 ms and low = 160 ms.
     long high=l.get(2)[1]-l.get(1)[1],low=l.get(3)[1]-l.get(2)[1];
     assertTrue(high>=35&&high<100&&low>=155,high+" "+low);
     gen.setImpulsRatio(0.6);
     // From 0.6: 0.7, 0.8, 0.9. Then 0.9+0.1 passes 1-20/200 = 0.9, so the ratio falls back to
     // 20/200 = 0.1, then 0.2.
     double[] steps={0.7,0.8,0.9,0.1,0.2};
     for(double r:steps)
      {
        gen.increaseImpulsRatio();
        assertEquals(r,gen.getImpulsRatio(),1e-9);
      }
   }

  @Test
  void delayElementPassesChangesInOrderAfterItsDelayAndNotAfterTheRun() throws Exception
   {
     Gitter g=new Content(true).getGitter();
     Gate sw=place(g,Statics.SWITCH,2,4);
     Gate tau=place(g,Statics.TAU_GATE,7,3);
     Gate led=place(g,Statics.LED,13,4);
     wire(g,5,5,7,5);
     wire(g,11,5,13,5);
     tau.setExtraValue(60);
     g.initSimulation();
     List<long[]> l=record(led.wires[Statics.IN][0]);
     set(g,sw,1);
     set(g,sw,0);
     set(g,sw,1);
     // The three changes are made at once, yet the delay element holds them back 60 ms; only the
     // initial entry is there.
     assertEquals(1,l.size());
     Thread.sleep(200);
     assertEquals(4,l.size());
     for(int i=1;i<4;i++)
      assertEquals(i&1,l.get(i)[0]);
     // The first change arrives 60 ms after start, less 5 ms slack.
     assertTrue(l.get(1)[1]>=55);
     // With the propagate lock set, the change made meanwhile reaches the LED neither during the
     // lock nor after it is lifted.
     TauGate.setPropagateLock(true);
     set(g,sw,0);
     Thread.sleep(150);
     TauGate.setPropagateLock(false);
     assertEquals(4,l.size());
   }

  @Test
  void logicalOneLightsALedInItsColourWhileRunning()
   {
     Gitter g=new Content(true).getGitter();
     place(g,Statics.LOGICAL_ONE,2,4);
     Gate led=place(g,Statics.LED,7,4);
     wire(g,5,5,7,5);
     led.setExtraValue(1);
     g.initSimulation();
     // Before the run starts, the LED draws no green, even with the logical one already wired to
     // it.
     assertEquals(0,lit(led,Color.GREEN));
     g.startActiveItems(true);
     assertTrue(lit(led,Color.GREEN)>100);
     g.startActiveItems(false);
     assertEquals(0,lit(led,Color.GREEN));
   }

  @Test
  void segmentsFollowTheirInputsAndTheDecoderShowsHexDigits()
   {
     Gitter g=new Content(true).getGitter();
     Gate sw=place(g,Statics.SWITCH,2,4);
     Segment7 seg=(Segment7)place(g,Statics.SEGMENT7,7,2);
     Gate sw2=place(g,Statics.SWITCH,12,12);
     S7Dec dec=(S7Dec)place(g,Statics.S7DEC,17,9);
     wire(g,5,5,7,5);
     wire(g,15,13,17,13);
     seg.setExtraValue(2);
     g.initSimulation();
     // No input set: the segment shows nothing and the decoder shows 0x3F for the digit 0.
     assertEquals(0,seg.segments());
     assertEquals(0x3F,dec.segments());
     set(g,sw,1);
     set(g,sw2,1);
     // Extra value 2 puts the segment's input on bit 2.
     assertEquals(1<<2,seg.segments());
     assertEquals(0x7F,dec.segments());
     int yellow=lit(seg,Color.YELLOW);
     assertTrue(yellow>0&&yellow<lit(dec,Color.RED));
     // Pairs of digit and expected segment bits; input k gets bit k of the digit, so 0xB sets
     // inputs 0, 1 and 3.
     int[][] digits={{1,0x06},{7,0x07},{0xB,0x7C},{0xF,0x71}};
     for(int[] d:digits)
      {
        for(int k=0;k<4;k++)
         dec.wires[Statics.IN][k].setSignal(d[0]>>k&1);
        assertEquals(d[1],dec.segments(),"digit "+d[0]);
      }
   }

  @Test
  void plotterRecordsItsInputsAsTraces() throws Exception
   {
     Gitter g=new Content(true).getGitter();
     Gate sw=place(g,Statics.SWITCH,2,4);
     Oszilloskop osz=(Oszilloskop)place(g,Statics.OSZILLOSKOP,7,4);
     wire(g,5,5,7,5);
     g.initSimulation();
     g.startActiveItems(true);
     set(g,sw,1);
     Thread.sleep(100);
     g.startActiveItems(false);
     assertTrue(lit(osz,Color.GREEN)>=5);
   }

  @Test
  void extraValuesSurviveSaveAndLoad() throws Exception
   {
     Gitter g=new Content(true).getGitter();
     place(g,Statics.GENERATOR,2,2).setExtraValue(300);
     Gate var=place(g,Statics.VAR_GENERATOR,8,2);
     var.setDelay(200);
     var.setImpulsRatio(0.3);
     place(g,Statics.TAU_GATE,14,2).setExtraValue(70);
     place(g,Statics.S7DEC,20,2).setExtraValue(4);
     place(g,Statics.OSZILLOSKOP,2,10).setExtraValue(5);
     File f=dir.resolve("c"+Statics.dig_suff).toFile();
     FileHandler.saveCircuit(g,f);
     Gitter o=new Content(true).getGitter();
     o.circuitLoader=(CircuitSerializer)FileHandler.readObject(new FileInputStream(f));
     o.drawFromFile();
     // The gate list keeps the placing order; the pulse generator's extra value is its delay of
     // 200.
     int[] extra={300,200,70,4,5};
     for(int i=0;i<5;i++)
      assertEquals(extra[i],((Gate)o.getGateList().get(i)).getExtraValue());
     assertEquals(0.3,((Gate)o.getGateList().get(1)).getImpulsRatio());
   }

  @Test
  void windowsParseTheDelayChooseColoursAndDescribeTheGate()
   {
     assertEquals(250,DelayDialog.parse(" 250 "));
     // Parsing stops at the first non-digit, so "12,7" gives 12; text with no number gives 0.
     assertEquals(12,DelayDialog.parse("12,7"));
     assertEquals(0,DelayDialog.parse("ten"));
     Gitter g=new Content(true).getGitter();
     Gate osz=place(g,Statics.OSZILLOSKOP,7,4);
     ColFrame f=new ColFrame(osz,new Point(10,10));
     for(Component c:f.getContentPane().getComponents())
      if(((JButton)c).getText().equals("Cyan"))
       ((JButton)c).doClick();
     // The Cyan button sets the extra value 4 and disposes the frame.
     assertEquals(4,osz.getExtraValue());
     assertFalse(f.isDisplayable());
     String info=ExitPane.info(osz);
     assertTrue(info.startsWith("Oszilloskop\nType id: 16\nOrientation: 0\nCell: 7, 4"),info);
     // Four "Input " occurrences means the info lists all four plotter inputs.
     assertEquals(4,info.split("Input ").length-1);
   }
}
