/*
 * Builds the game's main window and its starting world. The constructor fills a top strip with a
 * look-and-feel menu, a date and speed panel and a toolbar, and puts a shared desktop pane in the
 * centre to hold internal map frames. It then fills a 16 by 16 board with terrain, eleven armies
 * and a few structures, asks the window manager for a first map window over that board and starts
 * the units. The toolbar button asks for further map windows through the inner listener. The board
 * must exist before any map window is requested or units are started.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ThreeKingdoms extends JFrame {

    /////////////////////////////////////////////////////////////////////////////
    // Actual JMenuBar
    private JToolBar toolbar;
    private JMenuBar menubar;

    /////////////////////////////////////////////////////////////////////////////
    // L&F JMenu (and supporting cast)
    private ButtonGroup lafMenuGroup = new ButtonGroup();
    private ThreeKingdomsToolBarListener toolbarListener;
    
    /**
     * Class names handed to isAvailableLookAndFeel and UIManager; a name whose class cannot be
     * loaded leaves its menu item disabled.
     */
    private String mac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
    private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
    private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    private String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

    /**
     * Starts at the value of the item that createMenubar selects, so the menu and this field agree
     * at startup.
     */
    private String currentLookAndFeel = metal;

    /**
     * Static and shared: getDesktop returns this pane to callers that hold no frame reference. It
     * is created when the class loads, so getDesktop builds a new one only if the field has been
     * set to null.
     */
    static JDesktopPane desktop = new JDesktopPane(); 
    static WindowsManager windowsManager = WindowsManager.getInstance();

    /**
     * Layer passed for the first map window and for every window requested from the toolbar.
     */
    Integer mapLayer = new Integer(1);
    
    /**
     * Position and size of the first map window, 300 by 300 at the desktop's top-left corner;
     * toolbar requests use their own 10, 10, 200, 200.
     */
    int MAP_FRAME_X = 0;
    int MAP_FRAME_Y = 0;
    int MAP_FRAME_WIDTH = 300;
    int MAP_FRAME_HEIGHT = 300;
    
    MediaTracker mediaTracker;
    UnitGraphicsEngine uge;

    Board chinasContinental;
    
    /**
     * Instance initializers run before the constructor body, so this call creates the shared Time
     * with year 234, month 8, day 24 and a 300 ms pause before TimeViewer asks for it with no
     * arguments.
     */
    Time time = Time.getInstance(234, 8, 24, 300);

    public ThreeKingdoms(String title) {
        super(title);

//      ロード用
        mediaTracker = new MediaTracker(this);
        // The engine is given the tracker created just above, so the tracker has to be built
        // first.
        uge = UnitGraphicsEngineApplicationQuarter.getInstance(mediaTracker, this);
        
//      Set square icon
        ClassLoader cl = this.getClass().getClassLoader();
        // The icon is loaded through the class loader, so the path is relative to the classpath
        // root, not the working directory.
        Image img = Toolkit.getDefaultToolkit().createImage(cl.getResource("resources/map.gif"));
        this.setIconImage(img);

        Container content = this.getContentPane();
        content.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // From top to bottom, the top strip holds the menu bar, the date and speed panel, and the
        // toolbar.
        content.add(panel, BorderLayout.NORTH);
        panel.add(createPanelSpeedAdjust(), BorderLayout.CENTER);
        
        // Must be created before createToolbar runs, because the toolbar button registers this
        // listener as it is built.
        this.toolbarListener = new ThreeKingdomsToolBarListener();
        
        panel.add(BorderLayout.NORTH, createMenubar());
        
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add(BorderLayout.CENTER, createToolbar());

        panel.add(BorderLayout.SOUTH, p);
        

        // The desktop takes all the space below the top strip; map windows are internal frames
        // inside it.
        content.add(BorderLayout.CENTER, desktop);
        
        // The board must exist before createMap, which hands it to the window manager, and before
        // startAllUnit.
        createContinental();
        
        createMap(mapLayer, MAP_FRAME_X, MAP_FRAME_Y, MAP_FRAME_WIDTH, MAP_FRAME_HEIGHT);
        
        // Called last, once the board is fully populated and the first map window has been
        // requested.
        chinasContinental.startAllUnit();
    }
    
    /**
     * Returns the shared static pane; rebuilding it when null means callers never get null.
     */
    public static JDesktopPane getDesktop() {
    	if(desktop == null) {
    		desktop = new JDesktopPane();
    	}
    	return desktop;
    }
    
    /**
     * Lays out the board in layers. Terrain goes in first, and creatures and structures are then
     * placed on top of it with firstSetCreature and firstSetStructure. Later setGround calls
     * overwrite earlier ones, so the order of the terrain blocks decides which kind a cell ends up
     * with.
     */
    public void createContinental() {
    	// The board is 16 by 16 cells and is tied to the shared Time.
    	chinasContinental = new Board(16, 16, time);
    	
    	for(int i = 0; i < 16; i++) {
    		for(int j = 0; j < 16; j++) {
    			// Every cell starts as plain land.
    			chinasContinental.setGround(i, j, new Ground(i, j, chinasContinental, Ground.PLAIN_LAND));	
    		}
    	}
    	
    	// The eight cells around (1,1) become slopes facing UP to UP_LEFT in turn, starting at
    	// (1,0) and going round; (1,1) itself stays plain ground.
    	chinasContinental.setGround(1, 0, new Slope(1, 0, chinasContinental, new Direction(Direction.UP), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 0, new Slope(2, 0, chinasContinental, new Direction(Direction.UP_RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 1, new Slope(2, 1, chinasContinental, new Direction(Direction.RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 2, new Slope(2, 2, chinasContinental, new Direction(Direction.DOWN_RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(1, 2, new Slope(1, 2, chinasContinental, new Direction(Direction.DOWN), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 2, new Slope(0, 2, chinasContinental, new Direction(Direction.DOWN_LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 1, new Slope(0, 1, chinasContinental, new Direction(Direction.LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 0, new Slope(0, 0, chinasContinental, new Direction(Direction.UP_LEFT), Ground.PLAIN_LAND));

    	// A second ring in the same pattern, centred on (1,4): (1,3) faces UP and the ring runs
    	// round to (0,3), which faces UP_LEFT.
    	chinasContinental.setGround(1, 3, new Slope(1, 3, chinasContinental, new Direction(Direction.UP), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 3, new Slope(2, 3, chinasContinental, new Direction(Direction.UP_RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 4, new Slope(2, 4, chinasContinental, new Direction(Direction.RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(2, 5, new Slope(2, 5, chinasContinental, new Direction(Direction.DOWN_RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(1, 5, new Slope(1, 5, chinasContinental, new Direction(Direction.DOWN), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 5, new Slope(0, 5, chinasContinental, new Direction(Direction.DOWN_LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 4, new Slope(0, 4, chinasContinental, new Direction(Direction.LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(0, 3, new Slope(0, 3, chinasContinental, new Direction(Direction.UP_LEFT), Ground.PLAIN_LAND));

    	// The centre of the second ring is high land instead of plain land.
    	chinasContinental.setGround(1, 4, new Ground(1, 4, chinasContinental, Ground.HIGH_LAND));

    	// A 2 by 2 block over (4..5, 1..2), with each slope facing the diagonal that points away
    	// from the block: (4,1) faces UP_LEFT and (5,2) faces DOWN_RIGHT.
    	chinasContinental.setGround(4, 1, new Slope(4, 1, chinasContinental, new Direction(Direction.UP_LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(5, 1, new Slope(5, 1, chinasContinental, new Direction(Direction.UP_RIGHT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(4, 2, new Slope(4, 2, chinasContinental, new Direction(Direction.DOWN_LEFT), Ground.PLAIN_LAND));
    	chinasContinental.setGround(5, 2, new Slope(5, 2, chinasContinental, new Direction(Direction.DOWN_RIGHT), Ground.PLAIN_LAND));
    	
    	// Every cell whose second coordinate is 6 becomes shallow water. No slope lies on
    	// that line, so nothing placed above is replaced.
    	for(int i = 0; i < 16; i++) {
    		chinasContinental.setGround(i, 6, new Ground(i, 6, chinasContinental, Ground.SHALLOW_WATER)); 
    	}

    	// Eleven commanders with identical arguments. Each army needs its commander when it is
    	// constructed, so each commander gets its army afterwards through setArmy.
    	Commander c_a_1 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_2 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_3 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_4 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_5 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_6 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_7 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_8 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_9 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_10 = new Commander(0, 0, null, null, 1, null, false);
    	Commander c_a_11 = new Commander(0, 0, null, null, 1, null, false);
    	
    	// Eleven armies placed round (13,2), with directions alternating UP and LEFT. Each one after
    	// the first is passed the army created before it, and a_a gets the ground cell under it
    	// instead.
    	Army a_a = new Army(14, 0, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, chinasContinental.getGround(14, 0), true, c_a_1);
    	// The positions trace a ring of radius 2 around (13,2): along y=0 from x=14 to 12, down
    	// x=11, along y=4 from 12 to 14, then up x=15 to (15,2).
    	Army b_a = new Army(13, 0, chinasContinental, new Direction(Direction.LEFT), 1, Army.NORMAL, a_a, true, c_a_2);
   		Army c_a = new Army(12, 0, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, b_a, true, c_a_3);
   		Army d_a = new Army(11, 1, chinasContinental, new Direction(Direction.LEFT), 1, Army.NORMAL, c_a, true, c_a_4);
   		Army e_a = new Army(11, 2, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, d_a, true, c_a_5);
   		Army f_a = new Army(11, 3, chinasContinental, new Direction(Direction.LEFT), 1, Army.NORMAL, e_a, true, c_a_6);
   		Army g_a = new Army(12, 4, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, f_a, true, c_a_7);
   		Army h_a = new Army(13, 4, chinasContinental, new Direction(Direction.LEFT), 1, Army.NORMAL, g_a, true, c_a_8);
   		Army i_a = new Army(14, 4, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, h_a, true, c_a_9);
   		Army j_a = new Army(15, 3, chinasContinental, new Direction(Direction.LEFT), 1, Army.NORMAL, i_a, true, c_a_10);
   		Army k_a = new Army(15, 2, chinasContinental, new Direction(Direction.UP), 1, Army.NORMAL, j_a, true, c_a_11);
    	  		   		   		   		   		
   		// No army existed yet when a_a was built, so it is linked to k_a, the last one, only now.
   		a_a.setTarget(k_a);
   		// Pairs match by suffix: c_a_1 goes with a_a, and so on up to c_a_11 with k_a.
   		c_a_1.setArmy(a_a);
   		c_a_2.setArmy(b_a);
   		c_a_3.setArmy(c_a);
   		c_a_4.setArmy(d_a);
   		c_a_5.setArmy(e_a);
   		c_a_6.setArmy(f_a);
   		c_a_7.setArmy(g_a);
   		c_a_8.setArmy(h_a);
   		c_a_9.setArmy(i_a);
   		c_a_10.setArmy(j_a);
   		c_a_11.setArmy(k_a);
   		
   		// Each army is placed at the coordinates it was constructed with, read back through getX
   		// and getY, so the board cell and the army's own position match.
   		chinasContinental.firstSetCreature(a_a.getX(), a_a.getY(), a_a);
    	chinasContinental.firstSetCreature(b_a.getX(), b_a.getY(), b_a);
    	chinasContinental.firstSetCreature(c_a.getX(), c_a.getY(), c_a);
   		chinasContinental.firstSetCreature(d_a.getX(), d_a.getY(), d_a);
   		chinasContinental.firstSetCreature(e_a.getX(), e_a.getY(), e_a);
   		chinasContinental.firstSetCreature(f_a.getX(), f_a.getY(), f_a);
   		chinasContinental.firstSetCreature(g_a.getX(), g_a.getY(), g_a);
   		chinasContinental.firstSetCreature(h_a.getX(), h_a.getY(), h_a);
   		chinasContinental.firstSetCreature(i_a.getX(), i_a.getY(), i_a);
   		chinasContinental.firstSetCreature(j_a.getX(), j_a.getY(), j_a);
   		chinasContinental.firstSetCreature(k_a.getX(), k_a.getY(), k_a);
    
   		// A city in the corner at (15,15), two forests beside it on the last row, and a farm
   		// diagonally next to it at (14,14).
   		City city1 = new City(15, 15, chinasContinental, new Direction(Direction.UP), 0);
    	chinasContinental.firstSetStructure(15, 15, city1);

    	Forest forest1 = new Forest(14, 15, chinasContinental, 100, 0);
   		chinasContinental.firstSetStructure(14, 15, forest1);

   		Forest forest2 = new Forest(13, 15, chinasContinental, 100, 1);
   		chinasContinental.firstSetStructure(13, 15, forest2);

    	Farm farm1 = new Farm(14, 14, chinasContinental, 100, 0);
    	chinasContinental.firstSetStructure(14, 14, farm1);
}

    /////////////////////////////////////////////////////////////////////////////////
	// メニューバーを表示する 
	public JMenuBar createMenubar() {
        // Builds one Look & Feel menu with a radio item for each of the four class names; the Java
        // item, which matches the field's starting value, is selected.
        menubar = new JMenuBar();
        menubar.getAccessibleContext().setAccessibleName("MenuBar.accessible_description");
        
        JMenu lm = menubar.add(new JMenu("Look & Feel"));
        lm.setMnemonic(KeyEvent.VK_L);
        lm.getAccessibleContext().setAccessibleDescription("LafMenu.laf_accessible_description");

        // The rest will be added to the "Look & Feel" JMenu.            
        createLafMenuItem(lm, "Java", KeyEvent.VK_J, "LafMenu.java_accessible_description", metal).setSelected(true);
        createLafMenuItem(lm, "Macintosh", KeyEvent.VK_M, "LafMenu.mac_accessible_description", mac);
        createLafMenuItem(lm, "Motif", KeyEvent.VK_F, "LafMenu.motif_accessible_description", motif);
        createLafMenuItem(lm, "Windows", KeyEvent.VK_W, "LafMenu.windows_accessible_description", windows);

		return menubar;
	}

	public JMenuItem createLafMenuItem(JMenu lm, String label, int typeKey, String a11yKey, String lafID) {
	    // JMenu.add returns the item it is given, so this same radio item is grouped, configured
	    // and returned.
	    JMenuItem item = lm.add(new JRadioButtonMenuItem(label));
	    lafMenuGroup.add(item);
	    item.setMnemonic(typeKey);
	    item.getAccessibleContext().setAccessibleDescription(a11yKey);
	    // Each item gets its own action instance, bound to this frame and to the item's class
	    // name.
	    item.addActionListener(new ChangeLookAndFeelAction(this, lafID));
	    // An item whose class cannot be loaded, or which is unsupported on this platform, stays
	    // visible but disabled.
	    item.setEnabled(isAvailableLookAndFeel(lafID));
	    return item;
	}

	/**
	 * The check uses != on String references: passing the very string already stored does nothing,
	 * and any other string object triggers a reload.
	 */
	public void setLookAndFeel(String lookAndFeel) {
	    if (currentLookAndFeel != lookAndFeel) {
		currentLookAndFeel = lookAndFeel;
	        updateLookAndFeel();
	    }
	}

	/**
	 * Setting the manager's look-and-feel affects only components created later, so
	 * updateComponentTreeUI restyles this frame and everything already inside it. On failure the
	 * error is printed and the old look stays, but currentLookAndFeel keeps the new name.
	 */
	public void updateLookAndFeel() {
	    try {
	        UIManager.setLookAndFeel(currentLookAndFeel);
	        SwingUtilities.updateComponentTreeUI(this);
	    } catch (Exception ex) {
		System.out.println("Failed loading L&F: " + currentLookAndFeel);
		System.out.println(ex);
	    }
	}

	protected boolean isAvailableLookAndFeel(String laf) {
            try {
		// Loads and instantiates the class by name and asks it whether it supports the current
		// platform. A missing class, a failed construction or a wrong type all end in false.
		Class lnfClass = Class.forName(laf); 
	        LookAndFeel newLAF = (LookAndFeel)(lnfClass.newInstance());
	        return newLAF.isSupportedLookAndFeel();
	    } catch(Exception e) { //If ANYTHING weird happens, return false
	        return false;
	    }
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// ツールボタンを表示する
	private Component createToolbar() {
	    toolbar = new JToolBar();
	    
	    ClassLoader cl = this.getClass().getClassLoader();
    	    // first toolbar button is just a quick custom button example using a Swing button
	    JButton b = new JButton(new ImageIcon(cl.getResource("resources/uma.gif"))) {
	       // This override changes only the vertical alignment this button reports to the
	       // toolbar's layout.
	       public float getAlignmentY() { return 2.0f; }
	       };
	    // Clicking the button does not take keyboard focus from whatever held it.
	    b.setRequestFocusEnabled(false);
	    b.setMargin(new Insets(1,1,1,1));
	    b.setToolTipText("行軍マップ");
	    b.addActionListener(toolbarListener);
	    // This string must equal the one ThreeKingdomsToolBarListener tests for, or a click does
	    // nothing.
	    b.setActionCommand("showStrategyMap");
	    b.setMnemonic(KeyEvent.VK_S);
	    toolbar.add(b);
	    
	    // The glue takes up the remaining width, keeping the button at the leading edge.
	    toolbar.add(Box.createHorizontalGlue());
	    return toolbar;
	}

	/**
	 * Passes the current board to the shared WindowsManager, so chinasContinental must already be
	 * set.
	 */
	public JInternalFrame createMap(Integer layer, int x, int y, int width, int height) {
		return windowsManager.createMapWindow(chinasContinental, layer, x, y, width, height);
	}
	
	private JPanel createPanelSpeedAdjust () {
		// When built, the TimeViewer registers itself with the shared Time, which is how date
		// changes reach this panel.
		return new TimeViewer();
	}
	
    /**
     * On the toolbar's command it requests a 200 by 200 map window at (10,10) on the map layer; it
     * ignores any other command.
     */
    class ThreeKingdomsToolBarListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
        	if(e.getActionCommand().equals("showStrategyMap")) {
        		createMap(
        				mapLayer, 10, 10, 200, 200);
        	}
        }
    }	
	
	/////////////////////////////////////////////////////////////////////////////////
	// Main method 
	public static void main(String args[]) {
	    // Building the frame also builds the board and starts its units.
	    JFrame frame = new ThreeKingdoms("三国志");
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.pack();
	    // Calling setSize after pack replaces the packed size with a fixed 500 by 500.
	    frame.setSize(500,500);
	    frame.setVisible(true);
	}
}
