import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Random;

/**
 * Base of every circuit element. A placed gate knows its grid cell pRef, its pins as one-cell
 * intervals (intervalle[IN][k], intervalle[OUT][k]) and, while running, the wires they hang on.
 * A gate rebuilt inside an IC from its Gatterchen has no pins, only localWireIds.
 */
public abstract class Gate implements Statics, ActionProc
{
  /**
   * Class names by Statics id; createGate and getTypeByName look them up here.
   */
  private static final String[] classNames={"AndGate","OrGate","NotGate","NandGate","NorGate",
    "XorGate","NxorGate","Generator","Led","TFlipFlop","TauGate","Switch","TFlipFlop_V","RSLatch",
    "RSFlipFlop","JKFlipFlop","Oszilloskop","And4Gate","Or4Gate","Extron","HalfAdder","FullAdder",
    "DFlipFlop","DVFlipFlop","JKLatch","Term","VarGenerator","JKMSFF","Segment7","DVMSFF","S7Dec",
    "JKFlipFlopSR","DFlipFlopSR","JKMasterSlaveFFSR","LogicalOne","UnclockedRS_FF"};
  protected static final Random zufall=new Random();
  /**
   * Makes the reddish copy of a cursor image that shows where a gate cannot be placed.
   */
  protected static final Shifter cShifter=new Shifter();

  static final class Shifter
   {
     BufferedImage shiftIt(BufferedImage img)
      {
        BufferedImage res=GraphConf.createCompatibleImage(img.getWidth(),img.getHeight(),Transparency.TRANSLUCENT);
        for(int y=0;y<img.getHeight();y++)
         for(int x=0;x<img.getWidth();x++)
          {
            int argb=img.getRGB(x,y);
            res.setRGB(x,y,(argb&0xff000000)|(argb&0xff0000)|((argb&0xff00)>>2&0xff00)|((argb&0xff)>>2));
          }
        return res;
      }
   }

  protected int typeId;
  protected int orientation;
  protected int value;
  protected int delay;
  protected double impulsRatio;
  protected String extronFileName;
  protected boolean firstPropagation=true;
  protected Point pRef,drawPoint;
  public Rectangle gateRect;
  protected Intervall[][] intervalle;
  protected Wire[][] wires=new Wire[2][];
  protected int[][] localWireIds;
  protected Gitter gPtr;
  protected TSTable tst;
  protected ImageObserver aPanel;

  public Gate(TSTable tt,Gitter grid,int type,int orient,Point p,int nrIn,int nrOut)
   {
     tst=tt;
     gPtr=grid;
     typeId=type;
     orientation=orient;
     pRef=new Point(p.x>>CellExponent,p.y>>CellExponent);
     drawPoint=new Point(pRef.x<<CellExponent,pRef.y<<CellExponent);
     intervalle=new Intervall[][]{new Intervall[nrIn],new Intervall[nrOut]};
     localWireIds=new int[][]{new int[nrIn],new int[nrOut]};
     aPanel=grid.getContent();
   }

  public Gate(TSTable tt,WireList wt,Gatterchen g)
   {
     tst=tt;
     typeId=g.type;
     localWireIds=g.localWireIds;
     extronFileName=g.extronFileName;
   }

  public static Gate createGate(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     try
      {
        return (Gate)Class.forName(classNames[type]).getConstructor(TSTable.class,Gitter.class,
            int.class,int.class,Point.class).newInstance(tt,grid,type,orient,p);
      }
     catch(ReflectiveOperationException|RuntimeException e)
      {
        return null;
      }
   }

  /**
   * Rebuilds a gate inside an IC from its saved form, with its extra value.
   */
  public static Gate createGate(TSTable tt,WireList wt,Gatterchen g)
   {
     try
      {
        Gate gate=(Gate)Class.forName(classNames[g.type]).getConstructor(TSTable.class,
            WireList.class,Gatterchen.class).newInstance(tt,wt,g);
        if(g.extra!=-1)
         gate.setExtraValue(g.extra);
        return gate;
      }
     catch(ReflectiveOperationException|RuntimeException e)
      {
        return null;
      }
   }

  public static int getTypeByName(String name)
   {
     for(int i=0;i<classNames.length;i++)
      if(classNames[i].equals(name))
       return i;
     return NIX;
   }

