/*
 * Builds the application's menu bar. The constructor fills a fixed array of ten menus in bar
 * order, and most of them are assembled here from item factories that send every action command to
 * the shared Content panel. Check-box items report back to this bar's own itemStateChanged, which
 * flips static debug flags in other classes and repaints the panel. The arrays of menus and
 * simulation items are static, so static methods can later grey out menus and switch Run, Pause,
 * Resume and Stop; they only work after a constructor has run. The example-circuit menu is filled
 * at runtime from entries found inside the program's jar file.
 */
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarFile;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * Implements ItemListener so the check-box and radio items created here can report their state
 * changes to this bar; Statics supplies fonts, colours and jar-path constants.
 */
public class MainMenuBar extends JMenuBar implements Statics, ItemListener
{
  /**
   * Must equal the number of slots the constructor fills (0 to 9); setMenuSelectable walks every
   * slot and calls setEnabled on it, so each slot needs a menu.
   */
  private static final int menuCount = 10;
  /**
   * Number of Simulation menu entries: Run, Pause, Resume and Stop at indices 0 to 3, matching the
   * four flags of selectSimulationItems.
   */
  private static final int menSimu = 4;
  /**
   * Dark green text colour for the Pause entry.
   */
  private static final Color colPause = new Color(0, 100, 20);

  /**
   * Content panel that receives the action command of every item built here and is repainted after
   * a settings toggle.
   */
  private Content pan;
  /**
   * Static so the static setMenuSelectable can reach the menus; each new MainMenuBar replaces the
   * array, so the latest bar is the one that gets controlled.
   */
  private static JMenu[] items;
  /**
   * Public and static, so any class can reach the entries; allocated in the constructor before
   * erzeugeSimulationMenu fills it.
   */
  public static JMenuItem[] simulationItems;

  /**
   * Handler created by the most recent constructor; the same object sits at menu slot 3.
   */
  private static ExtronFileHandler efh;

  /**
   * Returns null until a MainMenuBar has been built.
   */
  public static ExtronFileHandler getExtronFileHandler()
  {
    return efh;
  }

  public MainMenuBar(Content pan)
  {
    super();
    // The arrays are allocated before any erzeuge method runs, because erzeugeSimulationMenu
    // writes into simulationItems.
    MainMenuBar.items = new JMenu[menuCount];
    MainMenuBar.simulationItems = new JMenuItem[menSimu];
    this.pan = pan;
    // Slot order is bar order, left to right, because the loop below adds the slots by index.
    items[0] = new FileHandler(this.pan.getGitter());
    items[1] = erzeugeEditMenu();
    items[2] = erzeugeGatesMenu();
    // The file handler at slot 0 and this handler both get the same Gitter from the panel.
    efh = new ExtronFileHandler(this.pan.getGitter());

    items[3] = efh;

    items[4] = erzeugeSimulationMenu();
    items[5] = erzeugeEinstellungenMenu();
    items[6] = erzeugeRasterOpsMenu();
    items[7] = erzeugeToolsMenu();
    items[8] = erzeugeIntrinsicCircuitMenu();
    items[9] = erzeugeHelpMenu();

    // und fertig einfügen
    for (int i = 0; i < items.length; i++)
    { if (items[i] != null)
        this.add(items[i]);
    }
    /* bei Programmstart nur RUN verfügbar */
    selectSimulationItems(true, false, false, false);
  }

  /* items[0] ist immer ein Filehandler; items[1] immer Edit; items[4] ist das Simulationsmenü
      und bleibt immer auswählbar. */
  public  static void setMenuSelectable(boolean jn)
  {
    // Slot 4 is skipped so the Simulation menu stays usable while every other menu is greyed out.
    for (int i = 0; i < items.length; i++)
    {
      if (i != 4) // = Simulation
        items[i].setEnabled(jn);
    }
    // Enabling the menus restores the start state, with only Run available; disabling them turns
    // Pause and Stop on and Run and Resume off. Example: setMenuSelectable(false) greys slots 0 to
    // 3 and 5 to 9 and leaves Pause and Stop as the only live simulation entries.
    if (jn)
      selectSimulationItems(true, false, false, false);
    else
      selectSimulationItems(false, true, false, true);
  }


