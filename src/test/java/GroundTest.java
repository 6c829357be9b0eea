/*
 * Checks how Ground and Slope report movement cost (restraint) and attack and defence for a given
 * facing, with and without a structure on them. ground places a Ground of the given kind at (x, 0)
 * on a 4 by 4 board.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Ground and Slope: movement cost, attack and defence. */
class GroundTest {
	Board board = new Board(4, 4, Time.getInstance());
	Direction up = new Direction(Direction.UP);
	Direction upRight = new Direction(Direction.UP_RIGHT);

	Ground ground(int x, int kind) {
		Ground g = new Ground(x, 0, board, kind);
		board.setGround(x, 0, g);
		return g;
	}

	@Test
	void restraintIsTenTimesTheCostAndFourteenTimesOnDiagonals() {
		Ground plain = ground(0, Ground.PLAIN_LAND);
		// Plain land gives 20 straight and 28 diagonally; the water and mountain kinds give 50, 60
		// and 40 straight.
		assertEquals(20, plain.getRestraint(up));
		assertEquals(28, plain.getRestraint(upRight));
		assertEquals(50, ground(1, Ground.SHALLOW_WATER).getRestraint(up));
		assertEquals(60, ground(2, Ground.DEEP_WATER).getRestraint(up));
		assertEquals(40, ground(3, Ground.HIGH_MOUNTAIN).getRestraint(up));
		Slope slope = new Slope(0, 1, board, new Direction(Direction.UP), 0);
		board.setGround(0, 1, slope);
		// On a slope the diagonal costs the same 20 as a straight step.
		assertEquals(20, slope.getRestraint(up));
		assertEquals(20, slope.getRestraint(upRight));
	}

	@Test
	void aStructureReplacesTheGroundsCost() {
		Ground plain = ground(0, Ground.PLAIN_LAND);
		plain.setStructure(new Forest(0, 0, board, 100, 0));
		// A forest on plain land replaces the plain's cost with its own: 40 straight and 56
		// diagonally.
		assertEquals(40, plain.getRestraint(up));
		assertEquals(56, plain.getRestraint(upRight));
		Slope slope = new Slope(1, 0, board, new Direction(Direction.UP), 0);
		board.setGround(1, 0, slope);
		slope.setStructure(new Farm(1, 0, board, 100, 0));
		assertEquals(40, slope.getRestraint(upRight));
	}

	@Test
	void attackAndDefenceAddTheGroundKindToTheStructures() {
		Ground water = ground(0, Ground.SHALLOW_WATER);
		// Shallow water gives -3 to both; a forest on it brings both to 1, so the forest adds 4.
		assertEquals(-3, water.getOffensivePower(up));
		assertEquals(-3, water.getDefensivePower(up));
		water.setStructure(new Forest(0, 0, board, 100, 0));
		assertEquals(1, water.getOffensivePower(up));
		assertEquals(1, water.getDefensivePower(up));
		Ground high = ground(1, Ground.HIGH_LAND);
		high.setStructure(new City(1, 0, board, up, 0));
		assertEquals(3, high.getDefensivePower(up));
		// This slope is not put on the board; its own attack is 0, and a farm on it raises attack
		// and defence to 2.
		Slope slope = new Slope(2, 0, board, new Direction(Direction.UP), 0);
		assertEquals(0, slope.getOffensivePower(up));
		slope.setStructure(new Farm(2, 0, board, 100, 0));
		assertEquals(2, slope.getOffensivePower(up));
		assertEquals(2, slope.getDefensivePower(up));
	}
}
