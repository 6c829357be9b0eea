/*
 * Checks Direction's eight facings: turns of 45 and 90 degrees that wrap round, the opposite
 * facing, the one-square step for a facing, a facing seen relative to another, and the facing
 * picked from one point toward another.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DirectionTest {

	@Test
	void turnsWrapAroundAndContraryIsOpposite() {
		Direction d = new Direction(Direction.UP);
		d.leftTurn();
		assertEquals(Direction.UP_LEFT, d.getDirection());
		d.rightNinetyTurn();
		assertEquals(Direction.UP_RIGHT, d.getDirection());
		d.leftNinetyTurn();
		d.leftNinetyTurn();
		assertEquals(Direction.DOWN_LEFT, d.getDirection());
		// getRightTurn and getLeftTurn only report the neighbouring facing; the facing itself
		// stays DOWN_LEFT.
		assertEquals(Direction.LEFT, d.getRightTurn());
		assertEquals(Direction.DOWN, d.getLeftTurn());
		assertEquals(Direction.DOWN_LEFT, d.getDirection());
		for (int i = 0; i < 8; i++) {
			// Facings are numbered 0 to 7, and the opposite lies four steps on, wrapped with & 7,
			// so 6 gives 2.
			assertEquals((i + 4) & 7, new Direction(i).getContrary());
		}
	}

	@Test
	void stepsAndRelativeDirectionsTurnWithTheFacing() {
		Direction right = new Direction(Direction.RIGHT);
		assertEquals(1, right.getNextX());
		assertEquals(0, right.getNextY());
		assertEquals(-1, new Direction(Direction.UP_LEFT).getNextY());
		// RIGHT seen from a unit facing RIGHT is DOWN on the board.
		assertEquals(0, right.getNextX(Direction.RIGHT));
		assertEquals(1, right.getNextY(Direction.RIGHT));
		assertEquals(Direction.RIGHT, right.getRelativeDirection(new Direction(Direction.DOWN)));
		assertEquals(Direction.UP_RIGHT, new Direction(Direction.UP_LEFT).getRelativeDirection(new Direction(Direction.UP)));
	}

	@Test
	void directionBetweenTwoPointsFollowsItsThresholds() {
		// {dx, dy, expected}
		int[][] cases = {
				{ 3, 2, Direction.RIGHT }, { 2, 2, Direction.DOWN_RIGHT }, { 1, 2, Direction.DOWN_RIGHT },
				{ 0, 2, Direction.DOWN }, { -1, 2, Direction.DOWN }, { -2, 2, Direction.DOWN_LEFT },
				{ -4, 2, Direction.DOWN_LEFT }, { -5, 2, Direction.LEFT },
				{ -3, -2, Direction.LEFT }, { -2, -2, Direction.UP_LEFT }, { -1, -2, Direction.UP_LEFT },
				{ 0, -2, Direction.UP }, { 1, -2, Direction.UP }, { 2, -2, Direction.UP_RIGHT },
				{ 4, -2, Direction.UP_RIGHT }, { 5, -2, Direction.RIGHT },
				{ 1, 1, Direction.DOWN_RIGHT }, { -1, 1, Direction.DOWN_LEFT },
				{ 1, -1, Direction.UP_RIGHT }, { -1, -1, Direction.UP_LEFT },
				{ 3, 0, Direction.RIGHT }, { -3, 0, Direction.LEFT } };
		// With dy = 2 the table pins the boundaries on each side, and they are not mirror images:
		// dx = 1 already gives DOWN_RIGHT while dx = -1 stays DOWN, and LEFT needs dx = -5 where
		// RIGHT needs only 3; positive dy is DOWN.
		for (int[] c : cases) {
			Direction d = new Direction(Direction.UP);
			d.calculateDirectionStoD(5, 5, 5 + c[0], 5 + c[1]);
			assertEquals(c[2], d.getDirection(), c[0] + "," + c[1]);
		}
		// When both points are the same there is no way to face, so the previous facing is kept.
		Direction same = new Direction(Direction.DOWN_LEFT);
		same.calculateDirectionStoD(5, 5, 5, 5);
		assertEquals(Direction.DOWN_LEFT, same.getDirection());
	}
}
