/*
 * Works the city window for the running game's city at (15, 15) through its labels and sliders,
 * and checks the city's counts after each change. openCity closes any open city window and clicks
 * the city, so each case gets a fresh viewer. Most reads and slider moves run in Play.frozen so
 * the unit thread cannot produce or grow between them. The city is shared by all cases in whatever
 * order they run, so the cases compare before and after values instead of fixed numbers, and one
 * puts the counts back.
 */
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The city window, artisans, conscription and the weapon ratio. */
class CityWindowTest {
	static City city;

	@BeforeAll
	static void start() throws Exception {
		Play.start();
		city = Play.city();
	}

	/** Closes the city window if it is open, then clicks the city for a fresh one. */
	static CityViewer openCity() throws Exception {
		Play.onEdt(() -> {
			// The window is closed first because a click while it is open keeps the same frame, as
			// the first case checks.
			if (Play.window("無名都市") != null) Play.window("無名都市").setClosed(true);
			Play.click(15, 15);
			return null;
		});
		return Play.find(Play.window("無名都市"), CityViewer.class, v -> true);
	}

	@Test
	void clickOnTheCityOpensOneWindowWithItsCounts() throws Exception {
		CityViewer viewer = Play.frozen(() -> openCity());
		// The conscript label must show the smaller of civilians and weapons, since each soldier
		// drafted uses one of each.
		String[] shown = Play.frozen(() -> new String[] {
				viewer.civilian.getText() + " " + viewer.artisan.getText() + " " + viewer.soldier.getText() + " "
						+ viewer.conscript.getText() + " " + viewer.weapon.getText() + " " + viewer.horse.getText() + " "
						+ viewer.archery.getText(),
				city.getCivilian() + " " + city.getArtisan() + " " + city.getSoldier() + " "
						+ Math.min(city.getCivilian(), city.getWeapon()) + " " + city.getWeapon() + " " + city.getHorse()
						+ " " + city.getArchery() });
		assertEquals(shown[1], shown[0]);
		JInternalFrame window = Play.window("無名都市");
		// A second click on the city while its window is open must keep that same frame.
		Play.onEdt(() -> { Play.click(15, 15); return null; });
		assertEquals(1, Play.count("無名都市"));
		assertSame(window, Play.window("無名都市"));
		openCity();
		assertEquals(1, Play.count("無名都市"));
		assertNotSame(window, Play.window("無名都市"));
	}

	@Test
	void artisanSliderMovesPeopleBetweenCiviliansAndArtisans() throws Exception {
		CityViewer viewer = openCity();
		int[] after = Play.frozen(() -> {
			int total = city.getCivilian() + city.getArtisan();
			// The artisan slider's value is the civilian count, so moving it shifts people between
			// civilians and artisans and their sum stays the same.
			viewer.artisanSlider.setValue(city.getCivilian() - 1000);
			return new int[] { total, city.getCivilian() + city.getArtisan(), viewer.artisanSlider.getValue(), city.getCivilian() };
		});
		assertEquals(after[0], after[1]);
		assertEquals(after[2], after[3]);
	}

	@Test
	void conscriptSliderTradesCiviliansAndWeaponsForSoldiers() throws Exception {
		CityViewer viewer = openCity();
		int[] change = Play.frozen(() -> {
			int civilian = city.getCivilian(), weapon = city.getWeapon(), soldier = city.getSoldier();
			// Lowering the conscript slider by 100 drafts 100 soldiers for 100 civilians and 100
			// weapons; raising it by 30 gives 30 back, for a net change of 70 of each.
			viewer.conscriptSlider.setValue(viewer.conscriptSlider.getValue() - 100);
			int[] drafted = { city.getSoldier() - soldier, civilian - city.getCivilian(), weapon - city.getWeapon() };
			viewer.conscriptSlider.setValue(viewer.conscriptSlider.getValue() + 30);
			return new int[] { drafted[0], drafted[1], drafted[2], city.getSoldier() - soldier,
					civilian - city.getCivilian(), weapon - city.getWeapon() };
		});
		assertArrayEquals(new int[] { 100, 100, 100, 70, 70, 70 }, change);
	}

	@Test
	void conscriptSliderOffersOnlyThePeopleLeftAfterAnArtisanMove() throws Exception {
		CityViewer viewer = openCity();
		int[] after = Play.frozen(() -> {
			int[] before = { city.getCivilian(), city.getArtisan(), city.getSoldier(), city.getWeapon() };
			// Moving the artisan slider shrinks the civilians, and dragging the conscript slider
			// to 0 afterwards must draft only what is left, so neither count may go negative.
			viewer.artisanSlider.setValue(1000);
			viewer.conscriptSlider.setValue(0);
			int[] left = { city.getCivilian(), city.getWeapon() };
			// Put the counts back for the other cases.
			city.setCivilian(before[0]);
			city.setArtisan(before[1]);
			city.setSoldier(before[2]);
			city.setWeapon(before[3]);
			return left;
		});
		assertTrue(after[0] >= 0 && after[1] >= 0, after[0] + " civilians, " + after[1] + " weapons");
	}

	@Test
	void artisanSliderSharesOnlyThePeopleLeftAfterConscription() throws Exception {
		CityViewer viewer = openCity();
		int[] totals = Play.frozen(() -> {
			// Drafting first and then moving the artisan slider must still keep civilians plus
			// artisans constant.
			viewer.conscriptSlider.setValue(viewer.conscriptSlider.getValue() - 1000);
			int total = city.getCivilian() + city.getArtisan();
			viewer.artisanSlider.setValue(viewer.artisanSlider.getValue() - 10);
			return new int[] { total, city.getCivilian() + city.getArtisan() };
		});
		assertEquals(totals[0], totals[1]);
	}

	@Test
	void weaponRatioDialogSetsTheArcheryShareOfProduction() throws Exception {
		CityViewer viewer = openCity();
		JButton button = Play.find(viewer, JButton.class, b -> "武器の製造比率を変更".equals(b.getToolTipText()));
		Play.onEdt(() -> { button.doClick(); return null; });
		JSlider slider = Play.find(Play.window("無名都市 武器製造比率"), JSlider.class, s -> true);
		// The ratio slider sets the archery share of each production round in percent.
		Play.onEdt(() -> { slider.setValue(40); return null; });
		assertEquals(40, city.getArcheryProductPercent());
		int[] before = Play.frozen(() -> new int[] { city.getArchery(), city.getWeapon() });
		// Production happens on the unit thread, so the case waits for the archery count to
		// change.
		Play.waitFor(() -> city.getArchery() != before[0], "production");
		int[] after = Play.frozen(() -> new int[] { city.getArchery(), city.getWeapon() });
		// Each round gives artisans/100 units times 40 archery and times 60 weapons; 5000 artisans
		// make 50 units, 2000 archery and 3000 weapons, so the gain is a multiple of unit * 40 and
		// the weapons are archery / 40 * 60.
		int archery = after[0] - before[0], weapon = after[1] - before[1], unit = city.getArtisan() / 100;
		assertEquals(0, archery % (unit * 40));
		assertEquals(archery / 40 * 60, weapon);
	}
}
