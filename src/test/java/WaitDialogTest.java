import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WaitDialogTest extends Gui {

	@Test
	public void waitDialogShowsItsTextAndCancelEndsItsState() throws Exception {
		CameraInterface frame = Gui.start();
		WaitDialog wait = new WaitDialog(frame, false, true);
		wait.addText("Working");
		SwingUtilities.invokeAndWait(() -> wait.setVisible(true));
		// ADDTEXT ENDS EACH TEXT WITH A NEWLINE.
		assertEquals("Working\n", Gui.find(JTextArea.class, null).getText());
		Gui.click(Gui.find(JButton.class, "Cancel")); // BY ITS WORD: A SCROLL ARROW MAY SHOW FIRST WHILE THE DIALOG IS LAID OUT
		// CANCEL LEAVES THE DIALOG'S STATE FALSE.
		assertFalse(wait.getState());
	}
}