  public int getGateType()
   {
     return typeId;
   }

  /**
   * False when a pin could not be placed; the pins that were placed are taken off again.
   */
  public boolean isValid()
   {
     for(Intervall[] row:intervalle)
      for(Intervall iv:row)
       if(iv==null)
        {
          removePins();
          return false;
        }
     return true;
   }

  public void removePins()
   {
     for(Intervall[] row:intervalle)
      for(Intervall iv:row)
       if(iv!=null)
        iv.removeIntervall();
   }

  public Intervall[] getOutIntervalls()
   {
     return intervalle[OUT];
   }

  /**
   * The gate's area: its size, turned with the orientation, from the cell of p.
   */
  public void setGateRectangles(Point p,int orient,Dimension d)
   {
     boolean turned=(orient&1)==1;
     gateRect=new Rectangle((p.x>>CellExponent)<<CellExponent,(p.y>>CellExponent)<<CellExponent,
                            turned?d.height:d.width,turned?d.width:d.height);
   }

  /**
   * Sets drawPoint for an image drawn dy pixels below its cell in orientation 0, turned as
   * AndGate turns it (dy 8) or Switch (dy 0).
   */
  protected void setDrawPoint(int dy)
   {
     int[] dx={0,dy+1,1,dy},dys={dy,0,dy+1,1};
     drawPoint.x=(pRef.x<<CellExponent)+dx[orientation];
     drawPoint.y=(pRef.y<<CellExponent)+dys[orientation];
   }

