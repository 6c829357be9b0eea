/*
 * Checks the map view through Play's made-up mouse events: the information labels for the square
 * under the mouse, edge scrolling while the button is held, containsSquare around the view centre,
 * and the rotate button. shown joins the four labels after Play.look centres the map on a square
 * and finds that square under the mouse.
 */
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Look at a square, scroll the map, rotate the map. */
class MapViewTest {
	static StrategyWindowInformation info;

	@BeforeAll
	static void start() throws Exception {
		Play.start();
		info = Play.viewer.infoViewer;
	}

	static String shown(int x, int y) {
		Play.look(x, y);
		return info.dimension.getText() + "|" + info.groundLabel.getText() + "|"
				+ info.structureLabel.getText() + "|" + info.creatureLabel.getText();
	}

	@Test
	void mouseOverASquareShowsItsPlaceAndNames() throws Exception {
		// Each square shows its coordinates and its ground and structure names, with an empty
		// creature label.
		assertEquals("X:1 Y:0|斜面||", Play.onEdt(() -> shown(1, 0)));
		assertEquals("X:3 Y:6|浅い水地||", Play.onEdt(() -> shown(3, 6)));
		assertEquals("X:14 Y:15|平地|森林|", Play.onEdt(() -> shown(14, 15)));
		assertEquals("X:14 Y:14|平地|農地|", Play.onEdt(() -> shown(14, 14)));
		assertEquals("X:15 Y:15|平地|null|", Play.onEdt(() -> shown(15, 15)));
		Army army = (Army) Play.board().getRunnableUnitList().get(0);
		// frozen keeps the army still between reading its square and looking at it.
		String[] seen = Play.frozen(() -> new String[] {
				"X:" + army.getX() + " Y:" + army.getY() + "|平地||軍隊", shown(army.getX(), army.getY()) });
		assertEquals(seen[0], seen[1]);
	}

	/** Presses in the top border until the map scrolls, then sends stop and checks that it stopped. */
	static void scrollUpThenStopWith(int stop) throws Exception {
		QuarterViewer v = Play.viewer;
		int from = v.centerX;
		// Pressing near the top edge at mid-width starts scrolling; the wait only needs centerX to
		// drop.
		Play.onEdt(() -> { Play.mouse(MouseEvent.MOUSE_PRESSED, v.getWidth() / 2, 5); return null; });
		Play.waitFor(() -> v.centerX < from, "the map to scroll up");
		Play.onEdt(() -> { Play.mouse(stop, v.getWidth() / 2, 5); return null; });
		// The first pause lets a scroll step already under way finish; the centre must then hold
		// for another 600 ms.
		Thread.sleep(500);
		int x = v.centerX;
		Thread.sleep(600);
		assertEquals(x, v.centerX);
		// centerY must equal centerX too, since both started at 15 and the scroll moved them
		// together.
		assertEquals(x, v.centerY);
	}

	@Test
	void pressInTheBorderScrollsUntilReleaseOrExit() throws Exception {
		QuarterViewer v = Play.viewer;
		Play.onEdt(() -> {
			v.centerX = 8;
			v.centerY = 8;
			// Pressing near the bottom edge from the centre (8, 8) scrolls toward the corner; it
			// must stop at 15, the last square, and stay there 500 ms later.
			Play.mouse(MouseEvent.MOUSE_PRESSED, v.getWidth() / 2, v.getHeight() - 5);
			return null;
		});
		Play.waitFor(() -> v.centerX == 15 && v.centerY == 15, "the map to scroll to the corner");
		Thread.sleep(500);
		assertEquals(15, v.centerX);
		assertEquals(15, v.centerY);
		scrollUpThenStopWith(MouseEvent.MOUSE_EXITED);
		scrollUpThenStopWith(MouseEvent.MOUSE_RELEASED);
	}

	@Test
	void containsSquareLooksAroundTheViewCentre() throws Exception {
		QuarterViewer v = Play.viewer;
		boolean[] seen = Play.onEdt(() -> {
			int before = v.direction.getDirection();
			v.direction.setDirection(Direction.DOWN_LEFT);
			v.centerX = 8;
			v.centerY = 8;
			boolean[] r = { v.containsSquare(8, 8), v.containsSquare(0, 0) };
			// The facing is put back so that the other cases see the map as it was.
			v.direction.setDirection(before);
			return r;
		});
		assertTrue(seen[0]);
		assertFalse(seen[1]);
	}

	@Test
	void rotateButtonTurnsTheViewNinetyDegrees() throws Exception {
		JButton rotate = Play.find(info, JButton.class, b -> "ボードを右回転".equals(b.getToolTipText()));
		int before = Play.viewer.direction.getDirection();
		Play.onEdt(() -> { rotate.doClick(); return null; });
		// Each press moves the view facing by 6 steps, wrapped with & 7, which is a quarter turn.
		assertEquals((before + 6) & 7, Play.viewer.direction.getDirection());
	}
}
