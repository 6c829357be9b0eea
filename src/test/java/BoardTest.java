/*
 * Checks Board's square bookkeeping on a 16 by 16 board of kind-0 ground. Off-board reads give
 * null and writes give false. moveCreature refuses occupied squares and updates the creature's own
 * coordinates. A square holding a City keeps entering armies in the city rather than on the board.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BoardTest {
	Board board = new Board(16, 16, Time.getInstance());

	BoardTest() {
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				board.setGround(x, y, new Ground(x, y, board, 0));
			}
		}
	}

	Army army(int x, int y) {
		Army a = new Army(x, y, board, new Direction(Direction.RIGHT), 1, 0, null, false, null);
		board.firstSetCreature(x, y, a);
		return a;
	}

	@Test
	void squaresOffTheBoardAreRefused() {
		Army a = army(15, 0);
		assertNull(board.getGround(16, 0));
		assertNull(board.getCreature(-1, 3));
		assertFalse(board.setGround(0, 16, new Ground(0, 16, board, 0)));
		// A refused move leaves the army on its old square.
		assertFalse(board.moveCreature(a, 16, 0));
		assertSame(a, board.getCreature(15, 0));
	}

	@Test
	void moveCreatureRefusesAnOccupiedSquare() {
		Army a = army(1, 1);
		Army b = army(2, 1);
		assertFalse(board.moveCreature(a, 2, 1));
		assertSame(a, board.getCreature(1, 1));
		assertSame(b, board.getCreature(2, 1));
		assertTrue(board.moveCreature(a, 1, 2));
		assertNull(board.getCreature(1, 1));
		assertEquals(2, a.getY());
	}

	@Test
	void aCityStoresTheArmiesThatEnterIt() {
		City city = new City(3, 3, board, new Direction(0), 0);
		board.firstSetStructure(3, 3, city);
		Army a = army(2, 3);
		Army b = army(3, 2);
		assertTrue(board.moveCreature(a, 3, 3));
		assertTrue(board.moveCreature(b, 3, 3));
		assertEquals(2, city.getArmyCollection().size());
		// Both armies are inside the city, so the board's creature slot stays empty while contains
		// still finds a through the city, and a's coordinates are the city square's.
		assertNull(board.getCreature(3, 3));
		assertTrue(board.contains(3, 3, a));
		assertEquals(3, a.getX());
		// Leaving uses the same moveCreature call and takes the army out of the city's list.
		assertTrue(board.moveCreature(a, 4, 3));
		assertFalse(city.contains(a));
		assertSame(a, board.getCreature(4, 3));
	}

	@Test
	void anEngineMadeWithoutAWindowHasNothingToRepaint() {
		// repaint on an engine that has no window must not throw.
		assertDoesNotThrow(() -> UnitGraphicsEngineApplicationQuarter.getInstance().repaint());
	}
}
