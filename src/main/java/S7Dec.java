import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * A 7-segment display with a decoder: its inputs, of weight 1, 2, 4 and 8 top down, read as a
 * binary number, show as the hex digit 0 to F.
 */
public final class S7Dec extends Segment7
{
  private static final BufferedImage[] decImage=makeBoxImages(64,80,"1","2","4","8");
  private static final CursorPack ginfo=makeCursorPack(decImage,64,80,0);
  /**
   * The segments of the digits 0 to F.
   */
  static final int[] HEX={0x3F,0x06,0x5B,0x4F,0x66,0x6D,0x7D,0x07,0x7F,0x6F,0x77,0x7C,0x39,0x5E,
    0x79,0x71};

  public static CursorPack getCursorPack()
   {
     return ginfo;
   }

  public S7Dec(TSTable tt,Gitter grid,int id,int ori,Point p)
   {
     super(tt,grid,id,ori,p,4);
     img=decImage;
   }

  public S7Dec(TSTable tt,WireList wt,Gatterchen g)
   {
     super(tt,wt,g);
   }

  int segments()
   {
     return HEX[inputs()];
   }
}
