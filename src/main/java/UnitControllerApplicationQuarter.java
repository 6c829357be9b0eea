/*
 * Turns clicks on the map into commands for the applied formation mode. A click on ground is
 * passed to its structure and creature, a click on an army opens a popup, and a click on a city
 * opens its window. The singleton instance listens to the items of both static popups and shares
 * the inherited capturedCreature with the click handlers. Choosing 移動 captures an army, and the
 * next ground click or target-menu choice gives it a destination and releases it.
 * armyPopupMenuOwner carries the last clicked army from clicked(Army) to actionPerformed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
* 応用陣立て用ユニット・コントローラ
**/
public class UnitControllerApplicationQuarter
	extends UnitController implements ActionListener {

	/**
	 * Single instance, created during class initialisation, because the static popup initialisers
	 * call getInstance() to register it as the listener of every menu item.
	 */
	static UnitControllerApplicationQuarter unitControllerApplicationQuarter;
	WindowsManager windowsManager = WindowsManager.getInstance();

	/**
	* 部隊をクリックしたときのポップアップメニュー
	**/
	static JPopupMenu armyPopupMenu = getArmyPopupInstance();
	static JPopupMenu targetPopupMenu = getTargetPopupInstance();
	/**
	 * Army clicked most recently; actionPerformed uses it as the subject of 情報 and 移動, or as the
	 * new target for ユニット.
	 */
	Army armyPopupMenuOwner;

	private UnitControllerApplicationQuarter() {
	}

	/**
	* @label singleton
	**/
	static synchronized UnitControllerApplicationQuarter getInstance() {
		if (unitControllerApplicationQuarter == null) {
			unitControllerApplicationQuarter =
				new UnitControllerApplicationQuarter();
		}
			return unitControllerApplicationQuarter;
	}
	/**
	 * The body runs only while the field is null, which is the case when the static initialiser
	 * above calls it, so the menu is built once.
	 */
	static synchronized JPopupMenu getArmyPopupInstance() {
		if (armyPopupMenu == null) {
			armyPopupMenu = new JPopupMenu();
			JMenuItem menuItem = new JMenuItem("移動");
			armyPopupMenu.add(menuItem);
			menuItem.addActionListener(getInstance());
			menuItem = new JMenuItem("情報");
			armyPopupMenu.add(menuItem);
			menuItem.addActionListener(getInstance());
		}
		return armyPopupMenu;
	}
	static synchronized JPopupMenu getTargetPopupInstance() {
		if (targetPopupMenu == null) {
			targetPopupMenu = new JPopupMenu();
			JMenuItem menuItem = new JMenuItem("ユニット");
			targetPopupMenu.add(menuItem);
			menuItem.addActionListener(getInstance());
			menuItem = new JMenuItem("地点");
			targetPopupMenu.add(menuItem);
			menuItem.addActionListener(getInstance());
		}
		return targetPopupMenu;
	}

	/**
	* 地形上のユニットをクリックしたときの処理
	**/
	public void clicked(Unit unit) {
	}

	/**
	* 地形がクリックされた
	**/
	public void clicked(Ground ground) {
		// With nothing captured, the click goes first to the structure and then to the creature,
		// so both may react to one click.
		if (capturedCreature == null) {
			Structure structure = ground.getStructure();
			if (structure != null) {
				structure.clicked(this);
			}
			Creature creature = ground.getCreature();
			if (creature != null) {
				creature.clicked(this);
			}
		} else { // capturedCreatureがいる場合
			// The ground is set as the target before the occupant gets the click, so a later 地点
			// choice, which only releases the capture, keeps this ground target.
			Creature creature = ground.getCreature();
			if (creature != null) {
				//移動目標設定
				capturedCreature.setTarget(ground);
				creature.clicked(this);
			} else { // 地点を移動目標に設定し、捕捉を解除する
				capturedCreature.setTarget(ground);
				capturedCreature = null;
			}
		}
	}


	public void clicked(Army army) {
		if (capturedCreature == null) {
			armyPopupMenuOwner = army;
			// The popup is anchored on the inherited component and click coordinates.
			armyPopupMenu.show(component, componentX, componentY);
		} else { // capturedCreatureがいる場合
			armyPopupMenuOwner = army;
			targetPopupMenu.show(component, componentX, componentY);
		}
	}

	/**
	* 都がクリックされたときの処理
	**/
	public void clicked(City city) {
		windowsManager.createCityWindow(
			city, new Integer(2), 30, 30, 400, 200);
	}

	/**
	* actionPerformed
	* 部隊表示ポップアップメニュー
	**/
	public void actionPerformed(ActionEvent event) {
		JMenuItem menuItem = (JMenuItem) event.getSource();
		if (menuItem.getText() == "情報") {
			windowsManager.createArmyWindow(
				armyPopupMenuOwner, new Integer(2), 30, 30, 270, 90);
		} else 	if (menuItem.getText() == "移動") {
			capturedCreature = armyPopupMenuOwner;
		} else if (menuItem.getText() == "ユニット") {
			// Replaces the ground target set in clicked(Ground) with the clicked army, then
			// releases the capture.
			capturedCreature.setTarget(armyPopupMenuOwner);
			capturedCreature = null;
		} else if (menuItem.getText() == "地点") {
			capturedCreature = null;
		}
	}
}
