/*
 * Swing panel showing an army's soldier, horse and archery counts as three icon labels. It
 * subscribes to the army and turns each state or move event into a repaint. paintComponent reloads
 * the label text from the army before painting, so the display follows the army without values
 * being pushed to it.
 */
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class ArmyViewer extends JPanel implements UnitListener{

	Army army;

	JLabel soldier;
	JLabel horse;
	JLabel archery;

	static Icon soldierIcon;
	static Icon horseIcon;
	static Icon archeryIcon;

	public ArmyViewer(Army army){
		super();
		this.army = army;
		ClassLoader cl = this.getClass().getClassLoader();
		soldierIcon = new ImageIcon( cl.getResource("resources/soldier.gif") );
		horseIcon = new ImageIcon( cl.getResource("resources/horse.gif") );
		archeryIcon = new ImageIcon( cl.getResource("resources/archery.gif") );

		soldier = new JLabel(soldierIcon, SwingConstants.CENTER);
		horse = new JLabel(horseIcon, SwingConstants.CENTER);
		archery = new JLabel(archeryIcon, SwingConstants.CENTER);

		this.setLayout( new FlowLayout() );

		this.add(soldier);
		this.add(horse);
		this.add(archery);

		// Fills the labels before registering as listener; the labels must already exist because
		// updateData writes into them.
		updateData();

		army.addUnitListener(this);
	}

	void updateData(){
		soldier.setText( new Integer( army.getNumberOfSoldier() ).toString() );
		horse.setText( new Integer( army.getNumberOfHorse() ).toString() );
		archery.setText( new Integer( army.getNumberOfArchery() ).toString() );
	}

/**
 * override paint
 */
	public void paintComponent(Graphics g){
		updateData();
		super.paintComponent(g);
	}

/**
 * methods for UnitListener
 */
	public void stateChanged(UnitEvent ue){
		repaint();
	}

	public void moved(UnitEvent ue){
		repaint();
	}

}
