/*
 * PLAYS A PREVIEW UNTIL ITS TIME LABEL REACHES 00:01, THEN CLOSES THE PREVIEW WINDOW AND CHECKS
 * THAT THE FRAME MARKS IT CLOSED AND THAT THE PREVIEWER THREAD ENDS.
 */
import static org.junit.Assert.assertFalse;

import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PreviewTest extends Gui {

	static boolean previewerAlive() {
		// LOOKS AT EVERY LIVE THREAD OF THE JVM.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof CameraInterface.Previewer)
				return (true);
		return (false);
	}

	@Test
	public void previewPlaysAndClosingItStopsThePreviewer() throws Exception {
		CameraInterface frame = Gui.start();
		Gui.openImage(frame, Gui.image(tmp.getRoot(), 1200, 900));
		Gui.openPath(frame, tmp.getRoot(), "-909090123,300,225", "0,0,20,20", "600,400,20,0");
		Gui.menu(frame, "Preview");
		Gui.press("Play");
		Gui.find(JLabel.class, "00:01");
		// INVOKEANDWAIT LETS THE CLOSE BE HANDLED BEFORE THE FLAG IS READ.
		SwingUtilities.invokeAndWait(() -> frame.previewFrame.dispatchEvent(
				new WindowEvent(frame.previewFrame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.previewFrameOpen);
		// THE THREAD ENDS ON ITS OWN TIME, SO THIS WAITS.
		Gui.waitFor(() -> !previewerAlive());
	}
}
