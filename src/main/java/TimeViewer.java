/*
 * Shows the shared date as three labels beside a slider that sets the pause between days. It
 * registers itself with Time, so each date change can refresh the labels.
 */
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeViewer extends JPanel {
	
	Time time = Time.getInstance();
	
	JLabel year;
	JLabel month;
	JLabel day;

	public TimeViewer() {
		// The slider runs opposite to speed, with value = 1000 - speed: the default 300 ms shows
		// as 700, and the far right end gives a speed of 0, meaning no pause.
		JSlider slider = new JSlider(0, 1000, 1000 - time.getSpeed());
		slider.addChangeListener(new SliderListener());

		JPanel timePanel = new JPanel();
		JPanel sliderPanel = new JPanel();
		
		this.setLayout(new FlowLayout());
		this.add(timePanel);
		this.add(sliderPanel);
		
		timePanel.setLayout(new FlowLayout());
		sliderPanel.setLayout(new FlowLayout());
		
		year = new JLabel(new Integer(time.getYear()).toString() + "年");
		month = new JLabel(new Integer(time.getMonth()).toString() + "月");
		day = new JLabel(new Integer(time.getDay()).toString() + "日");

		timePanel.add(year);
		timePanel.add(month);
		timePanel.add(day);

		sliderPanel.add(new JLabel("速度"));
		sliderPanel.add(new JLabel("遅"));
		sliderPanel.add(slider);
		sliderPanel.add(new JLabel("速"));

		time.setTimeViewer(this);
	}

	/**
	 * Time.increaseDay calls this on the event thread after each date change.
	 */
	public void updateData() {
		year.setText(new Integer(time.getYear()).toString() + "年");
		month.setText(new Integer(time.getMonth()).toString() + "月");
		day.setText(new Integer(time.getDay()).toString() + "日");
	}
	
    class SliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
        	JSlider sl = (JSlider)e.getSource();

        	time.setSpeed(1000 - sl.getValue());
        }

    }

}