  /**
   * Places pin k of io (IN or OUT). In orientation 0 it is the stub on row r from column c to
   * c+1 of a box of w x h cells; the other orientations turn the box clockwise, as AndGate does.
   */
  protected void setPin(int io,int k,int c,int r,int w,int h)
   {
     switch(orientation)
      {
        case 0: intervalle[io][k]=gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+r,pRef.x+c,pRef.x+c+1); break;
        case 1: intervalle[io][k]=gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+h-r,pRef.y+c,pRef.y+c+1); break;
        case 2: intervalle[io][k]=gPtr.handleNewGateIntervall(HORIZONTAL,pRef.y+h-r,pRef.x+w-c-1,pRef.x+w-c); break;
        default: intervalle[io][k]=gPtr.handleNewGateIntervall(VERTIKAL,pRef.x+r,pRef.y+w-c-1,pRef.y+w-c);
      }
   }

  /**
   * Binds the wires of the pins and registers the gate on its inputs.
   */
  public void activateGate(WireList wt)
   {
     for(int io=IN;io<=OUT;io++)
      {
        wires[io]=new Wire[localWireIds[io].length];
        for(int k=0;k<wires[io].length;k++)
         wires[io][k]=(Wire)wt.get(localWireIds[io][k]);
      }
     for(Wire w:wires[IN])
      w.addAction(this);
   }

  /**
   * Schedules v on output k, d time steps from now.
   */
  protected void setOut(int k,int v,int d)
   {
     tst.addToTSTable(d+tst.getCurrentTime(),new Trans(v,wires[OUT][k]));
   }

  protected int in(int k)
   {
     return wires[IN][k].getSignal();
   }

  /**
   * The inputs read as a number, bit k for input k.
   */
  protected int inputs()
   {
     int m=0;
     for(int k=0;k<wires[IN].length;k++)
      m|=in(k)<<k;
     return m;
   }

  public void action(){}
  public void drawGate(Graphics2D g){}
  public void drawReactiveGate(Graphics2D g){}
  public void resetState()
   {
     value=0;
   }
  public void setFirstPropagation()
   {
     firstPropagation=true;
   }
  public boolean isintegrable()
   {
     return true;
   }
  public void setExtraValue(int v){}
  public int getExtraValue()
   {
     return -1;
   }
  public void setDelay(int d)
   {
     delay=d;
   }
  public int getDelay()
   {
     return delay;
   }
  public void setImpulsRatio(double r)
   {
     impulsRatio=r;
   }
  public double getImpulsRatio()
   {
     return impulsRatio;
   }
  public String getExtronFileName()
   {
     return extronFileName;
   }
  public void setExtronFileName(String s)
   {
     extronFileName=s;
   }

  public String toString()
   {
     return getClass().getName()+(pRef==null?"":" ("+pRef.x+","+pRef.y+")");
   }

  /**
   * A quarter turn clockwise.
   */
  public static BufferedImage rotate90(BufferedImage img)
   {
     int w=img.getWidth(),h=img.getHeight();
     BufferedImage res=GraphConf.createCompatibleImage(h,w,Transparency.TRANSLUCENT);
     for(int y=0;y<h;y++)
      for(int x=0;x<w;x++)
       res.setRGB(h-1-y,x,img.getRGB(x,y));
     return res;
   }

  /**
   * The body of a 64 x 48 gate image between its pin stubs.
   */
  public static void makeGateBody(Graphics2D g)
   {
     makeVariableGateBody(g,48);
   }

  /**
   * The body of a gate image 64 wide and boardHeight high, from x 16 to 48.
   */
  public static void makeVariableGateBody(Graphics2D g,int boardHeight)
   {
     g.setColor(gateColor);
     g.fillRect(16,2,32,boardHeight-4);
     g.setColor(gelberRand);
     g.drawRect(16,2,32,boardHeight-5);
     g.setColor(lightBlueRand);
     g.drawLine(17,3,47,3);
     g.setColor(darkBlueRand);
     g.drawLine(17,boardHeight-4,47,boardHeight-4);
   }

  /**
   * The body of a tool bar icon, h x w, boardH high, between 3 pixels of pin stubs each side.
   */
  public static void makeIconGateBody(Graphics2D g,int h,int w,int boardH)
   {
     int bh=Math.max(boardH,h-4);
     g.setColor(gateColor);
     g.fillRect(3,(h-bh)/2,w-6,bh);
     g.setColor(gelberRand);
     g.drawRect(3,(h-bh)/2,w-7,bh-1);
   }

  /**
   * The clock triangle, its tip pointing right, with its top left corner at x, y.
   */
  public static void makeTriangle(Graphics2D g,int x,int y)
   {
     g.setColor(Color.WHITE);
     g.drawPolyline(new int[]{x,x+6,x},new int[]{y,y+5,y+10},3);
   }

  /**
   * The standard 64 x 48 (or taller) image in its four orientations: the body, a stub on each
   * input row (left) and output row (right), a small circle on inverted outputs, and label
   * written upright in every orientation, at (x0,y0) in orientations 0 and 2, (x1,y1) in 1 and 3.
   */
  protected static BufferedImage[] makeGateImages(int height,int[] inRows,int[] outRows,
      boolean inverted,String label,int x0,int y0,int x1,int y1)
   {
     BufferedImage[] img=new BufferedImage[4];
     img[0]=GraphConf.createCompatibleImage(64,height,Transparency.TRANSLUCENT);
     Graphics2D g=img[0].createGraphics();
     makeVariableGateBody(g,height);
     g.setColor(Intervall.lineCol);
     for(int r:inRows)
      g.drawLine(2,r,16,r);
     for(int r:outRows)
      {
        g.drawLine(inverted?54:48,r,62,r);
        if(inverted)
         g.drawOval(48,r-3,6,6);
      }
     g.dispose();
     for(int i=1;i<4;i++)
      img[i]=rotate90(img[i-1]);
     for(int i=0;i<4;i++)
      {
        g=img[i].createGraphics();
        g.setFont(fonty3);
        g.setColor(Color.WHITE);
        g.drawString(label,(i&1)==0?x0:x1,(i&1)==0?y0:y1);
        g.dispose();
      }
     return img;
   }

  /**
   * The cursor pack of images made by makeGateImages or the like: the hot spots of AndGate and
   * the size w x h pixels (of the grid box), turned in orientations 1 and 3.
   */
  protected static CursorPack makeCursorPack(BufferedImage[] img,int w,int h)
   {
     return makeCursorPack(img,w,h,8);
   }

  /**
   * The same for an image drawn at setDrawPoint(dy).
   */
  protected static CursorPack makeCursorPack(BufferedImage[] img,int w,int h,int dy)
   {
     BufferedImage[] dis=new BufferedImage[4];
     for(int i=0;i<4;i++)
      dis[i]=cShifter.shiftIt(img[i]);
     Dimension d=new Dimension(w,h),t=new Dimension(h,w);
     return new CursorPack(img,dis,new Dimension[]{d,t,d,t},
         new Point[]{new Point(0,dy),new Point(dy+1,0),new Point(0,dy+1),new Point(dy,0)});
   }

  /**
   * Images of a box w x h pixels without outputs: its body, a stub on each input row 16, 32, ...
   * at the left, turned as makeGateImages turns them, and labels[k] upright right of input k.
   */
  protected static BufferedImage[] makeBoxImages(int w,int h,String... labels)
   {
     BufferedImage[] img=new BufferedImage[4];
     img[0]=GraphConf.createCompatibleImage(w,h,Transparency.TRANSLUCENT);
     Graphics2D g=img[0].createGraphics();
     g.setColor(gateColor);
     g.fillRect(16,2,w-18,h-4);
     g.setColor(gelberRand);
     g.drawRect(16,2,w-19,h-5);
     g.setColor(Intervall.lineCol);
     for(int k=1;k<=labels.length;k++)
      g.drawLine(2,k<<CellExponent,16,k<<CellExponent);
     g.dispose();
     for(int i=1;i<4;i++)
      img[i]=rotate90(img[i-1]);
     for(int k=0;k<labels.length;k++)
      drawLabel(img,fonty1b,labels[k],22,k+1<<CellExponent);
     return img;
   }

  /**
   * Writes s centred on the point (x,y) of img[0], upright in each img[i+1] = rotate90(img[i]).
   */
  protected static void drawLabel(BufferedImage[] img,java.awt.Font f,String s,int x,int y)
   {
     for(int i=0;i<4;i++)
      {
        Graphics2D g=img[i].createGraphics();
        g.setFont(f);
        g.setColor(Color.WHITE);
        java.awt.FontMetrics fm=g.getFontMetrics();
        g.drawString(s,x-fm.stringWidth(s)/2,y+(fm.getAscent()-fm.getDescent())/2);
        g.dispose();
        int t=x;
        x=img[i].getHeight()-1-y;
        y=t;
      }
   }

  /**
   * A copy of g in which what lies at (x,y) of the gate's w x h image in orientation 0 is drawn
   * where it lies in the gate as placed.
   */
  protected Graphics2D turned(Graphics2D g,int w,int h)
   {
     Graphics2D t=(Graphics2D)g.create();
     int[] dx={0,h,w,0},dy={0,0,h,w};
     t.translate(drawPoint.x+dx[orientation],drawPoint.y+dy[orientation]);
     t.rotate(orientation*Math.PI/2);
     return t;
   }

  /**
   * Sets output k to v at once and works off what follows, from a thread of the gate's own, as
   * Switch.run does.
   */
  protected void driveOut(int k,int v)
   {
     synchronized(tst)
      {
        wires[OUT][k].setSignal(v);
        tst.propagate();
      }
   }

  /**
   * Q of a JK flip-flop when its clock acts: 00 hold, 10 set, 01 reset, 11 toggle.
   */
  protected static int jk(int j,int k,int q)
   {
     return j==1?(k==1?1-q:1):(k==1?0:q);
   }

  /**
   * Q of an SR latch when it acts; S = R = 1 is irregular and keeps q, as in RSFlipFlop.
   */
  protected static int rs(int s,int r,int q)
   {
     if(s==1&&r==1)
      Statusbar.info(0,"Irregular RS-Latch state (R=1,S=1)",Color.YELLOW);
     return s==r?q:s;
   }

  /**
   * Schedules Q = value on output 0 and /Q on output 1, 10 time steps from now.
   */
  protected void setQ()
   {
     setOut(0,value,10);
     setOut(1,1-value,10);
   }

  /**
   * Places a flip-flop's pins in a box 4 cells wide and pins.length+1 high: in order, an input
   * on row r for each pins[r-1] that is not null; Q on row 1 and /Q on the last row.
   */
  protected void setFlipFlopPins(String[] pins)
   {
     int[] rows=new int[intervalle[IN].length];
     for(int r=0,k=0;r<pins.length;r++)
      if(pins[r]!=null)
       rows[k++]=r+1;
     placePins(rows,new int[]{1,pins.length},4,pins.length+1);
   }

  /**
   * The four images of a flip-flop placed by setFlipFlopPins, letters upright in every
   * orientation. The pin "C" is the clock triangle for edge 1, the triangle behind a circle for
   * a falling edge (-1), and its letter for a latch (0).
   */
  protected static BufferedImage[] makeFlipFlopImages(String[] pins,int edge)
   {
     int n=pins.length,h=n<<CellExponent,k=0;
     int[] y=new int[n];
     String[] in=new String[n];
     BufferedImage[] img=new BufferedImage[4];
     img[0]=GraphConf.createCompatibleImage(64,h,Transparency.TRANSLUCENT);
     Graphics2D g=img[0].createGraphics();
     makeVariableGateBody(g,h);
     g.setColor(Intervall.lineCol);
     g.drawLine(48,8,62,8);
     g.drawLine(48,h-8,62,h-8);
     for(int r=0;r<n;r++)
      if(pins[r]!=null)
       {
         boolean clock=edge!=0&&pins[r].equals("C");
         g.drawLine(2,(r<<CellExponent)+8,clock&&edge<0?10:16,(r<<CellExponent)+8);
         if(clock&&edge<0)
          g.drawOval(10,(r<<CellExponent)+5,6,6);
         if(clock)
          {
            makeTriangle(g,17,(r<<CellExponent)+3);
            g.setColor(Intervall.lineCol);
          }
         else
          {
            in[k]=pins[r];
            y[k++]=Math.min(Math.max((r<<CellExponent)+8,10),h-10);
          }
       }
     g.dispose();
     for(int i=1;i<4;i++)
      img[i]=rotate90(img[i-1]);
     labelPins(img,java.util.Arrays.copyOf(in,k),java.util.Arrays.copyOf(y,k),new String[]{"Q","Q"},
         new int[]{10,h-10});
     for(int i=0;i<4;i++)
      {
        int[] px={41,10,23,h-10},py={h-10,41,10,23};
        g=img[i].createGraphics();
        g.setColor(Color.WHITE);
        g.drawLine(px[i]-3,py[i]-6,px[i]+2,py[i]-6);
        g.dispose();
      }
     return img;
   }

  /**
   * Places the inputs on column 0 at rows inRows and the outputs on column w-1 at rows outRows
   * of a box of w x h cells, sets drawPoint for an image 8 pixels below the cell and gateRect.
   */
  protected void placePins(int[] inRows,int[] outRows,int w,int h)
   {
     for(int k=0;k<inRows.length;k++)
      setPin(IN,k,0,inRows[k],w,h);
     for(int k=0;k<outRows.length;k++)
      setPin(OUT,k,w-1,outRows[k],w,h);
     setDrawPoint(8);
     setGateRectangles(drawPoint,orientation,new Dimension(w<<CellExponent,h<<CellExponent));
   }

  /**
   * Puts bit k of v on output k, d steps ahead, as AndGate does: the first run schedules every
   * output, later runs only those whose bit differs from value.
   */
  protected void setOuts(int v,int d)
   {
     for(int k=0;k<wires[OUT].length;k++)
      if(firstPropagation||((v^value)>>k&1)!=0)
       setOut(k,v>>k&1,d);
     firstPropagation=false;
     value=v;
   }

  /**
   * Writes in[k] beside input row inRows[k] and out[k] beside output row outRows[k] of images
   * made by makeGateImages, upright in every orientation and kept inside the body.
   */
  protected static void labelPins(BufferedImage[] img,String[] in,int[] inRows,String[] out,int[] outRows)
   {
     int h=img[0].getHeight();
     for(int i=0;i<4;i++)
      {
        Graphics2D g=img[i].createGraphics();
        g.setFont(fonty1b);
        g.setColor(Color.WHITE);
        for(int k=0;k<in.length+out.length;k++)
         {
           String s=k<in.length?in[k]:out[k-in.length];
           int x=k<in.length?22:42,y=k<in.length?inRows[k]:outRows[k-in.length];
           int[] px={x,h-y,64-x,y},py={y,x,h-y,64-x};
           int w=g.getFontMetrics().stringWidth(s)/2,lo=(i&1)==0?17+w:5+w,hi=(i&1)==0?46-w:h-5-w;
           g.drawString(s,Math.max(lo,Math.min(hi,px[i]))-w,py[i]+4);
         }
        g.dispose();
      }
   }
}
