/*
 * Draws the map for the applied formation mode with isometric tile and sprite images loaded from
 * classpath resources under resources/. One singleton is built by whichever getInstance overload
 * runs first. The plain one loads images without waiting; the MediaTracker one also keeps the
 * Frame for repaint and blocks until the images are loaded. Images live in static fields shared by
 * all instances. Ground and slope overloads draw a tile and then call show on what stands there,
 * passing this engine. The Structure, Forest and Farm overloads fetch the creature from the board
 * at their coordinates and draw it.
 */
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
* 応用陣立て用ユニット・グラフィックス・エンジン
**/
public class UnitGraphicsEngineApplicationQuarter
	extends UnitGraphicsEngine {
	/**
	 * Singleton; which constructor builds it is decided by the first getInstance call.
	 */
	static UnitGraphicsEngineApplicationQuarter
		uge;
	Frame frame;

	/**
	 * Each direction set holds eight images, so every index used to read these arrays must fall in
	 * 0..7.
	 */
	static Image[] imgTakeda = new Image[8];
	static Image[] imgSoldier = new Image[8];
	static Image imgSquare, imgSquare1;
	static Image imgWater;
	static Image[] imgSlope = new Image[8];
	static Image imgCity;
	static Image imgForest0, imgForest;
	static Image imgFarm;

	/**
	* コンストラクター1
	**/
	private UnitGraphicsEngineApplicationQuarter() {
		// createImage starts asynchronous loading. A drawImage before loading finishes draws
		// whatever is ready, and the component passed as ImageObserver is asked to repaint as more
		// arrives.
		ClassLoader loader = getClass().getClassLoader();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		for(int i = 0; 8 > i; i++) {
			imgTakeda[i] = toolkit.createImage
				(loader.getResource(
				"resources/takeda" + i + ".gif"));
		}
		for(int i = 0; 8 > i; i++) {
			imgSoldier[i] = toolkit.createImage
				(loader.getResource(
				"resources/soldier" + i + ".gif"));
		}
		imgSquare = toolkit.createImage
			(loader.getResource(
			"resources/square.gif"));
		imgSquare1 = toolkit.createImage
			(loader.getResource(
			"resources/square1.gif"));
		imgWater = toolkit.createImage
			(loader.getResource(
			"resources/water.gif"));
		for(int i = 0; 8 > i; i++) {
			imgSlope[i] = toolkit.createImage
				(loader.getResource(
				"resources/slope" + i + ".gif"));
		}
		imgCity = toolkit.createImage
			(loader.getResource(
			"resources/city.gif"));
		imgForest0 = toolkit.createImage
			(loader.getResource(
			"resources/forest0.gif"));
		imgForest = toolkit.createImage
			(loader.getResource(
			"resources/forest.gif"));
		imgFarm = toolkit.createImage
			(loader.getResource(
			"resources/farm.gif"));
	}

	/**
	* コンストラクター2
	**/
	private UnitGraphicsEngineApplicationQuarter(MediaTracker mediaTracker,Frame frame) {
		this.frame = frame;
		// Every image is added under ID 0, so the single waitForID below waits for the whole set.
		// An interrupt is swallowed and construction continues, possibly with images still
		// loading.
		int mediaTrackerID = 0;
		ClassLoader loader = getClass().getClassLoader();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		for(int i=0; 8 > i; i++){
			imgSoldier[i] = toolkit.
				createImage(loader.getResource("resources/soldier"+i+".gif"));
			mediaTracker.addImage(imgSoldier[i], mediaTrackerID);
		}
		for(int i=0; 8 > i; i++){
			imgTakeda[i] = toolkit.
				createImage(loader.getResource("resources/takeda"+i+".gif"));
			mediaTracker.addImage(imgTakeda[i], mediaTrackerID);
		}
		imgSquare = toolkit.
			createImage(loader.getResource("resources/square.gif"));
		mediaTracker.addImage(imgSquare, mediaTrackerID);
		imgSquare1 = toolkit.
			createImage(loader.getResource("resources/square1.gif"));
		mediaTracker.addImage(imgSquare1, mediaTrackerID);
		imgWater = toolkit.
			createImage(loader.getResource("resources/water.gif"));
		mediaTracker.addImage(imgWater, mediaTrackerID);
		for(int i = 0; 8 > i; i++) {
			imgSlope[i] = toolkit.
				createImage
				(loader.getResource(
				"resources/slope"+i+".gif"));
			mediaTracker.addImage(imgSlope[i], mediaTrackerID);
		}
		imgCity = toolkit.
			createImage(loader.getResource("resources/city.gif"));
		mediaTracker.addImage(imgCity, mediaTrackerID);
		imgForest0 = toolkit.
			createImage(loader.getResource("resources/forest0.gif"));
		imgForest = toolkit.
			createImage(loader.getResource("resources/forest.gif"));
		mediaTracker.addImage(imgForest0, mediaTrackerID);
		mediaTracker.addImage(imgForest, mediaTrackerID);
		imgFarm = toolkit.createImage(loader.getResource("resources/farm.gif"));
		mediaTracker.addImage(imgFarm, mediaTrackerID);
		try{
			mediaTracker.waitForID(mediaTrackerID);
		} catch(InterruptedException e) {}
	}

	/**
	 * @label singleton 1
	 */
	public static synchronized UnitGraphicsEngineApplicationQuarter
		getInstance() {
		if (uge == null) {
			uge = new UnitGraphicsEngineApplicationQuarter();
		}
		return uge;
	}

	/**
	 * @label singleton 2
	 */
	public static synchronized UnitGraphicsEngineApplicationQuarter
		getInstance(MediaTracker mediaTracker, Frame frame) {
		// The arguments are used only when no singleton exists yet. Afterwards they are ignored,
		// even if the plain overload built it and frame stayed null.
		if (uge == null) {
			uge = new UnitGraphicsEngineApplicationQuarter
				(mediaTracker, frame);
		}
		return uge;
	}

	public void repaint() {
		// frame is assigned only by the MediaTracker constructor; without it there is no view to
		// redraw.
		if (frame != null) {
			frame.repaint();
		}
	}

	public void show(Graphics graphics,
		int displayX, int displayY, Unit unit,
		Component component, Direction direction) {
		// The plain square is drawn with its corner 53 px left of and 27 px above the display
		// point, the same placement as plain land.
		graphics.drawImage(imgSquare, displayX - 53, displayY - 27, component);
	}
	/**
	* マウスポインターが領域内にあるか調べる
	**/
	public boolean contains(int x, int y, Unit unit) {
		boolean b = false;
		// Hit test of a tile-shaped area around the display point, using integer division that
		// truncates toward zero. At x = 0, y may run from -54 to 27. At x = -53, x/2 is -26, so y
		// runs from -28 to 1. At x = 53 the bounds are 26-54 = -28 to -26+27 = 1. Any x outside
		// -53..53 is a miss.
		if (-53 <= x && x <= 0) {
			if (0 - (x / 2 + 54) <= y
			 && y <= x / 2 + 27) {
				b = true;
			}
		} else if (0 < x && x <= 53) {
			if (x / 2 - 54 <= y
			 && y <= 0 - x / 2 + 27) {
				b = true;
			}
		}
		return b;
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Ground ground,
	Component component, Direction direction) {
		int offsetX = 0, offsetY = 0;
		// High land is drawn 27 px higher and lifts its occupant by 27. Shallow water is drawn 14 px
		// lower and drops it by 13. Any other kind draws no tile but still draws the occupant.
		switch(ground.getGroundKind()) {
		case Ground.HIGH_LAND:
			graphics.drawImage(imgSquare1, displayX - 53,
				displayY - 54, component);
			offsetY = -27;
			break;
		case Ground.PLAIN_LAND:
			graphics.drawImage(imgSquare, displayX - 53,
				displayY - 27 , component);
			break;
		case Ground.SHALLOW_WATER:
			graphics.drawImage(imgWater, displayX - 53,
				displayY - 13, component);
			offsetY = 13;
			break;
		}
		// When a structure is present, the creature is not drawn here, because the Structure,
		// Forest and Farm overloads look it up on the board and draw it themselves. The height
		// offset is passed on so the occupant sits at the tile's level.
		Structure structure = ground.getStructure();
		if (structure != null) {
			structure.show(graphics, displayX + offsetX, displayY + offsetY,
				this, component, direction);
		} else {
			Creature creature = ground.getCreature();
			if (creature != null) {
				creature.show(graphics, displayX + offsetX, displayY + offsetY,
					this, component, direction);
			}
		}
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Slope slope,
	Component component, Direction direction) {
		int offsetX = 0, offsetY = 0;
		// Minus binds tighter than &, so this is (relative - 1) & 7. Relative 1 gives image 0,
		// relative 8 gives 7, and relative 0 wraps to -1 & 7 = 7.
		int slopeNumber = direction.getRelativeDirection(
			slope.getDirection()) - 1 & 7;
		// Cases 0 to 7 cover every masked value, so one image is always drawn. Cases 2, 3 and 4
		// are anchored 54 px up like high land, and the rest 27 px up like plain land. All cases
		// lift the occupant by 13.
		switch(slopeNumber) {
		case 3:
			graphics.drawImage(imgSlope[slopeNumber],
			displayX - 53, displayY - 54, component);
			offsetY = -13;
			break;
		case 1: case 5: case 7:
			graphics.drawImage(imgSlope[slopeNumber],
			displayX - 53, displayY - 27, component);
			offsetY = -13;
			break;
		case 2: case 4:
			graphics.drawImage(imgSlope[slopeNumber],
			displayX - 53, displayY - 54, component);
			offsetY = -13;
			break;
		case 0: case 6:
			graphics.drawImage(imgSlope[slopeNumber],
			displayX - 53, displayY - 27 , component);
			offsetY = -13;
			break;
		}
		Creature creature = slope.getCreature();
		if (creature != null) {
			creature.show(graphics, displayX + offsetX, displayY + offsetY,
				this, component, direction);
		}
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Structure structure,
	Component component, Direction direction) {
		// No structure image is drawn; only the creature standing on the structure's board square
		// appears.
		Creature creature = structure.getBoard().getCreature
			(structure.getX(), structure.getY());
		if (creature != null) {
			creature.show(graphics, displayX, displayY,
				this, component, direction);
		}
	}

	public void show(Graphics graphics,
	int displayX, int displayY, City city,
	Component component, Direction direction) {
		// The city is anchored 107 px up so its tall image rises above the square. No occupant is
		// drawn.
		graphics.drawImage(imgCity, displayX - 53,
			displayY - 107 , component);
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Forest forest,
	Component component, Direction direction) {
		// A young forest is drawn first so the creature stands in front of it. Otherwise the
		// creature is drawn first and the mature forest image covers it.
		if (0 == forest.getAge()) {
			graphics.drawImage(imgForest0, displayX - 53,
				displayY - 53 , component);
			Creature creature = forest.getBoard().getCreature
				(forest.getX(), forest.getY());
			if (creature != null) {
				creature.show(graphics, displayX, displayY,
					this, component, direction);
			}
		} else {
			Creature creature = forest.getBoard().getCreature
				(forest.getX(), forest.getY());
			if (creature != null) {
				creature.show(graphics, displayX, displayY,
					this, component, direction);
			}
			graphics.drawImage(imgForest, displayX - 53,
				displayY - 53 , component);
		}
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Farm farm,
	Component component, Direction direction) {
		// The farm image goes down before the creature, so the occupant is drawn on top.
		graphics.drawImage(imgFarm, displayX - 53,
			displayY - 53 , component);
		Creature creature = farm.getBoard().getCreature
			(farm.getX(), farm.getY());
		if (creature != null) {
			creature.show(graphics, displayX, displayY,
				this, component, direction);
		}
	}

	/**
	* マウスポインターが領域内にあるか調べる
	**/
	public boolean contains(int x, int y, City city) {
		// Same shape as the unit hit test, but the upper bound at x = 0 is 134 instead of 27, so
		// the area is 107 px taller. This overload is not declared in UnitGraphicsEngine, so it is
		// reached only through this class's type.
		boolean b = false;
		if (-53 <= x && x <= 0) {
			if (0 - (x / 2 + 54) <= y
			 && y <= x / 2 + 134) {
				b = true;
			}
		} else if (0 < x && x <= 53) {
			if (x / 2 - 54 <= y
			 && y <= 0 - x / 2 + 134) {
				b = true;
			}
		}
		return b;
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Creature creature,
	Component component, Direction direction) {
		// The index is the creature's absolute direction, not the direction relative to the view,
		// so the sprite does not turn with the view; getDirection() must return 0..7.
		graphics.drawImage(imgTakeda[creature.getDirection().getDirection()],
			displayX - 22, displayY - 48,
			component);
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Army army,
	Component component, Direction direction) {
		// TAKEDA_TROOPS use the larger takeda images. NORMAL and every other kind use soldier images.
		if (Army.NORMAL == army.getKind()) {
			// The index uses the same (relative - 1) & 7 mapping as slopes, so the army turns with
			// the view. Soldier images sit at (-18, -27) and the larger takeda images at (-22,
			// -48).
			graphics.drawImage(imgSoldier[direction.getRelativeDirection(
				army.getDirection()) - 1 & 7],
				displayX - 18, displayY - 27,
				component);
		} else if (Army.TAKEDA_TROOPS == army.getKind()) {
			graphics.drawImage(imgTakeda[direction.getRelativeDirection(
				army.getDirection()) - 1 & 7],
				displayX - 22, displayY - 48,
				component);
		} else {
			graphics.drawImage(imgSoldier[direction.getRelativeDirection(
				army.getDirection()) - 1 & 7],
				displayX - 18, displayY - 27,
				component);
		}
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Soldier soldier,
	Component component, Direction direction) {
		// Like creatures and commanders, the sprite is indexed by absolute direction and drawn
		// with the takeda image.
		graphics.drawImage(imgTakeda[soldier.getDirection().getDirection()],
			displayX - 22, displayY - 48,
			component);
	}

	public void show(Graphics graphics,
	int displayX, int displayY, Commander commander,
	Component component, Direction direction) {
		graphics.drawImage(imgTakeda[
			commander.getDirection().getDirection()],
			displayX - 22, displayY - 48,
			component);
	}

}
