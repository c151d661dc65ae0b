/*
 * STARTS THE PROGRAM AND CHECKS THE MAIN WINDOW'S TITLE, ITS THREE MENUS IN ORDER, AND THAT NO
 * MENU ITEM SHOWS LANG_ERROR.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

public class StartTest extends Gui {

	@Test
	public void startShowsTheMainWindowWithItsMenus() throws Exception {
		CameraInterface frame = Gui.start();
		assertEquals("CameraMover 2.0 - Northwind Softworks", frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		assertEquals(3, bar.getMenuCount());
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Options", bar.getMenu(1).getText());
		assertEquals("Help", bar.getMenu(2).getText());
		// EVERY ITEM OF EVERY MENU IS CHECKED, NOT ONLY THE SHOWING ONES THAT GUI.LOOKUP SEES.
		for (int m = 0; m < bar.getMenuCount(); ++m)
			for (Component c : bar.getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem)
					assertNotEquals("LANG_ERROR", ((JMenuItem) c).getText());
	}
}
