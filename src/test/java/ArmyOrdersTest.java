import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Jobs 8 and 9: army information and orders. */
class ArmyOrdersTest {
	static UnitControllerApplicationQuarter controller;
	static JPopupMenu menu = UnitControllerApplicationQuarter.armyPopupMenu;
	static JPopupMenu menu2 = UnitControllerApplicationQuarter.armyPopupMenu2;

	@BeforeAll
	static void start() throws Exception {
		Play.start();
		controller = UnitControllerApplicationQuarter.getInstance();
	}

	static void choose(JPopupMenu popup, String text) throws Exception {
		assertTrue(popup.isVisible());
		Play.onEdt(() -> {
			for (int i = 0; i < popup.getComponentCount(); i++) {
				JMenuItem item = (JMenuItem) popup.getComponent(i);
				if (item.getText().equals(text)) item.doClick();
			}
			popup.setVisible(false);
			return null;
		});
	}

	@Test
	void infoOpensOneArmyWindowThatReopensOnceClosed() throws Exception {
		Army army = Play.clickArmy(null);
		choose(menu, "情報");
		JInternalFrame window = Play.window("軍隊");
		for (String count : new String[] { "3000", "500", "700" }) {
			assertNotNull(Play.find(window, JLabel.class, l -> count.equals(l.getText())));
		}
		Play.clickArmy(army);
		choose(menu, "情報");
		assertEquals(1, Play.count("軍隊"));
		Play.onEdt(() -> { window.setClosed(true); return null; });
		assertEquals(0, Play.count("軍隊"));
		Play.clickArmy(army);
		choose(menu, "情報");
		assertNotSame(window, Play.window("軍隊"));
		assertEquals(1, Play.count("軍隊"));
	}

	@Test
	void moveSendsTheArmyToTheClickedSquareOrAfterAnotherArmy() throws Exception {
		Army army = Play.clickArmy(null);
		Army other = (Army) Play.board().getRunnableUnitList().get(1);
		choose(menu, "移動");
		Play.clickArmy(other);
		choose(menu2, "ユニット");
		assertSame(other, army.getTarget());
		assertNull(controller.capturedCreature);

		Play.clickArmy(army);
		choose(menu, "移動");
		Play.clickArmy(other);
		assertTrue(army.getTarget() instanceof Ground);
		choose(menu2, "地点");
		assertNull(controller.capturedCreature);

		Play.clickArmy(army);
		choose(menu, "移動");
		Play.onEdt(() -> { Play.click(13, 2); return null; });
		assertSame(Play.board().getGround(13, 2), army.getTarget());
		assertNull(controller.capturedCreature);
		Play.waitFor(() -> army.getX() == 13 && army.getY() == 2 && !army.getWalking(), "the army to arrive");
	}
}
