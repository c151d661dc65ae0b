/*
 * WRITES THE FRAMES OF A CAMERA PATH OVER THE GRADIENT TEST IMAGE AS A FOLDER OF NUMBERED JPGS
 * WITH A ZIP, OR AS AN MPEG FILE, AND CANCELS A LONG RUN. THE TESTS OPEN THE IMAGE, THEN THE PATH,
 * THEN PICK THE OUTPUT THROUGH THE FILE CHOOSER, AND WAIT ON FILES AND ON THE PROGRESS LABEL,
 * SINCE GENERATION RUNS APART FROM THE TEST THREAD. FRAME CONTENT IS CHECKED BY READING THE
 * GRADIENT'S COLOUR BACK AS AN IMAGE POSITION.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Test;

public class OutputTest extends Gui {

	// THE EXAMPLE OF jobs.md: THREE POINTS, EACH STAY 10 MOVE 10, ZOOM IN 5/10, ZOOM OUT 4/10
	static final String[] EXAMPLE = { "-909090123,300,225", "-909090124,5,10,4,10", "45,44,10,10",
			"500,277,10,10", "759,472,10,10" };

	static int jpgs(File dir) {
		// ONLY NAMES ENDING .JPG COUNT, SO OUTPUT.ZIP IS LEFT OUT.
		return (dir.list((d, n) -> n.endsWith(".jpg")).length);
	}

	// FILE > OUTPUT JPG BUNDLE INTO THAT FOLDER, AND WAIT UNTIL IT IS WRITTEN
	static void writeBundle(CameraInterface frame, File out) throws Exception {
		Gui.menu(frame, "Output JPG bundle...");
		Gui.choose(out);
		// THE BUNDLE IS DONE ONLY WHEN THE ZIP EXISTS AND THE PROGRESS LABEL HAS GONE.
		Gui.waitFor(() -> new File(out, "output.zip").exists() && Gui.lookup(JLabel.class, "Generating frames...") == null);
	}

	// THE FRAME'S PIXEL AT (150,200) SHOWS THE TEST IMAGE'S PIXEL AT (x,y)
	static void assertShows(File jpg, int x, int y) throws Exception {
		int rgb = ImageIO.read(jpg).getRGB(150, 200);
		// GUI.IMAGE PUTS 255*X/W IN RED AND 255*Y/H IN GREEN, SO (600,800) IS RED 127 AND GREEN
		// 226; THE MARGIN OF 12 TAKES UP JPEG LOSS AND SCALING.
		assertEquals(255 * x / 1200, (rgb >> 16) & 255, 12);
		assertEquals(255 * y / 900, (rgb >> 8) & 255, 12);
	}

	@Test
	public void jpgBundleWritesEveryFrameAndTheZip() throws Exception {
		CameraInterface frame = Gui.start();
		File dir = tmp.getRoot();
		Gui.openImage(frame, Gui.image(dir, 1200, 900));
		Gui.openPath(frame, dir, EXAMPLE);
		File out = tmp.newFolder("out");
		writeBundle(frame, out);
		// FRAMES ARE NUMBERED FROM 000000, SO 238 FRAMES END AT 000237, AND THE ZIP HOLDS ONE
		// ENTRY EACH.
		assertEquals(238, jpgs(out));
		assertTrue(new File(out, "000237.jpg").exists());
		ZipFile zip = new ZipFile(new File(out, "output.zip"));
		assertEquals(238, zip.size());
		zip.close();
		// THE ZOOM IN STARTS ON THE WHOLE IMAGE, THE CAMERA STAYS ON THE FIRST POINT AFTER IT,
		// AND THE ZOOM OUT ENDS ON THE WHOLE IMAGE
		assertShows(new File(out, "000000.jpg"), 600, 800);
		assertShows(new File(out, "000045.jpg"), 195, 244);
		assertShows(new File(out, "000237.jpg"), 600, 800);
	}

	@Test
	public void mpegIsWrittenAndAnEarlierBundleIsKept() throws Exception {
		CameraInterface frame = Gui.start();
		File dir = tmp.getRoot();
		Gui.openImage(frame, Gui.image(dir, 1200, 900));
		// A SHORT PATH KEEPS THE FILM QUICK TO ENCODE.
		Gui.openPath(frame, dir, "-909090123,300,225", "-909090124,2,3,2,3", "0,0,3,3", "600,400,3,3");
		File bundle = tmp.newFolder("bundle");
		writeBundle(frame, bundle);
		int written = jpgs(bundle);
		File film = new File(tmp.newFolder("film"), "film.mpg");
		Gui.menu(frame, "Output MPEG...");
		Gui.choose(film);
		JOptionPane done = Gui.find(JOptionPane.class, null);
		assertEquals("MPEG written to " + film.getCanonicalPath(), done.getMessage());
		byte[] head = new byte[4];
		FileInputStream in = new FileInputStream(film);
		in.read(head);
		in.close();
		// %02X PRINTS EACH SIGNED BYTE AS TWO HEX DIGITS; AN MPEG VIDEO STREAM BEGINS WITH THE
		// SEQUENCE HEADER CODE 00 00 01 B3.
		assertEquals("000001b3", String.format("%02x%02x%02x%02x", head[0], head[1], head[2], head[3]));
		// THE CM_WORK FOLDER BESIDE THE FILM IS GONE ONCE THE FILM IS WRITTEN.
		assertTrue(!new File(film.getParentFile(), "CM_WORK").exists());
		// MAKING THE FILM LEAVES THE JPGS OF THE EARLIER BUNDLE AS THEY WERE.
		assertEquals(written, jpgs(bundle));
	}

	@Test
	public void cancelStopsTheFrameGeneration() throws Exception {
		CameraInterface frame = Gui.start();
		File dir = tmp.getRoot();
		Gui.openImage(frame, Gui.image(dir, 1200, 900));
		// ONE POINT WITH A STAY OF 3000 MAKES A RUN LONG ENOUGH TO CANCEL MIDWAY.
		Gui.openPath(frame, dir, "-909090123,300,225", "0,0,3000,0");
		File out = tmp.newFolder("out");
		Gui.menu(frame, "Output JPG bundle...");
		Gui.choose(out);
		Gui.waitFor(() -> new File(out, "000000.jpg").exists());
		Gui.press("Cancel");
		Gui.waitFor(() -> Gui.lookup(JLabel.class, "Generating frames...") == null);
		// GIVES A FRAME STILL BEING WRITTEN TIME TO LAND BEFORE THE COUNT.
		Thread.sleep(1000);
		assertTrue(jpgs(out) < 9001);
	}
}
