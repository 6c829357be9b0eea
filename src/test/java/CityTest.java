/*
 * Runs a City by hand on a 16 by 16 board and checks its ticks: production on every tenth run,
 * growth on the hundredth, the one-percent birth cap, and armies made into the city's own list.
 */
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CityTest {
	Board board = new Board(16, 16, Time.getInstance());
	City city = new City(15, 15, board, new Direction(0), 0);

	CityTest() {
		board.setGround(15, 15, new Ground(15, 15, board, 0));
		board.firstSetStructure(15, 15, city);
	}

	@Test
	void producesEveryTenTicksAndGrowsEveryHundred() {
		for (int i = 0; i < 9; i++) city.run();
		assertEquals(5000, city.getArchery());
		// The tenth run is the first production, adding 1250 archery and 3750 weapons, so by the
		// hundredth run ten rounds have been added.
		city.run();
		assertEquals(6250, city.getArchery());
		assertEquals(13750, city.getWeapon());
		for (int i = 10; i < 100; i++) city.run();
		assertEquals(5000 + 10 * 1250, city.getArchery());
		assertEquals(10000 + 10 * 3750, city.getWeapon());
		assertEquals(101000, city.getCivilian());
	}

	@Test
	void birthIsOnePercentCappedAtThreeMillion() {
		city.setCivilian(2990000);
		// 2990000 plus one percent would be 3019900; birth caps it at 3000000.
		city.birth();
		assertEquals(3000000, city.getCivilian());
		city.setArtisan(99);
		// 99 artisans produce nothing, which fits production counted in whole hundreds of
		// artisans.
		city.produce();
		assertEquals(10000, city.getWeapon());
	}

	@Test
	void makeArmyStoresATakedaArmyOfTheCitysNation() {
		city.makeArmy(5000);
		city.makeArmy(5000);
		assertEquals(2, city.getArmyCollection().size());
		Army army = (Army) city.getArmyCollection().get(0);
		assertEquals("武田騎馬軍団", army.getName());
		assertEquals(3000, army.getNumberOfSoldier());
		assertEquals(0, army.getNationality());
		assertSame(army, army.getCommander().getArmy());
		// Index 1 of the runnable list holds the first army made.
		assertSame(army, board.getRunnableUnitList().get(1));
		assertTrue(army.checkExistence());
	}
}