  /**
   * Sets the four simulation entries in index order; a constructor must have filled
   * simulationItems first.
   */
  public static void selectSimulationItems(boolean jnRun, boolean jnPause, boolean jnContinue, boolean jnStop)
  {
    simulationItems[0].setEnabled(jnRun);
    simulationItems[1].setEnabled(jnPause);
    simulationItems[2].setEnabled(jnContinue);
    simulationItems[3].setEnabled(jnStop);
  }

  /**
   * Uses the ascii code both as mnemonic and as an Alt accelerator; the character is taken as a
   * key code, so 'R' gives Alt+R. The command string goes to the bar's Content panel.
   */
  public JMenuItem createMenuItem(String name, String action, ActionListener pan, int ascii)
  {
    JMenuItem jm = new JMenuItem(name, ascii);
    jm.setActionCommand(action);
    jm.addActionListener(this.pan); // alle Action-Objekte kommen unter das Brett
    jm.setAccelerator(KeyStroke.getKeyStroke(ascii, InputEvent.ALT_MASK));
    return jm;
  }

  /**
   * Same as the Alt variant, except that the accelerator uses Ctrl: 'W' becomes Ctrl+W for Wire,
   * and digits work the same way, so '7' gives Ctrl+7.
   */
  public JMenuItem createMenuItemCtrl(String name, String action, ActionListener pan, int ascii)
  {
    JMenuItem jm = new JMenuItem(name, ascii);
    jm.setActionCommand(action);
    jm.addActionListener(this.pan); // alle Action-Objekte kommen unter das Brett
    jm.setAccelerator(KeyStroke.getKeyStroke(ascii, InputEvent.CTRL_MASK));
    return jm;
  }

  /**
   * Plain item with neither mnemonic nor shortcut; its command also goes to the Content panel.
   */
  public JMenuItem createMenuItem(String name, String action, ActionListener pan)
  {
    JMenuItem jm = new JMenuItem(name);
    jm.setActionCommand(action);
    jm.addActionListener(this.pan); // alle Action-Objekte kommen unter das Brett
    return jm;
  }

  /**
   * Check-box items report to itemStateChanged, which matches them by label, so the name given
   * here must match a branch there.
   */
  public JCheckBoxMenuItem createCheckMenuItem(String name, boolean selected)
  {
    JCheckBoxMenuItem jm = new JCheckBoxMenuItem(name, selected);
    jm.addItemListener(this);
    return jm;
  }

  /**
   * Radio items use the same label-matched listener and are drawn in red.
   */
  public JRadioButtonMenuItem createRadioMenuItem(String name, boolean selected)
  {
    JRadioButtonMenuItem jm = new JRadioButtonMenuItem(name, selected);
    jm.setForeground(Color.red);

    jm.addItemListener(this);
    return jm;
  }

  /**
   * Debug menu; each entry only sends its command string to the panel.
   */
  public JMenu erzeugeRasterOpsMenu()
  {
    JMenu jm = new JMenu("DebugOperations");
    jm.setMnemonic('D');
    jm.add(createMenuItem("Show All paths", "Paths", this.pan));
    jm.add(createMenuItem("Show All connections", "Connections", this.pan));
    jm.add(createMenuItem("Show All segments", "Display Segments", this.pan));
    jm.add(createMenuItem("Clear Raster", "ClearRaster", this.pan));
    jm.add(createMenuItem("System-Time-Resolution", "TimeRes", this.pan));
    var mi = createMenuItem("Nano-Time-Resolution", "NanoRes", this.pan);
    jm.add(mi);
    // The entry stays visible but is disabled while TimingKram reports zero for
    // nanoTimeResolution.
    if (TimingKram.nanoTimeResolution == 0) mi.setEnabled(false);

    jm.add(createMenuItem("Double Buffer?", "DoubleBuff", this.pan));
    jm.add(createMenuItem("Screensize", "Screensize", this.pan));
    jm.add(createMenuItem("Screen Resolution", "ScreenRes", this.pan));
    jm.add(createMenuItem("SidicS Path", "SidicSPath", this.pan));
    jm.add(createMenuItem("Available Printers", "showPrinters", this.pan));
    jm.add(createMenuItem("Identic Pointlist", "identPoints", this.pan));
    jm.add(createMenuItem("Show Nr Of Gates", "nrOfGates", this.pan));
    jm.add(createMenuItem("Show Nr Of Inpins", "nrInPins", this.pan));
    jm.add(createMenuItem("Show Nr Of Outpins", "nrOutPins", this.pan));
    jm.add(createMenuItem("Nr Of Gates", "nrOfGates", this.pan));
    jm.add(createMenuItem("Nr Of LineSegments", "nrOfSegments", this.pan));
    var mi2 = createMenuItem("HighRes Frequency ", "freq", this.pan);
    jm.add(mi2);
    // Follows the same rule as the nano-time entry, based on highResFrequency.
    if (TimingKram.highResFrequency == 0) mi2.setEnabled(false);

    jm.add(createMenuItem("Show Extrontable", "showExTable", this.pan));
    return jm;
  }

