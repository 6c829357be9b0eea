/*
 * Tests Time's calendar rollover and the way it waits for every registered list before advancing a
 * day. The constructor resets the shared instance to 234/8/30 and clears the list counter, so each
 * test starts at the last day of a month.
 */
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TimeTest {
	Time time = Time.getInstance(234, 8, 30, 0);
	TimeViewer viewer = new TimeViewer();

	TimeTest() {
		time.setYear(234);
		time.setMonth(8);
		time.setDay(30);
		time.runnableUnitListCounter = 0;
	}

	@Test
	void daysRollOverIntoMonthsAndYears() throws Exception {
		// From 8/30 the next day is 9/1, and from 12/30 it is 235/1/1.
		time.increaseDay();
		assertEquals("234/9/1", time.getYear() + "/" + time.getMonth() + "/" + time.getDay());
		time.setMonth(12);
		time.setDay(30);
		time.increaseDay();
		assertEquals("235/1/1", time.getYear() + "/" + time.getMonth() + "/" + time.getDay());
		// Waiting for an empty task lets the viewer's queued Swing label update run before it is
		// read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals("235年", viewer.year.getText());
	}

	@Test
	void theLastListToArriveAdvancesTheDayAndReleasesTheOthers() throws Exception {
		// Two lists are registered, so the first caller blocks; the second call, from the test
		// thread, moves 30 to 1 and releases it.
		time.addRunnableUnitList(null);
		time.addRunnableUnitList(null);
		Thread first = new Thread(time::waitRunnableUnitList);
		first.start();
		first.join(300);
		assertTrue(first.isAlive());
		assertEquals(30, time.getDay());
		time.waitRunnableUnitList();
		first.join(10000);
		assertFalse(first.isAlive());
		assertEquals(1, time.getDay());
	}

	@Test
	void removingAListReleasesTheListsAlreadyWaitingForIt() throws Exception {
		time.addRunnableUnitList(null);
		time.addRunnableUnitList(null);
		Thread waiting = new Thread(time::waitRunnableUnitList);
		waiting.start();
		// Once the thread is waiting, removing the other list leaves it as the last one, so the
		// day moves to 1.
		Play.waitFor(() -> waiting.getState() == Thread.State.WAITING, "the list to wait");
		time.removeRunnableUnitList(null);
		waiting.join(10000);
		assertFalse(waiting.isAlive());
		assertEquals(1, time.getDay());
	}
}
