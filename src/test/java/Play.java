import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Starts the program as a user does (ThreeKingdoms.main) and works its windows from a test.
 */
class Play {
	static ThreeKingdoms frame;
	static QuarterViewer viewer;

	static void start() throws Exception {
		ThreeKingdoms.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof ThreeKingdoms) frame = (ThreeKingdoms) f;
		}
		viewer = find(window("行軍マップ"), QuarterViewer.class, v -> true);
		waitFor(() -> viewer.isShowing() && viewer.getHeight() > 100, "map shown");
	}

	static Board board() {
		return frame.chinasContinental;
	}

	static City city() {
		return (City) board().getStructure(15, 15);
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) return task.call();
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) throw error[0];
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	/**
	 * Runs task on the event thread while the units wait at Time's barrier, so no army moves
	 * under the mouse: holding Time's lock, it waits until the units' thread is blocked on it.
	 */
	static <T> T frozen(Callable<T> task) throws Exception {
		Time time = Time.getInstance();
		synchronized (time) {
			Thread units = board().getRunnableUnitList().unitThread;
			waitFor(() -> {
				LockInfo lock = ManagementFactory.getThreadMXBean().getThreadInfo(units.getId()).getLockInfo();
				return lock != null && lock.getIdentityHashCode() == System.identityHashCode(time);
			}, "the units to stop at Time's barrier");
			return onEdt(task);
		}
	}

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			if (condition.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	static JInternalFrame window(String title) {
		for (JInternalFrame f : ThreeKingdoms.getDesktop().getAllFrames()) {
			if (title.equals(f.getTitle())) return f;
		}
		return null;
	}

	static int count(String title) {
		int n = 0;
		for (JInternalFrame f : ThreeKingdoms.getDesktop().getAllFrames()) {
			if (title.equals(f.getTitle())) n++;
		}
		return n;
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && test.test(type.cast(k))) return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, test);
				if (t != null) return t;
			}
		}
		return null;
	}

	static void mouse(int id, int x, int y) {
		viewer.dispatchEvent(new MouseEvent(viewer, id, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	/**
	 * Centres the map on square (x,y), as scrolling would, and moves the mouse until the map
	 * reports that square under it. Call on the event thread.
	 */
	static Point look(int x, int y) {
		viewer.centerX = x;
		viewer.centerY = y;
		for (int py = 40; py < viewer.getHeight() - 40; py += 3) {
			for (int px = 40; px < viewer.getWidth() - 40; px += 3) {
				mouse(MouseEvent.MOUSE_MOVED, px, py);
				if (viewer.currentX == x && viewer.currentY == y) return new Point(px, py);
			}
		}
		fail("square " + x + "," + y + " not found on the map");
		return null;
	}

	/** Clicks square (x,y) on the map. Call on the event thread. */
	static void click(int x, int y) {
		Point p = look(x, y);
		mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y);
		mouse(MouseEvent.MOUSE_RELEASED, p.x, p.y);
	}
}
