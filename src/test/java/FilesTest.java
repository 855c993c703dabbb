/*
 * Tests saving and reopening a circuit, shifting a circuit to the origin, the shipped half adder
 * example and the help text object. circuit builds the same gates and wires at any chosen cell,
 * and describe turns a grid into a list of strings that ignores both the offset and the raw net
 * numbers. Most tests compare describe output before and after an operation. open turns a
 * serialized stream back into a grid.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest
{
  @TempDir
  Path dir;

  /**
   * Two switches (the second preset to 1) on an AND gate, cell (x,y) as the top left; a wire on
   * column x+5 crosses both input wires and is joined to the upper one by a cross junction. Below
   * them a pulse generator with its own period and ratio.
   */
  private static Gitter circuit(int x,int y)
   {
     Gitter g=new Content(true).getGitter();
     // Gate positions are given in pixels, cell times 16 via <<4, while handleNewCoordinates below
     // takes cell coordinates.
     g.handleGatter(new Point(x<<4,y<<4),Statics.SWITCH,0);
     g.handleGatter(new Point(x<<4,(y+4)<<4),Statics.SWITCH,0);
     ((Gate)g.getGateList().get(1)).setExtraValue(1);
     g.handleGatter(new Point((x+6)<<4,y<<4),Statics.AND_GATE,0);
     g.handleGatter(new Point((x+8)<<4,(y+9)<<4),Statics.VAR_GENERATOR,1);
     ((Gate)g.getGateList().get(3)).setExtraValue(700);
     ((Gate)g.getGateList().get(3)).setImpulsRatio(0.25);
     g.handleNewCoordinates(new Point(x+3,y+1),new Point(x+6,y+1));
     g.handleNewCoordinates(new Point(x+3,y+5),new Point(x+4,y+5));
     g.handleNewCoordinates(new Point(x+4,y+5),new Point(x+4,y+3));
     g.handleNewCoordinates(new Point(x+4,y+3),new Point(x+6,y+3));
     // This vertical wire spans rows y-1 to y+7, so it crosses the first input wire on row y+1 and
     // the bent second one on row y+3.
     g.handleNewCoordinates(new Point(x+5,y-1),new Point(x+5,y+7));
     // A wire from a point to itself places a junction on that crossing, which WiresTest shows
     // merging the two nets.
     g.handleNewCoordinates(new Point(x+5,y+1),new Point(x+5,y+1));
     return g;
   }

  /**
   * Gates and segments, shifted by (dx,dy) cells, with the nets numbered by first appearance.
   */
  private static List<String> describe(Gitter g,int dx,int dy)
   {
     List<String> res=new ArrayList<>();
     GateList gates=g.getGateList();
     for(int i=0;i<gates.size();i++)
      {
        Gate gate=(Gate)gates.get(i);
        // pRef is reduced by the same offset as the segments, so a moved circuit described with
        // its offset matches the unmoved one.
        res.add(gate.getClass().getName()+" "+(gate.pRef.x-dx)+","+(gate.pRef.y-dy)+" o"+gate.orientation
                +" e"+gate.getExtraValue()+" r"+gate.getImpulsRatio());
      }
     List<String[]> segs=new ArrayList<>();
     Tensor[][] raster=g.getRasterArray();
     for(int d=0;d<2;d++)
      for(int j=0;j<raster[d].length;j++)
       if(raster[d][j]!=null)
        for(int k=0;k<raster[d][j].size();k++)
         {
           Intervall iv=raster[d][j].get(k);
           // raster[0] holds horizontal lines indexed by row and raster[1] vertical lines indexed
           // by column, so the along-line offset and the line offset swap. For example, with dx=2
           // and dy=1, a horizontal segment on row 9 from 3 to 8 becomes "0 8 1-6".
           int a=d==0?dx:dy,l=d==0?dy:dx;
           segs.add(new String[]{d+" "+(j-l)+" "+(iv.x1-a)+"-"+(iv.x2-a)+(iv.isGateIntervall?" pin":""),
                                 ""+iv.currentConnectionNr});
         }
     // Sorting the text fixes the order in which nets are first met, so equal geometry gives equal
     // lists.
     segs.sort((s,t)->s[0].compareTo(t[0]));
     Map<String,Integer> nets=new HashMap<>();
     for(String[] s:segs)
      res.add(s[0]+" net "+nets.computeIfAbsent(s[1],n->nets.size()));
     return res;
   }

  private static Gitter open(InputStream in) throws Exception
   {
     Gitter g=new Content(true).getGitter();
     g.circuitLoader=(CircuitSerializer)FileHandler.readObject(in);
     // drawFromFile builds the grid from the loader assigned just before it.
     g.drawFromFile();
     return g;
   }

  @Test
  void saveAndOpenKeepGatesWiresNetsAndPresets() throws Exception
   {
     Gitter g=circuit(4,4);
     File f=dir.resolve("c"+Statics.dig_suff).toFile();
     FileHandler.saveCircuit(g,f);
     List<String> before=describe(g,0,0);
     // Checks that the presets were set before saving, so the equality after loading covers them
     // too.
     assertTrue(before.get(1).endsWith(" e1 r0.0")&&before.get(3).endsWith(" e700 r0.25"),before.toString());
     assertEquals(before,describe(open(new FileInputStream(f)),0,0));
     // A pulse ratio that is no number leaves the generator's own and the rest loads.
     Gitter bad=new Content(true).getGitter();
     // Serializing in memory at offset (0,0) lets one gate entry be altered before the grid is
     // drawn.
     bad.circuitLoader=new CircuitSerializer(g,new Point(0,0));
     bad.circuitLoader.getGateVector().get(3).extronFileName="x";
     bad.drawFromFile();
     List<String> loaded=describe(bad,0,0);
     // Only the generator's line may differ, and equal sizes show that every wire segment still
     // loads.
     assertEquals(before.subList(0,3),loaded.subList(0,3));
     assertEquals(before.size(),loaded.size());
     Files.writeString(dir.resolve("bad.dig"),"no circuit");
     // readObject returns null for a file that holds no serialized circuit, rather than throwing.
     assertNull(FileHandler.readObject(new FileInputStream(dir.resolve("bad.dig").toFile())));
   }

  @Test
  void moveToOriginPutsTheTopLeftElementAtCell1() throws Exception
   {
     Gitter e=new Gitter(Statics.MAX_ROWS,Statics.MAX_COLS);
     assertNull(Funcs.getMargin(e.getGateList(),e.getRasterArray()));
     Gitter g=circuit(9,7);
     Point m=Funcs.getMargin(g.getGateList(),g.getRasterArray());
     // The switches sit at column 9, and the vertical wire starts at row 6. Subtracting (8,5) puts
     // both at 1.
     assertEquals(new Point(8,5),m);
     List<String> moved=describe(g,m.x,m.y);
     g.shiftCircuitToOrigin();
     // The shift finishes in the background, so this polls up to 500 times 10 ms, about 5 s, until
     // the edit ends.
     for(int i=0;i<500&&g.isEditOperation();i++)
      Thread.sleep(10);
     assertFalse(g.isEditOperation());
     assertEquals(moved,describe(g,0,0));
     // Once the circuit is at the origin, getMargin returns null, the same as for an empty grid.
     assertNull(Funcs.getMargin(g.getGateList(),g.getRasterArray()));
   }

  @Test
  void exampleCircuitIsAHalfAdder() throws Exception
   {
     for(int i=0;i<4;i++)
      {
        // The example is reloaded for each case, so no state carries over from the previous
        // inputs.
        GateList gl=open(ResourceLoader.class.getResourceAsStream("/"+Statics.internalDigPath+"__HalfAdder.dig")).getGateList();
        Gate a=(Gate)gl.get(0),b=(Gate)gl.get(1);
        // Bits 0 and 1 of i are the two inputs, covering 00, 10, 01 and 11.
        a.setExtraValue(i&1);
        b.setExtraValue(i>>1);
        // The simulation is initialized first, then both switches act, and propagate settles the
        // signals before the outputs are read.
        a.gPtr.initSimulation();
        a.action();
        b.action();
        a.tst.propagate();
        // Gate 4 carries the sum and gate 5 the carry. For i=3, the sum is 0 and the carry is 1.
        assertEquals((i&1)^(i>>1),((Gate)gl.get(4)).in(0));
        assertEquals((i&1)&(i>>1),((Gate)gl.get(5)).in(0));
      }
   }

  private static String shipped(int i) throws Exception
   {
     // Decoding as UTF-8 lets the non-ASCII test text compare equal.
     return new String(FilesTest.class.getResourceAsStream("/data/info_"+i+".txt").readAllBytes(),
                       StandardCharsets.UTF_8);
   }

  @Test
  void helpObjectTakesTheFolderTextsElseTheShippedOnes() throws Exception
   {
     // The umlauts check that the text encoding survives the round trip.
     Files.writeString(dir.resolve("info_1.txt"),"ICs äö");
     Files.writeString(dir.resolve("info_2.txt"),"Edit");
     // The folder has no info_3.txt, so that entry must come from the shipped text.
     assertTrue(new ReadersDing().makeObject(dir.toFile()));
     ReadersDing r=ReadersDing.readObject(new FileInputStream(dir.resolve("InfoObject.dat").toFile()));
     assertEquals("ICs äö",r.getString("info_1"));
     assertEquals("Edit",r.getString("info_2"));
     assertEquals(shipped(3),r.getString("info_3"));
     // A plain file instead of a folder makes makeObject return false.
     assertFalse(new ReadersDing().makeObject(dir.resolve("info_1.txt").toFile()));
     // The shipped object was made from the shipped texts.
     r=ReadersDing.readObject(FilesTest.class.getResourceAsStream("/data/InfoObject.dat"));
     for(int i=1;i<=3;i++)
      assertEquals(shipped(i),r.getString("info_"+i));
   }
}
