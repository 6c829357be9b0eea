/*
 * A map unit that sits on a ground square. Its movement cost is that ground's own cost plus 2, its
 * attack and defence bonuses are a flat 2, and drawing is delegated to UnitGraphicsEngine.
 */
import java.awt.Component;
import java.awt.Graphics;

class Structure extends Unit {

	//[0]地面、[1]草原、[2]畑
	final static int ground = 0;
	final static int grass = 1;
	final static int farmland = 2;

	public Structure( int x, int y, Board board, Direction direction, int nationality){

		super( x, y, board, direction, nationality );
	}

	public int getRestraint( Direction dir ){
		// A Slope multiplies this by ten, so a structure on a PLAIN_LAND slope costs (2+2)*10 =
		// 40.
		return board.getGround(x,y).getGroundRestraint( dir ) + 2;
	}

	public int getOffensivePower( Direction dir ){
		return 2;
	}
	public int getDefensivePower( Direction dir ){
		return 2;
	}

	public void show(Graphics g, int x, int y,
			UnitGraphicsEngine ug,Component c,Direction d) {
		ug.show(g,x,y,this,c,d);
	}
}
