/*
 * Holds the shared game date and acts as a barrier for lists of runnable units. Each registered
 * list calls waitRunnableUnitList once per round; the last to arrive pauses for speed
 * milliseconds, advances the date by one day and wakes the rest. Date changes are then pushed to
 * the registered TimeViewer on the Swing event thread.
 */
import javax.swing.SwingUtilities;

public class Time {
	
	static Time time;
	
	// 観測タイマー
	TimeViewer timeViewer;
	
	int year;
	int month;
	int day;
	// 周期 waitのミリ秒
	int speed;

	boolean isStop = false;
	
	// 個体数カウンタ
	int runnableUnitListCounter;
	int waitRunnableUnitListCounter;
	
	private Time(int year, int month, int day, int speed) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.speed = speed;
	}
	
	/**
	 * The first call's arguments win; later calls return the same instance and ignore theirs.
	 */
	public static synchronized Time getInstance(int year, int month, int day, int speed) {
		if(time == null) {
			time = new Time(year, month, day, speed);
		} 

		return time;
	}

	public static synchronized Time getInstance() {
		if(time == null) {
			time = new Time(234, 8, 24, 300);
		} 

		return time;
	}
	
	/**
	 * Example with three lists registered: the first two arrivals wait, and the third resets the
	 * count, pauses, advances the day and wakes them. The reset comes before the pause because
	 * wait releases the monitor, and removeRunnableUnitList must not then see a full count.
	 */
	public void waitRunnableUnitList() {
		synchronized(this) {
			this.waitRunnableUnitListCounter++;
			
	    	if(waitRunnableUnitListCounter == runnableUnitListCounter) {

	    		waitRunnableUnitListCounter = 0;

	    		// wait(0) would block with no timeout, so a speed of 0 skips the pause altogether.
	    		if(0 < speed) {
					try {
						wait(speed);
					} catch (InterruptedException e) {
					}
	    		}
	    		// 日付を進める
	    		increaseDay();

	    		notifyAll();
	    	} else {
	    		try {
					wait();
		    	} catch (InterruptedException e) {
		    	}

	    	}
		}
	}
	
	/**
	 * 行動可能リストを追加
	 */
	public synchronized void addRunnableUnitList(RunnableUnitList list) {
		runnableUnitListCounter++;
	}

	/**
	 * 行動可能リストを削除
	 */
	public synchronized void removeRunnableUnitList(RunnableUnitList list) {
		runnableUnitListCounter--;
		// The lists left may all be waiting already: advance the day and release them, as the last
		// arrival does.
		if(0 < waitRunnableUnitListCounter && waitRunnableUnitListCounter == runnableUnitListCounter) {
			waitRunnableUnitListCounter = 0;
			increaseDay();
			notifyAll();
		}
	}
	
	public boolean isStop() {
		return isStop;
	}
	
	/**
	 * Months have 30 days and years 12 months: day 30 of month 12 in year 234 becomes day 1, month
	 * 1, year 235. The queued update reads timeViewer, so setTimeViewer must have run by then.
	 */
	void increaseDay() {
		if(30 > day) {
			day++;
		} else {
			day = 1;

			if(12 > month) {
				month++;
			} else {
				month = 1;
				year++;
			}
		}
		
		// The labels are Swing's, so they change on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				timeViewer.updateData();
				timeViewer.repaint();
			}
		});
	}
	
	// 監視タイマーのセット
	public void setTimeViewer(TimeViewer observer) {
		this.timeViewer = observer;
	}

	////////////////////////////////////////////////////////////////
	// Ｇｅｔｔｅｒ／ｓｅｔｔｅｒ
	// 
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

}
