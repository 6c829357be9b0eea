/*
 * Checks that RunnableUnitList removes units lazily: a removed unit leaves a null slot and the
 * length stays the same until the next show pass drops it. It also checks that a run pass goes on
 * past a removed head. Counted counts its show calls, so each pass can be seen on the units.
 */
import java.awt.Component;
import java.awt.Graphics;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static org.junit.jupiter.api.Assertions.*;

class RunnableUnitListTest {
	RunnableUnitList list = new RunnableUnitList(Time.getInstance());

	/**
	 * run does nothing and show only counts, so a test can tell which units a pass reached.
	 */
	static class Counted implements RunnableUnit {
		int shown;
		public void run() {}
		public void show(Graphics g, int x, int y, UnitGraphicsEngine e, Component c, Direction d) { shown++; }
	}

	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void removedUnitsKeepTheirPlaceUntilTheNextPass() {
		Counted a = new Counted(), b = new Counted(), c = new Counted();
		list.add(a);
		list.add(b);
		list.add(c);
		assertSame(a, list.get(0));
		assertSame(c, list.get(2));
		// After this, b's slot reads null but the length stays 3; the next show skips it and
		// closes the gap, leaving [a, c].
		assertTrue(list.remove(b));
		assertNull(list.get(1));
		assertEquals(3, list.getLength());
		list.show(null, 0, 0, null, null, null);
		assertEquals(1, a.shown);
		assertEquals(0, b.shown);
		assertEquals(1, c.shown);
		assertEquals(2, list.getLength());
		assertSame(c, list.get(1));
		// b is already gone, so a second removal returns false.
		assertFalse(list.remove(b));
		assertTrue(list.remove(c));
		list.show(null, 0, 0, null, null, null);
		assertEquals(1, list.getLength());
		assertEquals(2, a.shown);
		list.add(b);
		assertSame(b, list.get(1));
		// Both removal calls only mark slots, so the show below empties the list and get(0) then
		// returns null.
		assertTrue(list.removeNodeAndUnit(a));
		assertTrue(list.remove(b));
		list.show(null, 0, 0, null, null, null);
		assertEquals(0, list.getLength());
		assertNull(list.get(0));
	}

	@Test
	@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void aPassGoesOnPastARemovedHead() {
		Time time = Time.getInstance();
		time.setSpeed(0);
		new TimeViewer();
		Counted a = new Counted(), b = new Counted();
		Counted c = new Counted() {
			// Only c stops the clock, so reaching it shows that the pass went past the removed a
			// and b.
			public void run() { time.isStop = true; }
		};
		list.add(a);
		list.add(b);
		list.add(c);
		list.remove(a);
		list.show(null, 0, 0, null, null, null);
		assertEquals(1, b.shown);
		assertEquals(1, c.shown);
		list.remove(b);
		// Registering with Time makes list.run wait on the shared day count, which the assertion
		// below reads.
		time.addRunnableUnitList(list);
		int day = time.getDay();
		list.run();
		// c stops the run; had the pass ended at the removed head, a second day would pass first.
		assertEquals(day + 1, time.getDay());
	}
}
