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
		// The slider holds 1000 minus the pause in milliseconds, so further right means faster.
		// Speed 300 shows as 700, and slider 1000 means no pause.
		JSlider slider = new JSlider(0, 1000, 1000 - time.getSpeed());
		slider.addChangeListener(new SliderListener());

		JPanel sliderPanel = new JPanel();
		JPanel timePanel = new JPanel();
		
		this.setLayout(new FlowLayout());
		this.add(sliderPanel);
		this.add(timePanel);
		
		sliderPanel.setLayout(new FlowLayout());
		timePanel.setLayout(new FlowLayout());
		
		year = new JLabel(new Integer(time.getYear()).toString() + "年");
		month = new JLabel(new Integer(time.getMonth()).toString() + "月");
		day = new JLabel(new Integer(time.getDay()).toString() + "日");

		sliderPanel.add(year);
		sliderPanel.add(month);
		sliderPanel.add(day);

		timePanel.add(new JLabel("速度"));
		timePanel.add(new JLabel("遅"));
		timePanel.add(slider);
		timePanel.add(new JLabel("速"));

		// Registers with Time, which calls updateData and repaint on every new day.
		time.setTimeViewer(this);
	}

	public void updateData() {
		year.setText(new Integer(time.getYear()).toString() + "年");
		month.setText(new Integer(time.getMonth()).toString() + "月");
		day.setText(new Integer(time.getDay()).toString() + "日");
	}
	
    class SliderListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
        	JSlider sl = (JSlider)e.getSource();

        	// The slider range of 0 to 1000 keeps speed between 0 and 1000 milliseconds.
        	time.setSpeed(1000 - sl.getValue());
        }

    }

}
