/*
 * Turns mouse, key and menu commands on the Content component into edits of the Gitter raster,
 * AntsSelector selections, clipboard operations and simulation control. Mouse points are clamped
 * to MAX_X/MAX_Y and snapped to the cell grid. A press stores the start cell in pr1, a drag keeps
 * the ghost line on one axis, and the release passes pr1/pr2 to the raster unless the line would
 * cross a gate. A "set..." command loads a gate's CursorPack by reflection and enters gate mode,
 * where presses place gates and moves repaint the cursor area. inEditMode chooses between editing
 * the circuit and acting on a running simulation, and inputBlocked (set by setBlockAndWait) makes
 * most handlers return at once.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

// Mouselistener for Content


public final class ContentMouseEventHandler implements MouseListener, MouseMotionListener,KeyListener,Statics{

	/**
	 * Rubber-band selection helper; right-button and Alt-emulated press, drag, release and click
	 * events are forwarded to it, and the clipboard is built on it.
	 */
	private AntsSelector cutter;
	private Gitter rasterPtr;
	private Content contentPtr;
	private ClipBoard clipBoard; 
	/**
	 * CursorPack of the selected gate type, null until findSelectedGate succeeds; supplies the
	 * per-orientation image, size and offset used for gate placement and cursor drawing.
	 */
	private CursorPack gateCursor;
	private Cursor ivCursor;
	private Cursor crossHairCursor;
	private Gate popupTriggerGate;
	private ReadersDing helper;
	/**
	 * p1/pp and p2 hold pixel points, pr1/pr2 hold grid cell indices, mp is the last mouse
	 * position, ppm/ppmOld are the current and previous snapped cursor positions. Several of these
	 * are assigned from one another and then share one Point object.
	 */
	private Point p1,p2,pp,pr1,pr2,mp,crPoint, ppm, ppmOld;

	private boolean	inEditMode, inputBlocked;
	// if InEditMode true the user is allowed to draw a circuit
	private boolean colorFlag;
	private boolean gatterMode;
	private boolean mausIstDrin;   
	private boolean currentIntersection;
	/**
	 * Set while Delete or D is held and cleared on release of either key.
	 */
	private boolean isDeletePressed;
	private boolean showFrameInfo;
	/**
	 * True when an Alt-modified press stood in for the right button; mouseReleased uses it to
	 * route a BUTTON1 release to the cutter, and it is reset on every release.
	 */
	private boolean isRightButtonEmulation;


	private BufferedImage icImage;
	/**
	 * Button that started the current drag (Knopp_links, Knopp_rechts or NIX); mouseDragged
	 * branches on it, and every release resets it to NIX.
	 */
	private int rememberMouseButton;
	private int currentGateType;
	private int currentOrientation;
	/**
	 * curUpdateRect is reused by getMaxRect on every call; scrollRect is a 1x1 rectangle moved to
	 * the mouse to make the view follow it.
	 */
	private Rectangle curUpdateRect,scrollRect;
	/**
	 * Counts handlers built by the factory; once it is 1, createContentMouseHandler builds no
	 * more.
	 */
	private static int inits = 0;

	public boolean isEditMode() {
		return inEditMode;
	}

	public void setEditMode(boolean m){
		inEditMode=m;
	}
	public boolean isGatterMode() {
		return gatterMode;
	}
	public void setGatterMode(boolean m){
		gatterMode=m;
	}
	public boolean isMouseDrin(){
		return mausIstDrin;
	}
	public void setMouseDrin(boolean m){
		mausIstDrin=m;
	}
	public boolean isColorFlag() {
		return colorFlag;
	}
	public void setColorFlag(boolean tf) {
		colorFlag = tf;
	}
	public boolean isIntersection(){
		return currentIntersection;
	}
	public boolean isShowFrameInfo() {
		return showFrameInfo;
	}
	/**
	 * Turns the start cell index back into pixels by shifting left by CellExponent; with
	 * CellExponent 4, pr1.x = 3 gives 48.
	 */
	public int getPr1X(){
		return pr1.x << CellExponent;  // Change to Bus-grid - invisible cursor grid
	}
	public int getPr1Y(){
		return pr1.y << CellExponent;
	}
	public int getPr2X(){
		return pr2.x << CellExponent;
	}
	public int getPr2Y(){
		return pr2.y << CellExponent;
	}
	public Point getPP(){
		return pp;
	}
	public CursorPack getFakeCursor(){
		return gateCursor;
	}
	public AntsSelector getCutterPtr(){
		return cutter;
	}

	// static function to create ContentMouseEventHandler
	public static ContentMouseEventHandler createContentMouseHandler(Content c) {
		// Only the first call with a non-null Content builds a handler and registers it through
		// setMouser; every later call returns null because inits is already 1. A null Content
		// prints an error and ends the process with exit code 1.
		ContentMouseEventHandler rcmeh = null;
		if(c != null) {
			if(inits == 0) {
				rcmeh = new ContentMouseEventHandler(c);
				if(rcmeh != null) {
					c.setMouser(rcmeh);
				}
				else {
					System.out.println("Error: NO EVENTHANDLER; Exiting...");
					System.exit(1);
				}
				inits++;
			}
		}
		else {
			System.out.println("Error: NO CONTENT; Exiting...");
			System.exit(1);
		}
		return rcmeh;
	}

	/**
	 * Returns the area covering both gate cursor positions, grown by the larger cursor side so any
	 * orientation fits. Example: from=(16,32), to=(48,16), d=32x48 gives max=48 and the rectangle
	 * (16,16,80,64). The same curUpdateRect object is returned on every call and overwritten each
	 * time.
	 */
	public Rectangle getMaxRect(Point from, Point to, Dimension d) {
		int x,y,w,h,max,minX,minY;
		int maxX = minX = minY = 0;
		int maxY = 0;

		if(d.width >= d.height) {
			max = d.width;
		}
		else {
			max = d.height;
		}
		if(from.x <= to.x) {
			x = from.x;
			w = to.x + max - from.x;
		}
		else {
			x = to.x;
			w = from.x + max - to.x;
		}
		if(from.y <= to.y) {
			y = from.y;
			h = to.y + max - from.y;
		}
		else {
			y = to.y;
			h = from.y + max - to.y;
		}
		curUpdateRect.setBounds(x,y,w,h);
		return curUpdateRect;
	}


	/**
	 * Rounds mp to the nearest grid point, then adds the orientation-specific offset from
	 * gateCursor. With CellExponent 4 and CellExtHalb 8, mp.x = 27 gives (35 >> 4) << 4 = 32
	 * before the offset. Needs a selected gate, and returns the shared crPoint object, so a later
	 * call overwrites the result.
	 */
	public Point getCrPoint() {
		crPoint.x = (((mp.x+CellExtHalb) >> CellExponent) << CellExponent) + 
			gateCursor.getCPoint(currentOrientation).x;
		crPoint.y = (((mp.y+CellExtHalb) >> CellExponent) << CellExponent) + 
			gateCursor.getCPoint(currentOrientation).y;
		return crPoint;
	}

	public void setRunMode(){
		inEditMode = false;
	}


	public boolean findSelectedGate(String cmd) {

		// Expects "set" followed by a class name, e.g. "setAnd" loads class "And". Any other
		// command returns false, so actionBehandler goes on matching it.
		if(cmd.startsWith("set")) {
			Class gateClass = null;
			Method method = null;
			String gateName = cmd.substring(3);

			try {
				gateClass = Class.forName(gateName);
			}
			catch(ClassNotFoundException ex) {
				Statusbar.info(0,"Class " + gateName + ": not found",Color.YELLOW);
				return false;
			}

			try {
				// The method is called below with a null receiver, so the gate class must provide
				// it as a public static, no-argument method returning a CursorPack.
				method = gateClass.getMethod("getCursorPack");
			}
			catch(NoSuchMethodException ex) {
				Statusbar.info(0,"Function \"getPointer()\": not found!",null);
				return false;
			}

			try {
				gateCursor=(CursorPack)method.invoke(null);
			}
			catch(IllegalAccessException ex) {
				return false;
			}
			catch(InvocationTargetException ex) {
				return false;
			}

			// Success swaps in the invisible cursor so only the drawn gate image shows. It also
			// sets gatterMode and looks up the numeric gate type that mousePressed passes to
			// handleGatter.
			if(gateCursor != null) {  // Success!
				contentPtr.setCursor(ivCursor);
				gatterMode = true;
				currentGateType = Gate.getTypeByName(gateName);
				Statusbar.info(0,gateName + ", Orientation " +
							   Integer.toString(currentOrientation),null);
				return true;
			}
		}
		return false;
	}


	/**
	 * true steps the orientation forward 0→1→2→3→0. false steps it back and wraps 0 to 3. The
	 * cursor check needs gateCursor and pp, set by an earlier gate selection and mouse event.
	 */
	public void setCurrentOrientation(boolean rot_direction) {

		if(rot_direction) {
			currentOrientation = (currentOrientation + 1) % 4;
		}

		else {
			if(currentOrientation >= 1) {
				currentOrientation = (currentOrientation - 1) % 4;
			}
			else {
				currentOrientation = 3;
			}
		}

		Statusbar.info(0,"New orientation: " + currentOrientation,null);
		if(gateCursor == null || pp == null) {
			return;
		}

		// Snaps the last mouse point to the grid without the orientation offset and checks whether
		// the newly rotated footprint overlaps a line. The result is stored in currentIntersection
		// and a repaint is requested.
		crPoint.x = ((pp.x+CellExtHalb) >> CellExponent) << CellExponent;
		crPoint.y = ((pp.y+CellExtHalb) >> CellExponent) << CellExponent;

		Dimension cursorSize = gateCursor.getCDimension(currentOrientation);

		if(rasterPtr.getGateCursorLineIntersection(crPoint, cursorSize)) {
			currentIntersection = true;
		}
		else {
			currentIntersection = false;
		}
		contentPtr.repaint();

	}



	public int getCurrentOrientation() {
		return currentOrientation;
	}

	public BufferedImage getCurrentCursorPic() {

		// Both image getters return null while no gate type is selected.
		if(gateCursor != null) {
			return gateCursor.getCImage(currentOrientation); 
		}
		else {
			return null;
		}

	}

	public BufferedImage getCurrentCursorDisPic() {

		if(gateCursor != null) {
			return gateCursor.getDisImage(currentOrientation); 
		}
		else {
			return null;
		}

	}

	// cursor in pure transp. test
	public BufferedImage createInvisibleCursorImage() {

		// A 16x16 ARGB image cleared to invisibleCursorColor, with a 3x3 red square at the
		// top-left corner, which is the hotspot (0,0) given in the constructor.
		BufferedImage image = new BufferedImage(16,16,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setBackground(invisibleCursorColor);
		g.clearRect(0,0,image.getWidth(),image.getHeight());
		g.setColor(Color.RED);
		g.fillRect(0,0,3,3);

		return image;
	}


	public void showPopupMenu(MouseEvent e) {

		// Each item sends its action command to contentPtr. The same command strings
		// (deleteExtron, showContent, openContent, showComment) are matched in actionBehandler
		// against popupTriggerGate, which mouseClicked sets before opening this menu.
		JPopupMenu jpu = new JPopupMenu();

		JMenuItem deleteGate = new JMenuItem("Delete");
		deleteGate.setActionCommand("deleteExtron");
		deleteGate.addActionListener(contentPtr);
		jpu.add(deleteGate);

		jpu.addSeparator();


		JMenuItem showContent = new JMenuItem("Show Content");
		showContent.setActionCommand("showContent");
		showContent.addActionListener(contentPtr);
		jpu.add(showContent);

		JMenuItem doCircuit = new JMenuItem("Open As Circuit");
		doCircuit.setActionCommand("openContent");
		doCircuit.addActionListener(contentPtr);
		jpu.add(doCircuit);

		JMenuItem showComment = new JMenuItem("Show Comment");
		showComment.setActionCommand("showComment");
		showComment.addActionListener(contentPtr);
		jpu.add(showComment);

		jpu.show(e.getComponent(),e.getX(),e.getY());

	}

	public void showPopupMenu2(MouseEvent e) {

			// Builds a second menu whose commands are showInfo and deleteGate; it is shown at the
			// event's component and position like the first.
			JPopupMenu jpu = new JPopupMenu();

			JMenuItem showInfo = new JMenuItem("ShowInfo");
			showInfo.setActionCommand("showInfo");
			showInfo.addActionListener(contentPtr);
			jpu.add(showInfo);

			jpu.addSeparator();


			JMenuItem deleteGate = new JMenuItem("Delete");
			deleteGate.setActionCommand("deleteGate");
			deleteGate.addActionListener(contentPtr);
			jpu.add(deleteGate);

			jpu.show(e.getComponent(),e.getX(),e.getY());

		}

// ContentMouseEventHandler c'tor
	public ContentMouseEventHandler(Content c){

		contentPtr = c;
		// The raster must be fetched first, because the AntsSelector and the ClipBoard are built
		// on contentPtr and rasterPtr.
		rasterPtr = contentPtr.getGitter(); // Get public Gitter - Instance
		cutter = new AntsSelector(contentPtr);
		clipBoard = ClipBoard.createClipBoard(rasterPtr,cutter);

		icImage = createInvisibleCursorImage();

		// The custom cursor uses the mostly transparent image made above, with its hotspot at the
		// top-left pixel.
		ivCursor = Toolkit.getDefaultToolkit().createCustomCursor
			(icImage,new Point(0,0),"Furz");

		crossHairCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
		contentPtr.setCursor(crossHairCursor);

		currentOrientation = 0;
		inputBlocked = false;
		inEditMode = true;        //on start -> EditMode
		mausIstDrin = true;
		rememberMouseButton = NIX;  // -1 = no button 
		isRightButtonEmulation = false;
		gatterMode = false;
		colorFlag = false;  // draw a line in ghost-color 
		currentIntersection = false;
		showFrameInfo = false;
		isDeletePressed = false;

		curUpdateRect = new Rectangle(0,0,16,16);
		p1 = new Point(); 
		p2 = new Point(); 
		pr1 = new Point(); 
		pr2 = new Point();
		crPoint = new Point();
		gateCursor = null;
		currentOrientation = 0;
		popupTriggerGate = null;

		scrollRect	= new Rectangle(0,0,1,1);
		mp = new Point();
		ppm = new Point();
		ppmOld = new Point();

		helper = null;

	}


// overrides from MouseListener & MouseMotionListener ============================================================


	/**
	* Listeners
	*/


	public void mouseEntered(MouseEvent e) {

		// mausIstDrin decides whether the Delete/D key acts at the last mouse position.
		mausIstDrin = true;
		if(inEditMode) {
			contentPtr.repaint();  // repaint need for some drawoperations when mouse dr
		}
	}

	public void mouseExited(MouseEvent e) {

		mausIstDrin=false;
		if(inEditMode) {
			contentPtr.repaint();
		}
	}

	public void mousePressed(MouseEvent e) {

		// Both guards come before any state changes, so a blocked or run-mode press leaves p1, pr1
		// and the button memory untouched.
		if(inputBlocked) {
			return;
		} // check whether we are allowed to handle mousePressed shit

		if(!inEditMode) {
			return; // editmode ???
		} 

		int lmb = e.getButton();

		p1 = e.getPoint();

		int modifiers = e.getModifiers();

		int alt = InputEvent.ALT_MASK;

		// With Alt held, any button counts as the right button; the flag lets mouseReleased send
		// the matching release to the cutter even when it reports BUTTON1.
		if((modifiers & alt) == alt) { // make alt pressed = RMB from any mouse

			lmb = MouseEvent.BUTTON3;

			isRightButtonEmulation = true;
		}


		// Clamps the press into 0..MAX_X and 0..MAX_Y before snapping, so the cell index cannot go
		// negative or past the raster edge.
		if(p1.x < 0) {
			p1.x = 0;
		}
		if(p1.y < 0) {
			p1.y = 0;
		}
		if(p1.x > MAX_X) {
			p1.x=MAX_X;
		}
		if(p1.y > MAX_Y) {
			p1.y=MAX_Y;
		}

		//------------------------------------------------------

		pr1.x = ((p1.x + CellExtHalb ) >> CellExponent);
		// Adding CellExtHalb before the shift rounds to the nearest cell when CellExtHalb is half
		// a cell; with CellExponent 4 and CellExtHalb 8, p1.x = 27 gives cell 2, and then pixel 32
		// below.
		pr1.y = ((p1.y + CellExtHalb ) >> CellExponent);


		p1.x = pr1.x << CellExponent;  // Change to bus-grid  invisible mouse grid ??
		p1.y = pr1.y << CellExponent;

		//------------------------------------------------------

		pp = p1;          // holds mouse press coordinates



		if(lmb == MouseEvent.BUTTON1) {  

			// resolve left mbutton

			rememberMouseButton = Knopp_links;

			if(gatterMode) {
				// A gate is placed only when its footprint in the current orientation hits no
				// line. If handleGatter refuses the spot, gate mode ends and the crosshair
				// returns; on a hit, only the intersection flag is set and nothing is placed.
				Dimension cursorSize = gateCursor.getCDimension(currentOrientation);
				if(!rasterPtr.getGateCursorLineIntersection(p1,cursorSize)) {

					if(rasterPtr.handleGatter(p1,currentGateType,currentOrientation)) {
						currentIntersection = false;
					}
					else {
						gatterMode = false;
						currentGateType = 0;
						contentPtr.setCursor(crossHairCursor);                  // Switch back to Lines
					}
					contentPtr.repaint();
				}
				else {
					currentIntersection = true;                        // gate cursor intersects a line
				}
			}
		}

		else if(lmb == MouseEvent.BUTTON3) {

			// right mbutton 

			rememberMouseButton = Knopp_rechts;
			// Passes the cutter the raw event point, not the clamped and snapped p1.
			rasterPtr.showHeadAndTail(pr1);
			cutter.mousePressedAction(e.getPoint());  // it's somehow sick to put everything to cutter 
						// -> save ants ;-)
		}

	}


	public void mouseReleased(MouseEvent e) {

		if(inputBlocked) {
			return;
		}
		if(!inEditMode) {
			return;
		}

		// Unlike the press, the release point is clamped but not snapped; only pr2 below is
		// rounded to a cell.
		pp = e.getPoint();

		if(pp.x < 0) {
			pp.x = 0;
		}
		if(pp.y < 0) {
			pp.y = 0;
		}
		if(pp.x > MAX_X) {
			pp.x = MAX_X;
		}
		if(pp.y > MAX_Y) {
			pp.y = MAX_Y;
		}



		if(e.getButton() == MouseEvent.BUTTON1) {
			// resolve left mbutton
			if(!isRightButtonEmulation) { // emulate rmb with normal mouse
				if(!gatterMode) { // normal mode to draw a line
					colorFlag = false;
					p2 = pp;
					pr2.x = ((p2.x + CellExtHalb ) >> CellExponent);
					pr2.y = ((p2.y + CellExtHalb ) >> CellExponent);
					// pr2 is computed again from the release point here, without the one-axis
					// constraint that mouseDragged applies to the preview.
					if(!rasterPtr.isLineGateIntersection(pr1,pr2)) {
						rasterPtr.handleNewCoordinates(pr1,pr2); // everything from mouseCoordinates to path
					}
					else {
						// -1 is our dirty code for do nothing
						p2.y = -1;
						// p2 and pp are one object here, so the -1 markers also land in pp.
						p1.y = -1;
						p2.x = -1;
						p1.x = -1;
						contentPtr.repaint(); 
					}
				}
			}
			else { // "mac special"
				cutter.mouseReleasedAction(pp); // releasing of rmb emulation
				// release left mousebutton - inform cutter
			}
		}

		if(e.getButton() == MouseEvent.BUTTON3) {
			cutter.mouseReleasedAction(pp);
		}
		// Reset for every button so a later drag is not routed by a stale button or emulation
		// flag.
		rememberMouseButton = NIX;  // Release -1 = no button
		isRightButtonEmulation = false;

	}


	public void mouseClicked(MouseEvent e) {

		if(inputBlocked) {
			return;
		}

		Gate foundGate = null;

		pp = e.getPoint();

		// In run mode a click only acts on gates: a switch is toggled and a variable generator's
		// impulse ratio is raised; editing is skipped.
		if(!inEditMode) {

			if((foundGate = rasterPtr.searchGateAtPoint(pp)) != null) {

				if(foundGate.getGateType() == SWITCH) {
					((Switch)foundGate).umschalten();
				}
				if(foundGate.getGateType() == VAR_GENERATOR) {
					((VarGenerator)foundGate).increaseImpulsRatio();
				}
			}
			return;
		}

		int lmbSelect = e.getButton();

		int modifies = e.getModifiers();
		// Here Ctrl, not Alt as in mousePressed, turns a click into a right click.
		int	altMaus = InputEvent.CTRL_MASK;

		if((modifies & altMaus) == altMaus ) {

			lmbSelect = MouseEvent.BUTTON3;
		}

		if(lmbSelect == MouseEvent.BUTTON3) {

			// The cutter sees every right click first, whether or not a gate is found at the
			// point.
			cutter.mouseClickedAction(pp);   // cutter-zo-menu

			if((foundGate = rasterPtr.searchGateAtPoint(pp)) != null) {

				int gateType = foundGate.getGateType();

				if(gateType == Gate.getTypeByName("Generator") || 
				   gateType == Gate.getTypeByName("TauGate")) {

					new DelayDialog(contentPtr,"Set New Delay",pp, 
													foundGate.getExtraValue());

					// The value is read from DelayDialog's static getWert after the dialog is
					// built. Values of 0 or less are refused, and 1..19 are raised to 20, so 5 ms
					// becomes 20 ms with a warning.
					int delay = DelayDialog.getWert();
					if(delay <= 0) {
						Statusbar.info(0,"Value too small!",Color.RED); 
						return;
					}
																		     
					if(delay >= 20) {
						foundGate.setDelay(delay);
					}
					else {
						foundGate.setDelay(20);
						Statusbar.info(1,"Minimum is 20ms",Color.YELLOW);
					}
					Statusbar.info(0,"Delay set to " + 
								   Integer.toString(foundGate.getDelay()) + " ms",null);

				}

				else if(gateType == Gate.getTypeByName("VarGenerator")) {
					double dPr;

					DelayDialog2 dd2 = new DelayDialog2(contentPtr,pp,
														foundGate);
					
                    // Pulse lengths of 0 or less are refused, and 1..39 are raised to 40. The
                    // period stored here is then passed to calcPulsratio below.
                    int zPeriod = dd2.getDelay();

                    if(zPeriod <= 0) {
						Statusbar.info(0,"Pulslength <= 0!",Color.RED); 
						return;
                    }

                    if(zPeriod >= 40) {
						foundGate.setDelay(zPeriod);
                    }
                    
                    else {
						zPeriod = 40;
						foundGate.setDelay(zPeriod);  
						Statusbar.info(2,"Min Pulslength is 40 ms",Color.YELLOW);
                    }
                    
					Statusbar.info(0,"Pulslength set to " + 
								   Integer.toString(foundGate.getDelay()) + " ms",Color.GREEN);

					dPr = dd2.getPulsratio();

					// Only values of -1 or less are refused, although the message says 0.
					if(dPr <= -1) {
						Statusbar.info(1,"Pulsratio <= 0!",Color.RED); 
						return;
					}

					double ratio = dd2.calcPulsratio(zPeriod, dPr);

					foundGate.setImpulsRatio(ratio);

					String ratioText = String.valueOf(foundGate.getImpulsRatio());
					
					// Cuts the ratio text to nine characters, e.g. 0.333333333333 is shown as
					// 0.3333333.
					if(ratioText.length() > 9) {
						ratioText = ratioText.substring(0, 9);
					}
					
					Statusbar.info(1,"Pulsratio set to " + ratioText,Color.GREEN);

				}


				else if(gateType == Gate.getTypeByName("Led")) {
					LedFrame ledFrame = new LedFrame(contentPtr,(Led)foundGate,pp);
					ledFrame.pack();
					ledFrame.setVisible(true);
				}
				else if(gateType == Gate.getTypeByName("Segment7")) {
					LedFrame ledFrame = new LedFrame(contentPtr,(Segment7)foundGate,pp);
					ledFrame.pack();
					ledFrame.setVisible(true);
				}
				
				else if(gateType == Gate.getTypeByName("S7Dec")) {
					LedFrame ledFrame = new LedFrame(contentPtr,(S7Dec)foundGate,pp);
					ledFrame.pack();
					ledFrame.setVisible(true);
				}

				else if(gateType == Gate.getTypeByName("Switch")) {
					((Switch)foundGate).switchSwitch();
					contentPtr.repaint();
				}
				
				else if(gateType == Gate.getTypeByName("Oszilloskop")) {
					ColFrame oscilloFrame = new ColFrame(foundGate,pp);
					oscilloFrame.pack();
					oscilloFrame.setVisible(true);
				}

				else if(gateType == Gate.getTypeByName("Extron")) {
					// Keeps the clicked Extron so the popup menu's commands know which gate to act
					// on.
					popupTriggerGate = foundGate;
					showPopupMenu(e);
				}
			}

			else {

				// A right click on an empty spot goes to handleFreePoint; the view repaints only
				// when that returns true.
				if(rasterPtr.handleFreePoint(pp)) {
					contentPtr.repaint();
				}
			}
		}

		else {

			// Only a single left click outside gate mode on a gate opens an ExitPane; double
			// clicks are ignored here.
			if(lmbSelect == MouseEvent.BUTTON1 && !gatterMode && e.getClickCount() == 1) {

				foundGate = rasterPtr.searchGateAtPoint(pp);

				if(foundGate != null) {

					new ExitPane(contentPtr,pp,foundGate);
				}
			}
		}
	}


	public void mouseDragged(MouseEvent e){

		if(inputBlocked) {
			return;
		}
		if(!inEditMode) {
			return;
		}

		// pp and mp become one object, so later writes through either change both.
		pp = mp = e.getPoint();

		if(rememberMouseButton == Knopp_links) {
			if(!isRightButtonEmulation) {
				Statusbar.koordinaten(mp);

				if(!gatterMode) {
					p2 = mp;
					pr2.x = ((p2.x + CellExtHalb ) >> CellExponent); 
					pr2.y = ((p2.y + CellExtHalb ) >> CellExponent);

					//Nur horizontale oder vertikale Linien

					if(Math.abs(pr1.x - pr2.x) > Math.abs(pr1.y - pr2.y)) {
						pr2.y = pr1.y;
					}
					else {
						pr2.x = pr1.x;
					}

					// Makes the raster draw the provisional line in ghost colour until the release
					// clears the flag.
					colorFlag = true;
					contentPtr.repaint();
				}
			}
			else {			    // mac mb simulation
				cutter.mouseDraggedAction(mp);  // also set Cutterpoint
			}
		}

		if(rememberMouseButton == Knopp_rechts) {

			cutter.mouseDraggedAction(mp);  // also set Cutterpoint
			// dragging with rmb - inform cutter
		}

		// if mouse dragged out of the content region - scrollRect of the parent
		// will usually scroll the whole drawing area

		scrollRect.setLocation(mp);
		// Runs for every drag, even one that is ignored above, so the scroll pane follows the
		// pointer beyond the visible edge.
		contentPtr.scrollRectToVisible(scrollRect);
	}


	public void mouseMoved(MouseEvent e) {

		if(inputBlocked) {
			return;
		}
		if(!inEditMode) {
			return;
		}

		pp = mp = e.getPoint();

		// Cursor-Update:

		ppm.x = ((mp.x+CellExtHalb) >> CellExponent) << CellExponent;   //Change to Gitter
		ppm.y = ((mp.y+CellExtHalb) >> CellExponent) << CellExponent;

		Statusbar.koordinaten(mp);

		if(gatterMode) {     			//clear old cursor zone

			Dimension cursorSize = gateCursor.getCDimension(currentOrientation);

			// Repaints one rectangle that covers both the old and new cursor footprints, so the
			// previous image is erased and the new one drawn. ppmOld is updated only after that,
			// for the next move.
			contentPtr.repaint(getMaxRect(ppmOld,ppm,cursorSize));
			ppmOld.x = ppm.x;
			ppmOld.y = ppm.y;

			if(rasterPtr.getGateCursorLineIntersection(ppm,cursorSize)) {
				currentIntersection = true;
			}
			else {
				currentIntersection = false;            
			}
		}

		// if mouse moved out of the content region - scrollRect of the parent
		// will usually scroll the whole drawing area

		scrollRect.setLocation(mp);
		contentPtr.scrollRectToVisible(scrollRect);
	}

// overrides from MouseListener & MouseMotionListener end ==============================================================

	public void actionBehandler(String cmd) {  // used to check all actionCommands from Sidics-MainMenubar and 
											   // ToolBar Buttons as well as from other Frames with Menus (e.g. LedFrame)
		if(inputBlocked) {
			return;
		}
		if(inEditMode) {

			// In edit mode a gate selection command is tried first; anything it does not accept
			// falls through to the chain below and to findSelectedIntrinsicItem.
			if(findSelectedGate(cmd)) {
				contentPtr.repaint();
				return;
			}

			if(cmd.equals("Paths")) {

				new Textus(rasterPtr.searchAllPaths() );
				rasterPtr.searchAllPathsAndFindCycle();
			}

			else if(cmd.equals("Connections")) {
				String vList = rasterPtr.getVList().getVListString();
				new Textus(vList);
			}

			else if(cmd.equals("Display Segments")) {

				new Textus(rasterPtr.displayAllSegments());
			}

			else if(cmd.equals("ClearRaster")) {
				if(inEditMode) {

					if(rasterPtr.isRasterEmpty()) {
						Statusbar.info(0,"No elements set",null);
					}
					else {
 						// Asks before clearing; on Yes the raster is emptied and the window title
 						// is set back to SidicS_Version.
 						if(JOptionPane.showConfirmDialog(null,
                                                  "All circuitelements will be cleared! Continue?",
                                                  "",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)
                                                                                        == JOptionPane.YES_OPTION) {
                       		rasterPtr.clearRaster();
							contentPtr.repaint();
							SidicS.mainFrame.setTitle(SidicS_Version);
						}
                        else {
                             Statusbar statusbar = SidicS.getStatusbar();
                             if(statusbar != null) {
                                 statusbar.info(0,"Clearing cancelled",Color.GREEN,5,true);
                             }
						}
					}
				}
			}

			// SysTimer resolution, Statusbar2
			else if(cmd.equals("TimeRes")) {
				long resolution = TimingKram.getSystemTimeResolution();
				Statusbar.info(0,"Time-resolution: " + 
							   Long.toString(resolution) + " us",Color.CYAN);
			}

			// ExtraClockTimer resolution, Statusbar2
			else if(cmd.equals("NanoRes")) {
				long resolution = TimingKram.getExtraTimeResolution();
				Statusbar.info(0,"Nano-resolution: " + 
							   Long.toString(resolution) + " ns",Color.CYAN);
			}
			else if(cmd.equals("DoubleBuff")) {
				if(contentPtr.isDoubleBuffered()) {
					Statusbar.info(1,"DoubleBuffer enabled",null);
				}
				else {
					Statusbar.info(1,"DoubleBuffer disabled",null);
				}
			}
			else if(cmd.equals("Screensize")) {
				if(sizeOfScreen != null) {
					StringBuffer sb = new StringBuffer("Screensize: ");
					sb.append(Integer.toString(sizeOfScreen.width));
					sb.append(" x ");
					sb.append(Integer.toString(sizeOfScreen.height));
					Statusbar.info(0,sb.toString(),Color.GREEN);
				}
			}

			else if(cmd.equals("ScreenRes")) {  
				Statusbar.info(1,"Screenresolution: " +
							   Statics.screenRes + " dpi",Color.GREEN);
			}

			// make Printdevicelist
			else if(cmd.equals("showPrinters")) { 
				new Textus(PrintFrame.getPrinterResolution());
			}

			else if(cmd.equals("nrOfGates")) {  
				rasterPtr.countGates();
			}

			else if(cmd.equals("nrOfSegments")) {  
				rasterPtr.countSegments();
			}

			else if(cmd.equals("SidicSPath")) {
				Statusbar.info(0,Funcs.getPathToSidicS(),Color.CYAN);
			}

			else if(cmd.equals("Wires")) {
				contentPtr.setCursor(crossHairCursor);
				gatterMode = false;
				Statusbar.info(0,"Draw a wiresegment",null);
			}
			else if(cmd.equals("Rotate")) {
				setCurrentOrientation(true);
			}

			else if(cmd.equals("moveTo_0")) {
				rasterPtr.shiftCircuitToOrigin();
			}

			else if(cmd.equals("ShowClipB")) {
				clipBoard.showClipBoard();
			}
			else if(cmd.equals("copy")) {
				clipBoard.setClipBoardFromCopy();
			}
			else if(cmd.equals("cut")) {
				clipBoard.setClipBoardFromCut();
			}
			else if(cmd.equals("paste")) {
				clipBoard.makePaste();
			}

			else if(cmd.equals("identPoints")) {
				new Textus(rasterPtr.getVList().printIdentPointList());
			}
			else if(cmd.equals("nrInPins")) {
				int pins = rasterPtr.getVList().getCurrentNrOfInPins();
				Statusbar.info(0,"Total nr. of Inpins: " + Integer.toString(pins),Color.WHITE);
				pins = rasterPtr.getVList().getRealNrOfInPins();
				Statusbar.info(1,"Real nr. of Inpins: " + Integer.toString(pins),Color.WHITE);
			}
			else if(cmd.equals("nrOutPins")) {
				int pins = rasterPtr.getVList().getCurrentNrOfOutPins();
				Statusbar.info(0,"Total Nr.of Outpins: " + Integer.toString(pins),Color.WHITE);
				pins = rasterPtr.getVList().getRealNrOfOutPins();
				Statusbar.info(1,"Real nr.of Outpins: " + Integer.toString(pins),Color.WHITE);
			}
			else if(cmd.equals("freq")) {
					long freq = TimingKram.getHighResFrequency();
					Statusbar.info(0,"Frequency is  " + Long.toString(freq) + "  HZ",Color.WHITE);
			}

			else if(cmd.equals("showExTable")) {         
				Extron.printExtronTableKeys(contentPtr, pp);
			}			      

			else if(cmd.equals("showContent")) {
				if(popupTriggerGate != null) {
					if(popupTriggerGate.getGateType() == Gate.getTypeByName("Extron")) {
						new RedFrame((Extron)popupTriggerGate);
					}
				}
			}

			else if(cmd.equals("showComment")) {
				if(popupTriggerGate != null) {
					if(popupTriggerGate.getGateType() == Gate.getTypeByName("Extron")) {
						new ComDialog(contentPtr,pp,(Extron)popupTriggerGate);
					}
				}
			}

			else if(cmd.equals("openContent")) {
				if(popupTriggerGate != null) {
					if(popupTriggerGate.getGateType() == Gate.getTypeByName("Extron")) {
						String circuitFileName = popupTriggerGate.getExtronFileName();
						// An Extron already in memory is used when present; otherwise it is loaded
						// from the absolute file path. If both fail, nothing changes.
						ExtronSerializer extron = Extron.getExtron(circuitFileName);

						if(extron == null) {
							extron = Extron.loadExtronFromFile(Funcs.composeAbsoluteIccFilename(circuitFileName),false);
						}
						if(extron == null) {
							return;
						}
						if(reallyLoad()) {
							SidicS.mainFrame.setTitle("Current circuit: " + circuitFileName); 
							// The raster loads the circuit from circuitLoader when run as a
							// Runnable on a new thread, so the event thread is not held up during
							// loading.
							rasterPtr.circuitLoader = extron.getCircuit();

							// Use a Thread
							Thread t = new Thread(rasterPtr);
							t.start();
						}
						else {
							Statusbar statusbar = SidicS.getStatusbar();
							if(statusbar != null) {
								statusbar.info(0,"Loading stopped",Color.GREEN,5,true);
							}
						}
					}
				}
			}

			else if(cmd.equals("deleteExtron")) {
				if(popupTriggerGate != null) {
					if(popupTriggerGate.getGateType() == Gate.getTypeByName("Extron")) {
						rasterPtr.handleDeleteEvent(popupTriggerGate);
					}
				}
			}


			
			else if(cmd.startsWith("info_")) {
				// The help data is read from the resource only once and cached in helper. A
				// missing resource prints a message and returns; the next info_ command tries
				// again.
				if(helper == null) {
					InputStream ips = this.getClass().getResourceAsStream("data/InfoObject.dat");
					if(ips == null) {
						System.out.println("IPS ist null");
						return;
					}
					helper = ReadersDing.readObject(ips);
				}
				if(helper != null) {
					new QuaFrame(helper.getString(cmd));
				}
			}

			else if(cmd.equals("Info")) {
				JOptionPane.showMessageDialog(null, QuaFrame.getInfStr(),
											  "SidicS",JOptionPane.PLAIN_MESSAGE);
			}
			
			// Runs for every edit-mode command not taken as a gate selection; it returns unless
			// the command starts with "load".
			findSelectedIntrinsicItem(cmd);

		}

		// Run, Stop and the to_ colour commands are handled in both edit and run mode.
		if(cmd.equals("Run")) {
			runPauseResumeHandler(); 
		}

		else if(cmd.equals("Stop")) {
			if(inEditMode) {
				Statusbar.info(2,"NOT RUNNING",Color.WHITE);
			}
			else {
				// While paused, Stop resumes the simulation instead of stopping it.
				if(contentPtr.isPause()) {
					contentPtr.resuming();
					Statusbar.info(2,"RESUMED",Color.WHITE);
				}
				else {
					contentPtr.stopRunning();
				}
			}
		}

		else if(cmd.startsWith("to_")) {
			String colorCmd = cmd.substring(3);
			// Each preset sets both static line and end colours of Intervall and then calls
			// correctGateColors; UserColor opens a CShifter instead.
			if(colorCmd.equals("Blue")) {
				Intervall.lineCol = lineColBlue;
				Intervall.endCol = endColBlue;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("Red")) {
				Intervall.lineCol = lineColRed;
				Intervall.endCol = endColRed;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("Green")) {
				Intervall.lineCol = lineColGreen;
				Intervall.endCol = endColGreen;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("Magenta")) {
				Intervall.lineCol = lineColMagenta;
				Intervall.endCol = endColMagenta;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("White")) {
				Intervall.lineCol = lineColWhite;
				Intervall.endCol = endColWhite;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("Cyan")) {
				Intervall.lineCol = lineColCyan;
				Intervall.endCol = endColCyan;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("Yellow")) {
				Intervall.lineCol = lineColYellow;
				Intervall.endCol = endColYellow;
				CShifter.correctGateColors();
			}
			else if(colorCmd.equals("UserColor")) {
				new CShifter(contentPtr);
			}
			// Repaints after any to_ command, even one that matches no colour name.
			contentPtr.repaint();
		}
	}


	// ***************************** Key Events ***************************************************

	public void keyTyped(KeyEvent e) {

	}


	public void keyPressed(KeyEvent e) {

		if(inputBlocked) {
			return;
		}

		int selectKey = e.getKeyCode();

		int modifiers = e.getModifiers();

		int ctrlAlt = InputEvent.ALT_MASK | InputEvent.CTRL_MASK;
		if(inEditMode) {

			// Plus rotates forward and minus back through orientations 0..3.
			if(selectKey == KeyEvent.VK_PLUS) {
				setCurrentOrientation(true);
			}

			if(selectKey == KeyEvent.VK_MINUS) {
				setCurrentOrientation(false);
			}

			if(selectKey == KeyEvent.VK_DELETE || selectKey == KeyEvent.VK_D) {

				// keyevent for both keys !!!
				isDeletePressed = true; 

				// Deletes at mp, the last moved or dragged position, and only while the pointer is
				// inside the component; gatterMode is passed to the raster's delete handler.
				if(mausIstDrin) {
					rasterPtr.handleDeleteEvent(mp,gatterMode);
				}	
			}

			if(selectKey == KeyEvent.VK_Q) {

				Tensor[][] raster = rasterPtr.getRasterArray();

				Point margin = Funcs.getMargin(rasterPtr.getGateList(),raster);
				// A null margin is shown as (0,0).
				if(margin == null) margin = new Point(); // nothing to move
				StringBuffer text = new StringBuffer("MARGIN: (");
				text.append(Integer.toString(margin.x));
				text.append(",");
				text.append(Integer.toString(margin.y));
				text.append(")");
				Statusbar.info(2,text.toString(),Color.BLUE);
			}

			if(selectKey == KeyEvent.VK_P) {
				Statusbar statusbarPtr = SidicS.getStatusbar();
				if(statusbarPtr != null) {
					statusbarPtr.info(2,Funcs.getPathToSidicS(),Color.GREEN,6,true);
				}
			}

			// Needs both Ctrl and Alt with M; the result of ReadersDing.makeObject is shown only
			// when a status bar exists.
			if(selectKey == KeyEvent.VK_M &&  (modifiers & ctrlAlt) == ctrlAlt) {  
				ReadersDing ding = new ReadersDing();

				Statusbar statusbarPtr = SidicS.getStatusbar();
				if(statusbarPtr != null) {
					if(ding.makeObject()) {
						statusbarPtr.info(2,"READERSDING DONE",Color.GREEN,6,true);
					}
					else {
						statusbarPtr.info(2,"READERSDING FAILED",Color.RED,6,true);
					}
				}

			}
		}

		else {
			// In run mode F or F1 toggles the frame info display; switching it off restores the
			// saved area onto the double-buffer graphics.
			if(selectKey == KeyEvent.VK_F || selectKey == KeyEvent.VK_F1) {
				if(!showFrameInfo) {
					showFrameInfo = true;
				}
				else {
					showFrameInfo = false;
					Graphics2D dbGraphics = contentPtr.getDBGraphics();
					contentPtr.getRectSaver().restore(dbGraphics);
				}
			}
		}
	}


	public void keyReleased(KeyEvent e) {

		int selectKey = e.getKeyCode();

		if(inEditMode) {

			if(selectKey == KeyEvent.VK_DELETE || selectKey == KeyEvent.VK_D) {

				// Clears the delete flag set in keyPressed; this handler does not check
				// inputBlocked.
				isDeletePressed = false;

				if(mausIstDrin) {
				}
			}
		}
	}

	/*                  ~~~~~~~~~~~Hilfsfunktionen~~~~~~~~~~~  */


	public void runPauseResumeHandler() { // try to organize a pause

		// In edit mode Run starts the simulation only if gates exist, leaving gate mode first.
		// During a run it toggles between pause and resume and updates the menu items to match.
		if(inEditMode) {  // Edit-mode. 
			if(rasterPtr.getGateList().isSizeZero()) {
				Statusbar.info(2,"NOTHING TO RUN!",Color.RED);
				return;
			}
			else {
				contentPtr.setCursor(crossHairCursor);
				gatterMode = false; // no Gatter on pause
				contentPtr.startSim();
				Statusbar.info(2,"INIT",Color.YELLOW);
			}
		}
		else {       // Edit-mode not active. 
			if(!contentPtr.isPause()) {
				contentPtr.setPause(true);
				MainMenuBar.selectSimulationItems(false,false,true,true);
				Statusbar.info(2,"PAUSED",Color.YELLOW);
			}
			else {
				contentPtr.resuming();
				MainMenuBar.selectSimulationItems(false,true,false,true);
				Statusbar.info(2,"RESUMED",Color.YELLOW);
			}
		}
	}// *** ende run/pause



	public void findSelectedIntrinsicItem(String command) { 

		// This function is highly sick and expectable to be replaced

		if(!command.startsWith("load")) {
			return;
		}

		// The name is taken from the first underlineX2 marker onward, marker included; its suffix
		// chooses the loader.
		String filename = command.substring(command.indexOf(underlineX2));
        
		// Loading SomeExtron from internal Extron
		
		if(filename != null) {
			ResourceLoader loader = new ResourceLoader();

			// An icc_suff name is loaded as an Extron at once. A dig_suff name replaces the
			// circuit and so is confirmed first through reallyLoad. Any other suffix is ignored.
			if(filename.endsWith(icc_suff)) {
				loader.setExtron(rasterPtr, this, filename);
			}
			else if(filename.endsWith(dig_suff)) {

				if(!reallyLoad()) {
					Statusbar statusbar = SidicS.getStatusbar();
					if(statusbar != null) {
						statusbar.info(0,"Loading stopped",Color.GREEN,5,true);
					}
					return;
				}
								
				loader.setCircuit(rasterPtr,filename);

			}
		}
	}

	public boolean reallyLoad() {
		// Asks only when the raster holds elements; an empty raster loads without a prompt.
		if(!rasterPtr.isRasterEmpty()) {
			if(JOptionPane.showConfirmDialog(null,
											 att1 + att2,
											 "",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)
			   == JOptionPane.YES_OPTION) {
				return true;
			}
			else {
				return false;
			}
		}
		return true;
	}

	
	public void setBlockAndWait(boolean blocked) {
		// While blocked, the mouse-press, release, click, drag, move, keyPressed and
		// actionBehandler handlers return at once. Unblocking always restores the crosshair
		// cursor.
		inputBlocked = blocked;
		if(blocked) {
			contentPtr.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		else {
			contentPtr.setCursor(crossHairCursor);
		}	
	}


}

//eof
