import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

// A 1200x900 IMAGE IS DRAWN AT SCALE 0.77 WITH A 300x225 BOX: A PRESS AT (x,y) OF THE WINDOW
// PUTS THE BOX'S CORNER AT ((x - 115) / 0.77, (y - 86) / 0.77) OF THE IMAGE
public class PointsTest extends Gui {

	CameraInterface frame;
	CameraInterface.ImageCanvas ic;

	@Before
	public void open() throws Exception {
		frame = Gui.start();
		ic = Gui.openImage(frame, Gui.image(tmp.getRoot(), 1200, 900));
	}

	void points(int... xy) throws Exception {
		for (int i = 0; i < xy.length; i += 2)
			Gui.clickAt(ic, xy[i], xy[i + 1]);
	}

	void assertPath(String... points) throws Exception {
		java.util.List<String> lines = Gui.savePath(frame, tmp.getRoot());
		// THE FIRST TWO LINES ARE THE BOX AND ZOOM SETTINGS, NOT POINTS.
		assertEquals(Arrays.asList(points), lines.subList(2, lines.size()));
	}

	// OPTIONS > POINT TIMINGS, A CLICK AT (x,y), AND THE FIELDS OF THE DIALOG IT OPENS
	JTextField[] timing(int x, int y) throws Exception {
		Gui.menu(frame, "Point timings");
		Gui.clickAt(ic, x, y);
		return (Gui.dialogFields());
	}

	@Test
	public void releasesSetPointsInImageCoordinatesWithinTheImage() throws Exception {
		points(300, 300, 600, 400, 5, 5);
		// (300,300) GIVES (185/0.77, 214/0.77) = (240,277), TRUNCATED. (5,5) WOULD BE NEGATIVE AND
		// IS HELD AT 0,0.
		assertPath("240,277,0,0", "629,407,0,0", "0,0,0,0");
	}

	@Test
	public void deleteTakesOutTheClickedPoint() throws Exception {
		points(300, 300, 600, 400, 800, 500, 610, 405);
		Gui.menu(frame, "Delete points");
		Gui.clickAt(ic, 800, 500);
		// WHERE TWO POINTS LIE, ONE QUESTION PICKS THE ONE TO DELETE
		Gui.clickAt(ic, 600, 400);
		JComboBox which = Gui.find(JComboBox.class, null);
		SwingUtilities.invokeAndWait(() -> which.setSelectedItem("2"));
		Gui.press("OK");
		Gui.settle();
		assertNull(Gui.lookup(JComboBox.class, null));
		// (610,405) GIVES (495/0.77, 319/0.77) = (642,414).
		assertPath("240,277,0,0", "642,414,0,0");
	}

	@Test
	public void timingsAreStoredAndMoveThePoint() throws Exception {
		points(300, 300, 600, 400, 800, 500);
		JTextField[] f = timing(300, 300);
		// THE FIELDS: TWO TIMINGS, THEN X, Y, THEN THE 1-BASED POSITION IN THE PATH.
		assertEquals("240", f[2].getText());
		assertEquals("1", f[4].getText());
		// A NON-NUMBER KEEPS THE DIALOG OPEN AND STORES NOTHING
		type(f, "abc", "9");
		Gui.press("Done");
		assertTrue(f[0].isShowing());
		Gui.press("Cancel");
		f = timing(300, 300);
		// THE REFUSED EDIT LEFT THE STORED TIMING AT ZERO.
		assertEquals("0", f[1].getText());
		type(f, "7", "9", "100", "50", "3");
		Gui.press("Done");
		// POSITION 3 OF 3 PUTS THE POINT LAST, AT 100,50 WITH TIMINGS 7,9.
		assertPath("629,407,0,0", "889,537,0,0", "100,50,7,9");
	}

	@Test
	public void overlappingPointsAskWhichOneAndPositionsAreKeptInRange() throws Exception {
		points(300, 300, 300, 300, 600, 400);
		Gui.menu(frame, "Point timings");
		Gui.clickAt(ic, 300, 300);
		JComboBox which = Gui.find(JComboBox.class, null);
		assertEquals(2, which.getItemCount());
		SwingUtilities.invokeAndWait(() -> which.setSelectedItem("2"));
		Gui.press("OK");
		JTextField[] f = Gui.dialogFields();
		assertEquals("2", f[4].getText());
		// A POSITION PAST THE END GOES LAST
		type(f, "5", "0", "240", "277", "9");
		Gui.press("Done");
		f = timing(600, 400);
		// THE THIRD POINT IS SECOND NOW THAT THE CHOSEN ONE WENT LAST.
		assertEquals("2", f[4].getText());
		type(f, "0", "0", "629", "407", "1");
		Gui.press("Done");
		// ORDER 3, 1, 2: THE THIRD POINT MOVED TO POSITION 1, AND THE CHOSEN ONE KEPT 5,0.
		assertPath("629,407,0,0", "240,277,0,0", "240,277,5,0");
	}

	@Test
	public void fullBoxesLetAClickAnywhereInABoxPickIt() throws Exception {
		points(300, 300, 600, 400, 800, 500);
		Gui.menu(frame, "Delete points");
		// INSIDE THE FIRST BOX BUT OUTSIDE ITS SMALL MARK
		Gui.clickAt(ic, 250, 250);
		Gui.menu(frame, "Show full boxes");
		// THE SAME CLICK THAT MISSED ABOVE NOW PICKS THE FIRST POINT, SO ONLY ONE POINT GOES.
		Gui.clickAt(ic, 250, 250);
		assertPath("629,407,0,0", "889,537,0,0");
	}
}
