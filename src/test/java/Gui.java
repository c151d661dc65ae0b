import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// THE ONE HELPER OF THE TESTS, WHICH EXTEND IT: STARTS THE PROGRAM AS A USER DOES, FINDS ITS
// COMPONENTS IN THE SHOWING WINDOWS AND PRESSES THEM, AND CLOSES ALL AFTER EACH TEST
public class Gui {

	/**
	 * A NEW FOLDER FOR EACH TEST, REMOVED AFTER IT.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception {
		closeAll();
	}

	// WAIT UNTIL THE CHECK GIVES SOMETHING OTHER THAN NULL OR FALSE
	public static Object waitFor(Callable check) throws Exception {
		// AT MOST 60 SECONDS, LOOKING AGAIN EVERY 100 MS.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			Object got = check.call();
			// A FALSE RESULT WAITS LIKE A NULL ONE. SO FIND GETS THE COMPONENT ITSELF, AND A
			// BOOLEAN CHECK GETS TRUE.
			if (got != null && !Boolean.FALSE.equals(got))
				return (got);
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(100);
		}
	}

	public static CameraInterface start() throws Exception {
		// THE LAST CAMERAINTERFACE LISTED IS TAKEN. GETFRAMES CAN STILL LIST THE DISPOSED FRAMES
		// OF EARLIER TESTS.
		CameraMover.main(new String[0]);
		CameraInterface newest = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof CameraInterface)
				newest = (CameraInterface) f;
		return (newest);
	}

	// STOP WHAT RUNS AND CLOSE EVERY WINDOW
	public static void closeAll() throws Exception {
		// CLEAR EVERY RUNNING FLAG BEFORE DISPOSING, SO A RUN STOPS RATHER THAN WRITING ON.
		for (Frame f : Frame.getFrames())
			if (f instanceof CameraInterface)
				((CameraInterface) f).running = false;
		// A WINDOW THAT A CLOSED DIALOG WAS BLOCKING MAY SHOW ITSELF AGAIN
		waitFor(() -> {
			// DISPOSE ON THE EVENT THREAD, AND AGAIN UNTIL NO COMPONENT OF ANY TYPE SHOWS.
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					w.dispose();
			});
			return (lookup(Component.class, null) == null);
		});
	}

	/**
	 * ONLY BUTTONS AND LABELS HAVE TEXT HERE. ANY OTHER COMPONENT GIVES NULL AND NEVER MATCHES A
	 * TEXT.
	 */
	public static String textOf(Component c) {
		if (c instanceof AbstractButton)
			return (((AbstractButton) c).getText());
		if (c instanceof JLabel)
			return (((JLabel) c).getText());
		return (null);
	}

	// THE FIRST SHOWING COMPONENT OF THE TYPE WITH THAT TEXT (ANY TEXT WHEN NULL), OR NULL; NO WORD MAY BE LANG_ERROR
	public static <T> T lookup(Class<T> type, String text) {
		for (Window w : Window.getWindows()) {
			Vector all = components(w);
			for (int i = 0; i < all.size(); ++i) {
				Component c = (Component) all.elementAt(i);
				// CHECKED ON EVERY COMPONENT PASSED BEFORE THE MATCH, NOT ONLY ON THE ONE OF THE
				// TYPE.
				if ("LANG_ERROR".equals(textOf(c)))
					throw new AssertionError("LANG_ERROR shown");
				if (type.isInstance(c) && (text == null || text.equals(textOf(c))))
					return (type.cast(c));
			}
		}
		return (null);
	}

	public static <T> T find(Class<T> type, String text) throws Exception {
		return (type.cast(waitFor(() -> lookup(type, text))));
	}

