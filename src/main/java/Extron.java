import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Hashtable;

/**
 * A user's own IC: a box with its input pins on the left and its output pins on the right,
 * one row each, and its name on it. At Run it builds its inner circuit on the same TSTable.
 */
public final class Extron extends Gate
{
  /**
   * The IC that the next placed Extron is made of.
   */
  public static ExtronSerializer currentExtron;
  private static final Hashtable<String,ExtronSerializer> extronTable=new Hashtable<String,ExtronSerializer>();
  ExtronSerializer container;
  private BufferedImage[] images;

  public Extron(TSTable tt,Gitter grid,int type,int orient,Point p)
   {
     super(tt,grid,type,orient,p,currentExtron.getLocalWireIds()[IN].length,
           currentExtron.getLocalWireIds()[OUT].length);
     container=currentExtron;
     extronFileName=container.getName();
     images=makeImages(container);
     Dimension d=getSize(container);
     int w=d.width>>CellExponent,h=d.height>>CellExponent;
     for(int io=IN;io<=OUT;io++)
      for(int k=0;k<intervalle[io].length;k++)
       setPin(io,k,io==IN?0:w-1,k+1,w,h);
     setDrawPoint(8);
     setGateRectangles(drawPoint,orient,d);
   }

  /**
   * An IC inside an IC, carried by its Gatterchen.
   */
  public Extron(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
     container=g.extron;
   }

  /**
   * The pins' inner nets are the outer wires they hang on; every other inner net gets its own
   * wire, and the inner gates are made and activated on them.
   */
  public void activateGate(WireList wt)
   {
     super.activateGate(wt);
     WireList inner=new WireList(tst,container.getNrOfWires());
     int[][] ids=container.getLocalWireIds();
     for(int io=IN;io<=OUT;io++)
      for(int k=0;k<ids[io].length;k++)
       inner.set(ids[io][k],wires[io][k]);
     for(Gatterchen gc:container.getGates())
      Gate.createGate(tst,inner,gc).activateGate(inner);
   }

  public void drawGate(Graphics2D g)
   {
     g.drawImage(images[orientation],drawPoint.x,drawPoint.y,aPanel);
   }

  public ExtronSerializer getContainer()
   {
     return container;
   }

  public CircuitSerializer getExtronCircuit()
   {
     return container==null?null:container.getCircuit();
   }

  /**
   * Enters the IC read with a circuit into the table, so that it can be placed again and its
   * own circuit be rebuilt.
   */
  public void setContainer()
   {
     enter(container);
   }

  /**
   * 4 cells wide or wider for a long name, a row per pin and one more; in pixels.
   */
  private static Dimension getSize(ExtronSerializer es)
   {
     int[][] ids=es.getLocalWireIds();
     return new Dimension(Math.max(4,(es.getName().length()*7+52)>>CellExponent)<<CellExponent,
                          (Math.max(2,Math.max(ids[IN].length,ids[OUT].length))+1)<<CellExponent);
   }

  /**
   * The box in its four orientations, its name written upright or along the box.
   */
  private static BufferedImage[] makeImages(ExtronSerializer es)
   {
     Dimension d=getSize(es);
     int w=d.width,h=d.height-CellExt;
     BufferedImage[] img=new BufferedImage[4];
     img[0]=GraphConf.createCompatibleImage(w,h,Transparency.TRANSLUCENT);
     Graphics2D g=img[0].createGraphics();
     g.setColor(gateColor);
     g.fillRect(16,2,w-32,h-4);
     g.setColor(gelberRand);
     g.drawRect(16,2,w-32,h-5);
     g.setColor(Intervall.lineCol);
     int[][] ids=es.getLocalWireIds();
     for(int k=0;k<ids[IN].length;k++)
      g.drawLine(2,8+(k<<CellExponent),16,8+(k<<CellExponent));
     for(int k=0;k<ids[OUT].length;k++)
      g.drawLine(w-16,8+(k<<CellExponent),w-2,8+(k<<CellExponent));
     g.dispose();
     for(int i=1;i<4;i++)
      img[i]=rotate90(img[i-1]);
     for(int i=0;i<4;i++)
      {
        g=img[i].createGraphics();
        g.setFont(fonty2);
        g.setColor(Color.WHITE);
        int tw=g.getFontMetrics().stringWidth(es.getName());
        if((i&1)==0)
         g.drawString(es.getName(),(w-tw)/2,h/2+4);
        else
         {
           g.translate(h/2-4,(w-tw)/2);
           g.rotate(Math.PI/2);
           g.drawString(es.getName(),0,0);
         }
        g.dispose();
      }
     return img;
   }

  /**
   * Made from the current IC; null while there is none.
   */
  public static CursorPack getCursorPack()
   {
     if(currentExtron==null)
      return null;
     Dimension d=getSize(currentExtron);
     return makeCursorPack(makeImages(currentExtron),d.width,d.height);
   }

  public static void setCurrentExtron(ExtronSerializer es)
   {
     currentExtron=es;
     if(es!=null)
      enter(es);
   }

  /**
   * Puts es into the table by its name, and the ICs inside it that the table lacks.
   */
  private static void enter(ExtronSerializer es)
   {
     extronTable.put(es.getName(),es);
     for(Gatterchen gc:es.getGates())
      if(gc.extron!=null&&!extronTable.containsKey(gc.extron.getName()))
       enter(gc.extron);
   }

  public static ExtronSerializer getExtron(String name)
   {
     return name==null?null:extronTable.get(name);
   }

  /**
   * Reads an .icc and keeps it in the table; current makes it the IC to place and reports a
   * file that cannot be read.
   */
  public static ExtronSerializer loadExtronFromFile(String path,boolean current)
   {
     Object o;
     try
      {
        o=FileHandler.readObject(new FileInputStream(path));
      }
     catch(FileNotFoundException e)
      {
        o=null;
      }
     if(!(o instanceof ExtronSerializer))
      {
        if(current)
         Statusbar.info(0,"CANNOT READ IC "+path,Color.YELLOW);
        return null;
      }
     enter((ExtronSerializer)o);
     if(current)
      currentExtron=(ExtronSerializer)o;
     return (ExtronSerializer)o;
   }

  /**
   * Rebuilds a saved IC from its name: from the table, else the ICC directory, else the jar's
   * examples; null where it is nowhere or its pins cannot be placed.
   */
  public static Gate buildExtron(TSTable tt,Gitter grid,Gatetron gt)
   {
     String name=gt.extronFileName;
     if(name==null)
      return null;
     ExtronSerializer es=getExtron(name);
     if(es==null)
      es=loadExtronFromFile(Funcs.composeAbsoluteIccFilename(name),false);
     if(es==null)
      es=new ResourceLoader().getInternalExtron(internalIccPath+underlineX2+name+icc_suff);
     if(es==null)
      return null;
     ExtronSerializer pre=currentExtron;
     currentExtron=es;
     Gate g=createGate(tt,grid,EXTRON,gt.orientation,new Point(gt.pRef_x<<CellExponent,gt.pRef_y<<CellExponent));
     currentExtron=pre;
     return g!=null&&g.isValid()?g:null;
   }

  public static void printExtronTableKeys(Content c,Point p)
   {
     StringBuilder sb=new StringBuilder();
     for(String name:extronTable.keySet())
      sb.append(name).append(line_Feed);
     new ComDialog(c,p,"Extrontable",sb.length()==0?"(empty)":sb.toString());
   }
}
