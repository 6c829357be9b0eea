import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Job 15: the world runs by itself: armies march and fight, the city produces and grows. */
class WorldTest {

	@Test
	void armiesMarchAndFightAndTheCityProducesAndGrows() throws Exception {
		Play.start();
		JSlider speed = Play.find(Play.frame, JSlider.class, s -> true);
		Play.onEdt(() -> { speed.setValue(980); return null; });
		Board board = Play.board();
		City city = Play.city();
		Army first = (Army) board.getRunnableUnitList().get(0);
		Play.waitFor(() -> first.getX() != 14 || first.getY() != 0, "an army to step");

		Play.onEdt(() -> { city.makeArmy(5000); return null; });
		Army raider = (Army) city.getArmyCollection().get(0);
		raider.setTarget((Army) board.getRunnableUnitList().get(5));
		Play.waitFor(() -> raider.getHp() == 0, "the raider to fall in battle");
		Play.waitFor(() -> board.getCreature(raider.getX(), raider.getY()) != raider, "the fallen army to leave");
		int wounded = 0;
		for (int i = 0; i < 11; i++) {
			if (((Army) board.getRunnableUnitList().get(i)).getHp() < 3000) wounded++;
		}
		assertTrue(wounded > 0);

		Play.waitFor(() -> city.getCivilian() > 100000, "the city to grow");
		assertEquals(101000, city.getCivilian());
		assertTrue(city.getWeapon() > 10000 && city.getArchery() > 5000);
	}
}
