/*
 * Drives army orders through the map as a user would: Play starts the whole program, each case
 * clicks an army to raise its popup, picks an item by its text, and then checks the army window or
 * the army's target. The two popup fields are read from the controller class's statics. choose
 * runs each click inside Play.frozen so the armies hold still while a popup is open. The cases
 * share one running game and pick armies by their index in the runnable list.
 */
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Army information and orders. */
class ArmyOrdersTest {
	static UnitControllerApplicationQuarter controller;
	static JPopupMenu menu = UnitControllerApplicationQuarter.armyPopupMenu;
	static JPopupMenu targetMenu = UnitControllerApplicationQuarter.targetPopupMenu;

	@BeforeAll
	static void start() throws Exception {
		Play.start();
		controller = UnitControllerApplicationQuarter.getInstance();
	}

	/**
	 * Clicks army on the map and picks text from popup in one event-thread task while the units
	 * wait, so that no late X event (such as a lost grab) closes the menu in between. Fails if the
	 * click did not show popup.
	 */
	static void choose(Army army, JPopupMenu popup, String text) throws Exception {
		assertTrue(Play.frozen(() -> {
			Play.click(army.getX(), army.getY());
			boolean shown = popup.isVisible();
			// Every item whose text matches is clicked, not just the first; the popup is then
			// hidden by hand so one left open cannot catch the next click.
			for (int i = 0; i < popup.getComponentCount(); i++) {
				JMenuItem item = (JMenuItem) popup.getComponent(i);
				if (item.getText().equals(text)) item.doClick();
			}
			popup.setVisible(false);
			// The value is whether the popup was visible straight after the click, read before any
			// item ran, so the assertTrue fails when the click hit no army.
			return shown;
		}));
	}

	@Test
	void infoOpensOneArmyWindowThatReopensOnceClosed() throws Exception {
		Army army = (Army) Play.board().getRunnableUnitList().get(0);
		choose(army, menu, "情報");
		JInternalFrame window = Play.window("軍隊");
		// The army window must show three labels with exactly these counts, the same 3000, 500 and
		// 700 that MakeArmyDialogTest expects in a new army's row.
		for (String count : new String[] { "3000", "500", "700" }) {
			assertNotNull(Play.find(window, JLabel.class, l -> count.equals(l.getText())));
		}
		// A second info order on the same army must not open a second window; only closing the
		// frame lets the next order build a new one.
		choose(army, menu, "情報");
		assertEquals(1, Play.count("軍隊"));
		Play.onEdt(() -> { window.setClosed(true); return null; });
		assertEquals(0, Play.count("軍隊"));
		choose(army, menu, "情報");
		assertNotSame(window, Play.window("軍隊"));
		assertEquals(1, Play.count("軍隊"));
	}

	@Test
	void moveSendsTheArmyToTheClickedSquareOrAfterAnotherArmy() throws Exception {
		Army army = (Army) Play.board().getRunnableUnitList().get(0);
		Army other = (Army) Play.board().getRunnableUnitList().get(1);
		choose(army, menu, "移動");
		// Picking the "ユニット" item makes the other army itself the target, and capturedCreature
		// being null shows the controller has let go of the ordered army.
		choose(other, targetMenu, "ユニット");
		assertSame(other, army.getTarget());
		assertNull(controller.capturedCreature);

		choose(army, menu, "移動");
		// The "地点" item targets the ground under the other army instead of the army, so the target
		// is a Ground.
		choose(other, targetMenu, "地点");
		assertTrue(army.getTarget() instanceof Ground);
		assertNull(controller.capturedCreature);

		choose(army, menu, "移動");
		// No popup opens for an empty square, so a plain event-thread click is enough here.
		Play.onEdt(() -> { Play.click(13, 2); return null; });
		assertSame(Play.board().getGround(13, 2), army.getTarget());
		assertNull(controller.capturedCreature);
		// Polls up to 600 times at 50 ms until the army stands on (13, 2) and has stopped walking.
		Play.waitFor(() -> army.getX() == 13 && army.getY() == 2 && !army.getWalking(), "the army to arrive");
	}
}
