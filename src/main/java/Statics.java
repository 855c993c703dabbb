/*
 * Shared constants that classes pick up by implementing this interface: screen and graphics
 * configuration read once from the default toolkit and local graphics environment, integer ids for
 * each circuit element type, logic levels, debug switches, fonts, grid geometry, colours, dashed
 * strokes, system properties and path strings. Every field is static final and is set once when
 * the interface is initialized, in textual order. Several values are derived from earlier ones,
 * such as the pixel sizes from the cell exponent and the directory strings from the file
 * separator. Changing a base value therefore changes everything built on it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public interface Statics {

    /**
     * Queried from the default toolkit at initialization, so it needs a display; in a headless
     * environment the toolkit throws HeadlessException here.
     */
    public static final Dimension sizeOfScreen =  Toolkit.getDefaultToolkit().getScreenSize();
    public static final int screenRes = Toolkit.getDefaultToolkit().getScreenResolution();

    public static final boolean EVENTQUEUE_THREAD = true;
    /**
     * The three graphics fields form a chain: environment, then its default screen device, then
     * that device's default configuration. GraphConf is what Switch uses to create compatible
     * translucent images, so each field must stay below the one it reads.
     */
    public static final GraphicsEnvironment GraphEnv =
    	GraphicsEnvironment.getLocalGraphicsEnvironment();
    public static final GraphicsDevice GraphDev =
    	GraphEnv.getDefaultScreenDevice();
    public static final GraphicsConfiguration GraphConf =
    	GraphDev.getDefaultConfiguration();

    public static final String set1Strng = "SH";
    public static final String akronym = "Simple Digital Circuit Simulator";
    public static final String freeSoft = "THIS PROGRAM IS FREE SOFTWARE";
    public static final String downLoad = "Last version at: www.circuitsim.example";
    public static final String __co = "Copyright";
    public static final String check1 = "One or more class-files had been modified";
    public static final String check2 = "Get a new SidicS!..... Exiting in....... ";

    /**
     * Element type ids are consecutive from 0 to 35 and must stay distinct; Switch publishes
     * SWITCH as its gateId, and a new element type would take 36.
     */
    public static final int AND_GATE = 0;
    public static final int OR_GATE = 1;
    public static final int NOT_GATE = 2;
    public static final int NAND_GATE = 3;
    public static final int NOR_GATE = 4;
    public static final int XOR_GATE = 5;
    public static final int NXOR_GATE = 6;
    public static final int GENERATOR = 7;
    public static final int LED = 8;
    public static final int TFLIPFLOP = 9;
    public static final int TAU_GATE = 10;
    public static final int SWITCH = 11;
    public static final int TFLIPFLOP_V = 12;
    public static final int RSLATCH = 13;
    public static final int RSFLIPFLOP = 14;
    public static final int JKFLIPFLOP = 15;
    public static final int OSZILLOSKOP = 16;
    public static final int AND4_GATE = 17;
    public static final int OR4_GATE = 18;
    public static final int EXTRON = 19;
    public static final int HALFADDER = 20;
    public static final int FULLADDER = 21;
    public static final int DFLIPFLOP = 22;
    public static final int DVFLIPFLOP = 23;
    public static final int JKLATCH = 24;
    public static final int TERM = 25;
    public static final int VAR_GENERATOR = 26;
    public static final int JKMSFF = 27;
    public static final int SEGMENT7 = 28;
    public static final int DVMSFF = 29;
    public static final int S7DEC = 30;
    public static final int JKFLIPFLOP_SR = 31;
    public static final int DFLIPFLOP_SR = 32;
    public static final int JKMSFF_SR = 33;
    public static final int LOGICAL_ONE = 34;
    public static final int UNCLOCKED_RSFF = 35;

    /**
     * Integer logic levels. Switch stores its value as one of these and indexes switchImage with
     * it, so WAHR and UNWAHR must keep the same numbers as ON and OFF.
     */
    public static final int WAHR = 1;
    public static final int UNWAHR = 0;

    public static final boolean PLUS = true;
    public static final boolean MINUS = false;

    /**
     * IN and OUT select the first index of per-gate pin arrays such as wires and intervalle. OFF
     * and ON select the state row of switchImage.
     */
    public static final int IN = 0;
    public static final int OUT = 1;
    public static final int OFF = 0;
    public static final int ON = 1;

    /**
     * ALIAS is the index of the first slot inside a pin array, used as wires[OUT][ALIAS].
     */
    public static final int ALIAS = 0;

    public static final int ZERO = 0;
    /**
     * Base unit for gate sizes; Switch multiplies these to get 4*12 by 4*8, a 48 by 32 pixel body.
     */
    public static final int BASIC_GATE_WH = 4;
    public static final int BASIC_GATE_HT = 4;

    /**
     * Compile-time boolean constants, every one false as declared here.
     */
    public static final boolean DEBUG_ON = false;
    public static final boolean WIRE_DEBUG_ON = false;
    public static final boolean TSTABLE_DEBUG_ON = false;
    public static final boolean LED_DEBUG_ON = false;
    public static final boolean GATE_DEBUG_ON = false;
    public static final boolean TFLIPFLOP_DEBUG_ON = false;
    public static final boolean TFLIPFLOP_V_DEBUG_ON = false;
    public static final boolean GITTER_DEBUG_ON = false;
    public static final boolean GRAPHIC_DEBUG_ON = false;
    public static final boolean TENSOR_DEBUG_ON = false;
    public static final boolean CONTENT_DEBUG_ON = false;
    public static final boolean GENERATOR_DEBUG_ON = false;
    public static final boolean IDENTPOINT_DEBUG_ON = false;
    public static final boolean INTERVALL_DEBUG_ON = false;
    public static final boolean FIND_SELECTED_GATE_DEBUG_ON = false;
    public static final boolean JUNCTION_DEBUG_ON = false;
    public static final boolean GATELIST_DEBUG_ON = false;
    public static final boolean VERBINDUNGSLISTE_DEBUG_ON = false;
    public static final boolean EXTRON_DEBUG_ON = false;
    public static final boolean FILE_DEBUG_ON = false;
    public static final boolean EDIT_DEBUG_ON = false;
    public static final boolean COPYCUT_DEBUG_ON = false;
    public static final boolean CORNER_DEBUG_ON = false;
    public static final boolean EXIT_PANE_DEBUG = false;
    public static final boolean THREAD_DEBUG_ON = false;

    public static final Font fonty = new Font("Serif", Font.PLAIN, 8);
    public static final Font fontyb = new Font("Monospaced", Font.PLAIN, 8);
    public static final Font fonty1 = new Font("Serif", Font.PLAIN, 10);
    public static final Font fonty1b = new Font("Monospaced", Font.PLAIN, 10);
    public static final Font fonty2 = new Font("Serif", Font.PLAIN, 12);
    public static final Font fonty2b = new Font("Monospaced", Font.BOLD, 12);
    public static final Font fonty2c = new Font("Serif", Font.BOLD, 12);
    public static final Font fonty3 = new Font("Serif", Font.BOLD, 14);
    public static final Font fonty3i = new Font("Monospaced", Font.PLAIN, 12);

    /**
     * The grid has ZELLEN cells per side; MAX_ROWS and MAX_COLS are one more, 101.
     */
    public static final int ZELLEN = 100;
    public static final int MAX_ROWS =  ZELLEN + 1;
    public static final int MAX_COLS =  ZELLEN + 1;
    /**
     * A cell is 1 << 4 = 16 pixels and half a cell is 8. Switch converts cell coordinates to
     * pixels by shifting left by CellExponent, so cell 3 becomes pixel 48; changing the exponent
     * rescales both at once.
     */
    public static final int CellExponent = 4;
    public static final int CellExt = 1 << CellExponent;
    public static final int CellExtHalb = CellExt / 2;

    /**
     * Direction codes passed to the grid when registering a gate's output interval.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTIKAL = 1;

    public static final int SOLD_RAD = 10;

    /**
     * NIX is a -1 marker, distinct from FREE_POINT below, which is -2.
     */
    public static final int NIX = -1;

    /**
     * Drawing area size in pixels: 16 * 100 = 1600 on each axis.
     */
    public static final int MAX_X =  CellExt * ZELLEN;
    public static final int MAX_Y =  CellExt * ZELLEN;

    /**
     * Paired colours, a line colour and a lighter end colour for each hue.
     */
    public static final Color lineColYellow = new Color(200,200,70);
    public static final Color endColYellow = new Color(220,220,100);
    public static final Color lineColRed = new Color(255,90,0);
    public static final Color endColRed = new Color(255,150,60);
    public static final Color lineColBlue = new Color(50,70,255);
    public static final Color endColBlue = new Color(110,130,255);
    public static final Color lineColWhite = new Color(180,180,180);
    public static final Color endColWhite = new Color(240,240,240);
    public static final Color lineColGreen = new Color(80, 165,80);
    public static final Color endColGreen = new Color(120,175,120);
    public static final Color lineColMagenta = new Color(155,90,155);
    public static final Color endColMagenta = new Color(155,120,155);
    public static final Color lineColCyan = new Color(60,190,190);
    public static final Color endColCyan = new Color(100,190,190);

    public static final Color Yellow = new Color(255, 255, 100);
    public static final Color rasterCol = new Color(90,90,70);
    public static final Color solderCol = new Color(200,190,190);
    public static final Color editCol = new Color(200,0,200);
    public static final Color backCol = Color.darkGray;
    public static final Color flashCol1 = new Color(255,255,100);
    public static final Color flashCol2 = new Color(0, 0, 255);
    public static final Color cEdgeCol = new Color(100,100,200);
    public static final Color Weiss = new Color(200,200,200);
    public static final Color gateColor = new Color(91, 130, 193);
    public static final Color Black = new Color(0, 0, 0);
    public static final Color redCurCol = new Color(255, 0, 0);
    /**
     * Fully transparent because the alpha component is 0.
     */
    public static final Color invisibleCursorColor = new Color(255, 255, 255, 0);
    public static final Color solitaryCol = new Color(216, 21, 165);
    public static final Color freePointINCol = new Color(38, 206, 150);
    public static final Color freePointOUTCol = new Color(38, 150, 206);
    public static final Color gelberRand = new Color(236, 239,6);
    public static final Color blueBody = new Color(46, 59, 229);
    public static final Color lightBlueRand = new Color(98, 117, 239);
    public static final Color darkBlueRand = new Color(56, 67, 170);
    public static final Color middleBluePoint = new Color(59, 69, 206);
    public static final Color linealForeCol = new Color(220,220,0);
    public static final Color linealBackCol = new Color(25,10,50);
    public static final Color linealForeColStrich = new Color(200,150,100);

   /**
    * Same toolkit value as screenRes. pixelPerCm divides it by 2.54, so a 96 ppi screen gives
    * about 37.8 pixels per centimetre.
    */
   public static final int pixelPerInch =
    	Toolkit.getDefaultToolkit().getScreenResolution();
    public static final double pixelPerCm = pixelPerInch / 2.54;

    public static final int pixelPerCell = CellExt;

   /**
    * extent is one cell plus 2, i.e. 18 pixels.
    */
   public static final int extent =  pixelPerCell + 2;
   public static final int subtractor = 5;

   /**
    * Byte codes for the three measurement units: inch, centimetre and grid cell.
    */
   public static final byte INCH = 1;
   public static final byte CM = 2;
   public static final byte CELL = 3;

   /**
    * Dash patterns: dash1 is 8 on and 2 off, a period of 10; dash2 is 8 on and 3 off.
    */
   public static final float dash1[] = {8.0f, 2.0f};
   public static final float dash2[] = {8.0f, 3.0f};

   /**
    * strk0 to strk4 share dash1 and differ only in dash phase: 0, 2, 4, 6, 8. Stepping through
    * them shifts the pattern by 2 pixels each time. A phase of 10 would look the same as strk0
    * because the period is 10.
    */
   public static final BasicStroke strk0 =
   		new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
            8.0f, dash1, 0.0f );

   public static final BasicStroke strk1 =
   		new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
            8.0f, dash1, 2.0f );

   public static final BasicStroke strk2 = new BasicStroke(1.0f,
      BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
      8.0f, dash1, 4.0f );

   public static final BasicStroke strk3 = new BasicStroke(1.0f,
       BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
       8.0f, dash1, 6.0f );

   public static final BasicStroke strk4 = new BasicStroke(1.0f,
       BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
       8.0f, dash1, 8.0f );

   // Drahtverbindungslinien
   public static final BasicStroke lineStrk = new BasicStroke(1.0f);
   /**
    * Thicker solid strokes of width 2 and 6, next to the 1-pixel lineStrk.
    */
   public static final BasicStroke lineStrk2 = new BasicStroke(2.0f);
   public static final BasicStroke lineStrk6 = new BasicStroke(6.0f);

   /**
    * Connection-kind codes 1 to 4 name the endpoint pair, an edge or a junction at each end.
    */
   public static final boolean NOCYCLE = true;
   public static final boolean CYCLE = false;
   public static final int EDGE_EDGE = 1;
   public static final int EDGE_JUNCTION = 2;
   public static final int JUNCTION_EDGE = 3;
   public static final int JUNCTION_JUNCTION = 4;
   public static final int FREE_POINT = -2;

   public static final Font gitterFont = new Font("SansSerif", Font.PLAIN, 8);

   /**
    * System properties are read once at initialization. java_Version uses the key stored in
    * java_string.
    */
   public static final String java_string = "java.version";
   public static final String java_Version
      = System.getProperty(java_string);
   public static final String line_Feed
      = System.getProperty("line.separator");
   public static final String os_Sys = System.getProperty("os.name");
   public static final String pwd_current = System.getProperty("user.dir");
   public static final String home_current = System.getProperty("user.home");
   public static final String path_Sep
      = System.getProperty("file.separator");
   /**
    * Always a forward slash, unlike path_Sep, which follows the platform.
    */
   public static final String unixPath_Sep = "/";

   public static final String versionNr = "0.782";
   public static final String SidicS_Version = "SidicS Version " + versionNr;
   /**
    * File suffixes for the two stored file kinds.
    */
   public static final String icc_suff = ".icc";
   public static final String dig_suff = ".dig";

   public static final String d_punkt = ".";
   public static final String d2_punkt = "..";

   public static final String programName = "SidicS.jar";
   /**
    * Built from path_Sep. On a system whose separator is "/", iccDirName is "/ICC/", icc_dir is
    * "./ICC/", child_dir is "./" and parentStr is "/..". With a backslash separator, the same
    * strings use backslashes.
    */
   public static final String iccDirName = path_Sep + "ICC" + path_Sep;
   public static final String child_dir = d_punkt + path_Sep;
   public static final String parentStr = path_Sep + d2_punkt;
   public static final String icc_dir = d_punkt + iccDirName;
   /**
    * Uses a hard-coded "/" rather than path_Sep.
    */
   public static final String circuitDat = "data/Circuit.dat";
   public static final String classExt = ".class";
   public static final String gateStr = "Gate";

   /**
    * Usage text joined with line_Feed. It relies on line_Feed being declared above, because static
    * finals initialize in textual order.
    */
   public static final String cmdLineText = "Please start the program with:"
   	                    + line_Feed
                        + "java -jar pathToSidicS/SidicS.jar pathToSidicS"
                        + line_Feed
                        + "f.e. java -jar /home/jdoe/SidicS.jar /home/jdoe"
                        + line_Feed
                        + "or   java -jar c:\\windows\\system\\SidicS.jar c:\\windows\\system"
                        + line_Feed
                        + "or, wenn running from a zip-file, first unpack to a folder";

   /**
    * Internal resource prefixes that end in "/" regardless of platform.
    */
   public static final String internalDigPath = "cis/";
   public static final String internalIccPath = "ics/";
   public static final String underlineX2 = "__";
   public static final String att1 = "There are still circuitelements\n";
   public static final String att2 = "on the canvas! Continue anyway?";

   /**
    * Mouse button indices: left 0, middle 1, right 2.
    */
   public static final int Knopp_links = 0;
   public static final int Knopp_mitte = 1;
   public static final int Knopp_rechts = 2;
}
