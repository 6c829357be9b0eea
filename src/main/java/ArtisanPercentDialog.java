/*
 * Panel that lets the player split a city's artisans between weapon and archery production with
 * one 0–100 slider. The slider value is the city's archery percent and the weapon label shows its
 * complement, so 25 shows weapons 75 and archery 25. Moving the slider writes the new percent back
 * to the city through DialogListener. Every paint pulls the city's current percent back into the
 * slider.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ArtisanPercentDialog extends JPanel{

	City city;

	JLabel weapon;
	JLabel archery;

	JSlider artisanSlider;

	static Icon weaponIcon;
	static Icon archeryIcon;

	public ArtisanPercentDialog(City city){
		super();
		this.city = city;
		ClassLoader cl = this.getClass().getClassLoader();

		weaponIcon = new ImageIcon( cl.getResource("resources/weapon.gif") );
		archeryIcon = new ImageIcon( cl.getResource("resources/archery.gif") );

		weapon = new JLabel("", weaponIcon, SwingConstants.CENTER);
		archery = new JLabel("", archeryIcon, SwingConstants.CENTER);
		
		artisanSlider = new JSlider(0, 100, city.getArcheryProductPercent() );
		// Inverted, so the maximum sits at the left end instead of the default right end.
		artisanSlider.setInverted(true);
		artisanSlider.addChangeListener( new DialogListener() );

		JPanel sliderPane = new JPanel();
		JPanel optionPane = new JPanel();

		this.setLayout(new BorderLayout() );
		this.add("Center", sliderPane);

		sliderPane.setLayout(new FlowLayout() );
		sliderPane.add(weapon);
		sliderPane.add(artisanSlider);
		sliderPane.add(archery);

		updateData();
	}

	void updateData(){
		// setValue raises a change event only when the value differs, and DialogListener then
		// stores that same percent back into the city.
		artisanSlider.setValue(city.getArcheryProductPercent() );
		weapon.setText( new Integer( artisanSlider.getMaximum() - artisanSlider.getValue() ).toString() );
		archery.setText( new Integer( artisanSlider.getValue() ).toString() );
	}

/**
 * override paint
 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		updateData();
		super.paint(g);
	}
/**
 * listener for the slider and actions
 */
	class DialogListener implements ChangeListener, ActionListener {

		public void stateChanged(ChangeEvent ce){
			JSlider slider = (JSlider)ce.getSource();
			weapon.setText( new Integer( slider.getMaximum() - slider.getValue() ).toString() );
			archery.setText( new Integer( slider.getValue() ).toString() );
			city.setArcheryProductPercent(slider.getValue() );
		}

		/**
		 * Reacts only to the makeArmy command, asking the city for an army of 5000.
		 */
		public void actionPerformed(ActionEvent ae){
			if( ae.getActionCommand().equals("makeArmy") ){
				city.makeArmy(5000);
			}
		}
	}


}