  /**
   * Each check box starts in the state of the flag it controls, so the menu reflects settings made
   * before the bar was built.
   */
  public JMenu erzeugeEinstellungenMenu()
  {
    var jm = new JMenu("Settings");
    jm.setMnemonic('G');
    jm.add(createCheckMenuItem("Quick Loading", Gitter.quickLoading));
    jm.add(createCheckMenuItem("IdPoint Debug", Content.GRAPHICAL_DEBUG_ON));
    jm.add(createCheckMenuItem("Edge Debug", Intervall.CURRENTEDGE_DEBUG_ON));
    jm.add(createCheckMenuItem("Solitary Debug", Intervall.SOLITARY_DEBUG_ON));
    jm.add(createCheckMenuItem("Head/Tail Debug", Intervall.HEADTAIL_DEBUG_ON));
    jm.add(createCheckMenuItem("Connect Debug", Junction.JUNCTIONGRAPH_DEBUG_ON));

    var mi = createCheckMenuItem("Freepoint Debug", Content.FREEPOINT_DEBUG_ON);
    jm.add(mi);
    // Shown but disabled, so the user cannot change this flag from the menu.
    mi.setEnabled(false);

    // Starts unchecked; when toggled, itemStateChanged forwards the change to TSTable.setZeitlupe.
    mi = createCheckMenuItem("Time-Retarder", false);
    jm.add(mi);
    mi.setEnabled(false);

    return jm;
  }

  /**
   * Cut, Copy, Paste and Clear; Clear sends the same ClearRaster command as Clear Raster in the
   * debug menu.
   */
  public JMenu erzeugeEditMenu()
  {
    var jm = new JMenu("Edit");
    jm.setMnemonic('E');
    var mi = createMenuItem("Cut", "cut", this.pan);
    mi.setEnabled(true);
    jm.add(mi);

    mi = createMenuItem("Copy", "copy", this.pan);
    mi.setEnabled(true);
    jm.add(mi);

    mi = createMenuItem("Paste", "paste", this.pan);
    mi.setEnabled(true);
    jm.add(mi);

    mi = createMenuItem("Clear", "ClearRaster", this.pan);
    mi.setEnabled(true);
    jm.add(mi);

    return jm;
  }

  /**
   * Tools menu with a Wire Colors submenu; each colour entry is drawn in its own colour and sends
   * a to_ command.
   */
  public JMenu erzeugeToolsMenu()
  { var jm =  new JMenu("Tools");

    jm.setMnemonic('T');

    jm.add(createMenuItem("Move To Origin", "moveTo_0", this.pan));
    jm.add(createMenuItem("Show ClipBoard", "ShowClipB", this.pan));
    jm.add(createMenuItem("Rotate", "Rotate", this.pan));

    var wirecol = new JMenu("Wire Colors");
    wirecol.addSeparator();

    JMenuItem cItem = createMenuItem("RED", "to_Red", this.pan);
    cItem.setForeground(Statics.lineColRed);
    wirecol.add(cItem);

    cItem = createMenuItem("BLUE", "to_Blue", this.pan);
    cItem.setForeground(Statics.lineColBlue);
    wirecol.add(cItem);

    cItem = createMenuItem("YELLOW", "to_Yellow", this.pan);
    // Yellow uses a fixed olive tone (120, 120, 0) instead of a Statics line colour.
    cItem.setForeground(new Color(120, 120, 0));
    wirecol.add(cItem);

    cItem = createMenuItem("GREEN", "to_Green", this.pan);
    cItem.setForeground(Statics.lineColGreen);
    wirecol.add(cItem);

    cItem = createMenuItem("MAGENTA", "to_Magenta", this.pan);
    cItem.setForeground(Statics.lineColMagenta);
    wirecol.add(cItem);

    cItem = createMenuItem("WHITE", "to_White", this.pan);
    cItem.setForeground(Statics.lineColWhite);
    wirecol.add(cItem);

    cItem = createMenuItem("CYAN", "to_Cyan", this.pan);
    cItem.setForeground(Statics.lineColCyan);
    wirecol.add(cItem);

    // The user colour entry keeps the default text colour.
    wirecol.add(createMenuItem("USER COLOR", "to_UserColor", this.pan));
    wirecol.addSeparator();

    jm.add(wirecol);


    return jm;
  }

