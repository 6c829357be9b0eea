/*
 * Goes through the city's make-army dialog on the running game: click the city, open the dialog
 * from its window, make two armies and see the city's list and the table grow, then select a row,
 * order that army to (15, 12), and see it leave both the city and the table.
 */
import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The city's make-army dialog makes armies that march out when ordered. */
class MakeArmyDialogTest {

	@Test
	void makeArmyButtonAddsAnArmyAndARowThatCanBeOrderedOut() throws Exception {
		Play.start();
		City city = Play.city();
		Play.onEdt(() -> { Play.click(15, 15); return null; });
		CityViewer viewer = Play.find(Play.window("無名都市"), CityViewer.class, v -> true);
		JButton open = Play.find(viewer, JButton.class, b -> "軍隊を作成".equals(b.getToolTipText()));
		Play.onEdt(() -> { open.doClick(); return null; });
		MakeArmyDialog dialog = Play.find(Play.window("無名都市 軍隊作成"), MakeArmyDialog.class, d -> true);
		JButton make = Play.find(dialog, JButton.class, b -> "軍隊作成".equals(b.getText()));
		Play.onEdt(() -> { make.doClick(); return null; });
		assertEquals(1, city.getArmyCollection().size());
		assertEquals(1, dialog.table.getRowCount());
		Play.onEdt(() -> { make.doClick(); return null; });
		assertEquals(2, city.getArmyCollection().size());
		assertEquals(2, dialog.table.getRowCount());
		JTable table = dialog.table;
		// The new army's row shows its name and the counts 3000, 500 and 700.
		assertEquals("武田騎馬軍団 3000 500 700", table.getValueAt(1, 0) + " " + table.getValueAt(1, 1) + " "
				+ table.getValueAt(1, 2) + " " + table.getValueAt(1, 3));
		Army army = (Army) city.getArmyCollection().get(1);
		assertEquals(0, army.getNationality());

		// Selecting a row captures that army in the controller, so the next map click sets its
		// target.
		Play.onEdt(() -> { table.setRowSelectionInterval(1, 1); return null; });
		assertSame(army, UnitControllerApplicationQuarter.getInstance().capturedCreature);
		Play.onEdt(() -> { Play.click(15, 12); return null; });
		assertSame(Play.board().getGround(15, 12), army.getTarget());
		Play.waitFor(() -> army.getX() == 15 && army.getY() == 12, "the army to march out");
		// Once the army has marched out it is gone from the city's list, and its row is gone from
		// the table.
		assertEquals(1, city.getArmyCollection().size());
		assertEquals(1, table.getRowCount());
	}
}
