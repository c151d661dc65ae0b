/*
 * AN OPENED IMAGE IS DRAWN TO FIT THE WINDOW AND SETS THE BOX FIELDS FROM ITS SIZE, AND A FILE
 * THAT DOES NOT DECODE AS AN IMAGE GIVES AN ERROR MESSAGE.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class ImageTest extends Gui {

	@Test
	public void anImageIsScaledToTheWindowAndTheBoxTakesItsProportions() throws Exception {
		CameraInterface frame = Gui.start();
		CameraInterface.ImageCanvas ic = Gui.openImage(frame, Gui.image(tmp.getRoot(), 1200, 900));
		// 924 OF 1200 PIXELS, A SCALE OF 0.77.
		assertEquals(924, ic.getScaledWidth());
		Gui.menu(frame, "Box size...");
		JTextField[] f = Gui.dialogFields();
		// 300 BY 225 IS A QUARTER OF 1200 BY 900 ON EACH SIDE.
		assertEquals("300", f[0].getText());
		assertEquals("225", f[1].getText());
	}

	@Test
	public void aFileThatIsNoImageIsReported() throws Exception {
		CameraInterface frame = Gui.start();
		// A JPG NAME ON TEXT BYTES, SO THE NAME ALONE DOES NOT MAKE IT AN IMAGE.
		File text = tmp.newFile("notes.jpg");
		Files.write(text.toPath(), "no image".getBytes());
		Gui.menu(frame, "Open image...");
		Gui.choose(text);
		JOptionPane error = Gui.find(JOptionPane.class, null);
		assertEquals("The file could not be read as an image.", error.getMessage());
		Gui.press("OK");
	}
}
