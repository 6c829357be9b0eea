/*
 * Checks army movement and combat by calling run and attacked directly on an 8 by 8 board of plain
 * land with one row of shallow water at y = 6. army places a new army with firstSetCreature. Each
 * case then steps its units one call at a time and reads position, facing, hit points and the
 * runnable list.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Army marching and combat on a board whose units are run by hand. */
class ArmyTest {
	Board board = new Board(8, 8, Time.getInstance());

	ArmyTest() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				board.setGround(x, y, new Ground(x, y, board, y == 6 ? Ground.SHALLOW_WATER : Ground.PLAIN_LAND));
			}
		}
	}

	Army army(int x, int y, int direction, int nationality) {
		Army a = new Army(x, y, board, new Direction(direction), nationality, 0, null, false, null);
		board.firstSetCreature(x, y, a);
		return a;
	}

	@Test
	void stepsWhenItsMovementPowerCoversTheGroundsCostAndStopsAtItsTarget() {
		Army a = army(1, 1, Direction.UP, 1);
		a.setTarget(board.getGround(3, 1));
		a.setAuto(true);
		// Two runs leave the army turned toward (3, 1) but still at x = 1; the third run makes the
		// step.
		a.run();
		a.run();
		assertEquals(Direction.RIGHT, a.getDirection().getDirection());
		assertEquals(1, a.getX());
		a.run();
		assertEquals(2, a.getX());
		// Retargeting to (3, 2) makes the next step diagonal, which costs 28 rather than 20 on
		// plain land, so three runs pass without a step and the fourth lands it.
		a.setTarget(board.getGround(3, 2));
		for (int i = 0; i < 3; i++) a.run();
		assertEquals(2, a.getX());
		a.run();
		assertEquals(3, a.getX());
		assertEquals(2, a.getY());
		// Once at its target the army stops walking.
		a.run();
		assertFalse(a.getWalking());
	}

	@Test
	void aSoldierSpendsItsMovementPowerOnEachStep() {
		Commander c = new Commander(1, 1, board, new Direction(Direction.RIGHT), 0);
		board.firstSetCreature(1, 1, c);
		// Eleven moves are needed for the first step; the twelfth does not step again, so the step
		// used up the power rather than leaving it.
		for (int i = 0; i < 11; i++) c.move();
		assertEquals(2, c.getX());
		c.move();
		assertEquals(2, c.getX());
	}

	@Test
	void aBlockedArmyAttacksAnEnemyAheadAndBothLoseAttackLessDefence() {
		Army a = army(1, 5, Direction.DOWN, 0);
		Army enemy = army(1, 6, Direction.UP, 1);
		Army friend = army(3, 5, Direction.RIGHT, 0);
		// This army blocks friend from the right; friend's hp staying at 3000 shows that a
		// same-nation army ahead is not attacked.
		army(4, 5, Direction.LEFT, 0);
		for (int i = 0; i < 3; i++) {
			a.run();
			friend.run();
		}
		// 750 against 375 less 3 for the water under the enemy; its 2622 hp strike back with
		// -3 + 655 against 375.
		assertEquals(2622, enemy.getHp());
		assertEquals(2622, enemy.getNumberOfSoldier());
		assertEquals(2723, a.getHp());
		assertEquals(3000, friend.getHp());
	}

	@Test
	void damageOnlyWhenAttackBeatsDefenceAndAnArmyAtNoHpLeaves() {
		Army a = army(2, 2, Direction.UP, 1);
		Direction d = new Direction(Direction.DOWN);
		a.attacked(375, d);
		assertEquals(3000, a.getHp());
		a.attacked(10000, d);
		assertEquals(0, a.getHp());
		assertEquals(0, a.getNumberOfSoldier());
		// Hit points stop at 0, not below; the next run takes the army off its square and leaves
		// its runnable-list slot null.
		a.run();
		assertNull(board.getCreature(2, 2));
		assertNull(board.getRunnableUnitList().get(0));
	}
}
