import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * What the mouse carries while a gate is chosen for placing, one entry per orientation. The
 * arrays are kept, not copied: AndGate fills its sizes after building the pack.
 */
public final class CursorPack
{
  private BufferedImage[] images,disImages;
  private Dimension[] sizes;
  private Point[] hotSpots;

  public CursorPack(BufferedImage[] img,BufferedImage[] dis,Dimension[] d,Point[] p)
   {
     images=img;
     disImages=dis;
     sizes=d;
     hotSpots=p;
   }

  public BufferedImage getCImage(int o)
   {
     return images[o];
   }

  public BufferedImage getDisImage(int o)
   {
     return disImages[o];
   }

  public Dimension getCDimension(int o)
   {
     return sizes[o];
   }

  public Point getCPoint(int o)
   {
     return hotSpots[o];
   }
}
