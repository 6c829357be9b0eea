/*
 * A Ground tile whose movement cost and combat bonuses come from its ground kind, with any
 * structure on it taking part. getRestraint scales a 2-to-6 cost by ten, using the structure's
 * cost instead when one is present. Drawing is handed to UnitGraphicsEngine.
 */
import java.awt.Component;
import java.awt.Graphics;

public class Slope extends Ground {

	public Slope(int x, int y, Board board, int kind) {
		super( x, y, board, null, 0);
		groundKind = kind;
		name = "斜面";
	}

	public Slope(int x, int y, Board board, Direction d, int kind) {
		super(x,y,board,d,0);

		groundKind = kind;
		name = "斜面";
	}

	/**
	 * Slope costs are ten times the base, so a PLAIN_LAND slope costs 20 and a DEEP_WATER slope
	 * 60. Soldier.move() compares this value with its accumulated movement power.
	 */
	public int getRestraint( Direction dir ){
		int cost = 10;

		//移動コスト(gcost)算出 方向に関わらず10倍する
		if (structure != null)
			return structure.getRestraint(dir) * cost;
		else
			return getGroundRestraint(dir) * cost;
	}

	//移動・攻撃力が変化する。

	public int getGroundRestraint( Direction dir ){
		//gcost(移動コスト)算出 2から6
		int gcost;
		// Costs run from 2 to 6; unlisted kinds cost 4, e.g. DEEP_WATER gives 6.
		switch( groundKind ) {
			case Ground.DEEP_WATER:
				gcost = 6;
				break;
			case Ground.SHALLOW_WATER:
			case Ground.LOW_MOUNTAIN:
				gcost = 5;
				break;
			case Ground.SWAMP:
			case Ground.HIGH_LAND:
				gcost = 4;
				break;
			case Ground.LOW_LAND:
			case Ground.HILL_LAND:
				gcost = 3;
				break;
			case Ground.PLAIN_LAND:
				gcost = 2;
				break;
			default:
				gcost = 4;
				break;
		}
		return gcost;
	}

	public int getOffensivePower( Direction dir ) {
		if (structure != null) {
			// The groundKind value itself is the bonus, added to any structure's power;
			// getDefensivePower below works the same way.
			return groundKind + structure.getOffensivePower( dir );
		} else
			return groundKind;
	}

	public int getDefensivePower( Direction dir ) {
		if (structure != null)
			return groundKind + structure.getDefensivePower( dir );
		else
			return groundKind;
	}

	//地形の描画、この関数はGraphicsEngineを呼び出します
	public void show(Graphics g, int x, int y,
			UnitGraphicsEngine ug,Component c,Direction d) {
		ug.show(g,x,y,this,c,d);
	}
}
