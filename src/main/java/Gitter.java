/*
 * Keeps a wiring grid in which each slot of rasterArray[0] holds the horizontal segments of one
 * row and each slot of rasterArray[1] holds the vertical segments of one column, as a Tensor of
 * Intervall objects. The grid sits alongside the gate list, junction list and connection list
 * VList. Edit handlers change the grid or gates, then run countSegments, searchAllConnections and
 * a repaint. searchAllConnections rebuilds every connection and, while an output-pin short circuit
 * is found, undoes recent insertions from the static insert stacks of GateList and Tensor. Loading
 * from a CircuitSerializer runs on a separate thread through run and drawFromFile, adding gates
 * and then segments one at a time, with a connection search after each and mouse input blocked.
 * initSimulation and stopSimulation reset the TSTable and gates and call propagate.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public final class Gitter implements Statics,Runnable
{
  /**
   * Status bar texts shown by the counting methods and by the short-circuit correction loop.
   */
  private static String insertStackSizeString="SIZE OF INSERT-STACK: ";
  private static String nrOfWiresString="NR. OF WIRESEGMENTS: ";
  private static String nrOfGatesString="NR. OF GATES: ";
  private static String shortCircuitString="GATE-OUTPINS-SHORTCIRCUIT FOUND: ";
  private static String cycleString="INSIDE A CYCLE";
  private static String removeGateString="REMOVING GATE ";
  private static String removeWireString="REMOVING WIRE ";
  private static String uncorrectableString="ERROR NOT CORRECTABLE";
  private static String nullGateString="NULL-GATE ERROR DETECTED";
  /**
   * When true, drawFromFile skips the repaint after each gate and repaints only after every
   * twentieth segment; editOperation has the same effect.
   */
  public static boolean quickLoading=true;
  /**
   * Shared highlight anchor: searchAllPathsAndFindCycle sets it just before painting, and
   * drawCycle and drawCycle1 draw the chain from it and then reset it to null, so a cycle is
   * flashed only once.
   */
  public static Intervall cycleStart=null;
  /**
   * Source of gates and segments for drawFromFile, set by shiftCircuitToOrigin; while null,
   * drawFromFile returns at once.
   */
  public CircuitSerializer circuitLoader;
  /**
   * automaticDraw is true only while loading from a serializer and makes handleNewGateIntervall
   * use addGateIntervall2; editOperation suppresses per-item repaints during a shift and is
   * cleared at the end of drawFromFile.
   */
  private boolean automaticDraw,editOperation;
  /**
   * Running connection id, reset to 0 at the start of each search pass and raised by one per
   * Verbindung added.
   */
  private int idCount;
  protected int realSegCount;
  protected Content ContentPtr;
  /**
   * Index 0 holds horizontal lines keyed by row y, with intervals over x; index 1 holds vertical
   * lines keyed by column x, with intervals over y; a null slot means no Tensor exists for that
   * line.
   */
  protected Tensor[][] rasterArray;
  protected GateList gatelist;
  protected JunctionList junctions;
  protected Verbindungsliste VList;
  /**
   * Built anew by setWireList when a simulation is initialised.
   */
  protected WireList wirelist;
  private TSTable tstable;

  public JunctionList getJunctions()
   {
     return junctions;
   }

  public GateList getGateList()
   {
     return gatelist;
   }

  public TSTable getTSTable()
   {
     return tstable;
   }

  public Content getContent()
   {
     return ContentPtr;
   }

  public Verbindungsliste getVList()
   {
     return VList;
   }

  public Tensor[][] getRasterArray()
   {
     return rasterArray;
   }

  public void setEditOperation(boolean operation)
   {
     editOperation=operation;
   }

  public boolean isEditOperation()
   {
     return editOperation;
   }

  //Konstruktoren<---------------  
  public Gitter(Content c)
   {
     super();
     ContentPtr=c;
     // The row array has MAX_ROWS slots and the column array MAX_COLS; every slot starts null, and
     // a Tensor is created for a line only when the first segment lands on it.
     rasterArray=new Tensor[2][];
     rasterArray[0]=new Tensor[MAX_ROWS];
     rasterArray[1]=new Tensor[MAX_COLS];    
     for(int i=0;i<MAX_ROWS;i++)
      rasterArray[0][i]=null;
     for(int i=0;i<MAX_COLS;i++) 
      rasterArray[1][i]=null;
     VList=new Verbindungsliste(20,10);
     junctions=new JunctionList(20,5);
     gatelist=new GateList(10,5);
     tstable=new TSTable(ContentPtr);
     automaticDraw=false;
   }

  /**
   * Builds a grid with x row slots and y column slots and no Content; its TSTable is created
   * without one.
   */
  public Gitter(int x,int y)
   {
     super();
     rasterArray=new Tensor[2][];
     rasterArray[0]=new Tensor[x];
     rasterArray[1]=new Tensor[y];    
     for(int i=0;i<x;i++)
      rasterArray[0][i]=null;
     for(int i=0;i<y;i++) 
      rasterArray[1][i]=null;
     VList=new Verbindungsliste(20,10);
     junctions=new JunctionList(20,5);
     gatelist=new GateList(10,5);
     tstable=new TSTable();
     automaticDraw=false;
   }
  //------------>

  public void clearRaster()
   {
     // Both directions are emptied before junctions, ident points and gates; the counts are then
     // recomputed so the status bar shows the new totals.
     if(rasterArray[0]!=null)
      for(int i=0;i<rasterArray[0].length;i++)
       rasterArray[0][i]=null;
     if(rasterArray[1]!=null)  
      for(int i=0;i<rasterArray[1].length;i++)
       rasterArray[1][i]=null;
     junctions.removeAllElements();
     VList.clearIdentPointList();
     gatelist.clearGateList();
     countSegments();
     countGates();
   }
    
  /**
   * A Tensor that has lost all its intervals still counts as non-empty here until
   * searchAllConnections sets its slot back to null.
   */
  public boolean isRasterEmpty()
   {
     for(int i=0;i<MAX_ROWS;i++)
      if(rasterArray[0][i]!=null)
       return false;
     for(int i=0;i<MAX_COLS;i++) 
      if(rasterArray[1][i]!=null)
       return false;
     return true;
   }

  public void handleNewCoordinates(Point pfix,Point pdyn)//fuegt ein gefundenes Intervall ein
   {
     // Equal points mean a click on a crossing, which becomes a cross junction only when both a
     // horizontal and a vertical line already exist there.
     if((pfix.x==pdyn.x)&&(pfix.y==pdyn.y))//Kreuzungsstelle markieren
      {
        if((rasterArray[0][pfix.y]!=null)&&(rasterArray[1][pfix.x]!=null))
         Tensor.setCrossJunction(rasterArray[0][pfix.y],rasterArray[1][pfix.x]);
      } 
     else
     if(Math.abs(pfix.x-pdyn.x) > Math.abs(pfix.y-pdyn.y))
      {
        // The axis with the larger change wins: pfix (3,5) and pdyn (9,7) give dx 6 > dy 2, so
        // pdyn.y snaps to 5 and a horizontal interval 3..9 is added on row 5; pdyn is changed in
        // place, so the caller sees the snapped point.
        pdyn.y=pfix.y;
        if(rasterArray[0][pfix.y]==null)
         rasterArray[0][pfix.y]=new Tensor(this,5,0,pfix.y);
        rasterArray[0][pfix.y].addNewIntervall(pfix.x,pdyn.x);
      } 
     else
      {
        // Ties such as dx equal to dy take the vertical branch, and pdyn.x snaps to the fixed
        // column.
        pdyn.x=pfix.x;
        if(rasterArray[1][pfix.x]==null)
         rasterArray[1][pfix.x]=new Tensor(this,5,1,pfix.x);  
        rasterArray[1][pfix.x].addNewIntervall(pfix.y,pdyn.y);
      }
     // The cycle search runs only after connections are rebuilt, and if it removes a cycle it
     // repeats the count, search and repaint itself.
     countSegments();
     searchAllConnections();
     ContentPtr.repaint();
     searchAllPathsAndFindCycle();
    }    

  /**
   * The refresh sequence used after an edit, without the cycle search.
   */
  public void updateCircuit()
   {
     countSegments();
     searchAllConnections();
     ContentPtr.repaint(); 
   }    

  /**
   * Creates the Tensor for line a in the given direction on first use and returns the Intervall
   * built by the gate-specific add method chosen by automaticDraw.
   */
  public Intervall handleNewGateIntervall(int direction,int a,int b,int c)  
   {
     if(rasterArray[direction][a]==null)
      rasterArray[direction][a]=new Tensor(this,5,direction,a);
     return !automaticDraw?
         rasterArray[direction][a].addGateIntervall(b,c):
         rasterArray[direction][a].addGateIntervall2(b,c);
   } 

  public boolean handleFreePoint(Point p)
   {  
     Point p1=new Point(p);
     // Adding CellExtHalb before the shift rounds to the nearest cell rather than truncating: if
     // CellExponent were 4 and CellExtHalb 8, pixel 23 would become (23+8)>>4 = 1.
     p1.x=(p1.x+CellExtHalb)>>CellExponent;
     p1.y=(p1.y+CellExtHalb)>>CellExponent;
     // Pin mapping is tried only when a wire lies on the rounded row or column; otherwise the
     // result is false.
     if((rasterArray[1][p1.x]!=null)||(rasterArray[0][p1.y]!=null))
      return VList.handlePinMapping(ContentPtr,p1);
     else   
      return false;
   }
 
  /**
   * With turbo set, nothing is deleted and no refresh happens.
   */
  public void handleDeleteEvent(Point p,boolean turbo)
   { 
     boolean deleted=false;
     if(!turbo)
      {
        // A gate under p takes priority; only when none is deleted is p rounded to a cell, in
        // place on the caller's point, and checked against both lines.
        if(gatelist.deleteGateAt(p))
         deleted=true;
        else
         {
           p.x=(p.x+CellExtHalb)>>CellExponent;
           p.y=(p.y+CellExtHalb)>>CellExponent; 
           // The vertical and horizontal checks both run, so a click on a crossing can remove one
           // segment from each direction.
           if((rasterArray[1][p.x]!=null)&&
               rasterArray[1][p.x].deleteIntervallAt(p.y))
            deleted=true;
           if((rasterArray[0][p.y]!=null)&&
               rasterArray[0][p.y].deleteIntervallAt(p.x))
            deleted=true;  
         }
      } 
     // The refresh runs only when something was actually removed.
     if(deleted)
      {
       countSegments();
       searchAllConnections();
       ContentPtr.repaint();  
      }   
    } 

  public void handleDeleteEvent(Gate g)
   {
     // Connections are rebuilt only when the gate was found in the list.
     if(gatelist.removeGate(g))
      { 
       countSegments();
       searchAllConnections();
       ContentPtr.repaint(); 
      }   
   }  

  public int countSegments()
   {
     // Sums the interval counts of every non-null Tensor in both directions and also shows the
     // total in status slot 1.
     realSegCount=0;
     for(int i=0;i<2;i++)
      for(int j=0;j<rasterArray[i].length;j++) 
        if(rasterArray[i][j]!=null)
         realSegCount+=rasterArray[i][j].size();  
     Statusbar.info(1,nrOfWiresString+Integer.toString(realSegCount),Color.YELLOW);
     return realSegCount;
    }
 
  public int countGates()
   {
     // Also shows the gate count in status slot 2.
     int i=gatelist.size();
     Statusbar.info(2,nrOfGatesString+Integer.toString(i),Color.YELLOW);
     return i;
   }

  public String displayAllSegments()
   {
     // Text dump of all horizontal lines followed by all vertical lines, using each Tensor's own
     // string form.
     StringBuffer buf=new StringBuffer("Segments:\nHorizontal:\n");
     for(int i=0;i<rasterArray[0].length;i++)
      if(rasterArray[0][i]!=null)
       {
         buf.append(rasterArray[0][i]);
         buf.append("\n");
       } 
     buf.append("\nVertikal:\n");    
     for(int i=0;i<rasterArray[1].length;i++)
      if(rasterArray[1][i]!=null)
       {
         buf.append(rasterArray[1][i]);
         buf.append("\n");
       } 
     return buf.toString();
   }

  public String searchAllPaths()
   {
     StringBuffer buf=new StringBuffer("PATHS:\n\n");
     for(int i=0;i<2;i++)
      for(int j=0;j<rasterArray[i].length;j++)
       {
         Tensor tens;
         if((tens=rasterArray[i][j])!=null)
          for(int k=0;k<tens.size();k++)
           {
             // Follows each interval of each line and adds every path that follow() returns, one
             // per line of text.
             Path p=tens.get(k).follow();
             if(p!=null)
              {
                buf.append(p);
                buf.append("\n");
              }
           }
       }
      return buf.toString();
   }  

  public void searchAllPathsAndFindCycle()
   {
     Path p;
     Tensor tens;
     for(int i=0;i<2;i++)
      for(int j=0;j<rasterArray[i].length;j++)
       {
         // For each interval whose followed path is a cycle, the status bar reports it, and the
         // cycle's bounds are painted synchronously while the cycle still exists.
         if((tens=rasterArray[i][j])!=null)
          for(int k=0;k<tens.size();k++)
           if(((p=tens.get(k).follow())!=null)&&p.isACycle())
            {
             SidicS.getStatusbar().info(0,"Found Cycle and clear it...", Color.MAGENTA,6,true);
             Intervall startIntervall=tens.get(k);
             Rectangle r=startIntervall.getCycleBounds1(startIntervall);
             // specialDraw1 and cycleStart are set before paintImmediately so that this immediate
             // paint can highlight the cycle; only afterwards are the intervals removed.
             Content.specialDraw1=true;
             cycleStart=startIntervall;
             ContentPtr.paintImmediately(r);//sofort zeichnen
             // Removes the start interval first, then each interval reached through next links for
             // as long as hasNext reports one.
             startIntervall.removeIntervall();//Zykel entfernen
             while(startIntervall.hasNext())
              {
                startIntervall=startIntervall.next;
                startIntervall.removeIntervall(); 
              } 
             // Counts, connections and display are refreshed after each removed cycle, inside the
             // scan.
             countSegments();
             searchAllConnections();
             ContentPtr.repaint();
            }
       }
   }  

  /**
   * Draws the chain from cycleStart along next links, up to a link back to the start, then
   * clears cycleStart so it is drawn only once.
   */
  public void drawCycle1(Graphics2D g2)
   {
     Color c=g2.getColor();
     g2.setColor(flashCol1);  
     if(cycleStart==null) return;
     Intervall start=cycleStart;
     cycleStart.drawIntervall(g2);
     while(cycleStart.hasNext()&&cycleStart.next!=start)
      {
        cycleStart=cycleStart.next;
        cycleStart.drawIntervall(g2);
      }  
     cycleStart=null;
     g2.setColor(c);  
   }
 
  //HAUPTMETHODE: Sucht alle Verbindungen und Kreuzungspunkte-------------->
  public void searchAllConnections()
   {
     // Each pass refreshes junctions, renumbers connections from 0, rebuilds VList and finds ident
     // points; passes repeat until no output short circuit is found or none can be corrected.
     boolean letztesMal=false;    
     Intervall nextIntervall;
     do
      {
        letztesMal=true;
        junctions.updateJunctionList();
        idCount=0;   
        VList.clearList();  
        for(int i=0;i<2;i++)
         for(int j=0;j<rasterArray[i].length;j++)
          {
            Tensor tens;  
            if((tens=rasterArray[i][j])!=null)
             {
               // Tensors emptied by earlier deletions are dropped here, which puts their slot back
               // to null.
               if(tens.size()==0)
                rasterArray[i][j]=null;
               else
                for(int k=0;k<tens.size();k++)
                 {
                   Intervall first=tens.get(k);
                   // A non-null end pairs first with nextIntervall as one Verbindung, and ids run
                   // consecutively over the pairs found, so three pairs get ids 0, 1 and 2.
                   if((nextIntervall=first.getEndFromStart(idCount))!=null)
                    {         
                      VList.addVerbindung(new Verbindung
                          (this,idCount,first,nextIntervall));
                      idCount++;
                    }
                 }
             }  
          }
       VList.redundantFirstOrder();
       VList.findIdentPoints();
       // On a short between gate outputs, the gate most recently pushed on GateList.insertStack is
       // removed first; only when no gate is pending is one wire popped from Tensor.insertStack
       // per pass before searching again.
       Gate outPinGate=gatelist.findOutPinShortcircuit();
       if(outPinGate!=null)//Kurzschluss an Ausgängen gefunden
        {
          letztesMal=false;       
          Statusbar.info(0,shortCircuitString+outPinGate.toString(),Color.YELLOW);        
          if(!GateList.insertStack.isEmpty())//Gatter entfernen
           {
             Gate g=(Gate)GateList.insertStack.pop();
             Statusbar.info(1,removeGateString+g.toString(),null);
             gatelist.removeGate(g);
           }
          else 
           if(!Tensor.insertStack.isEmpty())//Kreuzung entfernen
            {
              Statusbar.info(2,insertStackSizeString+Integer.toString(Tensor.insertStack.size()),null);                                       
              Intervall newWire;
              if(!Tensor.insertStack.isEmpty())
               {
                 newWire=Tensor.insertStack.pop();
                 Statusbar.info(1,removeWireString+newWire.toString(),null);
                 newWire.removeIntervall();
               }
            } 
          else//Kurzschluss ist nicht abzufangen; Fehlermeldung
           {
             // With nothing left to undo, the loop ends with the short still present and only a
             // status message.
             letztesMal=true;
             Statusbar.info(1,uncorrectableString,null);
           }
        }
      }while(!letztesMal);
     // Both insert stacks are static, so emptying them here means later short circuits cannot undo
     // insertions made before this call.
     if(!Tensor.insertStack.isEmpty())
      Tensor.insertStack.removeAllElements();
     if(!GateList.insertStack.isEmpty())
      GateList.insertStack.removeAllElements();
   }    

  public boolean  isConnection(Gate g,Intervall wire)
   {
     // True when any output interval of g meets the wire end to end through the same junction
     // object, pairing outlet x1 with wire x2 or outlet x2 with wire x1, or is directly linked to
     // it through next or prev.
     Intervall[] outlets=g.getOutIntervalls();
     for(int i=0;i<outlets.length;i++)
      if((outlets[i].x1Junction==wire.x2Junction)||
         (outlets[i].x2Junction==wire.x1Junction))
       return true;
      else 
       if((outlets[i].next==wire)||(outlets[i].prev==wire))
        return true;
     return false;
   }  

  public boolean  isAConnection(Gate g,Intervall wire)
   {
     // Compares connection numbers instead of geometry: true when any output interval of g has the
     // wire's currentConnectionNr.
     Intervall[] outlets=g.getOutIntervalls();
     for(int i=0;i<outlets.length;i++)
      if(outlets[i].currentConnectionNr==wire.currentConnectionNr)
       return true;
     return false;
   } 

  public void drawArray(Graphics2D g2)
   {
     // All horizontal intervals are drawn first, then all vertical ones, in Intervall.lineCol; the
     // previous color is not put back.
     g2.setColor(Intervall.lineCol);  
     for(int i=0;i<rasterArray[0].length;i++) 
      if(rasterArray[0][i]!=null)
       for(int j=0;j<rasterArray[0][i].size();j++)
        rasterArray[0][i].get(j).drawIntervall(g2);
     for(int i=0;i<rasterArray[1].length;i++) 
      if(rasterArray[1][i]!=null)
       for(int j=0;j<rasterArray[1][i].size();j++)
        rasterArray[1][i].get(j).drawIntervall(g2);
   }
 
  public void drawSolder(Graphics2D g2)
   {
     junctions.drawJunctions(g2);
    }

  public void drawIdentPoints(Graphics2D g2)
   {
     // The font and color are saved and restored around the ident point drawing.
     Font f=g2.getFont();
     Color c=g2.getColor();
     g2.setColor(Statics.Weiss);  
     g2.setFont(Statics.gitterFont); 
     VList.drawIdentPoints(g2);    
     g2.setFont(f);  
     g2.setColor(c);   
   }

  public void showHeadAndTail(Point p)
   {
     Tensor t;
     Intervall iv;
     // p is in cell coordinates; an interval matches only when p lies strictly between its ends,
     // so a click on an end point finds nothing.
     if((t=rasterArray[1][p.x])!=null)
      for(int i=0;i<t.size();i++)
       if(p.y>(iv=t.get(i)).x1&&p.y<iv.x2)
        {
          Punkt v=iv.getStartElement().getUniqueEndpoint();
          Punkt h=iv.getEndElement().getUniqueEndpoint();
          if((v!=null)&&(h!=null))
           System.out.println(v.toString()+"<-->"+h.toString()); 
          // break ends only the vertical scan, so the horizontal line is still searched and can
          // print a second pair.
          break; 
        }      
     if((t=rasterArray[0][p.y])!=null)
      for(int i=0;i<t.size();i++)
       if(p.x>(iv=t.get(i)).x1&&p.x<iv.x2)
        {
          Punkt v=iv.getStartElement().getUniqueEndpoint();
          Punkt h=iv.getEndElement().getUniqueEndpoint();
          if((v!=null)&&(h!=null))
           System.out.println(v.toString()+"<-->"+h.toString()); 
          // The pair is printed to standard output only when both ends have a unique endpoint.
          return; 
        }  
   }

  public void drawCycle(Graphics2D g2)
   {
     Color c=g2.getColor();
     g2.setColor(Statics.flashCol1);  
     if(cycleStart==null) return;
     // Walks next links from cycleStart in flashCol1 until the chain ends or returns to the start,
     // then clears cycleStart so the highlight is drawn only once.
     Intervall outerIntervall=cycleStart;
     while(outerIntervall!=null)
      {
        outerIntervall.drawIntervall(g2);
        outerIntervall=outerIntervall.next;  
        if(outerIntervall==cycleStart) break;
      }  
     cycleStart=null;  
     g2.setColor(c);  
   }

  public void drawCycleIntervall(Intervall in,Graphics2D g2)
   {
     // Draws a single interval in the flash color and restores the previous color.
     Color c=g2.getColor();
     g2.setColor(Statics.flashCol1);  
     in.drawIntervall(g2);
     g2.setColor(c);
   }

  public boolean handleGatter(Point p,int typ,int orientation)
   {
     Gate g;
     // A gate that cannot be created or is not valid is rejected with false and is never added to
     // the list.
     if((g=Gate.createGate(tstable,this,typ,orientation,p))==null)
      return false;
     if(!g.isValid())
      return false;
     gatelist.addGate(g);
     // Connections are rebuilt before the gate count is updated.
     searchAllConnections();
     countGates(); 
     ContentPtr.repaint();   
     return true; 
    } 

  public void drawGateList(Graphics2D g2)
   {
     // Each gate draws itself, in list order.
     for(int i=0;i<gatelist.size();i++)
      ((Gate)gatelist.get(i)).drawGate(g2);
   }

  public void drawReactiveGateList(Graphics2D g2)
   {
     for(int i=0;i<gatelist.size();i++)
      ((Gate)gatelist.get(i)).drawReactiveGate(g2);
   }

  public Gate searchGateAtPoint(Point p)
   {
     // Returns the first gate in list order whose rectangle contains p, or null when none does.
     for(int i=0;i<gatelist.size();i++)
      {
        Gate g=(Gate)gatelist.get(i);
        if(g.gateRect.contains(p))
         return g;
      }
     return null;
   }

  public boolean getGateCursorLineIntersection(Point p,Dimension d)
   {
     // The cursor rectangle is converted to cells by truncating shifts, without rounding.
     Point p1=new Point(p.x>>CellExponent,p.y>>CellExponent);
     Point p2=new Point(p1.x+(d.width>>CellExponent),p1.y+(d.height>>CellExponent));
     // A cursor that reaches outside the grid counts as an intersection, so it is treated as
     // blocked.
     if(p1.y<0||p2.y>=MAX_ROWS) return true; 
     // Only rows strictly inside the rectangle are checked, and gate intervals are ignored; for p1
     // (2,3) and p2 (6,7), rows 4..6 are checked, and a wire 6..9 on row 5 does not hit because x1
     // 6 is not less than 6.
     for(int i=p1.y+1;i<p2.y;i++)
      {
        if(rasterArray[0][i]!=null)
         {
           Tensor t=rasterArray[0][i];
           for(int j=0;j<t.size();j++)
            {
              Intervall iv=rasterArray[0][i].get(j);
              if(!iv.isGateIntervall) 
               {
                 if(iv.x2>p1.x&&iv.x1<p2.x)return true;
               }    
            }
         }  
      }
     if(p1.x<0||p2.x>=MAX_COLS) return true;
     // Vertical lines are checked in the same way, columns strictly inside against the y span,
     // before the final gate overlap test.
     for(int i=p1.x+1;i<p2.x;i++)
      {
        if(rasterArray[1][i]!=null)
         {
           Tensor t=rasterArray[1][i];
           for(int j=0;j<t.size();j++)
            {
              Intervall iv=rasterArray[1][i].get(j);
              if(!iv.isGateIntervall) 
               {  
                 if(iv.x2>p1.y&&iv.x1<p2.y)return true;
               }
            }
         }  
      }   
     return gatelist.isIntersectionGateCursor(p,d); 
   }

  public boolean isLineGateIntersection(Point v,Point s)
   { 
     return gatelist.isIntersectionLineGate(v,s);
   }

  public void setWireList()
   {
     // The list is sized by VList.getMaxWires, so it reflects the connections from the last
     // search, and each gate is then activated with it.
     wirelist=new WireList(tstable,VList.getMaxWires());  
     for(int i=0;i<gatelist.size();i++)
      ((Gate)gatelist.get(i)).activateGate(wirelist);
   }

  public void startActiveItems(boolean on)
   {
     // Starts or stops only switches, generators, variable generators, oscilloscopes and logical
     // ones; gates of other types are left untouched.
     for(int i=0;i<gatelist.size();i++)
      {
        Gate g=(Gate)gatelist.get(i);
        int type=g.getGateType(); 
        if(type==SWITCH) 
         {
           if(on)
            ((Switch)g).startSwitch();
           else
            ((Switch)g).stopSwitch();
         } 
        else
         if(type==GENERATOR) 
          {
            if(on)
             ((Generator)g).startTrigger();
            else
             ((Generator)g).stopTrigger();
          }
         else 
          if(type==VAR_GENERATOR) 
           {
             if(on)
              ((VarGenerator)g).startRun();
             else
              ((VarGenerator)g).stopRun();
           }
          else 
           if(type==OSZILLOSKOP) 
            {
              if(on)
               ((Oszilloskop)g).startOszi();
              else
               ((Oszilloskop)g).stopOszi();
            } 
           else   
            if(type==LOGICAL_ONE) 
             {
               if(on)
                ((LogicalOne)g).startOne();
               else
                ((LogicalOne)g).stopOne();
             } 
       } 
   }

  //--------------------------MoreFealures-------------------------------------------

  public void shiftCircuitToOrigin()
   { 
     Point p;
     // When getMargin gives no offset, nothing happens; otherwise a serializer built with the
     // offset reloads the circuit on a new thread, and editOperation keeps per-item repaints off
     // until drawFromFile ends.
     if((p=Funcs.getMargin(gatelist,rasterArray))!=null)
      {
        editOperation=true;
        circuitLoader=new CircuitSerializer(this,p);
        new Thread(this).start();   
      }
   }

  public void blockInputAndWait(boolean b)
   {
     // Blocking is forwarded only when the content has a mouse handler.
     ContentMouseEventHandler eH=getContent().getMouser();
     if(eH!=null)
      eH.setBlockAndWait(b);
   }

  public void run()//GateAusgleich-Thread
   {  
     drawFromFile();  
   }  
     
  public void drawFromFile()
   {
     if(circuitLoader==null) return;
     // Input stays blocked until one of the two exit paths below calls blockInputAndWait(false).
     blockInputAndWait(true);
     clearRaster();
     gatelist.removeAllElements();
     automaticDraw=true;
     Vector<Gatetron> gatevec=circuitLoader.getGateVector();
     Statusbar.info(2,nrOfGatesString+Integer.toString(gatevec.size()),Color.GREEN);
     // Building an Extron can replace Extron.currentExtron, so the value is saved here and
     // restored after the gates, as well as on abort.
     ExtronSerializer preExtron=Extron.currentExtron;
     for(int i=0;i<gatevec.size();i++)
      {
        Gatetron gTron=gatevec.get(i);
        Gate g=null;
        if(gTron.type==EXTRON)
         {
           g=Extron.buildExtron(tstable,this,gTron);
           // If an Extron cannot be built, everything loaded so far is discarded. The
           // saved current Extron is restored and input is unblocked before returning.
           if((g==null)||
               (((Extron)g).getExtronCircuit()==null))
            {
              String extronFile=gTron.extronFileName;
              if(extronFile==null) extronFile="";
              clearRaster();gatelist.removeAllElements();
              Extron.setCurrentExtron(preExtron);
              wrongFileMessage(extronFile);
              automaticDraw=false;
              ContentPtr.repaint();
              blockInputAndWait(false);
              return;
            } 
           ((Extron)g).setContainer();  
         }  
        else 
        g=Gate.createGate(tstable,this,
                          gTron.type,gTron.orientation,
                          new Point(gTron.pRef_x<<CellExponent,gTron.pRef_y<<CellExponent));
        // Other gates are placed at their reference cell converted to pixels by a left shift of
        // CellExponent; a gate that cannot be created is skipped with a status message.
        if(g!=null)
         {
           // An extra value of -1 means none was stored.
           if(gTron.extra!=-1)
            {
              g.setExtraValue(gTron.extra);
              // For a VarGenerator, extronFileName carries the impulse ratio as decimal text. Text that is
              // not a number leaves the generator's own ratio. The field is cleared once the ratio
              // is applied.
              if(gTron.type==VAR_GENERATOR)
               {
                 String s=gTron.extronFileName;
                 if(s!=null)
                  {
                    try
                     {
                       double d=Double.parseDouble(s);
                       ((VarGenerator)g).setImpulsRatio(d);
                     }
                    catch(NumberFormatException e)
                     {
                       Statusbar.info(2,"WRONG PULSE RATIO: "+s,Color.YELLOW);
                     }
                    g.setExtronFileName(null);
                  }
               }
            }
           gatelist.addGate(g);
           // Connections are searched after each gate, so the shorts check sees the gates one at a
           // time.
           searchAllConnections();
           if(!quickLoading&&!editOperation)
            ContentPtr.repaint();
         }
        else
         Statusbar.info(1,nullGateString,null);
      }
     Extron.setCurrentExtron(preExtron);
     ContentPtr.repaint();
     Vector<Intron> in=circuitLoader.getIntervallVector();
     int size=in.size();
     // The status bar text width is spread over the segments: with width 50 and 200 segments each
     // segment adds 0.25, so a bar character is appended every fourth segment.
     double prgrssFactor=(double)Statusbar.getTextWidth()/size;
     double prgrssCnt=0;
     int prgrssValue=0;
     Statusbar.info(1,nrOfWiresString+Integer.toString(in.size()),Color.GREEN);
     StringBuffer buf=new StringBuffer();
     for(int i=0;i<in.size();i++)
      {
        Intron intron=in.get(i);
        // Each stored segment goes onto its line through addIntervallFromFile, and
        // searchAllConnections2 runs after each one.
        if(rasterArray[intron.direction][intron.lineNr]==null)
         rasterArray[intron.direction][intron.lineNr]=new Tensor(this,5,intron.direction,intron.lineNr);  
        rasterArray[intron.direction][intron.lineNr].addIntervallFromFile(intron.x1,intron.x2);
        searchAllConnections2();
        if(!quickLoading&&!editOperation)
         ContentPtr.repaint();
        else if(i%20==0)
         ContentPtr.repaint();
        prgrssCnt+=prgrssFactor;
        if((int)prgrssCnt>prgrssValue)
         {
           prgrssValue=(int)prgrssCnt;
           buf.append("|");
           Statusbar.info(0,buf.toString(),Color.GREEN);
         }   
      } 
     // The flags are reset and input unblocked before the final refresh, which also rebuilds
     // junctions.
     automaticDraw=false;
     editOperation=false;
     blockInputAndWait(false);
     Statusbar sb=SidicS.getStatusbar();
     updateCircuit();
     if(sb!=null)
      sb.info(0,"CIRCUIT READY", Color.GREEN,7,true);
   }

  public void initSimulation()
   {
     // Order: clear the table, set local wires, first-propagation setup, reset states, build the
     // wire list, unlock TauGate propagation and propagate, then run the first-propagation setup
     // again.
     Statusbar.info(2,"INIT",Color.GREEN);
     tstable.clearTSTable();
     gatelist.setAllLocalWires();
     gatelist.initFirstPropagation();
     gatelist.resetAllStates();
     setWireList();    
     TauGate.setPropagateLock(false);
     tstable.propagate();
     gatelist.initFirstPropagation();
   }
   
  public void stopSimulation()
   {
     // Clears the table and resets all gates, then propagates once.
     tstable.clearTSTable();
     gatelist.initFirstPropagation();
     gatelist.resetAllStates();
     tstable.propagate();
   }
      
  public void searchAllConnections2()
   {
     // Differs from searchAllConnections in two ways: junctions are not refreshed, and on a short
     // all pending wires are popped at once, with wires taking priority over gates.
     boolean letztesMal=false;    
     Intervall nextIntervall;
     do
      {
        letztesMal=true;
        idCount=0;   
        VList.clearList();  
        for(int i=0;i<2;i++)
         for(int j=0;j<rasterArray[i].length;j++)
          {
            Tensor tens;  
            if((tens=rasterArray[i][j])!=null)
             {
               if(tens.size()==0)
                rasterArray[i][j]=null;
               else
                for(int k=0;k<tens.size();k++)
                 {
                   Intervall first=tens.get(k);
                   if((nextIntervall=first.getEndFromStart(idCount))!=null)
                    {         
                      VList.addVerbindung(new Verbindung
                          (this,idCount,first,nextIntervall));
                      idCount++;
                    }
                 }
             }  
          }
       VList.redundantFirstOrder();
       VList.findIdentPoints();
       Gate outPinGate=gatelist.findOutPinShortcircuit();
       if(outPinGate!=null)//Kurzschluss an Ausgängen gefunden
        {
          letztesMal=false;       
          Statusbar.info(0,shortCircuitString+outPinGate.toString(),Color.YELLOW);
          if(!Tensor.insertStack.isEmpty())//Kreuzung entfernen
            {
              Statusbar.info(2,insertStackSizeString+Integer.toString(Tensor.insertStack.size()),null);                                       
              Intervall newWire;
              while(!Tensor.insertStack.isEmpty())
               {
                 newWire=Tensor.insertStack.pop();
                 Statusbar.info(1,removeWireString+newWire.toString(),null);
                 newWire.removeIntervall();
               }
            }
          else        
            if(!GateList.insertStack.isEmpty())//Gatter entfernen
             {
               Gate g=(Gate)GateList.insertStack.pop();
               Statusbar.info(1,removeGateString+g.toString(),null);
               gatelist.removeGate(g);
             }
           else //Kurzschluss ist nicht abzufangen; Fehlermeldung
            {
              letztesMal=true;
              Statusbar.info(1,"Error not correctable",null);
            }
        }
      }while(!letztesMal);
     if(!Tensor.insertStack.isEmpty())
      Tensor.insertStack.removeAllElements();
     if(!GateList.insertStack.isEmpty())
      GateList.insertStack.removeAllElements();
   }   

  public void drawExtronFromFile(CircuitSerializer cLoader,JComponent target)
   {
     // Adds the stored gates and segments to this grid without clearing it, blocking input or
     // showing progress, then repaints the given target; an Extron that cannot be built clears
     // grid and gates and aborts.
     if(cLoader==null) return;
     automaticDraw=true;
     Vector<Gatetron> gatevec=cLoader.getGateVector();
     for(int i=0;i<gatevec.size();i++)
      {
        Gatetron gTron=gatevec.get(i);
        Gate g=null;
        if(gTron.type==EXTRON)
         {
           g=Extron.buildExtron(tstable,this,gTron);
           if((g==null)||
               (((Extron)g).getExtronCircuit()==null))
            {
              String extronFile=gTron.extronFileName;
              if(extronFile==null) extronFile="";
              clearRaster();gatelist.removeAllElements();
              wrongFileMessage(extronFile);
              automaticDraw=false;
              ContentPtr.repaint();
              return;
            } 
           ((Extron)g).setContainer();  
         }  
        else 
        g=Gate.createGate(tstable,this,
                          gTron.type,gTron.orientation,
                          new Point(gTron.pRef_x<<CellExponent,gTron.pRef_y<<CellExponent));
        if(g!=null)
         {
           if(gTron.extra!=-1)
            {
              // Only the extra value is applied here; no impulse ratio is read for variable
              // generators.
              g.setExtraValue(gTron.extra);
            }
           gatelist.addGate(g);
           searchAllConnections();
         }
      }
     Vector<Intron> in=cLoader.getIntervallVector();
     for(int i=0;i<in.size();i++)
      {
        Intron intron=in.get(i);
        if(rasterArray[intron.direction][intron.lineNr]==null)
         rasterArray[intron.direction][intron.lineNr]=new Tensor(this,5,intron.direction,intron.lineNr);  
        rasterArray[intron.direction][intron.lineNr].addIntervallFromFile(intron.x1,intron.x2);
        searchAllConnections2();
      } 
     automaticDraw=false;
     target.repaint();
   }   

  public boolean segmentsContainedIn(Rectangle r)
   {
     // The rectangle becomes a cell range whose start is one cell past the top or left edge,
     // clamped to 0 and ZELLEN: if CellExponent were 4, r = (32,48,64,32) would give rows 4..5 and
     // columns 3..6.
     int start=(r.y>>CellExponent)+1;
     if(start<0) start=0;
     int end=(r.y+r.height)>>CellExponent;
     if(end>ZELLEN) end=ZELLEN;
     int start1=(r.x>>CellExponent)+1;
     if(start1<0) start1=0;
     int end1=(r.x+r.width)>>CellExponent;
     if(end1>ZELLEN) end1=ZELLEN;
     for(int i=start;i<=end;i++)
      {     
        if(rasterArray[0][i]!=null)
         for(int j=0;j<rasterArray[0][i].size();j++)
          {
            Intervall in=rasterArray[0][i].get(j);
            // A horizontal segment hits when it overlaps the column span strictly, with x2 >
            // start1 and x1 < end1; vertical segments are tested against the row span the same
            // way.
            if((in.x2>start1)&&
               (in.x1<end1))
             return true;
          }
      }
     for(int i=start1;i<=end1;i++)
      {
        if(rasterArray[1][i]!=null)
         for(int j=0;j<rasterArray[1][i].size();j++)
          {
            Intervall in=rasterArray[1][i].get(j); 
            if((in.x2>start)&&(in.x1<end))
             return true;
          }
      }
     return false;
   }   

  public boolean gatesContainedIn(Rectangle r)
   {
     // True when any gate rectangle intersects r, including a partial overlap.
     for(int i=0;i<gatelist.size();i++)
      {
        Gate g=(Gate)gatelist.get(i);  
        if(r.intersects(g.gateRect))
         return true;
      }
     return false; 
   }   

  public void wrongFileMessage(String msg)
   {
     // Shows a modal error dialog on the main frame naming the file, then reports the abort in
     // status slot 0.
     JOptionPane.showMessageDialog(SidicS.mainFrame,
                             "ERROR IN LOADING CIRCUIT FROM FILE:"+line_Feed+msg+line_Feed+
                             "WRONG CIRCUIT FILE","ERROR",JOptionPane.ERROR_MESSAGE); 
     Statusbar.info(0,"LOADING ABORTED",Color.YELLOW);
   } 
    
}
