/*
 * A PATH FILE OPENED AND SAVED AGAIN KEEPS ITS LINES UNCHANGED, AND A FILE WITH A FIELD THAT IS NO
 * NUMBER IS REFUSED WITH A MESSAGE.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.junit.Test;

public class PathFileTest extends Gui {

	@Test
	public void aSavedPathIsOpenedAgainAndAMalformedOneIsRefused() throws Exception {
		CameraInterface frame = Gui.start();
		File dir = tmp.getRoot();
		String[] path = { "-909090123,200,150", "-909090124,1,2,3,4", "10,20,5,6", "300,400,7,8" };
		Gui.openPath(frame, dir, path);
		assertEquals(Arrays.asList(path), Gui.savePath(frame, dir));
		// "FIVE" IN PLACE OF A NUMBER MAKES THE FILE UNREADABLE.
		Gui.openPath(frame, dir, "-909090123,200,150", "10,20,five,6");
		JOptionPane error = Gui.find(JOptionPane.class, null);
		assertEquals("The camera path file could not be read.", error.getMessage());
	}
}
