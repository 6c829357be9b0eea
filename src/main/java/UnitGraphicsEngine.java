/*
 * Abstract renderer that draws each kind of map object at a display position, with one show
 * overload per model type, plus a hit test for units and a repaint hook. Java picks the overload
 * from the static argument type, so a caller holding a specific type such as Army reaches that
 * type's overload. Every show also receives the viewing Direction, so an implementation can choose
 * images relative to the view and turn sprites with it.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.MediaTracker;

/**
* ユニット・グラフィックス・エンジン
**/
public abstract class UnitGraphicsEngine {
	static MediaTracker mediaTracker;
	int MTID;

	public abstract void repaint();

	public abstract void show(
		Graphics graphics, int displayX, int displayY, Unit unit,
			Component component, Direction direction);
	/**
	 * Answers whether a point at x, y lies inside the clickable area of the unit; the
	 * implementation decides the shape.
	 */
	public abstract boolean contains(int x, int y, Unit unit);

	public abstract void show(
		Graphics graphics, int displayX, int displayY, Ground ground,
			Component component, Direction direction);

	public abstract void show(
		Graphics graphics, int displayX, int displayY, Slope slope,
			Component component, Direction direction);

	public abstract void show(
		Graphics graphics, int displayX, int displayY, Structure structure,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY, City city,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY, Forest forest,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY, Farm farm,
			Component component, Direction direction);

	public abstract void show(
		Graphics graphics, int displayX, int displayY, Creature creature,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY, Army army,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY, Soldier soldier,
			Component component, Direction direction);
	public abstract void show(
		Graphics graphics, int displayX, int displayY,
		Commander commander,
			Component component, Direction direction);
}
