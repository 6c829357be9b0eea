/*
 * Checks the main window as Play.start leaves it: its title, size, menu, map button and first map
 * window, the date labels that follow Time, the speed slider, switching the look and feel, and the
 * map button opening more maps. Time is the singleton the game runs on, and each case changes UI
 * that the other cases in the running game share.
 */
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSlider;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Start, game speed, look and feel, another map. */
class MainWindowTest {
	static Time time;

	@BeforeAll
	static void start() throws Exception {
		time = Time.getInstance();
		Play.start();
	}

	@Test
	void startOpensTheMainWindowAndMapAndTheDateMovesOn() throws Exception {
		assertEquals("三国志", Play.frame.getTitle());
		assertEquals(500, Play.frame.getWidth());
		assertEquals(500, Play.frame.getHeight());
		assertEquals("Look & Feel", Play.find(Play.frame, JMenuBar.class, m -> true).getMenu(0).getText());
		assertNotNull(Play.find(Play.frame, JButton.class, b -> "行軍マップ".equals(b.getToolTipText())));
		assertEquals(new Rectangle(0, 0, 300, 300), Play.window("行軍マップ").getBounds());
		// Time must be in year 234 right after start; the day label must change as the unit thread
		// advances Time, and the year label must match Time's year.
		assertEquals(234, time.getYear());
		JLabel year = Play.find(Play.frame, JLabel.class, l -> l.getText().endsWith("年"));
		JLabel day = Play.find(Play.frame, JLabel.class, l -> l.getText().endsWith("日"));
		String first = day.getText();
		// Waits up to 30 seconds for the day label text to change.
		Play.waitFor(() -> !day.getText().equals(first), "the date to move on");
		assertEquals(time.getYear() + "年", year.getText());
	}

	@Test
	void speedSliderSetsThePausePerDay() throws Exception {
		JSlider slider = Play.find(Play.frame, JSlider.class, s -> true);
		// The slider starts at 700, and Time's pause per day is 1000 minus its value: 1000 gives 0
		// and 250 gives 750.
		assertEquals(700, slider.getValue());
		Play.onEdt(() -> { slider.setValue(1000); return null; });
		assertEquals(0, time.getSpeed());
		Play.onEdt(() -> { slider.setValue(250); return null; });
		assertEquals(750, time.getSpeed());
	}

	@Test
	void lookAndFeelMenuSwitchesToMotifAndBack() throws Exception {
		JMenu menu = Play.find(Play.frame, JMenuBar.class, m -> true).getMenu(0);
		// Item 0 is selected and item 2 is the only other enabled one; clicking it switches to
		// Motif, and the menu's UI class shows that the open components were updated too.
		assertTrue(menu.getItem(0).isSelected());
		assertFalse(menu.getItem(1).isEnabled());
		assertTrue(menu.getItem(2).isEnabled());
		assertFalse(menu.getItem(3).isEnabled());
		Play.onEdt(() -> { menu.getItem(2).doClick(); return null; });
		assertEquals("Motif", UIManager.getLookAndFeel().getID());
		assertTrue(menu.getUI().getClass().getName().contains("Motif"));
		Play.onEdt(() -> { menu.getItem(0).doClick(); return null; });
		assertEquals("Metal", UIManager.getLookAndFeel().getID());
		assertFalse(menu.getUI().getClass().getName().contains("Motif"));
	}

	@Test
	void mapButtonOpensOneMoreMapEachPress() throws Exception {
		JButton map = Play.find(Play.frame, JButton.class, b -> "行軍マップ".equals(b.getToolTipText()));
		int before = Play.count("行軍マップ");
		Play.onEdt(() -> { map.doClick(); map.doClick(); return null; });
		// Each press opens a map at (10, 10) sized 200 by 200, unlike the first map's (0, 0) and
		// 300 by 300, so counting those bounds finds the two new ones.
		int small = 0;
		for (JInternalFrame f : ThreeKingdoms.getDesktop().getAllFrames()) {
			if (f.getBounds().equals(new Rectangle(10, 10, 200, 200))) small++;
		}
		assertEquals(before + 2, Play.count("行軍マップ"));
		assertEquals(2, small);
	}
}