	// WAIT UNTIL NO FILE CHOOSER SHOWS AND THE EVENTS BEFORE ARE HANDLED
	public static void settle() throws Exception {
		waitFor(() -> lookup(JFileChooser.class, null) == null);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	// ALL SHOWING COMPONENTS UNDER ONE, IN ORDER
	public static Vector components(Component c) {
		Vector all = new Vector();
		// A HIDDEN COMPONENT DROPS ITS WHOLE BRANCH, SINCE ITS CHILDREN DO NOT SHOW EITHER.
		if (!c.isShowing())
			return (all);
		all.addElement(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				all.addAll(components(k));
		return (all);
	}

	// THE TEXT FIELDS OF A DIALOG, TOP TO BOTTOM
	public static JTextField[] fields(Component dialog) {
		Vector f = new Vector();
		Vector all = components(dialog);
		for (int i = 0; i < all.size(); ++i)
			if (all.elementAt(i) instanceof JTextField)
				f.addElement(all.elementAt(i));
		// DEPTH FIRST, IN THE ORDER OF COMPONENTS(), WHICH THE TESTS TAKE AS TOP TO BOTTOM.
		return ((JTextField[]) f.toArray(new JTextField[0]));
	}

	// THE TEXT FIELDS OF THE DIALOG THAT SHOWS SOME
	public static JTextField[] dialogFields() throws Exception {
		// THE FIRST SHOWING TEXT FIELD PICKS THE WINDOW, AND ALL OF THAT WINDOW'S FIELDS ARE
		// RETURNED.
		return (fields(SwingUtilities.getWindowAncestor(find(JTextField.class, null))));
	}

	// TYPE THE VALUES INTO THE FIRST FIELDS
	public static void type(JTextField[] fields, String... values) throws Exception {
		// FIELDS PAST THE LAST VALUE KEEP THEIR TEXT. THERE MUST BE NO MORE VALUES THAN FIELDS.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < values.length; ++i)
				fields[i].setText(values[i]);
		});
	}

	// CLICK LATER, SINCE THE CLICK MAY OPEN A MODAL DIALOG, THEN WAIT UNTIL IT IS HANDLED OR THAT DIALOG SHOWS
	public static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	public static void press(String text) throws Exception {
		click(find(AbstractButton.class, text));
	}

	public static void menu(CameraInterface frame, String text) throws Exception {
		// ONLY THE ITEMS DIRECTLY IN EACH MENU ARE SEARCHED. AN ITEM IN A SUBMENU IS NOT FOUND.
		JMenuBar bar = frame.getJMenuBar();
		for (int m = 0; m < bar.getMenuCount(); ++m)
			for (Component c : bar.getMenu(m).getMenuComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
					click((JMenuItem) c);
					return;
				}
		throw new AssertionError("no menu item " + text);
	}

	// ANSWER THE SHOWING FILE CHOOSER WITH THIS FILE
	public static void choose(File file) throws Exception {
		JFileChooser fc = find(JFileChooser.class, null);
		// NOT WAITED FOR. CALLERS WAIT FOR WHAT THE CHOICE SHOULD BRING, AS SETTLE AND FIND DO.
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	// A TEST IMAGE: A COLOUR GRADIENT, SO EACH PART OF IT LOOKS DIFFERENT
	public static File image(File dir, int w, int h) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; ++x)
			for (int y = 0; y < h; ++y)
				img.setRGB(x, y, ((255 * x / w) << 16) | ((255 * y / h) << 8) | 128);
		File f = new File(dir, "image.jpg");
		ImageIO.write(img, "jpg", f);
		return (f);
	}

	// FILE > OPEN IMAGE, THEN WAIT UNTIL IT IS DRAWN
	public static CameraInterface.ImageCanvas openImage(CameraInterface frame, File image) throws Exception {
		menu(frame, "Open image...");
		choose(image);
		CameraInterface.ImageCanvas ic = find(CameraInterface.ImageCanvas.class, null);
		// A SCALE BELOW 1 MEANS THE IMAGE IS DRAWN SHRUNK TO THE WINDOW. 1200 WIDE GIVES 924 AT
		// 0.77.
		waitFor(() -> ic.getScale() < 1);
		return (ic);
	}

	// FILE > OPEN CAMERA PATH WITH A FILE OF THESE LINES
	public static void openPath(CameraInterface frame, File dir, String... lines) throws Exception {
		File f = new File(dir, "in.path");
		Files.write(f.toPath(), Arrays.asList(lines));
		menu(frame, "Open camera path...");
		choose(f);
		settle();
	}

	// FILE > SAVE CAMERA PATH, THEN THE LINES OF THE SAVED FILE
	public static List<String> savePath(CameraInterface frame, File dir) throws Exception {
		File f = new File(dir, "out.path");
		// DELETED FIRST, SO THE LINES READ BELOW CAN ONLY COME FROM THIS SAVE.
		f.delete();
		menu(frame, "Save camera path...");
		choose(f);
		press("OK");
		return (Files.readAllLines(f.toPath()));
	}

	public static void mouse(Component c, int id, int x, int y) {
		SwingUtilities.invokeLater(() -> c.dispatchEvent(
				new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	// PRESS AND RELEASE AT ONE PLACE OF THE IMAGE
	public static void clickAt(Component c, int x, int y) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
		// A DRAG AT THE SAME PLACE, SO THE RELEASE FOLLOWS THE EVENTS A REAL CLICK-AND-HOLD GIVES.
		mouse(c, MouseEvent.MOUSE_DRAGGED, x, y);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
		SwingUtilities.invokeAndWait(() -> {
		});
	}
}
