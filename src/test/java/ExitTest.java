/*
 * THE EXIT MENU ON A PATH CHANGED BY A ZOOM SETTING ASKS TO SAVE, SAVES ON YES, THEN EXITS WITH
 * STATUS ZERO. A SECURITY MANAGER RECORDS EACH SYSTEM.EXIT STATUS IN EXITS AND REFUSES IT, SO THE
 * JVM AND THE TEST GO ON. ONCE SAVED, CLOSING THE WINDOW EXITS AGAIN WITHOUT A QUESTION.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ExitTest extends Gui {

	// THE EXIT STATUSES ASKED FOR; THE EXIT ITSELF IS REFUSED SO THAT THE TEST GOES ON
	final Vector exits = new Vector();

	@After
	public void close() throws Exception {
		// TAKEN AWAY FIRST, OR IT WOULD STILL REFUSE EXITS WHILE THE WINDOWS CLOSE AND IN LATER
		// TESTS OF THE SAME JVM.
		System.setSecurityManager(null);
		super.close();
	}

	@Test
	public void exitAsksToSaveAChangedPathThenExitsWithZero() throws Exception {
		System.setSecurityManager(new SecurityManager() {
			// GRANTS EVERYTHING, SO ONLY EXITS ARE STOPPED AND CLOSE MAY SET THE MANAGER BACK TO
			// NULL.
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.addElement(status);
				throw new SecurityException("exit refused by the test");
			}
		});
		CameraInterface frame = Gui.start();
		Gui.openPath(frame, tmp.getRoot(), "-909090123,300,225", "10,20,0,0");
		// THE SAVED SECOND LINE THEN CARRIES 5,10 FOR THE ZOOM IN AND 0,0 FOR THE UNSET ZOOM OUT.
		SettingsTest.fill(frame, "Zoom in at start...", "5", "10");
		Gui.press("Done");
		Gui.menu(frame, "Exit");
		assertEquals("The camera path has changed. Save it before you exit?", Gui.find(JOptionPane.class, null).getMessage());
		Gui.press("Yes");
		File saved = new File(tmp.getRoot(), "saved.path");
		Gui.choose(saved);
		Gui.press("OK");
		Gui.waitFor(() -> exits.size() == 1);
		assertEquals(Arrays.asList("-909090123,300,225", "-909090124,5,10,0,0", "10,20,0,0"), Files.readAllLines(saved.toPath()));
		// NOW SAVED, THE WINDOW'S CLOSE BUTTON EXITS WITHOUT A QUESTION
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		Gui.waitFor(() -> exits.size() == 2);
		assertEquals(Arrays.asList(0, 0), exits);
	}
}
