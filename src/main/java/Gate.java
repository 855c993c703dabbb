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
  public static void makeTriagle(Graphics2D g,int x,int y)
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
     BufferedImage[] dis=new BufferedImage[4];
     for(int i=0;i<4;i++)
      dis[i]=cShifter.shiftIt(img[i]);
     Dimension d=new Dimension(w,h),t=new Dimension(h,w);
     return new CursorPack(img,dis,new Dimension[]{d,t,d,t},
         new Point[]{new Point(0,8),new Point(9,0),new Point(0,9),new Point(8,0)});
   }
}