  /**
   * Holds an Info entry and a nested submenu, also titled Help, with the three topic commands
   * info_1 to info_3.
   */
  public JMenu erzeugeHelpMenu()
  {
    final JMenu npr = null;

    var jm = new JMenu("Help");
    jm.setMnemonic('H');
    jm.add(createMenuItem("Info", "Info", this.pan));
    var helpMen = new JMenu("Help");

    helpMen.add(createMenuItem("Selfdefined Gates", "info_1", this.pan));
    helpMen.add(createMenuItem("Edit", "info_2", this.pan));
    helpMen.add(createMenuItem("Copy/Cut/Paste", "info_3", this.pan));

    jm.add(helpMen);

    return jm;
  }

  /**
   * Builds the Circuit Items menu. Each Ctrl shortcut here is used once. The Simulation menu
   * reuses R, P, M and S, but with Alt, so those keys do not collide.
   */
  public JMenu erzeugeGatesMenu()
  {
    var cirItems = new JMenu("Circuit Items");
    cirItems.setMnemonic('C');
    JMenuItem jm = createMenuItemCtrl("Wire", "Wires", this.pan, 'W');
    cirItems.add(jm);

    // basis- Gatter
    var bgatter = new JMenu("Basic Gates");
    bgatter.add(createMenuItemCtrl("AND", "setAndGate", this.pan, 'A'));
    bgatter.add(createMenuItemCtrl("OR", "setOrGate", this.pan, 'O'));
    bgatter.add(createMenuItemCtrl("NOT", "setNotGate", this.pan, 'N'));
    bgatter.add(createMenuItemCtrl("NAND", "setNandGate", this.pan, 'Q'));
    bgatter.add(createMenuItemCtrl("NOR", "setNorGate", this.pan, 'Z'));
    bgatter.add(createMenuItemCtrl("XOR", "setXorGate", this.pan, 'X'));
    bgatter.add(createMenuItemCtrl("NXOR", "setNxorGate", this.pan, 'Y'));
    cirItems.add(bgatter);

    // basis 4Gatter
    var quadgatter = new JMenu("Basic 4Gates");
    quadgatter.add(createMenuItem("AND4", "setAnd4Gate", this.pan));
    quadgatter.add(createMenuItem("OR4", "setOr4Gate", this.pan));
    cirItems.add(quadgatter);

    // FlipFlops flipflops
    var flipflops = new JMenu("Basic Flip-Flops");
    flipflops.add(createMenuItemCtrl("Positive-Edge-Triggered T Flip-Flop", "setTFlipFlop_V", this.pan, 'T'));
    flipflops.add(createMenuItem("Negative-Edge-Triggered T Flip-Flop", "setTFlipFlop", this.pan));

    flipflops.add(createMenuItemCtrl("Positive-Edge-Triggered JK Flip-Flop", "setJKFlipFlop", this.pan, 'J'));
    flipflops.add(createMenuItem("Level-Triggered JK Latch", "setJKLatch", this.pan));

    flipflops.add(createMenuItemCtrl("Level-Triggered SR Latch", "setRSLatch", this.pan, 'R'));
    flipflops.add(createMenuItem("Positive-Edge-Triggered SR Flip-Flop", "setRSFlipFlop", this.pan));
    flipflops.add(createMenuItem("Positive-Edge-Triggered D Flip-Flop", "setDFlipFlop", this.pan));
    flipflops.add(createMenuItem("Positive-Edge-Triggered DV Flip-Flop", "setDVFlipFlop", this.pan));
    cirItems.add(flipflops);

    // MasterSlave-FlipFlops
    var masterslaves = new JMenu("Dual-Edge-Triggered Flip-Flops");
    masterslaves.add(createMenuItem("JK-MasterSlave-Flipflop", "setJKMSFF", this.pan));
    masterslaves.add(createMenuItem("DV-MasterSlave-Flipflop", "setDVMSFF", this.pan));
    cirItems.add(masterslaves);

    // FlipFlops Asynchrone Elemente
    var asynchron = new JMenu("FF with SET/RESET Input");
    asynchron.add(createMenuItem("JK FF with S/R", "setJKFlipFlopSR", this.pan));
    asynchron.add(createMenuItem("D FF with S/R", "setDFlipFlopSR", this.pan));
    jm = createMenuItemCtrl("JK-MS FF with S/R", "setJKMasterSlaveFFSR", this.pan, 'M');
    asynchron.add(jm);
    cirItems.add(asynchron);

    // ungetaktet FlipFlops
    var unclocked = new JMenu("Unclocked FLIPFLOP(S)");
    unclocked.add(createMenuItemCtrl("SR-FF", "setUnclockedRS_FF", this.pan, 'U'));
    cirItems.add(unclocked);

    var flop = new JMenu("Driving Elements");
    flop.add(createMenuItemCtrl("Impulsgenerator", "setGenerator", this.pan, 'I'));
    flop.add(createMenuItemCtrl("Pulsgenerator", "setVarGenerator", this.pan, 'G'));
    flop.add(createMenuItemCtrl("Manual Bitswitch", "setSwitch", this.pan, 'S'));
    cirItems.add(flop);

    var anzeige = new JMenu("Showelements");
    anzeige.add(createMenuItemCtrl("LED", "setLed", this.pan, 'L'));
    anzeige.add(createMenuItemCtrl("Plotter", "setOszilloskop", this.pan, 'P'));
    anzeige.add(createMenuItem("7Segment Display", "setSegment7", this.pan));
    anzeige.add(createMenuItemCtrl("7Segment Display with Decoder", "setS7Dec", this.pan, '7'));
    cirItems.add(anzeige);

    // zeitgliedere
    jm = createMenuItemCtrl("Delay-Element", "setTauGate", this.pan, 'D');
    cirItems.add(jm);

    // Halbaddierer
    jm = createMenuItemCtrl("Halfadder", "setHalfAdder", this.pan, 'H');
    cirItems.add(jm);

    // Volladdierer
    jm = createMenuItemCtrl("Fulladder", "setFullAdder", this.pan, 'F');
    cirItems.add(jm);

    /** Terminator */
    jm = createMenuItemCtrl("Terminator", "setTerm", this.pan, 'E');
    cirItems.add(jm);

    jm = createMenuItemCtrl("Logical One", "setLogicalOne", this.pan, '1');
    cirItems.add(jm);

    return cirItems;
  }

