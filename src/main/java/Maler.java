import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Small letters for the tool bar icons, drawn pixel by pixel.
 */
public final class Maler
{
  public static final int[][] S_glyph=glyph(".###.","#...#","#....",".###.","....#","#...#",".###.");
  public static final int[][] R_glyph=glyph("####.","#...#","#...#","####.","#.#..","#..#.","#...#");
  public static final int[][] q_glyph=glyph(".###","#..#","#..#","#..#",".###","...#","...#");

  /**
   * One row of the glyph per string, '#' for a set pixel.
   */
  private static int[][] glyph(String... rows)
   {
     int[][] g=new int[rows.length][];
     for(int y=0;y<rows.length;y++)
      {
        g[y]=new int[rows[y].length()];
        for(int x=0;x<g[y].length;x++)
         g[y][x]=rows[y].charAt(x)=='#'?1:0;
      }
     return g;
   }

  /**
   * Draws the glyph in white with its top left corner at x, y.
   */
  public static void drawGlyph(Graphics2D g,int[][] glyph,int x,int y)
   {
     g.setColor(Color.WHITE);
     for(int r=0;r<glyph.length;r++)
      for(int c=0;c<glyph[r].length;c++)
       if(glyph[r][c]!=0)
        g.fillRect(x+c,y+r,1,1);
   }
}
