/*
 * Runs the whole game through Play and waits for it to act on its own. An army must step, a city
 * army aimed at a board army must bring a fight where one army reaches zero hp and leaves its
 * cell, and the city's civilians, weapons and archery must grow.
 */
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The world runs by itself: armies march and fight, the city produces and grows. */
class WorldTest {

	@Test
	void armiesMarchAndFightAndTheCityProducesAndGrows() throws Exception {
		Play.start();
		JSlider speed = Play.find(Play.frame, JSlider.class, s -> true);
		// The slider is a Swing component, so its value is set on the event thread.
		Play.onEdt(() -> { speed.setValue(980); return null; });
		Board board = Play.board();
		City city = Play.city();
		Army first = (Army) board.getRunnableUnitList().get(0);
		Play.waitFor(() -> first.getX() != 14 || first.getY() != 0, "an army to step");

		Army[] armies = new Army[12];
		// The first 11 board units are read as armies; a twelfth comes from the city and is aimed
		// at armies[5] so that a fight takes place.
		for (int i = 0; i < 11; i++) armies[i] = (Army) board.getRunnableUnitList().get(i);
		Play.onEdt(() -> { city.makeArmy(5000); return null; });
		armies[11] = (Army) city.getArmyCollection().get(0);
		armies[11].setTarget(armies[5]);
		Army[] fallen = new Army[1];
		Play.waitFor(() -> {
			for (Army a : armies) if (a.getHp() == 0) fallen[0] = a;
			return fallen[0] != null;
		}, "an army to fall in battle");
		Play.waitFor(() -> board.getCreature(fallen[0].getX(), fallen[0].getY()) != fallen[0], "the fallen army to leave");
		int wounded = 0;
		// A wounded army is alive with hp under 3000.
		for (Army a : armies) if (a.getHp() > 0 && a.getHp() < 3000) wounded++;
		assertTrue(wounded > 0);

		Play.waitFor(() -> city.getCivilian() > 100000, "the city to grow");
		assertTrue(city.getWeapon() > 10000 && city.getArchery() > 5000);
	}
}