  /**
   * Fills the static simulationItems array, which must already exist. Pause and Resume carry the
   * action command Run, the same as Run itself, while Stop sends Stop; the shortcuts are Alt+R,
   * Alt+P, Alt+M and Alt+S.
   */
  public JMenu erzeugeSimulationMenu()
  { var simuMen = new JMenu("Simulation");
    simuMen.setMnemonic('S');
    simulationItems[0] = createMenuItem("Run", "Run", this.pan, 'R');
    simulationItems[0].setFont(Statics.fonty2c);
    simulationItems[0].setForeground(Color.red);

    simulationItems[1] = createMenuItem("Pause", "Run", this.pan, 'P');
    simulationItems[1].setFont(Statics.fonty2c);
    simulationItems[1].setForeground(colPause);

    simulationItems[2] = createMenuItem("Resume", "Run", this.pan, 'M');
    simulationItems[2].setFont(Statics.fonty2c);
    simulationItems[2].setForeground(Color.red);

    simulationItems[3] = createMenuItem("Stop", "Stop", this.pan, 'S');
    simulationItems[3].setFont(Statics.fonty2c);
    simulationItems[3].setForeground(Color.blue);

    // Entries are added in array order, which is the index order selectSimulationItems relies on.
    for (int i = 0; i < simulationItems.length; i++)
      simuMen.add(simulationItems[i]);

    return simuMen;
  }

