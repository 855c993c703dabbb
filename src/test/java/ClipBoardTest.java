import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClipBoardTest
{
  private Content c;
  private Gitter g;
  private ContentMouseEventHandler h;

  /**
   * Two switches (the second preset to 1) wired to an AND gate, cell (2,2) as the top left; a
   * wire on column 7 crosses both input wires and is joined to the upper one by a cross
   * junction; a wire from the gate's output leaves the area selected below. Three nets.
   */
  @BeforeEach
  void circuit()
   {
     c=new Content(true);
     // As createContentMouseHandler does; it makes only one per program run.
     h=new ContentMouseEventHandler(c);
     c.setMouser(h);
     g=c.getGitter();
     g.handleGatter(new Point(2<<4,2<<4),Statics.SWITCH,0);
     g.handleGatter(new Point(2<<4,6<<4),Statics.SWITCH,0);
     ((Gate)g.getGateList().get(1)).setExtraValue(1);
     g.handleGatter(new Point(8<<4,2<<4),Statics.AND_GATE,0);
     int[][] wires={{5,3,8,3},{5,7,6,7},{6,7,6,5},{6,5,8,5},{7,2,7,8},{7,3,7,3},{12,4,20,4}};
     for(int[] w:wires)
      g.handleNewCoordinates(new Point(w[0],w[1]),new Point(w[2],w[3]));
   }

  private void mouse(int id,int x,int y)
   {
     MouseEvent e=new MouseEvent(c,id,0,InputEvent.BUTTON3_DOWN_MASK,x,y,1,false,
                                 id==MouseEvent.MOUSE_DRAGGED?MouseEvent.NOBUTTON:MouseEvent.BUTTON3);
     if(id==MouseEvent.MOUSE_PRESSED) h.mousePressed(e);
     else if(id==MouseEvent.MOUSE_DRAGGED) h.mouseDragged(e);
     else if(id==MouseEvent.MOUSE_RELEASED) h.mouseReleased(e);
     else h.mouseClicked(e);
   }

  /**
   * A right-button drag from pixel (20,20) to cell (14,9), the Edit command cmd, and, when at
   * is given, a right click on that cell and Paste.
   */
  private void edit(String cmd,Point at)
   {
     mouse(MouseEvent.MOUSE_PRESSED,20,20);
     mouse(MouseEvent.MOUSE_DRAGGED,14<<4,9<<4);
     mouse(MouseEvent.MOUSE_RELEASED,14<<4,9<<4);
     h.actionBehandler(cmd);
     if(at==null) return;
     for(int id:new int[]{MouseEvent.MOUSE_PRESSED,MouseEvent.MOUSE_RELEASED,MouseEvent.MOUSE_CLICKED})
      mouse(id,at.x<<4,at.y<<4);
     h.actionBehandler("paste");
   }

  /**
   * Gates i to n-1: type, cell less (dx,dy), preset, and the net of each pin numbered by
   * first appearance.
   */
  private List<String> describe(int i,int n,int dx,int dy)
   {
     List<String> res=new ArrayList<>();
     Map<Integer,Integer> nets=new HashMap<>();
     for(;i<n;i++)
      {
        Gate gate=(Gate)g.getGateList().get(i);
        StringBuilder sb=new StringBuilder(gate.getGateType()+" "+(gate.pRef.x-dx)+","+(gate.pRef.y-dy)+
                                           " e"+gate.getExtraValue());
        for(Intervall[] pins:gate.intervalle)
         for(Intervall pin:pins)
          sb.append(" n"+nets.computeIfAbsent(pin.currentConnectionNr,k->nets.size()));
        res.add(sb.toString());
      }
     return res;
   }

  private int nets()
   {
     Set<Integer> nets=new HashSet<>();
     for(Tensor[] lines:g.getRasterArray())
      for(Tensor t:lines)
       for(int k=0;t!=null&&k<t.size();k++)
        nets.add(t.get(k).currentConnectionNr);
     return nets.size();
   }

  @Test
  void copyAndPasteKeepTheCopiedConnections()
   {
     List<String> before=describe(0,3,0,0);
     edit("copy",new Point(30,20));
     assertEquals(6,g.getGateList().size());
     assertEquals(before,describe(3,6,28,18));
     assertEquals(before,describe(0,3,0,0));
     // The copy's three nets are its own; the cross junction came along.
     assertEquals(6,nets());
   }

  @Test
  void cutRemovesWhatLiesInsideTheSelection()
   {
     List<String> before=describe(0,3,0,0);
     edit("cut",null);
     assertEquals(0,g.getGateList().size());
     assertEquals(1,g.countSegments());
     // Without a paste point the selection's corner is used.
     h.actionBehandler("paste");
     assertEquals(before,describe(0,3,0,0));
   }

  @Test
  void pasteOntoAnOccupiedAreaIsRefused()
   {
     int segs=g.countSegments();
     edit("copy",new Point(10,1));
     assertEquals(3,g.getGateList().size());
     assertEquals(segs,g.countSegments());
   }
}