  /**
   * Lists bundled files from the program jar. For each entry whose name starts with the circuit or
   * IC path, the part after the first slash must start with underlineX2. The label drops those
   * first two characters and everything from the suffix on, and the command is load plus the
   * unstripped name. Going by the comments below, an entry cis/__Adder.dig gives label Adder and
   * command load__Adder.dig.
   */
  public JMenu erzeugeIntrinsicCircuitMenu()
  {
    final int ebene = 95;
    int j = 0;
    var fk = new JMenu("Example Circuit");
    fk.setMnemonic('M');

    var cFunks = new JMenu("Predifined Circuits");
    fk.add(cFunks);    // hier alle __*.dig-Einträge im ''cis''-Verzeichnis des Jars

    var iFuncs = new JMenu("Predifined Gates"); // hier alle __*.icc-Einträge im ''ics''-Verzeichnis des Jars
    fk.add(iFuncs);

    JarFile jar = null;
    try
    { String entry;
      // The jar is opened at the SidicS path joined with the program name; if it cannot be opened,
      // the catch below leaves both submenus empty.
      var jarFile = new JarFile(Funcs.getPathToSidicS() + Statics.path_Sep + Statics.programName);
      var en = jarFile.entries();
      while (en.hasMoreElements())
      { entry = en.nextElement().toString();
        if (entry != null)
        { // Circuits
          if (entry.startsWith(Statics.internalDigPath))
          { String eintrag = entry.substring(entry.indexOf("/") + 1);
            if (eintrag.startsWith(Statics.underlineX2))
            { eintrag = eintrag.substring(2, eintrag.indexOf(Statics.dig_suff));
              cFunks.add(createMenuItem(eintrag, "load" + entry.substring(entry.indexOf("/") + 1), this.pan));
            }
          }
          // ICs
          if (entry.startsWith(Statics.internalIccPath))
          { String eintrag = entry.substring(entry.indexOf("/") + 1);
            if (eintrag.startsWith(Statics.underlineX2))
            { eintrag =  eintrag.substring(2, eintrag.indexOf(Statics.icc_suff));
              iFuncs.add(createMenuItem(eintrag, "load" + entry.substring(entry.indexOf("/") + 1), this.pan));
            }
          }
        }
      }
      jarFile.close();

    }

    catch (IOException ex)
    { /* ohne lesbares Jar bleiben die Menüs leer */

    }
    return fk;
  }

  /**
   * Dispatches on the source item's label, so renaming a check box in erzeugeEinstellungenMenu
   * silently disconnects it. Each branch sets its flag to true on SELECTED and to false otherwise.
   * A label that matches no branch changes nothing but still triggers the repaint.
   */
  public void itemStateChanged(ItemEvent e)
  {
    // The cast holds for items built here, because check-box and radio items are JMenuItem
    // subclasses.
    String mode = ((JMenuItem) e.getSource()).getText();
    if (mode.equals("IdPoint Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Content.GRAPHICAL_DEBUG_ON = true;
      else Content.GRAPHICAL_DEBUG_ON = false;
    }

    else if (mode.equals("Edge Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Intervall.CURRENTEDGE_DEBUG_ON = true;
      else Intervall.CURRENTEDGE_DEBUG_ON = false;
    }

    else if (mode.equals("Solitary Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Intervall.SOLITARY_DEBUG_ON = true;
      else Intervall.SOLITARY_DEBUG_ON = false;
    }

    else if (mode.equals("Head/Tail Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Intervall.HEADTAIL_DEBUG_ON = true;
      else Intervall.HEADTAIL_DEBUG_ON = false;
    }

    else if (mode.equals("Connect Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Junction.JUNCTIONGRAPH_DEBUG_ON = true;
      else Junction.JUNCTIONGRAPH_DEBUG_ON = false;
    }

    else if (mode.equals("Freepoint Debug"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Content.FREEPOINT_DEBUG_ON = true;
      else Content.FREEPOINT_DEBUG_ON = false;
    }
    else if (mode.equals("Time-Retarder"))
    {
      // Time-Retarder goes through a setter instead of writing a field.
      if (e.getStateChange() == ItemEvent.SELECTED)
        TSTable.setZeitlupe(true);
      else TSTable.setZeitlupe(false);
    }
    else if (mode.equals("Quick Loading"))
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
        Gitter.quickLoading = true;
      else Gitter.quickLoading = false;
    }

    // Repaints so the panel redraws with the new flag values.
    pan.repaint();
  }
}
// EOF MainMenuBar.java
