/*
 * Builds a Swing editor in which the user places a chain of fixed-size boxes on a loaded picture,
 * then turns that chain into a frame sequence: a zoom in from the whole picture to the first box,
 * stays and straight-line moves between boxes, and a zoom out after the last box. The outer frame
 * owns all shared state (the box list, box size, zoom and timing values, the current picture and
 * the running flag), and the nested threads read and write that state directly through their owner
 * reference. Menu actions start an ImageWriter thread that cuts every frame through writeOneCut.
 * The frames then go to an in-memory Previewer, to JPEG files plus a ZIP archive, or to a
 * converter thread that waits for the writer, runs the bundled helper programs on each frame and
 * then on a generated parameter file to make the film. The running flag is the shared cancel and
 * finish signal: the long loops test it, and each started progress dialog closes once it turns
 * false.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Acts as its own listener for menu actions and for presses, drags and releases on the canvas; the
 * three mode flags decide which mouse handler does any work.
 */
public class CameraInterface extends JFrame implements ActionListener, MouseListener, MouseMotionListener {

	// MENU VALES
	private JMenuBar menuBar;
	private JMenuItem exitMenuItem;
	private JMenuItem openMenuItem;
	private JMenuItem helpContentsMenuItem, helpAboutMenuItem;
	private JMenuItem outputImagesMenuItem, zoomStartMenuItem, zoomEndMenuItem, boxMeasurementMenuItem,
			previewMenuItem, outputMpegMenuItem;
	private JMenuItem openCameraPathMenuItem, saveCameraPathMenuItem;

	// PREVIEW VALUES
	private JButton rewindButton, playButton, pauseButton;
	/**
	 * Progress dialog of the current stage; the writer and each converter stage replace it with
	 * their own, and the frame loops push percentages into whichever one is here.
	 */
	private GraphicalTimingUnit timer;

	// MAIN SCREEN VALUES
	private JPanel mainPanel;
	/**
	 * Canvas showing the scaled picture; the mouse handlers and the frame writer read its scale
	 * and its ORIG_WIDTH and ORIG_HEIGHT, so a picture has to be opened before either of them
	 * runs.
	 */
	private ImageCanvas theIC;
	private JScrollPane imageScrollPane;

	// NORMAL VALUES
	private int boxwidth, boxheight;
	private static int BOXWIDTH_START = 300, BOXHEIGHT_START = 300; // START VALUES
	private int windowWidth = 924, windowHeight = 693;
	/**
	 * Side, in screen pixels, of the marker drawn at the centre of every box but the last while
	 * full boxes are hidden; hit testing divides it by the scale to get picture pixels.
	 */
	private int MINIBOXSIZE = 50;
	private boolean fullsizeboxshow;
	/**
	 * Sentinel first fields that mark the two header lines of a path file; any other first field
	 * is read as a box x, so a box whose x equalled one of these would be read as a header.
	 */
	private static int DIMENSION_FILE_FLAG = -909090123;
	private static int ZOOM_FILE_FLAG = -909090124;
	/**
	 * Name of the scratch folder made beside the chosen film file; frames, PNM files, helper
	 * programs and the parameter file all go there.
	 */
	private static String WORK_DIRECTORY = "CM_WORK";
	/**
	 * Classpath resource names of helper programs; each is copied to disk and tried in turn, and a
	 * failure is only logged, so the run goes on with whichever of them work on the host.
	 */
	private static String DJPEG1 = "jwin.exe";
	private static String DJPEG2 = "jlin";
	private static String DJPEG3 = "jmac";
	private static String MPEG1 = "mwin.exe";
	private static String MPEG2 = "mlin";
	private static String MPEG3 = "mmac";
	/**
	 * File name, inside the work folder, of the parameter file handed to the film helpers.
	 */
	private static String MPEG_CONFIG_FILE = "conf1";
	/**
	 * Classpath resources read in the constructor: key=value language lines and plain disclaimer
	 * lines.
	 */
	private static String languageFile = "LINGUA.AST";
	private static String disclaimerFile = "disclaimer.j";
	/**
	 * dummyboxmode only seeds the full-box checkbox and is not assigned here, so it holds false;
	 * changemade is set by every edit and cleared by a successful save, and exitProgram checks it.
	 */
	private boolean dummyboxmode,changemade;

	// MODES
	private boolean boxmode, deletemode,timingmode;
	/**
	 * The camera path in play order. It is replaced, not cleared, by openFile, readPathFile,
	 * deleteBox and reordering, so code must read the field again instead of keeping an old
	 * reference. outputFilesVector is replaced by each writer run.
	 */
	private Vector locationsVector, outputFilesVector;
	private JCheckBoxMenuItem boxMode, deleteMode,timingMode, showBoxes;

	// IMAGE STUFF
	private File currentFile;
	/**
	 * Full-size picture that frames are cut from; during zooms the writer swaps a scaled copy in
	 * and puts this one back after each frame, and writeOneCut always cuts whatever is stored
	 * here.
	 */
	private BufferedImage currentImage;

	private boolean previewPaused;
	/**
	 * Colour used for boxes, markers and labels on the canvas.
	 */
	private Color THE_COLOR;

	// THESE VALUES NORMALLY ARE 30 & 0.1
	private static int framesPerSecond = 30;
	private static double fraction = 0.1;
	/**
	 * Text built once from the clock and drawn into every frame by writeOneCut.
	 */
	private String CRAZYSTRING;

	/**
	 * Stay and move values, in the units above, for the opening zoom toward the first box and the
	 * closing zoom after the last one.
	 */
	private int zIStayTime, zIMoveSpeed, zOStayTime, zOMoveSpeed;

	private static int IMAGE_TYPE = BufferedImage.TYPE_INT_RGB;
	/**
	 * Field initializers run before the constructor body, so this measurement, with its forced
	 * collection, happens at construction; the frame writer measures again instead of reading this
	 * field.
	 */
	private long IMAGE_PIXEL_SIZE = calculateImagePixelSize(IMAGE_TYPE);
	/**
	 * JPEG files written in the current run, in order, for the ZIP archive; reset by resetDisplay
	 * and by each writer run.
	 */
	private Vector zipVector;

	/**
	 * running is the cross-thread run flag: writeImages, createMpeg and runPreviewer set it, the
	 * writer and converter loops stop when it drops, and started progress dialogs close on false.
	 * forReal picks disk output over preview and must be set before a writer starts, since the
	 * writer reads it throughout.
	 */
	public boolean running, forReal;
	/**
	 * Only one preview window exists at a time; runshow disposes the old one when this flag says
	 * one is open.
	 */
	JFrame previewFrame;
	boolean previewFrameOpen;

	/**
	 * Preview frames held in memory with their would-be file names; filled by writeOneCut only
	 * when forReal is false.
	 */
	private Vector previewVector;
	private JLabel previewScreen, timerLabel;
	/**
	 * Index of the next preview frame to show, so pause and play resume where playback stopped.
	 */
	private int previewLocation;
	LanguageProcessor lp;
	/**
	 * The seven TIMING1 to TIMING7 words, passed as one list to the timing and zoom dialogs.
	 */
	private Vector timingLanguage;
	/**
	 * Latest frame writer; converter threads poll its isDone before they start work.
	 */
	private ImageWriter iw;
	private Previewer previewer;

	/**
	 * Order matters: the language resources are read and lp built before setupMenuBar, any
	 * ImageCanvas or any progress dialog, since all of them read lp. Either resource failing to
	 * open or read ends the program with status 0.
	 */
	public CameraInterface(int windowWidth, int windowHeight, String splashImageName) {
		super("CameraMover 2.0 DEMO - Northwind Softworks");
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		fullsizeboxshow = false;
		changemade = false;
		THE_COLOR = Color.black;
		Vector words = new Vector();
		Vector disclaimerLines = new Vector();
		timingLanguage = new Vector();

		// READ THE LANGUAGE FILE -- ONLY KEY=VALUE LINES
		try {
			// A missing resource gives a null stream, and wrapping it in a reader throws, so the
			// catch below ends the program.
			InputStream languageStream = ClassLoader.getSystemResourceAsStream(languageFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(languageStream));
			boolean doneReading = false;
			// Reading stops the first time ready() reports no buffered data; lines without '=' are
			// dropped here, so only key=value lines reach LanguageProcessor.
			while (!doneReading) {
				if (br.ready()) {
					String readLine = br.readLine();
					if (readLine.indexOf('=') != -1) {
						words.addElement(readLine);
					}
				} else {
					doneReading = true;
				}
			}
		} catch (Exception e) {
			System.err.println("Language Malfunction!");
			System.exit(0);
		}

		// READ THE DISCLAIMER FILE
		try {
			// Disclaimer lines are kept whole, blank ones included; doAbout appends them after the
			// ABOUT lines.
			InputStream disclaimerStream = ClassLoader.getSystemResourceAsStream(disclaimerFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(disclaimerStream));
			boolean doneReading = false;
			while (!doneReading) {
				if (br.ready()) {
					disclaimerLines.addElement(br.readLine());
				} else {
					doneReading = true;
				}
			}
		} catch (Exception e) {
			System.err.println("Disclaimer Malfunction!");
			System.exit(0);
		}
		makeCrazyString();
		zIStayTime = 0;
		previewFrameOpen = false;
		forReal = false;
		previewPaused = true;
		lp = new LanguageProcessor(words, disclaimerLines);
		timingLanguage = lp.getTimingLanguage();
		// The title uses the PROGRAM_NAME word, so it reads LANG_ERROR when that key is missing.
		setTitle(lp.PROGRAM_NAME + " 2.0 - Northwind Softworks");
		previewVector = new Vector();
		outputFilesVector = new Vector();
		running = false;
		zIMoveSpeed = 0;
		zOStayTime = 0;
		zOMoveSpeed = 0;
		boxwidth = BOXWIDTH_START;
		boxheight = BOXHEIGHT_START;
		currentFile = null;
		zipVector = new Vector();
		currentImage = null;
		locationsVector = new Vector();

		// SPLASH SCREEN
		JDialog splash = new JDialog();
		splash.setSize(240, 219);
		Image splashImage = loadImage(splashImageName);
		// Blocks until the splash image has loaded, so the icon button gets its real size.
		waitForImage(splash, splashImage);
		splash.getContentPane().add(new JButton(new ImageIcon(splashImage)));
		splash.validate();
		boxmode = true;
		deletemode = false;
		timingmode = false;
		splash.show();
		addWindowListener(new MainWindowCloser(this));
		splash.paint(splash.getGraphics());
		splash.update(splash.getGraphics());
		try {
			Thread.sleep(2000);
		} catch (Exception e) {
			System.err.println("Thread error 59.");
		}
		splash.dispose();

		// The menu bar is built only after lp exists, since every menu label comes from it.
		menuBar = new JMenuBar();
		setupMenuBar();
		setJMenuBar(menuBar);
		setupPanels();
		pack();
		// pack lays the components out, then the frame is forced to the requested size.
		setSize(this.windowWidth, this.windowHeight);
		show();
	}

	/**
	 * Heap bytes in use at this moment: total heap minus its free part.
	 */
	private long getUsedMemory() {
		Runtime currentRuntime = Runtime.getRuntime();
		long totalMemory = currentRuntime.totalMemory();
		long freeMemory = currentRuntime.freeMemory();
		return totalMemory - freeMemory;
	}

	/**
	 * Measures heap growth across one 1000 × 1000 allocation after a collection and returns it in
	 * whole millions of bytes; for an image with one int per pixel that is about four million
	 * bytes, so about 4. Other allocation or collection between the two readings shifts the
	 * figure, and growth under one million bytes gives 0.
	 */
	private long calculateImagePixelSize(int type) {
		// This function uses a hack to figure out 
		// about how many megabytes is required to
		// hold an entire 1000 x 1000 image
		System.gc();
		long before = getUsedMemory();
		BufferedImage testImage = new BufferedImage(1000, 1000, type);
		long after = getUsedMemory();
		testImage = null;
		long used = after - before;
		return (used / 1000000L);
	}

	/**
	 * Worked example: at hour 3, minute 30 this gives String.valueOf(3 × 8 − 17) = "7" and
	 * String.valueOf(30 × 2 − 52) = "8", so "78"; at hour 0, minute 0 it gives "-17-52".
	 * Calendar.HOUR runs 0 to 11.
	 */
	public void makeCrazyString() {
		Calendar cc = Calendar.getInstance();
		int hoo = cc.get(Calendar.HOUR);
		String ho = String.valueOf(hoo * 8 - 17);
		int miu = cc.get(Calendar.MINUTE);
		String mi = String.valueOf(miu * 2 - 52);
		this.CRAZYSTRING = ho + mi;
	}

	/**
	 * Stores the opening zoom's stay and move values, in frame units, and marks the path as
	 * changed.
	 */
	public void takeZoomInValues(int stayTime, int moveSpeed) {
		this.changemade = true;
		this.zIStayTime = stayTime;
		this.zIMoveSpeed = moveSpeed;
	}

	private void addFileToZipVector(File toAdd) {
		zipVector.addElement(toAdd);
	}

	/**
	 * Stores the closing zoom's stay and move values and marks the path as changed.
	 */
	public void takeZoomOutValues(int stayTime,int moveSpeed) {
		this.changemade = true;
		this.zOStayTime = stayTime;
		this.zOMoveSpeed = moveSpeed;

	}

	private void addToLocationsVector(Location loco) {
		locationsVector.addElement(loco);
	}

	/**
	 * Swaps the whole content pane for a new canvas on the chosen file, dropping the scroll pane
	 * that setupPanels built, and registers this frame for the canvas's mouse events. The canvas
	 * keeps a Toolkit image for display while currentImage gets a separate ImageIO copy for
	 * cutting.
	 */
	private void resetDisplay(File theFile) {
		getContentPane().removeAll();
		zipVector = new Vector();
		theIC = new ImageCanvas(this, theFile, windowWidth, windowHeight);
		theIC.addMouseListener(this);
		theIC.addMouseMotionListener(this);
		getContentPane().add(theIC);
		currentFile = theFile;
		try {
			// If ImageIO returns null, currentImage becomes null and the error dialog shows; if
			// the read throws, the assignment never happens and the previous picture stays.
			currentImage = ImageIO.read(currentFile);
			if (currentImage == null) {
				throw (new Exception());
			}
		} catch (Exception e) {
			System.err.println("Problem 2a.");
			JOptionPane.showMessageDialog(this, lp.IMAGE_LOAD_PROBLEM, lp.ERROR, JOptionPane.ERROR_MESSAGE);
		}
		show();
		repaint();
	}

	/**
	 * Resolves the name against this class, casts the URL's content to an ImageProducer and makes
	 * an AWT image from it; any failure, a missing resource included, is logged and gives null.
	 */
	public Image loadImage(String imageName) {
		Image image = null;
		try {
			image = createImage((ImageProducer) getClass().getResource(imageName).getContent());
		} catch (Exception e) {
			System.err.println("Problem loading image.  Error 4t.");
		}
		return (image);
	}

	/**
	 * Writes one entry per element of zipVector, taking the source path and the entry name from
	 * the same index of paths and names, so both arrays need at least that many filled slots.
	 * Entries keep only the bare file name with no folder. The first failure ends the whole
	 * archive with an error dialog, and try-with-resources closes the streams either way.
	 */
	public void createZipFile(String[] paths, String[] names, String to) {
		byte[] buf = new byte[1024];
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(to))) {
			for (int i = 0; i < this.zipVector.size(); ++i) {
				try (FileInputStream in = new FileInputStream(paths[i])) { // Add ZIP entry to output stream.
					out.putNextEntry(new ZipEntry(names[i])); // Transfer bytes from the file to the ZIP file
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					} // Complete the entry
					out.closeEntry();
				}
			} // Complete the ZIP file
		} catch (Exception e) {
			System.err.println("Problem with Zip file.  Error 7a.");
			JOptionPane.showMessageDialog(this, this.lp.ZIP_WRITE_ERROR, lp.ERROR, JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * Blocks the calling thread until the image registered under id 0 has loaded or failed; an
	 * interrupt is logged and the method returns early.
	 */
	public static void waitForImage(Component oneOfMany, Image i) {
		MediaTracker tracker = new MediaTracker(oneOfMany); // required for
		// image loading
		try {
			tracker.addImage(i, 0);
			tracker.waitForID(0);
		} catch (InterruptedException ex) {
			System.err.println("Error 19a.");
		}
	}

	/**
	 * Replaces the path list first, so a parse error partway leaves only the boxes read so far,
	 * and any header values already read stay applied. Each line is split on commas: "120,80,10,5"
	 * adds a box at (120,80) that stays 10 units and moves 5. Headers may come on any line, and a
	 * later one overrides an earlier one.
	 */
	private void readPathFile(String filename) throws Exception {
		locationsVector = new Vector();
		try (BufferedReader in = new BufferedReader(new FileReader(filename))) {
			while (in.ready()) {
				String line = in.readLine(); // GET A LINE
				StringTokenizer st = new StringTokenizer(line, ",");
				int ax = Integer.parseInt(st.nextToken());
				if (ax == DIMENSION_FILE_FLAG) {
					this.boxwidth = Integer.parseInt(st.nextToken());
					this.boxheight = Integer.parseInt(st.nextToken());
					continue;
				} else if (ax == ZOOM_FILE_FLAG) {
					zIStayTime = Integer.parseInt(st.nextToken());
					zIMoveSpeed = Integer.parseInt(st.nextToken());
					zOStayTime = Integer.parseInt(st.nextToken());
					zOMoveSpeed = Integer.parseInt(st.nextToken());
					continue;
				}

				int a = ax;
				int b = Integer.parseInt(st.nextToken());
				int stay = Integer.parseInt(st.nextToken());
				int move = Integer.parseInt(st.nextToken());
				Location fa = new Location(a, b);
				fa.setStay(stay);
				fa.setMove(move);
				locationsVector.addElement(fa);
			}
		}
	}

	/**
	 * Asks for a target file, writes the path through savePathFile and clears changemade only when
	 * that write succeeds; a cancelled dialog changes nothing.
	 */
	private void savePath() {
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int returnValue = fc.showSaveDialog(null); // Choose file dialog box.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File theFile = fc.getSelectedFile();
			String n = "";
			try {
				n = theFile.getName();
				savePathFile(theFile.getCanonicalPath());
			} catch (Exception e) {
				System.err.println("Problem writing path file. #223a.");
				JOptionPane.showMessageDialog(this, this.lp.CAMERA_PATH_WRITE_ERROR, lp.ERROR,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			JOptionPane.showMessageDialog(this, this.lp.CAMERA_PATH_SAVED + " " + n, this.lp.FILE_SAVED,
					JOptionPane.INFORMATION_MESSAGE);
			this.changemade = false;
		}
	}

	/**
	 * Deletes any existing file, then writes each element with a '\n' ending; every element must
	 * be a String or the cast throws, and any failure goes to the caller.
	 */
	private void writeStringsToFile(String filename, Vector in) throws Exception {
		String to = "";
		File oldFile = new File(filename);
		if (oldFile.exists()) {
			oldFile.delete();
		}
		BufferedWriter writer = new BufferedWriter(new FileWriter(filename, false));
		for (int fl = 0; fl < in.size(); ++fl) {
			String aLine = (String) in.elementAt(fl);
			to = aLine + '\n';
			writer.write(to);
		}
		writer.flush();
		writer.close();
	}

	/**
	 * Asks for the film's target file; forReal must already be true, which actionPerformed sets
	 * before calling this.
	 */
	private void generateMpeg() {
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int returnValue = fc.showSaveDialog(null); // Choose file dialog box.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File theFile = fc.getSelectedFile();
			this.createMpeg(theFile);
		}

	}

	/**
	 * Makes the work folder beside the chosen file, then starts two threads that run together: an
	 * ImageWriter that writes frames into that folder with no ZIP, and a converter that sleeps
	 * until the writer reports done. running is set before either starts, since both loops stop at
	 * once while it is false.
	 */
	private void createMpeg(File theFile) {
		try {
			File workDir = new File(theFile.getParent() + File.separator + this.WORK_DIRECTORY);
			if (workDir.exists()) {
				// File.delete removes only an empty folder, so an existing work folder with
				// content stays, and mkdir then has nothing to do.
				workDir.delete();
			}
			workDir.mkdir();
			this.running = true;
			this.iw = new ImageWriter(this, workDir, false);
			this.iw.start();
			PNMandMPEGConverter pnmcon = new PNMandMPEGConverter(this, this.outputFilesVector, this.iw, workDir,
					theFile.getCanonicalPath(), this);
			pnmcon.start();
		} catch (Exception e) {
			System.err.println("Error #44592");
		}
	}

	// WRITE THE FILE OF CAMERA PATH ONTO DISK ... 
	private void savePathFile(String where) throws Exception {

		// Output matches readPathFile: the dimension header, the zoom header with its four values,
		// then one x,y,stay,move line per box in play order, for example "-909090123,300,200"
		// first for a 300 × 200 box.
		Vector toWrite = new Vector();

		// TOP LINE -- ALWAYS :: SIZE OF CUT DIMENSIONS
		String aString = this.DIMENSION_FILE_FLAG + "," + boxwidth + "," + boxheight;
		toWrite.addElement(aString);

		aString = this.ZOOM_FILE_FLAG + "," + this.zIStayTime + "," + this.zIMoveSpeed + ","
				+ this.zOStayTime + "," + this.zOMoveSpeed;
		toWrite.addElement(aString);

		for (int fpl = 0; fpl < locationsVector.size(); ++fpl) {
			Location tempLoc = (Location) locationsVector.elementAt(fpl);
			String xs = String.valueOf(tempLoc.getX());
			String ys = String.valueOf(tempLoc.getY());
			String stay = String.valueOf(tempLoc.getStay());
			String move = String.valueOf(tempLoc.getMove());

			aString = xs + "," + ys + "," + stay + "," + move;
			toWrite.addElement(aString);

		}

		writeStringsToFile(where, toWrite);
	}

	// OPEN THE TEXT FILE -- THIS IS NOT THE IMAGE FILE!!!
	private void openPathFile() {

		// The canvas is repainted even when the dialog is cancelled or the read fails, so a partly
		// read path is what the user then sees.
		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int returnValue = fc.showOpenDialog(null); // Choose file dialog box.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File theFile = fc.getSelectedFile();
			try {
				readPathFile(theFile.getCanonicalPath());
			} catch (Exception e) {
				System.err.println("Issue with reading camera path file. #221a");
				JOptionPane.showMessageDialog(this, this.lp.CAMERA_PATH_READ_ERROR, lp.ERROR,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		if (theIC != null) {
			theIC.repaint();
		}
	}

	private void openFile() {

		JFileChooser fc = new JFileChooser();
		fc.setMultiSelectionEnabled(false);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The path is cleared before the dialog, so a cancelled dialog still leaves an empty path.
		locationsVector = new Vector();
		int returnValue = fc.showOpenDialog(null); // Choose file dialog box.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			File theFile = fc.getSelectedFile();

			resetDisplay(theFile);
		}
	}

	/**
	 * Converts the box size to screen pixels and centres the preview square on the pointer, pushed
	 * back inside the scaled picture. Example: scale 0.5 and box width 300 give w = 150 and a half
	 * of 75, so a pointer at x = 30 moves to 75 and the square's left edge sits at 0.
	 */
	public void mouseDragged(MouseEvent e) {
		if (boxmode) {
			this.changemade = true;
			int x = e.getX();
			int y = e.getY();
			int w = (int) (theIC.getScale() * boxwidth);
			int h = (int) (theIC.getScale() * boxheight);
			int halfwidth = w / 2;
			int halfheight = h / 2;

			if (x < halfwidth) {
				x = halfwidth;
			}
			if (y < halfheight) {
				y = halfheight;
			}
			// The right and bottom limits use the scaled picture size, so the square never reaches
			// past the drawn picture.
			if ((x + halfwidth) > theIC.getScaledWidth()) {
				x = theIC.getScaledWidth() - halfwidth;
			}
			if ((y + halfheight) > theIC.getScaledHeight()) {
				y = theIC.getScaledHeight() - halfheight;
			}
			theIC.setCurrentSquare(x - (halfwidth), y - (halfheight), w, h);
			theIC.repaint();
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	/**
	 * A press in box mode draws the preview square at once through mouseDragged; in timing mode,
	 * getSquareNumber returns −1 when no box is hit, and openTimingQuestion then does nothing.
	 */
	public void mousePressed(MouseEvent e) {
		if (boxmode) {
			this.changemade = true;
			mouseDragged(e);
		} else if (this.deletemode) {
			this.changemade = true;
			theIC.deleteBox(e.getX(), e.getY());
		} else if (this.timingmode) {
			openTimingQuestion(theIC.getSquareNumber(e.getX(), e.getY()));
		}
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Repeats the drag clamp, then converts the square's top-left corner back to picture pixels
	 * and appends a new box at the end of the path. Example: scale 0.5 and a 300-wide box give a
	 * half of 75, so a release at x = 275 stores (275 − 75) / 0.5 = 400.
	 */
	public void mouseReleased(MouseEvent e) {
		if (boxmode) {
			int x = e.getX();
			int y = e.getY();
			int w = (int) (theIC.getScale() * boxwidth);
			int h = (int) (theIC.getScale() * boxheight);
			int halfwidth = w / 2;
			int halfheight = h / 2;

			if (x < halfwidth) {
				x = halfwidth;
			}
			if (y < halfheight) {
				y = halfheight;
			}
			if ((x + halfwidth) > theIC.getScaledWidth()) {
				x = theIC.getScaledWidth() - halfwidth;
			}
			if ((y + halfheight) > theIC.getScaledHeight()) {
				y = theIC.getScaledHeight() - halfheight;
			}
			Location l = new Location((int) ((x - halfwidth) / theIC.getScale()),
					(int) ((y - halfheight) / theIC.getScale()));
			addToLocationsVector(l);
			theIC.unSetCurrentSquare();
			theIC.repaint();
		}
	}

	/**
	 * Passes the current size and colour with eighteen words: width, height and colour labels,
	 * done, cancel, then thirteen colour names. The words go in by position, so reordering them
	 * changes which word arrives at each index.
	 */
	private void showboxmeasurement() {
		Vector boxmeasurementVector = new Vector();
		boxmeasurementVector.addElement(this.lp.BOX_WIDTH);
		boxmeasurementVector.addElement(this.lp.BOX_HEIGHT);
		boxmeasurementVector.addElement(this.lp.BOX_COLOR);
		boxmeasurementVector.addElement(lp.DONE);
		boxmeasurementVector.addElement(lp.CANCEL);
		boxmeasurementVector.addElement(lp.COLOR_BLACK);
		boxmeasurementVector.addElement(lp.COLOR_BLUE);
		boxmeasurementVector.addElement(lp.COLOR_CYAN);
		boxmeasurementVector.addElement(lp.COLOR_DARKGRAY);
		boxmeasurementVector.addElement(lp.COLOR_GRAY);
		boxmeasurementVector.addElement(lp.COLOR_GREEN);
		boxmeasurementVector.addElement(lp.COLOR_LIGHTGRAY);
		boxmeasurementVector.addElement(lp.COLOR_MAGENTA);
		boxmeasurementVector.addElement(lp.COLOR_ORANGE);
		boxmeasurementVector.addElement(lp.COLOR_PINK);
		boxmeasurementVector.addElement(lp.COLOR_RED);
		boxmeasurementVector.addElement(lp.COLOR_WHITE);
		boxmeasurementVector.addElement(lp.COLOR_YELLOW);
		new BoxMeasurement(this, true, this.boxwidth, this.boxheight, boxmeasurementVector,
				this.THE_COLOR);
	}

	/**
	 * Thread that waits for an ImageWriter, then for each listed frame builds a .pnm name beside
	 * the .jpg, copies the three DJPEG resources out of the classpath and runs each one with that
	 * frame's arguments. It reports a percentage and deletes the frame after each one, and makes
	 * no film.
	 */
	public static class PNMConverter extends Thread {

		// THIS CLASS IS USED TO CONVERT ALL OUTPUT JPGS INTO PNM
		private Vector files;
		private ImageWriter iwriter;
		private final CameraInterface owner;

		public PNMConverter(CameraInterface owner, Vector f, ImageWriter imag) {
			this.owner = owner;
			this.files = f;
			this.iwriter = imag;
		}

		public void run() {
			// Polls every 300 ms until the writer has finished listing and writing its frames.
			while (!iwriter.isDone()) {
				try {
					sleep(300); // SLEEP FOR A BIT
				} catch (Exception e) {
				}
			}
			owner.running = true;
			owner.timer = new GraphicalTimingUnit(owner, "Converting Frames...");
			owner.timer.start();

			for (int i = 0; owner.running && i < files.size(); ++i) {
				File theFile = (File) files.elementAt(i);
				String pa = theFile.getParent();
				String fi = theFile.getName();
				// NOW NEW NAME FOR THE PNM FILE!
				String pathToWritePnmTo = pa + File.separator + fi.substring(0, fi.length() - 3) + "pnm";
				// exec splits a single command string on whitespace, so folder and file names must
				// hold no spaces to stay single arguments.
				String move = " -pnm -outfile " + pathToWritePnmTo + " " + pa + File.separator + fi;
				try {
					ClassLoader loader = Thread.currentThread().getContextClassLoader();
					// Reads the DJPEG1 resource as text and echoes each line to standard error
					// before the byte copies below.
					InputStream aObject = ClassLoader.getSystemResourceAsStream(owner.DJPEG1);
					BufferedReader br = new BufferedReader(new InputStreamReader(aObject));
					boolean doneReading = false;
					while (!doneReading) {
						if (br.ready()) {
							String readLine = br.readLine();
							System.err.println(readLine);
						} else {
							doneReading = true;
						}
					}
					byte[] b = new byte[1024];
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					loader = Thread.currentThread().getContextClassLoader();
					InputStream anotherObject = ClassLoader.getSystemResourceAsStream(owner.DJPEG1);
					int noOfBytes;
					while ((noOfBytes = anotherObject.read(b)) > -1) {
						outputStream.write(b, 0, noOfBytes);
					}
					// Each copy goes to a path relative to the working folder of the process,
					// under a folder named after DJPEG1, and any old file there is deleted first.
					File ooo = new File(owner.DJPEG1 + File.separator + owner.DJPEG1);
					if (ooo.exists()) {
						ooo.delete();
					}

					outputStream.writeTo(new FileOutputStream(owner.DJPEG1 + File.separator + owner.DJPEG1));
					outputStream.flush();
					outputStream.close();

					ByteArrayOutputStream outputStream4 = new ByteArrayOutputStream();
					loader = Thread.currentThread().getContextClassLoader();
					anotherObject = ClassLoader.getSystemResourceAsStream(owner.DJPEG2);
					while ((noOfBytes = anotherObject.read(b)) > -1) {
						outputStream4.write(b, 0, noOfBytes);
					}
					File aoo = new File(owner.DJPEG1 + File.separator + owner.DJPEG2);
					if (aoo.exists()) {
						aoo.delete();
					}

					outputStream4.writeTo(new FileOutputStream(owner.DJPEG1 + File.separator + owner.DJPEG2));
					outputStream4.flush();
					outputStream4.close();

					ByteArrayOutputStream outputStream5 = new ByteArrayOutputStream();
					loader = Thread.currentThread().getContextClassLoader();
					anotherObject = ClassLoader.getSystemResourceAsStream(owner.DJPEG3);
					while ((noOfBytes = anotherObject.read(b)) > -1) {
						outputStream5.write(b, 0, noOfBytes);
					}
					File abo = new File(owner.DJPEG1 + File.separator + owner.DJPEG3);
					if (abo.exists()) {
						abo.delete();
					}

					outputStream5.writeTo(new FileOutputStream(owner.DJPEG1 + File.separator + owner.DJPEG3));
					outputStream5.flush();
					outputStream5.close();
				} catch (Exception e) {
					System.err.println("Problem with executable. #2333a");
				}

				// 1st
				try {
					String filePath = owner.DJPEG1;
					String move1 = filePath + move;
					// Each helper is started by its bare name plus the arguments; only its first
					// output line is echoed, and the loop goes on without waiting for it to end.
					Process process = Runtime.getRuntime().exec(move1);
					BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
					System.err.println(input.readLine());
				} catch (Exception e) {
					e.printStackTrace(System.err);
				}

				// 2nd
				try {
					String filePath = owner.DJPEG2;
					String move1 = filePath + move;
					Process process = Runtime.getRuntime().exec(move1);
					BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
					System.err.println(input.readLine());
				} catch (Exception e) {
					e.printStackTrace(System.err);
				}

				// 3rd
				try {
					String filePath = owner.DJPEG3;
					String move1 = filePath + move;
					Process process = Runtime.getRuntime().exec(move1);
					BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
					System.err.println(input.readLine());
				} catch (Exception e) {
					e.printStackTrace(System.err);
				}

				// Percent after each frame, e.g. the third of twelve frames gives (3 / 12) × 100 =
				// 25.
				owner.timer.updateDisplayTimer(
						(int) ((((float) (i + 1) / (float) files.size()) * (float) 100)));
				theFile.delete();
			}
		}
	}

	/**
	 * Changes the size of every box at once, stored boxes included, since a box keeps only its
	 * top-left corner; positions are not moved to fit the new size.
	 */
	public void takeBoxMeasurement(int widthD, int heightD, Color thisColor) {

		// TELL THAT A COMPONENT CHANGE HAS BEEN MADE
		this.changemade = true;

		boxwidth = widthD;
		boxheight = heightD;
		this.THE_COLOR = thisColor;
		if (theIC != null) {
			theIC.repaint();
		}
	}

	/**
	 * Dispatches on the event source; the three mode checkboxes act as a radio group, and the
	 * output items set forReal before a writer starts.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == boxMode) {
			if (boxMode.getState()) {
				boxmode = true;
				deletemode = false;
				timingmode = false;
				deleteMode.setState(false);
				timingMode.setState(false);
			} else {
				// Unchecking the active mode re-checks it, so one mode always stays on.
				boxMode.setState(true);
			}
		} else if (e.getSource() == boxMeasurementMenuItem) {
			showboxmeasurement();
		} else if (e.getSource() == previewMenuItem) {
			// Preview: forReal is cleared before the writer starts, so frames stay in memory and
			// nothing is written to disk.
			forReal = false;
			writeImages(null);
		} else if (e.getSource() == deleteMode) {
			if (deleteMode.getState()) {
				deletemode = true;
				boxmode = false;
				timingmode = false;
				boxMode.setState(false);
				timingMode.setState(false);
			} else {
				deleteMode.setState(true);
			}
		} else if (e.getSource() == openCameraPathMenuItem) {
			openPathFile();
		} else if (e.getSource() == showBoxes) {
			// Toggles between full boxes for every box and small centre markers for all boxes but
			// the last.
			fullsizeboxshow = !fullsizeboxshow;
			theIC.repaint();
		} else if (e.getSource() == saveCameraPathMenuItem) {
			savePath();
		} else if (e.getSource() == timingMode) {
			if (timingMode.getState()) {
				timingmode = true;
				boxmode = false;
				deletemode = false;
				boxMode.setState(false);
				deleteMode.setState(false);
			} else {
				timingMode.setState(true);
			}
		} else if (e.getSource() == openMenuItem) {
			openFile();
		} else if (e.getSource() == zoomStartMenuItem) {
			zoomStartMenu();
		} else if (e.getSource() == zoomEndMenuItem) {
			zoomEndMenu();
		} else if (e.getSource() == exitMenuItem) {
			exitProgram();
		} else if (e.getSource() == helpContentsMenuItem) {
			helpContents();
		} else if (e.getSource() == helpAboutMenuItem) {
			helpAbout();
		} else if (e.getSource() == outputMpegMenuItem) {
			forReal = true;
			this.generateMpeg();
		} else if (e.getSource() == outputImagesMenuItem) {
			// WRITE ALL THE PICTURES OUT
			
			// TELL IMAGE WRITER THAT THIS IS FOR REAL NOT A PREVIEW
			forReal = true;
			 // The chosen folder receives every frame as a numbered JPEG plus output.zip holding
			 // them all.
			 JFileChooser fc = new JFileChooser();
			 fc.setMultiSelectionEnabled(false);
			 fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			 int returnValue = fc.showOpenDialog(null); // Choose file
			  // dialog box.
			 if (returnValue == JFileChooser.APPROVE_OPTION) {
				File theFile = fc.getSelectedFile();
				writeImages(theFile);
			}
		}
	}
	
	// RETURNS TRUE IF THE USER DOES NOT WANT TO SAVE
	private boolean askToSaveChanges(){
		// ASK TO SAVE CHANGES IF CHANGES HAVE BEEN MADE
		int answer = JOptionPane.showConfirmDialog(null, this.lp.SAVE_CHANGES_Q, this.lp.QEXIT,JOptionPane.YES_NO_OPTION);
		// 0 = YES 1 = NO
		if(answer == JOptionPane.NO_OPTION) return(true);
		this.savePath();
		return(false);
	}
	
	// EXIT FUNCTION
	final void exitProgram() {
		if (changemade == true) {
			this.askToSaveChanges();
			System.exit(0);
		} else {
			System.exit(0);
		}
	}

	/**
	 * The dialog receives the current values and the timing words; new values come back through
	 * takeZoomInValues.
	 */
	private void zoomStartMenu() {
		new ZoomInDialog(this, true, this.zIStayTime, this.zIMoveSpeed, timingLanguage);
	}

	/**
	 * The dialog receives the current values and the timing words; new values come back through
	 * takeZoomOutValues.
	 */
	private void zoomEndMenu() {
		new ZoomOutDialog(this, true, this.zOStayTime, this.zOMoveSpeed, timingLanguage);
	}

	/**
	 * ZIP output is always requested here; a null folder is accepted only because a preview run,
	 * with forReal false, never reads it.
	 */
	private void writeImages(File theDirectory) {
		this.running = true;
		iw = new ImageWriter(this, theDirectory, true);
		iw.start();
	}

	/**
	 * Second stage of film output: waits for the writer, turns each JPEG frame in the work folder
	 * into a PNM file with the DJPEG helpers, writes a parameter file listing those PNM files and
	 * runs the MPEG helpers on it. It then cleans the work folder and reports the film.
	 */
	public static class PNMandMPEGConverter extends Thread {

		// THIS CLASS IS USED TO CONVERT ALL OUTPUT JPGS INTO PNM AND THEN INTO AN MPEG
		private Vector files;
		private ImageWriter iwriter;
		private File workDirectory;
		private String mpegOutputFile;
		private CameraInterface cm;
		private final CameraInterface owner;

		public PNMandMPEGConverter(CameraInterface theOwner, Vector f, ImageWriter imag, File workDirectory,
				String mpegOutputFile, CameraInterface cmi) {
			this.owner = theOwner;
			this.cm = cmi;
			this.files = f;
			this.iwriter = imag;
			this.workDirectory = workDirectory;
			this.mpegOutputFile = mpegOutputFile;
		}
		
		// THIS IS A HACK THING -- WHAT IT DOES IS SIMPLY TAKE AN "OBJECT"
		// AND TAKE IT AS A FILE, AND PLACE IT ON THE DISK SO YOU CAN CALL
		// THE EXTERNAL PROGRAM LATER ON THAT MIGHT BE LOCATED INSIDE THE JAR
		public void pullOutFile(String fromLocation, String toLocation) throws Exception {	
			// Copies a classpath resource byte for byte to a disk file; a missing resource gives a
			// null stream, so the copy throws and the callers log it and go on.
			try (InputStream resource = ClassLoader.getSystemResourceAsStream(fromLocation);
					OutputStream out = new FileOutputStream(toLocation)) {
				copyStream(resource, out);
			}
		}

		/**
		 * Copies until read returns −1, then flushes and closes the output.
		 */
		private void copyStream(InputStream in, OutputStream out) throws Exception {
			int BUFFER_SIZE = 1024;
			int bytesRead = BUFFER_SIZE;
			byte[] buffer = new byte[BUFFER_SIZE];
			while (true) {
				bytesRead = in.read(buffer, 0, BUFFER_SIZE);
				if (bytesRead == -1)
					break;
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			out.close();
		}
	
		/**
		 * The converter sleeps in 300 ms steps until the writer reports done, since the frame list
		 * and the files are complete only then.
		 */
		public void run() {
			while (!iwriter.isDone()) {
				try {
					sleep(300); // SLEEP FOR A BIT
				} catch (Exception e) {
				}
			}
			this.files = owner.outputFilesVector; // THE WRITER HAS MADE A NEW LIST FOR THIS RUN
			String pathToWritePnmTo = "";
			String fi = "";
			Vector allTheNamesOfPnm = new Vector();
			owner.timer = new GraphicalTimingUnit(owner, owner.lp.CONVERT_FRAMES);
			owner.timer.start();
			// Both command arrays are reused for every frame; slot 0 is set to each helper's path
			// just before it runs.
			String[] djpegCommand = new String[5];
			String[] chmodCommand = new String[3];
			for (int i = 0; owner.running && i < this.files.size(); ++i) {
				File theFile = (File) this.files.elementAt(i);
				fi = theFile.getName();
				String workD = workDirectory.toString();
				// NOW NEW NAME FOR THE PNM FILE!
				pathToWritePnmTo = workD + File.separator + fi.substring(0, fi.length() - 3) + "pnm";
				try{
				   File tempDelete = new File(pathToWritePnmTo);
				   if(tempDelete.exists()){
					  tempDelete.delete();
				   }
				}catch(Exception eee){
			    }
				djpegCommand[1] = "-pnm";
				djpegCommand[2] = "-outfile";
				djpegCommand[3] = pathToWritePnmTo;
				djpegCommand[4] = workD + File.separator + fi;
				chmodCommand[0] = "chmod";
				chmodCommand[1] = "a+x";
				
				// The helpers are copied out again for every frame, overwriting the earlier
				// copies.
				try {
					this.pullOutFile(owner.DJPEG1, workDirectory + File.separator + owner.DJPEG1);
				}catch(Exception e){
					System.err.println("#23333a");
				}

				try {
					this.pullOutFile(owner.DJPEG2, workDirectory + File.separator + owner.DJPEG2);
				}catch(Exception e){
					System.err.println("#23333b");
				}

				try {
					this.pullOutFile(owner.DJPEG3, workDirectory + File.separator + owner.DJPEG3);
				}catch(Exception e){
					System.err.println("#23333c");
				}
			
				// 1st
				try {
					// Each helper is marked executable with chmod a+x, then run; a failed chmod is
					// only logged and the run is still tried.
					String filePath = workDirectory + File.separator + owner.DJPEG1;
					chmodCommand[2] = filePath;
					this.runit(chmodCommand);
				}catch(Exception e){
					System.err.println("#23334a1");
				}

				try {
					String filePath = workDirectory + File.separator + owner.DJPEG1;
					djpegCommand[0] = filePath;
					this.runit(djpegCommand);
				}catch(Exception e){
					System.err.println("#23334a");
				}

				// 2nd
				try {
					String filePath = workDirectory + File.separator + owner.DJPEG2;
					chmodCommand[2] = filePath;
					this.runit(chmodCommand);
				}catch(Exception e){
					System.err.println("#23334b1");
				}

				try {
					String filePath = workDirectory + File.separator + owner.DJPEG2;
					djpegCommand[0] = filePath;
					this.runit(djpegCommand);
				}catch(Exception e){
					System.err.println("#23334b");
				}

				// 3rd
				try {
					String filePath = workDirectory + File.separator + owner.DJPEG3;
					chmodCommand[2] = filePath;
					this.runit(chmodCommand);
				}catch(Exception e){
					System.err.println("#23334c1");
				}

				try {
					String filePath = workDirectory + File.separator + owner.DJPEG3;
					djpegCommand[0] = filePath;
					this.runit(djpegCommand);
				}catch(Exception e){
					System.err.println("#23334c");
				}

				// Percent after each frame, e.g. the third of twelve gives 25.
				owner.timer.updateDisplayTimer(
						(int) ((((float) (i + 1) / (float) files.size()) * (float) 100)));
				// The JPEG is deleted once converted, and only the bare PNM name is kept, since
				// the parameter file names the folder separately.
				theFile.delete();
				allTheNamesOfPnm.addElement(fi.substring(0, fi.length() - 3) + "pnm");
			} // END OF PNM LOOP
			// On cancel the converter returns here without making the film, leaving the PNM files
			// and helpers in the work folder.
			if(!owner.running) return;
			
			// DELETE THE 3 DJPEGS
			try{
				File toDelete = new File(workDirectory + File.separator + owner.DJPEG1);
				toDelete.delete();
				toDelete = new File(workDirectory + File.separator + owner.DJPEG2);
				toDelete.delete();
				toDelete = new File(workDirectory + File.separator + owner.DJPEG3);
				toDelete.delete();
			}catch(Exception e){
				System.err.println("Error 3345a");
			}

			owner.timer.destroyTimer();
			// The film step gets an unknown-progress dialog with no bar; it is never started, so
			// only destroyTimer hides it.
			owner.timer = new GraphicalTimingUnit(owner, owner.lp.MPEG_GENERATE, -1);
			File mpegFile = new File(this.mpegOutputFile);
			if (mpegFile.exists()) {
				mpegFile.delete();
			}
			// Fixed encoder settings, then OUTPUT naming the target file, INPUT_DIR naming the
			// work folder, and the PNM names between INPUT and END_INPUT in frame order.
			Vector config = new Vector();

			String line = "PATTERN         IBBPBBPBBPBBPBB";
			config.addElement(line);
			line = "OUTPUT          " + this.mpegOutputFile;
			config.addElement(line);
			line = "BASE_FILE_FORMAT        PNM";
			config.addElement(line);
			line = "GOP_SIZE        30";
			config.addElement(line);
			line = "SLICES_PER_FRAME        1";
			config.addElement(line);
			line = "PIXEL           HALF";
			config.addElement(line);
			line = "RANGE           10";
			config.addElement(line);
			line = "PSEARCH_ALG     LOGARITHMIC";
			config.addElement(line);
			line = "BSEARCH_ALG     CROSS2";
			config.addElement(line);
			line = "IQSCALE         8";
			config.addElement(line);
			line = "PQSCALE         10";
			config.addElement(line);
			line = "BQSCALE         25";
			config.addElement(line);
			line = "REFERENCE_FRAME ORIGINAL";
			config.addElement(line);
			line = "INPUT_CONVERT   *";
			config.addElement(line);
			line = "INPUT_DIR       " + workDirectory.toString();
			config.addElement(line);
			line = "INPUT";
			config.addElement(line);

			for (int caa = 0; caa < allTheNamesOfPnm.size(); ++caa) {
				config.addElement(allTheNamesOfPnm.elementAt(caa));
			}

			line = "END_INPUT";
			config.addElement(line);

			try {
				owner.writeStringsToFile(workDirectory + File.separator + owner.MPEG_CONFIG_FILE, config);
			} catch (Exception e) {
				System.err.println("Problem writing file. #49111");
			}

			// Every film helper runs with a single argument: the path of the parameter file.
			String[] mpegCommand = new String[2];
			mpegCommand[1] = workDirectory + File.separator + owner.MPEG_CONFIG_FILE;

			// MPEG1 --> WIN
			try {
				this.pullOutFile(owner.MPEG1, workDirectory + File.separator + owner.MPEG1);
			}catch(Exception e){
				System.err.println("#23337a");
			}

			// MPEG2 --> LIN
			try {
				this.pullOutFile(owner.MPEG2, workDirectory + File.separator + owner.MPEG2);
			}catch(Exception e){
				System.err.println("#23337b");
			}

			// MPEG3 --> OSX
			try {
				this.pullOutFile(owner.MPEG3, workDirectory + File.separator + owner.MPEG3);
			}catch(Exception e){
				System.err.println("#23337c");
			}
			
			// 1st
			try {
				String filePath = workDirectory + File.separator + owner.MPEG1;
				chmodCommand[2] = filePath;
				this.runit(chmodCommand);
			}catch(Exception e){
				System.err.println("#23339a1");
			}

			try {
				String filePath = workDirectory + File.separator + owner.MPEG1;
				mpegCommand[0] = filePath;
				this.runit(mpegCommand);
			}catch(Exception e){
				System.err.println("#23339a");
			}

			// 2nd
			try {
				String filePath = workDirectory + File.separator + owner.MPEG2;
				chmodCommand[2] = filePath;
				this.runit(chmodCommand);
			}catch(Exception e){
				System.err.println("#23339b1");
			}

			try {
				String filePath = workDirectory + File.separator + owner.MPEG2;
				mpegCommand[0] = filePath;
				this.runit(mpegCommand);
			}catch(Exception e){
				System.err.println("#23344b");
			}

			// 3rd
			try {
				String filePath = workDirectory + File.separator + owner.MPEG3;
				chmodCommand[2] = filePath;
				this.runit(chmodCommand);
			}catch(Exception e){
				System.err.println("#23344c1");
			}

			try {
				String filePath = workDirectory + File.separator + owner.MPEG3;
				mpegCommand[0] = filePath;

				// RUN IT!!!!!!!!!!!
				this.runit(mpegCommand);
			}catch(Exception e){
				System.err.println("#23344c");
			}
			
			// Removes the helpers, the parameter file and every PNM file, then the folder itself,
			// which File.delete can remove only once it is empty.
			try{
				File toDelete = new File(workDirectory + File.separator + owner.MPEG1);
				toDelete.delete();
				toDelete = new File(workDirectory + File.separator + owner.MPEG2);
				toDelete.delete();
				toDelete = new File(workDirectory + File.separator + owner.MPEG3);
				toDelete.delete();
				toDelete = new File(workDirectory + File.separator + owner.MPEG_CONFIG_FILE);
				toDelete.delete();
				for(int xm = 0; xm < allTheNamesOfPnm.size(); ++xm){
				   toDelete = new File(workDirectory + File.separator + allTheNamesOfPnm.elementAt(xm));
				   toDelete.delete();
				}
				workDirectory.delete();
			}catch(Exception e){
				System.err.println("Error 3347a");
			}
			
			owner.timer.destroyTimer();
			// The saved-film message shows only if the run was not cancelled during the helper
			// runs.
			if(owner.running) JOptionPane.showMessageDialog(this.cm, owner.lp.MPEG_WRITTEN+ " " + this.mpegOutputFile, 
			     owner.lp.FILE_SAVED, JOptionPane.INFORMATION_MESSAGE);
			owner.running = false; // THE FILM IS WRITTEN: THE RUN IS OVER, SO ITS TIMER ENDS
		}

		/**
		 * Reads the process output to its end, which also keeps the pipe from filling, and
		 * destroys the process once running drops; cancel is noticed only when a line arrives. It
		 * then waits for the process to exit.
		 */
		private void runit(String[] commands) throws Exception {
			Process process = Runtime.getRuntime().exec(commands);
			BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				if (!owner.running){
					process.destroy();
					break;
				}
			}
			process.waitFor();
		}

	}

	/**
	 * Thread that turns the path into numbered frames through writeOneCut, then hands them on: to
	 * the previewer, to a ZIP archive, or to a converter already waiting on isDone. It reads and
	 * writes the owner's fields directly.
	 */
	public static class ImageWriter extends Thread {

		File chosenDirectory;
		boolean makeZip, isDone;
		private final CameraInterface owner;

		public ImageWriter(CameraInterface theOwner, File dir, boolean makeZip) {
			this.owner = theOwner;
			this.chosenDirectory = dir;
			this.makeZip = makeZip;
			isDone = false;
		}

		/**
		 * Polled by the converter threads; set only at the very end of run, or on an early return.
		 */
		public boolean isDone() {
			return (isDone);
		}

		public void run() {
			isDone = false;
			// With no boxes the run ends at once and running drops, so no converter reports a
			// film.
			if (owner.locationsVector.size() == 0) {
				owner.running = false; // NO FRAMES: THE RUN ENDS HERE, SO NO CONVERTER REPORTS A FILM
				isDone = true;
				return;
			}
			owner.outputFilesVector = new Vector();
			owner.previewVector = new Vector();
			owner.zipVector = new Vector();
			int numberStart = 0;
			String directoryToWriteTo = "";
			if (owner.forReal) {
				try {
					directoryToWriteTo = chosenDirectory.getCanonicalPath();
				} catch (Exception e) {
					System.err.println("Problem with chosen path.  Error 2c.");
					isDone = true;
					return;
				}
			}
			if (owner.currentFile == null) {
				owner.running = false;
				isDone = true;
				return;
			}
			// Frame count for the progress percent. Example: opening zoom move 10 and stay 5,
			// closing zoom move 10 and stay 5, and two boxes each staying 10 and moving 10 give 30
			// + 15 + 30 + 15 + 1 + 60 + 60 = 211. The extra 1 is the last closing-zoom frame,
			// whose loop runs one step past its move count.
			int totalSteps = 0, currentStepNumber = 0;
			totalSteps = (int) (owner.zIMoveSpeed * owner.fraction * owner.framesPerSecond);
			totalSteps += (int) (owner.zIStayTime * owner.fraction * owner.framesPerSecond);
			totalSteps += (int) (owner.zOMoveSpeed * owner.fraction * owner.framesPerSecond);
			totalSteps += (int) (owner.zOStayTime * owner.fraction * owner.framesPerSecond) + 1;
			for (int fp = 0; fp < owner.locationsVector.size(); ++fp) {
				Location fz = (Location) owner.locationsVector.elementAt(fp);
				totalSteps += (int) ((fz.getStay() + fz.getMove()) * owner.fraction * owner.framesPerSecond);
			}

			// Only a preview keeps every frame in memory, so only a preview is checked. Example:
			// maxMemory of 256,000,000 bytes, a measured size of 4 and a 300 × 300 box give
			// 256,000,000 / (4 × 300 × 300 × 3) = 237 frames allowed.
			if (!owner.forReal) {
				System.gc();
				long availableMem = Runtime.getRuntime().maxMemory() / (owner.calculateImagePixelSize(owner.IMAGE_TYPE)
						* (long) owner.boxwidth * (long) owner.boxheight * (long) 3);
				boolean fail = owner.memoryFailure((int) availableMem, totalSteps);
				if (fail == true) {
					return;
				}
			}

			// FOR EACH OF THE LOCATIONS GENERATE FRAMES
			owner.timer = new GraphicalTimingUnit(owner, owner.lp.FRAME_GENERATE);
			owner.timer.start();

			// For each box in order the loop writes the opening zoom (first box only), the box's
			// stay frames, the move to the next box, and the closing zoom (last box only); with
			// one box, all three happen in the same pass.
			for (int locationIndex = 0; owner.running && locationIndex < owner.locationsVector.size(); ++locationIndex) {

				owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
						/ (float) totalSteps) * (float) 100));
				if (locationIndex == 0) {
					Location started = (Location) owner.locationsVector.elementAt(0);
					// GENERATE AN INITIAL ZOOM IN COMMING
					// TOWARD THE FIRST BOX LOCATION
					int x = started.getX() + 1;
					boolean isY = false;
					if (started.getY() + 1 > x) {
						x = started.getY() + 1;
						isY = true;
					}

					int prev = 0;
					int theZoomInSpeed = (int) (owner.zIMoveSpeed * owner.fraction * owner.framesPerSecond);
					int[] xPoints = new int[x];
					int[] yPoints = new int[x];
					Cline slope = owner.new Cline(0, 0, started.getX(), started.getY());
					int status1 = 0, status2 = -1;
					int end = 0;
					
					if (isY == false) {
						if (started.getX() != 0) {
							xPoints = new int[x];
							yPoints = new int[x];
							// Walks x from 0 to the box's x, taking y from the line through the
							// origin, so index tp holds (tp, findY(tp)).
							for (int tp = 0; owner.running && tp <= started.getX(); ++tp) {
								xPoints[tp] = tp;
								yPoints[tp] = slope.findY(tp);
							}
						} else {
							// Reached only when the first box sits at (0,0), so both of the two
							// points are the origin.
							x = 2;
							xPoints = new int[x];
							yPoints = new int[x];
							xPoints[0] = 0;
							xPoints[1] = started.getX();
							yPoints[0] = 0;
							yPoints[1] = started.getY();
						}
					} else {
						if (started.getY() != 0) {
							xPoints = new int[x];
							yPoints = new int[x];
							// Indexed by y; when the box's x is 0 the line is vertical, findX gets
							// an infinite float slope and returns 0 for every y.
							for (int tp = 0; owner.running && tp <= started.getY(); ++tp) {
								yPoints[tp] = tp;
								xPoints[tp] = slope.findX(tp);
							}
						} else {
							x = 2;
							xPoints = new int[x];
							yPoints = new int[x];
							xPoints[0] = 0;
							yPoints[0] = 0;
							xPoints[1] = started.getX();
							yPoints[1] = started.getY();
						}
					}
					// Keeps the full picture so it can be restored after each scaled frame.
					BufferedImage temp = owner.currentImage;
					float max = 1.0f / (float) (theZoomInSpeed);
					// With a zoom move of zero this loop runs no times, so neither the opening
					// zoom nor its stay frames are written.
					for (int tas = 0; owner.running && tas < theZoomInSpeed; ++tas) {
						// Spreads the frames over the points: with 101 points and 30 frames, frame
						// 15 takes point (int)(15 × 101 / 30) = 50.
						int posInPoints = (int) ((float) tas * x / theZoomInSpeed);
						if (status2 == posInPoints || started.getX() == 0) {
							++status1;
						} else {
							status1 = 1;
						}

						status2 = posInPoints;
						end = 0;
						if (posInPoints < x - 1) {
							end = status1
									* Math.abs((int) ((float) (yPoints[posInPoints + 1] - yPoints[posInPoints])
											/ ((float) (theZoomInSpeed + 1) / (float) (x))));
						}
						if (started.getX() == 0) {
							end = Math
									.abs((int) (status1 * (float) (yPoints[1] - yPoints[0]) / (float) (theZoomInSpeed + 1)));

						}
						// The background grows from box size toward the full picture. Example:
						// picture width 1200, box 300 and 30 frames put frame 10 at 300 + 10 × 900
						// / 30 = 600 pixels wide; at frame 0 it equals the box, so the first cut
						// shows the whole picture shrunk to one box.
						int backGroundZoomoneW = owner.boxwidth
								+ (int) (tas * (owner.theIC.ORIG_WIDTH - owner.boxwidth) * max);
						int backGroundZoomoneH = owner.boxheight
								+ (int) (tas * (owner.theIC.ORIG_HEIGHT - owner.boxheight) * max);
						// One factor for both axes, the smaller ratio, so the picture keeps its
						// proportions inside the buffer.
						double sx = (double) backGroundZoomoneW / (double) owner.theIC.ORIG_WIDTH;
						double sy = (double) backGroundZoomoneH / (double) owner.theIC.ORIG_HEIGHT;
						if (sx < sy) {
							sy = sx;
						} else {
							sx = sy;
						}
						// SCALE THE IMAGE
						BufferedImage scaledBuf = new BufferedImage(backGroundZoomoneW, backGroundZoomoneH, owner.IMAGE_TYPE);
						Graphics2D g2d = scaledBuf.createGraphics();
						AffineTransform scaleMe = AffineTransform.getScaleInstance(sx, sy);
						g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
								RenderingHints.VALUE_INTERPOLATION_BICUBIC);
						g2d.drawImage(owner.currentImage, scaleMe, null);
						g2d.dispose();
						// writeOneCut cuts from currentImage, so the scaled buffer must be swapped
						// in before the cuts and the full picture put back after them.
						owner.currentImage = scaledBuf;
						// The stay frames of the opening zoom are all written on its first step,
						// at the first point, before the zoom starts to move.
						if (tas == 0) { // WRITE OUT EXTRA CUT THAT ISNT MOVING
							int movelol = 0;
							for (int zp = 0; owner.running
									&& zp < (int) (owner.zIStayTime * owner.fraction * owner.framesPerSecond); ++zp) {
								++currentStepNumber;
								owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
										/ (float) totalSteps) * (float) 100));
								owner.writeOneCut(xPoints[posInPoints], yPoints[posInPoints] + movelol, owner.boxwidth,
										owner.boxheight, directoryToWriteTo, (numberStart++));
							}
						}
						int movelol = 0;
						++currentStepNumber;
						owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
								/ (float) totalSteps) * (float) 100));
						owner.writeOneCut(xPoints[posInPoints], yPoints[posInPoints] + movelol, owner.boxwidth,
								owner.boxheight, directoryToWriteTo, (numberStart++));
						// WRITE OUT THE FILE
						owner.currentImage = temp;
					}

				}

				// OK BEGIN THE MOVE ... FIRST WRITE OUT THE FILES THAT WE NEED
				int secondCut = -1, x = 0, z = 0, movelol = 0;
				// secondCut stays −1 for the last box, so no move is written after it.
				Location startl = (Location) owner.locationsVector.elementAt(locationIndex);
				if (locationIndex < owner.locationsVector.size() - 1) {
					secondCut = locationIndex + 1;
				}

				// FIRST WRITE OUT CUTS -- STAYING
				for (int fpl = 0; owner.running && fpl < (int) (startl.getStay() * owner.fraction
						* owner.framesPerSecond); ++fpl) {
					++currentStepNumber;
					owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
							/ (float) totalSteps) * (float) 100));
					owner.writeOneCut(startl.getX(), startl.getY() + movelol, owner.boxwidth, owner.boxheight,
							directoryToWriteTo, (numberStart++));
				}

				// DOES LOCATION EXIST IN FRONT OF IT?
				if (secondCut != -1) {
					// Move frames for this leg, e.g. a move of 10 gives (int)(10 × 0.1 × 30) = 30
					// frames.
					int tns = (int) (startl.getMove() * owner.fraction * owner.framesPerSecond);
					Location nextLoc = (Location) owner.locationsVector.elementAt(secondCut);
					// NOW -- IF NECASSARY WRITE OUT CUTS -- MOVING
					if (nextLoc.getX() < startl.getX()) {

						// THIS IS THE PART THAT MOVES TO THE LEFT
						x = startl.getX() - nextLoc.getX() + 1;
						boolean isY = false;
						if (startl.getY() - nextLoc.getY() + 1 > x) {
							x = startl.getY() - nextLoc.getY() + 1;
							isY = true;
						}
						if (nextLoc.getY() - startl.getY() + 1 > x) {
							x = nextLoc.getY() - startl.getY() + 1;
							isY = true;
						}
						int[] xPoints = new int[x];
						int[] yPoints = new int[x];
						// SLOPE FOR X INDEXED TO 0
						Cline slope = owner.new Cline(nextLoc.getX(), nextLoc.getY(), startl.getX(), startl.getY());

						if (isY == false) {
							// x-indexed points walk from the start's x down to the next box's x,
							// with index z as the distance from the start, so index 0 is always
							// the starting box.
							for (int tp = startl.getX(); owner.running && tp >= nextLoc.getX(); --tp) {
								z = Math.abs(tp - startl.getX());
								xPoints[z] = tp;
								yPoints[z] = slope.findY(tp);
							}
						} else {
							xPoints = new int[x];
							yPoints = new int[x];
							// y-indexed points walk up or down from the start's y depending on
							// which box is higher, again with index 0 at the start.
							if (startl.getY() > nextLoc.getY()) {
								for (int tp = startl.getY(); owner.running && tp >= nextLoc.getY(); --tp) {
									z = Math.abs(tp - startl.getY());
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);
								}
							} else {
								for (int tp = startl.getY(); owner.running && tp <= nextLoc.getY(); ++tp) {
									z = tp - startl.getY();
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);

								}
							}
						}
						int tas, status2 = 0, status1 = -1;
						for (int zt = 0; owner.running && zt < tns; ++zt) {
							// Maps frame zt to a point: from (100,50) to (40,50) there are 61
							// points, so with 30 frames, frame 15 takes point (int)(15 × 61 / 30)
							// = 30, which is (70,50).
							tas = (int) (zt * ((float) (x) / (float) tns));
							if (status1 == tas) {
								++status2;
							} else {
								status2 = 1;
							}
							status1 = tas;
							movelol = 0;
							if (tas < x - 1) {
								movelol = status2
										* Math.abs((int) ((float) (yPoints[tas + 1] - yPoints[tas])
												/ ((float) (tns + 1) / (float) (x))));
								if (startl.getY() > nextLoc.getY()) {
									movelol = -movelol;
								}
							}
							movelol = 0;
							++currentStepNumber;
							owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
									/ (float) totalSteps) * (float) 100));
							owner.writeOneCut(xPoints[tas], yPoints[tas] + movelol, owner.boxwidth, owner.boxheight,
									directoryToWriteTo, (numberStart++));
						}
					} else if (startl.getX() < nextLoc.getX()) {

						// THIS PART IS THE PART THAT MOVES TO THE RIGHT
						x = nextLoc.getX() - startl.getX() + 1;
						boolean isY = false;
						if (startl.getY() - nextLoc.getY() + 1 > x) {
							x = startl.getY() - nextLoc.getY() + 1;
							isY = true;
						}
						if (nextLoc.getY() - startl.getY() + 1 > x) {
							x = nextLoc.getY() - startl.getY() + 1;
							isY = true;
						}
						int[] xPoints = new int[x];
						int[] yPoints = new int[x];
						// SLOPE FOR X INDEXED TO 0
						Cline slope = owner.new Cline(startl.getX(), startl.getY(), nextLoc.getX(), nextLoc.getY());

						if (isY == false) {
							for (int tp = startl.getX(); owner.running && tp <= nextLoc.getX(); ++tp) {
								z = tp - startl.getX();
								xPoints[z] = tp;
								yPoints[z] = slope.findY(tp);
							}
						} else {
							xPoints = new int[x];
							yPoints = new int[x];
							if (startl.getY() > nextLoc.getY()) {
								for (int tp = startl.getY(); owner.running && tp >= nextLoc.getY(); --tp) {
									z = Math.abs(tp - startl.getY());
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);
								}
							} else {
								for (int tp = startl.getY(); owner.running && tp <= nextLoc.getY(); ++tp) {
									z = tp - startl.getY();
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);
								}
							}
						}
						int tas, status2 = 0, status1 = -1;
						for (int zt = 0; owner.running && zt < tns; ++zt) {

							tas = (int) (zt * ((float) (x) / (float) tns));
							if (status1 == tas) {
								++status2;
							} else {
								status2 = 1;
							}
							status1 = tas;

							movelol = 0;
							if (tas < x - 1) {
								movelol = status2
										* Math.abs((int) ((float) (yPoints[tas + 1] - yPoints[tas])
												/ ((float) (tns + 1) / (float) (x))));
								if (startl.getY() > nextLoc.getY()) {
									movelol = -movelol;
								}
							}
							movelol = 0;

							++currentStepNumber;
							owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
									/ (float) totalSteps) * (float) 100));
							owner.writeOneCut(xPoints[tas], yPoints[tas] + movelol, owner.boxwidth, owner.boxheight,
									directoryToWriteTo, (numberStart++));
						}
					} else { // THIS PART IS THE PART THAT MOVES UP / DOWN
						// Same x: starting x at 2 keeps a two-point array, start then next, for a
						// vertical gap under two pixels, duplicate boxes included; larger gaps use
						// y-indexed points with findX returning the shared x.
						x = 2;
						boolean isY = false;
						if (startl.getY() - nextLoc.getY() + 1 > x) {
							x = startl.getY() - nextLoc.getY() + 1;
							isY = true;
						}
						if (nextLoc.getY() - startl.getY() + 1 > x) {
							x = nextLoc.getY() - startl.getY() + 1;
							isY = true;
						}
						int[] xPoints = new int[x];
						int[] yPoints = new int[x];
						// SLOPE FOR X INDEXED TO 0
						Cline slope = owner.new Cline(startl.getX(), startl.getY(), nextLoc.getX(), nextLoc.getY());

						if (isY == false) {
							xPoints[0] = startl.getX();
							xPoints[1] = nextLoc.getX();
							yPoints[0] = startl.getY();
							yPoints[1] = nextLoc.getY();
						} else {
							xPoints = new int[x];
							yPoints = new int[x];
							if (startl.getY() > nextLoc.getY()) {
								for (int tp = startl.getY(); owner.running && tp >= nextLoc.getY(); --tp) {
									z = Math.abs(tp - startl.getY());
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);
								}
							} else {
								for (int tp = startl.getY(); owner.running && tp <= nextLoc.getY(); ++tp) {
									z = tp - startl.getY();
									yPoints[z] = tp;
									xPoints[z] = slope.findX(tp);
								}
							}

						}
						for (int zt = 0; owner.running && zt < tns; ++zt) {
							// Same mapping of frames to points as the other two cases.
							int tas = Math.abs((int) (zt * ((float) (x) / (float) tns)));
							movelol = 0;

							if (tas < x - 1) {
								movelol = Math.abs((int) ((float) (yPoints[tas + 1] - yPoints[tas]) * (zt + 1)
										/ ((float) (tns + 1) / (float) (x))));
								if (startl.getY() > nextLoc.getY()) {
									movelol = -movelol;
								}
							}
							movelol = 0;

							++currentStepNumber;
							owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
									/ (float) totalSteps) * (float) 100));
							owner.writeOneCut(xPoints[tas], yPoints[tas] + movelol, owner.boxwidth, owner.boxheight,
									directoryToWriteTo, (numberStart++));
						}
					} // END IF
				}

				// LAST PART -- ZOOM OUT -- WRITE IT OUT
				if (locationIndex == owner.locationsVector.size() - 1) {

					// The closing zoom runs from the last box toward the origin, with point index
					// 0 at the box and the last index at (0,0).
					Location finished = (Location) owner.locationsVector.elementAt(owner.locationsVector.size() - 1);
					x = finished.getX() + 1;
					boolean isY = false;
					if (finished.getY() + 1 > x) {
						x = finished.getY() + 1;
						isY = true;
					}
				
					int theZoomSpeed = (int) (owner.zOMoveSpeed * owner.fraction * owner.framesPerSecond);
					int[] xPoints = new int[x];
					int[] yPoints = new int[x];
					// Line from the last box to the origin; findX is used only on the y-indexed
					// branch, where the two y values differ.
					Cline slope = owner.new Cline(finished.getX(), finished.getY(), 0, 0);
					int status1 = 0, status2 = -1;
					int end = 0;
					if (isY == false) {
						if (finished.getX() != 0) {
							xPoints = new int[x];
							yPoints = new int[x];
							for (int tp = finished.getX(); tp >= 0; --tp) {
								z = finished.getX() - tp;
								xPoints[z] = tp;
								yPoints[z] = slope.findY(tp);
							}
						} else {
							x = 2;
							xPoints = new int[x];
							yPoints = new int[x];
							xPoints[1] = 0;
							xPoints[0] = finished.getX();
							yPoints[1] = 0;
							yPoints[0] = finished.getY();
						}
					} else {
						if (finished.getY() != 0) {
							xPoints = new int[x];
							yPoints = new int[x];
							for (int tp = finished.getY(); owner.running && tp >= 0; --tp) {
								z = finished.getY() - tp;
								yPoints[z] = tp;
								xPoints[z] = slope.findX(tp);
							}
						} else {
							x = 2;
							xPoints = new int[x];
							yPoints = new int[x];
							xPoints[0] = finished.getX();
							yPoints[0] = finished.getY();
							xPoints[1] = 0;
							yPoints[1] = 0;
						}
					}
					
					BufferedImage temp = owner.currentImage;
					float max = 1.0f / (float) (theZoomSpeed);
					// Runs theZoomSpeed + 1 steps, and posInPoints = tas × (x − 1) / theZoomSpeed
					// reaches the last point, the origin, on the final step.
					for (int tas = 0; owner.running && tas <= theZoomSpeed; ++tas) {
						int posInPoints = (int) ((float) tas * (x - 1) / theZoomSpeed);

						if (status2 != posInPoints && finished.getX() != 0) {
							status1 = 1;
						} else {
							++status1;
						}
						status2 = posInPoints;
						end = 0;

						if (posInPoints < x - 1) {
							end = status1
									* Math.abs((int) ((float) (yPoints[posInPoints + 1] - yPoints[posInPoints])
											/ ((float) (theZoomSpeed + 1) / (float) (x))));
						}
						if (finished.getX() == 0) {
							end = Math
									.abs((int) ((float) (status1 * (yPoints[0] - yPoints[1])) / (float) (theZoomSpeed + 1)));
						}

						// The background shrinks from the full picture toward box size. Example:
						// picture width 1200, box 300 and 30 steps put step 20 at 1200 − 20 × 900
						// / 30 = 600 pixels wide.
						int backGroundZoomoneW = owner.theIC.ORIG_WIDTH
								- (int) (tas * (owner.theIC.ORIG_WIDTH - owner.boxwidth) * max);
						int backGroundZoomoneH = owner.theIC.ORIG_HEIGHT
								- (int) (tas * (owner.theIC.ORIG_HEIGHT - owner.boxheight) * max);

						double sx = (double) backGroundZoomoneW / (double) owner.theIC.ORIG_WIDTH;
						double sy = (double) backGroundZoomoneH / (double) owner.theIC.ORIG_HEIGHT;
						if (sx < sy) {
							sy = sx;
						} else {
							sx = sy;
						}
						
						// SCALE THE IMAGE -- DO IT IN A BUFFER
						BufferedImage scaledBuf = new BufferedImage(backGroundZoomoneW,backGroundZoomoneH,owner.IMAGE_TYPE);			
						Graphics2D g2d = scaledBuf.createGraphics();
						AffineTransform scaleMe = AffineTransform.getScaleInstance(sx, sy);
						// The scale is set on the graphics and the picture drawn at (0,0), the
						// same result as passing the transform to drawImage.
						g2d.setTransform(scaleMe);
						g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
								RenderingHints.VALUE_INTERPOLATION_BICUBIC);
						g2d.drawImage(owner.currentImage, 0, 0, null);
						g2d.dispose();
						owner.currentImage = scaledBuf;
						// On the final step, at the origin, the closing zoom's stay frames are
						// written before that step's own frame.
						if (tas == theZoomSpeed) {
							for (int qqw = 0; owner.running
									&& qqw < (int) (owner.zOStayTime * owner.fraction * owner.framesPerSecond); ++qqw) {
								++currentStepNumber;
								owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
										/ (float) totalSteps) * (float) 100));
								owner.writeOneCut(xPoints[posInPoints], yPoints[posInPoints] - movelol, owner.boxwidth,
										owner.boxheight, directoryToWriteTo, (numberStart++));
							}
						}
						movelol = 0;
						++currentStepNumber;
						owner.timer.updateDisplayTimer((int) (((float) currentStepNumber
								/ (float) totalSteps) * (float) 100));
						owner.writeOneCut(xPoints[posInPoints], yPoints[posInPoints] - movelol, owner.boxwidth,
								owner.boxheight, directoryToWriteTo, (numberStart++));
						// WRITE OUT THIS PART OF THE FILE
						owner.currentImage = temp;
					}
				}
			} // END OF LOCATION LOOP
			
			// END OF ZOOM OUT!!!
			if (!owner.forReal) {
				owner.runPreviewer(); // START PREVIEW IF NECESSARY
			} else if (this.makeZip) {
				String[] zipPaths = new String[owner.zipVector.size() + 1];
				String[] zipNames = new String[owner.zipVector.size() + 1];

				// NOW WRITE OUT THE ZIP FILE
				for (int fpl = 0; owner.running && fpl < owner.zipVector.size(); ++fpl) {
					try {
						zipPaths[fpl] = ((File) owner.zipVector.elementAt(fpl)).getCanonicalPath();
						zipNames[fpl] = ((File) owner.zipVector.elementAt(fpl)).getName();
					} catch (Exception e) {
						System.err.println("ZIP Problem 2r.");
					}
				}
				try {
					// The archive always goes into the chosen folder under the fixed name
					// output.zip.
					owner.createZipFile(zipPaths, zipNames,
							chosenDirectory.getCanonicalPath() + File.separator + "output.zip");
				} catch (Exception e) {
					System.err.println("Problem writing ZIP file 2q.");
				}
			} // END OF FOR REAL IF
			// Hides this run's progress dialog; a film run keeps running true so its converter can
			// go on.
			owner.timer.destroyTimer();
			if (this.makeZip) {
				owner.running = false; // THE RUN IS OVER, SO ITS TIMER ENDS; AN MPEG RUN GOES ON IN ITS CONVERTER
			}
			// isDone is set last, so a waiting converter sees the finished frame list and files.
			isDone = true;
		}
	}

	// RETURNS TRUE IF THE FRAME GENERATION SHOULD BE ABORTED
	private boolean memoryFailure(int maxImages, int totalMightNeed) {
		boolean shouldReturn = true;
		float timerNeedWorst = 0.0f;
		if ((maxImages - totalMightNeed) >= 0) {
			return (false);
		} else if ((maxImages - totalMightNeed) == 0) {
			timerNeedWorst = (float) (-0.01);
		} else {
			timerNeedWorst = (float) (maxImages - totalMightNeed) / (float) (framesPerSecond);
		}
		String timerNeed = String.valueOf(-timerNeedWorst);
		if (timerNeed.length() < 5) {
			timerNeed = "?";
		} else {
			timerNeed = timerNeed.substring(0, Math.max(timerNeed.length() - 4, timerNeed.indexOf('.'))); // NEVER CUT THE WHOLE SECONDS
		}
		int choice = JOptionPane.showConfirmDialog(this,
				lp.VIDEO_ERROR_1 + " " + timerNeed + " "
						+ lp.VIDEO_ERROR_2,
				lp.MEMORY_LOW,
				JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			shouldReturn = false;
		}
		return (shouldReturn);
	}

	/**
	 * Called from the writer thread once the preview frames are ready; it sets running again
	 * before starting the playback thread.
	 */
	public void runPreviewer() {
		running = true;
		previewer = new Previewer(this);
		previewer.start();
	}

	/**
	 * Thread that opens a preview window over the in-memory frames and plays them at
	 * framesPerSecond when its buttons ask. It keeps its own running flag, apart from the owner's.
	 */
	public static class Previewer extends Thread implements ActionListener {

		private boolean beginNow, running;
		final CameraInterface owner;

		public Previewer(CameraInterface theOwner) {
			this.owner = theOwner;
		}

		/**
		 * Ends the run loop within one 700 ms sleep.
		 */
		public void quitRunning() {
			running = false;
		}

		/**
		 * Play starts from the current position; pause toggles only once playback has moved past
		 * the first frame; rewind jumps back to the first frame without changing the pause state.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == owner.playButton) {
				owner.previewPaused = false;
				beginNow = true;
			} else if (e.getSource() == owner.pauseButton) {
				if (owner.previewLocation != 0) {
					owner.previewPaused = !owner.previewPaused;
					if (owner.previewPaused == false) {
						beginNow = true;
					}
				}
			} else if (e.getSource() == owner.rewindButton) {
				owner.previewLocation = 0;
				owner.previewScreen
						.setIcon(new ImageIcon(((FilesAndImages) owner.previewVector.elementAt(0)).theImage));
			}
		}

		/**
		 * Builds the window, then polls every 700 ms and plays when a button has asked for it;
		 * playback runs on this thread while the buttons fire on the event thread.
		 */
		public void run() {
			beginNow = false;
			running = true;
			runshow();
			while (running == true) {
				try {
					this.sleep(700); // SLEEP FOR A BIT
				} catch (Exception e) {
				}
				if (beginNow) {
					beginPreview();
					beginNow = false;
				}
			}
		}

		/**
		 * Returns with no window when there are no frames, though run keeps polling.
		 */
		public void runshow() {
			if (owner.previewVector.size() == 0)
				return;
			owner.previewPaused = true;
			if (owner.previewFrameOpen) {
				owner.previewFrame.dispose();
			}
			owner.previewFrame = new JFrame();
			owner.previewFrameOpen = true;
			owner.previewFrame.addWindowListener(new PreviewWindowCloser(this));

			// The window is at least 350 pixels wide so the buttons fit, with room added for
			// borders and the button row.
			int windowWidth = owner.boxwidth;
			if (windowWidth < 350)
				windowWidth = 350;
			owner.previewFrame.setSize(windowWidth + 30, owner.boxheight + 85);
			GridBagLayout mainpanellayout = new GridBagLayout();
			GridBagConstraints g = new GridBagConstraints();
			g.fill = GridBagConstraints.BOTH;
			g.weightx = 1.0;
			g.weighty = 0.0;
			g.gridwidth = GridBagConstraints.REMAINDER;
			g.anchor = GridBagConstraints.NORTH;
			// BEGIN ON THE PREVIEW
			owner.previewFrame.getContentPane().setLayout(mainpanellayout);

			BufferedImage theImage = ((FilesAndImages) owner.previewVector.elementAt(0)).theImage;
			owner.previewScreen = new JLabel(new ImageIcon(theImage));
			JPanel pp = new JPanel();
			pp.setSize(owner.boxwidth, owner.boxheight);
			pp.setBackground(Color.gray);
			pp.setBorder(new EmptyBorder(3, 3, 3, 3));
			pp.add(owner.previewScreen);
			mainpanellayout.setConstraints(pp, g);
			g.anchor = GridBagConstraints.CENTER;
			g.weightx = 1.00;
			g.weighty = 1.00;
			JPanel rr = new JPanel();
			owner.previewFrame.getContentPane().add(pp);
			rr.setSize(windowWidth, 75);
			owner.rewindButton = new JButton(owner.lp.REWIND);
			owner.playButton = new JButton(owner.lp.PLAY);
			owner.pauseButton = new JButton(owner.lp.PAUSE);
			owner.timerLabel = new JLabel("00:00");
			owner.playButton.addActionListener(this);
			owner.pauseButton.addActionListener(this);
			owner.rewindButton.addActionListener(this);
			rr.add(owner.rewindButton);
			rr.add(owner.pauseButton);
			rr.add(owner.playButton);
			rr.add(owner.timerLabel);
			mainpanellayout.setConstraints(rr, g);
			owner.previewFrame.getContentPane().add(rr);
			owner.previewFrame.show();
			owner.previewLocation = 0;
			owner.previewPaused = true;

		}

		// BEGIN THE ACTUAL LOOPING OF PICTURES IN THE PREVIEW MODE
		private void beginPreview() {
			// Shows frames from previewLocation onward until the end or a pause, updating the
			// mm:ss label from the frame number.
			String owe = "00:00";
			String theNum = "";
			for (int frame = owner.previewLocation; frame < owner.previewVector
					.size()
					&& owner.previewPaused == false; ++frame) {
				try {
					synchronized (Thread.currentThread()) {
						// Waits 1000 / framesPerSecond ms per frame, 33 ms at 30 frames per
						// second.
						Thread.currentThread().wait(1000 / owner.framesPerSecond);
					}
				} catch (Exception e) {
					System.err.println("Animation 1a error.");
					e.printStackTrace(System.err);
				}
				owner.previewScreen.setIcon(
						new ImageIcon(
								((FilesAndImages) owner.previewVector.elementAt(frame)).theImage));
				// NOW CALCULATE THE TIME
				if (frame == 0) {
					owe = "00:00";
				} else {
					// Whole seconds from the frame number: frame 1850 at 30 fps is 61 s, shown as
					// "01:01"; frame 45 is 1 s, shown as "00:01".
					int timeToShowSec = (int) (((float) frame / (float) owner.framesPerSecond));
					int timeToShowMin = 0;
					if (timeToShowSec >= 60) {
						timeToShowMin = (int) ((timeToShowSec * (1 / (float) (60))));
						timeToShowSec -= timeToShowMin * 60;
						String temptempMin = String.valueOf(timeToShowMin);
						if (temptempMin.length() < 2) {
							temptempMin = "0" + temptempMin;
						}
						temptempMin += ":";
						String tempSec = String.valueOf(timeToShowSec);
						if (tempSec.length() < 2)
							tempSec = "0" + tempSec;
						temptempMin += tempSec;
						owe = temptempMin;
					}
					String tempSec = String.valueOf(timeToShowSec);
					if (tempSec.length() < 2)
						tempSec = "0" + tempSec;
					if (timeToShowMin == 0)
						owe = "00:" + tempSec;
				}
				owner.timerLabel.setText(owe);
				owner.previewFrame.repaint();
				// Advancing the position here lets a later play resume after the last frame shown.
				++owner.previewLocation;
			}
		}
	}

	/**
	 * Synchronized, so cuts from different threads do not interleave. The number is zero-padded to
	 * six digits: 42 becomes "000042", giving "000042.jpg".
	 */
	private synchronized void writeOneCut(int xPoint, int yPoint, int width, int height, String dirName,
			int fileOutputNumber) {
		String fileNumber = String.valueOf(fileOutputNumber);
		while (fileNumber.length() < 6) {
			fileNumber = "0" + fileNumber;
		}

		try {
			BufferedImage aClone = new BufferedImage(width,height,this.currentImage.getType());
			// GET GRAPHICS OBJECT
			Graphics2D g = aClone.createGraphics();
			// KEEP THE CUT INSIDE THE IMAGE, SO THAT NO FRAME IS LOST
			xPoint = Math.max(0, Math.min(xPoint, this.currentImage.getWidth() - width));
			yPoint = Math.max(0, Math.min(yPoint, this.currentImage.getHeight() - height));
			// Example of the clamp: a 300-wide cut from a 1200-wide picture moves x = 1000 to 900
			// and x = −5 to 0.
			BufferedImage newCurrent = this.currentImage.getSubimage(xPoint, yPoint, width, height);
			// getSubimage shares the picture's pixels, so drawing it into a fresh buffer makes the
			// frame an independent copy that the text can be drawn on.
			g.drawImage(newCurrent, null, null);

			g.setColor(Color.black);
			g.setFont(new Font("Serif", Font.BOLD, 12));
			// The same text is drawn twice, black at half the box height and white 20 pixels
			// lower.
			String drawShadow = CRAZYSTRING + "CameraMover DEMO. www.northwind-softworks.example/cameramover";
			g.drawString(drawShadow, 25, (this.boxheight / 2));
			g.setColor(Color.white);
			g.drawString(drawShadow, 25, (this.boxheight / 2) + 20);
			g.dispose();
			File temp = new File(dirName + File.separator + fileNumber + ".jpg");
			// Every frame is listed here, preview or not; only real output writes the JPEG and
			// adds it to the ZIP list.
			outputFilesVector.addElement(temp);

			if (!forReal) {
				previewVector.addElement(new FilesAndImages(temp, aClone));
			}
			if (forReal) {
				ImageIO.write(aClone, "jpg", temp);
				// ADD TO ZIP VECTOR IF NECESSARY			
				this.addFileToZipVector(temp);
			}

		} catch (Exception e) {
			System.err.println("Problem working with : #" + dirName + File.separator + fileNumber);
		}
	}

	/**
	 * Updates one box and, when the new position differs, rebuilds the list with that box moved.
	 * Example: [A,B,C,D] with A moving to 2 gives [B,C,A,D]; a position past the end is cut back
	 * to the last index.
	 */
	public void takeTimingValues(int position, int howLongToStay, int speed, int x, int y, int newposition) {
		this.changemade = true;
		Location theLoco = (Location) this.locationsVector.elementAt(position);
		theLoco.setStay(howLongToStay);
		theLoco.setMove(speed);
		theLoco.setX(x);
		theLoco.setY(y);

		if (newposition != position) {
			if (newposition >= locationsVector.size())
				newposition = locationsVector.size() - 1;
			// MOVE AROUND THE POSITIONS THAT WOULD BE NECASSARY
			Vector mynewVector = new Vector();
			for (int fz = 0; fz < locationsVector.size(); ++fz) {
				if (mynewVector.size() == newposition) {
					mynewVector.addElement(theLoco);
				}
				if (fz != position) {
					mynewVector.addElement(locationsVector.elementAt(fz));
				}
			}
			// A box moved to the last index is added here, after every other box has been copied.
			if (mynewVector.size()==newposition) {
				mynewVector.addElement(theLoco);
			}
			locationsVector = mynewVector;
		}
		if (theIC != null) {
			theIC.repaint();
		}
	}

	/**
	 * −1 means no box was hit, so no dialog opens.
	 */
	private void openTimingQuestion(int position) {
		if (position == -1)
			return;
		Location fz = (Location) locationsVector.elementAt(position);
		new TimingDialog(this, true, fz.getStay(), fz.getMove(), position, fz.getX(), fz.getY(), timingLanguage);
	}

	/**
	 * The dialog gets the help and close words, then one text line per HELP entry in file order.
	 */
	private void helpContents() {
		Vector temp = new Vector();
		temp.addElement(lp.WORD_HELP);
		temp.addElement(lp.WORD_CLOSE);
		HelpDialog theDialog = new HelpDialog(this, false, temp);
		for (int p = 0; p < this.lp.helpLineCount; ++p) {
			theDialog.addText(lp.HELP[p]);
		}
		theDialog.show();
	}

	/**
	 * Same as helpContents but fills the dialog with the ABOUT lines, which include the
	 * disclaimer.
	 */
	private void helpAbout() {
		Vector temp = new Vector();
		temp.addElement(this.lp.WORD_HELP);
		temp.addElement(lp.WORD_CLOSE);
		HelpDialog theDialog = new HelpDialog(this, false, temp);
		for (int p = 0; p < lp.aboutLineCount; ++p) {
			theDialog.addText(lp.ABOUT[p]);
		}
		theDialog.show();
	}

	// THIS SETS UP PANELS IF NO INITIAL IMAGE FILE IS THERE!!!
	private void setupPanels() {

		GridBagLayout mainpanellayout = new GridBagLayout();
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.BOTH;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.anchor = GridBagConstraints.NORTH;
		mainPanel = new JPanel();
		mainPanel.setLayout(mainpanellayout);

		// NOW LAY OUT THE PANELS -- MIDDLE PANEL IS THE MAIN PANEL
		JPanel theMiddlePanel = new JPanel();
		theMiddlePanel.setBackground(Color.gray);
		theMiddlePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		JPanel thePanel = setupMiddlePanel(theMiddlePanel);
		g.anchor = GridBagConstraints.CENTER;
		g.weightx = 1.00;
		g.weighty = 1.00;
		mainpanellayout.setConstraints(thePanel, g);
		mainPanel.add(thePanel);
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(mainPanel);
	}

	// THIS SETS UP PANELS IF AN INITIAL IMAGE FILE IS THERE!!!
	private void setupPanels(File theFile) {

		GridBagLayout mainpanellayout = new GridBagLayout();
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.BOTH;
		g.weightx = 1.0;
		g.weighty = 0.0;
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.anchor = GridBagConstraints.NORTH;
		mainPanel = new JPanel();
		mainPanel.setLayout(mainpanellayout);

		// NOW LAY OUT THE PANELS -- MIDDLE PANEL IS THE MAIN PANEL
		JPanel theMiddlePanel = new JPanel();
		theMiddlePanel.setBackground(Color.gray);
		theMiddlePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		JPanel thePanel = setupMiddlePanel(theMiddlePanel, theFile);
		g.anchor = GridBagConstraints.CENTER;
		g.weightx = 1.00;
		g.weighty = 1.00;
		mainpanellayout.setConstraints(thePanel, g);
		mainPanel.add(thePanel);
		mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(mainPanel);
	}

	// THE MIDDLE PANEL THAT RESPRESENTS THE IMAGE
	private JPanel setupMiddlePanel(JPanel bottompanel, File theFile) {
		GridBagLayout bottompanellayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 0.00;
		c.weightx = 1.00;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		bottompanel.setLayout(bottompanellayout);
		c.weighty = 1.00;
		ImageCanvas canvas = new ImageCanvas(this, theFile, windowWidth, windowHeight);

		// SET UP A SCROLL PANE
		imageScrollPane = new JScrollPane(canvas);
		c.gridwidth = GridBagConstraints.REMAINDER;
		bottompanellayout.setConstraints(imageScrollPane, c);
		bottompanel.add(imageScrollPane);

		c.weighty = 0.00;
		c.weightx = 0.00;
		return (bottompanel);
	}

	private JPanel setupMiddlePanel(JPanel bottompanel) {
		GridBagLayout bottompanellayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 0.00;
		c.weightx = 1.00;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		bottompanel.setLayout(bottompanellayout);
		c.weighty = 1.00;
		JPanel emptyPanel = new JPanel();

		// SET UP A SCROLL PANE
		imageScrollPane = new JScrollPane(emptyPanel);
		c.gridwidth = GridBagConstraints.REMAINDER;
		bottompanellayout.setConstraints(imageScrollPane, c);
		bottompanel.add(imageScrollPane);
		c.weighty = 0.00;
		c.weightx = 0.00;
		return (bottompanel);
	}

	// SETUP THE MENU BAR
	private void setupMenuBar() {
		JMenu fileMenu = new JMenu(lp.FILE_MENU);
		JMenu optionMenu = new JMenu(lp.OPTIONS_MENU);
		JMenu helpMenu = new JMenu(lp.MENU_HELP);
		boxMode = new JCheckBoxMenuItem(lp.POINT_SET, boxmode);
		deleteMode = new JCheckBoxMenuItem(lp.POINT_DELETE, deletemode);		
		timingMode = new JCheckBoxMenuItem(lp.POINT_TIMINGS, timingmode);
		showBoxes = new JCheckBoxMenuItem(lp.FULL_BOXES, dummyboxmode);

		boxMode.addActionListener(this); // Add listener for checkbox changes.
		showBoxes.addActionListener(this);
		deleteMode.addActionListener(this);
		timingMode.addActionListener(this);

		openMenuItem = new JMenuItem(lp.OPEN_NEW_IMAGE);
		openMenuItem.addActionListener(this); // Add listener for open item.

		outputImagesMenuItem = new JMenuItem(lp.JPG_BUNDLE_OUT);
		outputImagesMenuItem.addActionListener(this); // Add listener for save item.

		outputMpegMenuItem = new JMenuItem(lp.MPEG_OUT);
		outputMpegMenuItem.addActionListener(this); // Add listener for save item.

		openCameraPathMenuItem = new JMenuItem(lp.OPEN_C_PATH);
		openCameraPathMenuItem.addActionListener(this);

		saveCameraPathMenuItem = new JMenuItem(lp.SAVE_C_PATH);
		saveCameraPathMenuItem.addActionListener(this);

		exitMenuItem = new JMenuItem(lp.EXIT);
		exitMenuItem.addActionListener(this); // Add listener for exit item.

		zoomStartMenuItem = new JMenuItem(lp.ZOOM_START);
		zoomEndMenuItem = new JMenuItem(lp.ZOOM_END);
		zoomStartMenuItem.addActionListener(this);
		zoomEndMenuItem.addActionListener(this);

		boxMeasurementMenuItem = new JMenuItem(lp.BOX_SIZE);

		previewMenuItem = new JMenuItem(lp.PREVIEW);
		previewMenuItem.addActionListener(this);
		
		boxMeasurementMenuItem.addActionListener(this);
		helpContentsMenuItem = new JMenuItem(lp.CONTENTS);
		helpContentsMenuItem.addActionListener(this);

		helpAboutMenuItem = new JMenuItem(lp.CMABOUT);
		helpAboutMenuItem.addActionListener(this);

		optionMenu.add(boxMode);
		optionMenu.add(deleteMode);
		optionMenu.add(timingMode);
		optionMenu.addSeparator();
		optionMenu.add(zoomStartMenuItem);
		optionMenu.add(zoomEndMenuItem);
		optionMenu.addSeparator();
		optionMenu.add(boxMeasurementMenuItem);
		optionMenu.add(showBoxes);
		optionMenu.addSeparator();
		optionMenu.add(previewMenuItem);

		fileMenu.add(openMenuItem);
		fileMenu.add(openCameraPathMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(saveCameraPathMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(outputImagesMenuItem);
		fileMenu.add(outputMpegMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);

		helpMenu.add(helpContentsMenuItem);
		helpMenu.addSeparator();
		helpMenu.add(helpAboutMenuItem);

		menuBar.add(fileMenu);
		menuBar.add(optionMenu);
		menuBar.add(helpMenu);

	}
	
	/**
	 * One box of the path: its top-left corner in picture pixels and its stay and move values in
	 * frame units.
	 */
	public class Location {
		int x, y;
		int howLongToStay;
		int howFastToMove;

		public Location(int x, int y) {
			this.x = x;
			this.y = y;
			howLongToStay = 0;
			howFastToMove = 0;
		}

		public int getStay() {
			return (howLongToStay);
		}

		public int getMove() {
			return (howFastToMove);
		}

		public void setStay(int howLongToStay) {
			this.howLongToStay = howLongToStay;
		}

		public void setMove(int howFastToMove) {
			this.howFastToMove = howFastToMove;
		}

		public void setX(int xT) {
			this.x = xT;
		}

		public void setY(int yT) {
			this.y = yT;
		}

		public int getX() {
			return (x);
		}

		public int getY() {
			return (y);
		}
	}
	
	/**
	 * Progress dialog driven from the worker threads; it is shown as soon as it is constructed,
	 * and once started its thread closes it when the owner's running flag turns false.
	 */
	static class GraphicalTimingUnit extends Thread {
		private JDialog graphicalTimer;
		private JProgressBar progressBar;
		private JLabel graphicalTimerDisplay;
		private String message;
		final CameraInterface owner;

		private GraphicalTimingUnit(CameraInterface theOwner, String message) {
			this.owner = theOwner;
			this.message = message;
			createTimer(0);
		}

		/**
		 * A percent of −1 builds the dialog with no bar and an unknown-progress label.
		 */
		private GraphicalTimingUnit(CameraInterface theOwner, String message, int percent) {
			this.owner = theOwner;
			this.message = message;
			createTimer(percent);
		}

		/**
		 * Checks the flag every 700 ms; an interrupt also closes the dialog.
		 */
		public void run() {
			while (owner.running == true) {
				try {
					this.sleep(700); // SLEEP FOR A BIT
				} catch (Exception e) {
					graphicalTimer.dispose();
					return;
				}
			}
			graphicalTimer.dispose();
		}

		// CREATE THE MESSAGE BOX THAT SIMULATES THE TIMER WORKING
		private void createTimer(int percent) {
			graphicalTimer = new JDialog();
			graphicalTimer.requestFocus();
			String tt = String.valueOf(percent);
			if(percent == -1) tt = owner.lp.UNKNOWN;
			graphicalTimerDisplay = new JLabel( tt +"% "+owner.lp.COMPLETE);
			graphicalTimer.setTitle(owner.lp.WAIT);
			graphicalTimer.setSize(250, 200);
			graphicalTimer.setLocation(150, 150);

			GridBagLayout graphicalpanellayout = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = GridBagConstraints.REMAINDER;
			JPanel graPan = new JPanel();
			graPan.setLayout(graphicalpanellayout);
			
			progressBar = new JProgressBar();
			graphicalpanellayout.setConstraints(progressBar, c);
			
			if(percent != -1) graPan.add(progressBar);

			JLabel emptyLabel = new JLabel(" ");
			graphicalpanellayout.setConstraints(emptyLabel, c);
			graPan.add(emptyLabel);

			JLabel second = new JLabel(this.message);
			graphicalpanellayout.setConstraints(second, c);
			graPan.add(second);
			JLabel em = new JLabel(" ");
			graphicalpanellayout.setConstraints(em, c);
			JButton cancelButton = new JButton(owner.lp.CANCEL);
			// The cancel button's listener gets this timer.
			cancelButton.addActionListener(new CancelRunListener(this));
			graphicalpanellayout.setConstraints(cancelButton, c);

			graphicalpanellayout.setConstraints(graphicalTimerDisplay, c);
			graPan.add(graphicalTimerDisplay);
			graPan.add(em);
			graPan.add(cancelButton);

			graphicalTimer.getContentPane().add(graPan);
			graphicalTimer.validate();
			graphicalTimer.show();
			graphicalTimer.paint(graphicalTimer.getGraphics());
			graphicalTimer.update(graphicalTimer.getGraphics());
		}

		/**
		 * Sets the bar and the label; any exception from them is ignored.
		 */
		public void updateDisplayTimer(int update) {
			try {
				progressBar.setValue(update);
				graphicalTimerDisplay.setText(update + "% " + owner.lp.COMPLETE);
				graphicalTimer.repaint();
			} catch (Exception e) {
			}
		}

		/**
		 * Hides the dialog; a timer whose thread was started still disposes it once running drops.
		 */
		public void destroyTimer() {
			graphicalTimer.hide();
		}

	}
	
	/**
	 * Pairs a frame's would-be file with its image for preview playback.
	 */
	public class FilesAndImages {
		File theFile;
		BufferedImage theImage;

		public FilesAndImages(File one, BufferedImage two) {
			theFile = one;
			theImage = two;
		}
	}
	
	/**
	 * Holds every user-visible word, looked up by key from the key=value lines, plus the help and
	 * about texts.
	 */
	public class LanguageProcessor{
		private Vector allwords;
		private Vector disclaimer;
		
		public String PROGRAM_NAME, IMAGE_LOADER, IMAGE_LOAD_PROBLEM,ERROR,
		        ZIP_WRITE_ERROR,CAMERA_PATH_WRITE_ERROR,CAMERA_PATH_SAVED,
		        FILE_SAVED,X,Y,CAMERA_PATH_READ_ERROR,SAVE_CHANGES_Q,QEXIT,CONVERT_FRAMES;
		
		public String MPEG_GENERATE,FRAME_GENERATE,VIDEO_ERROR_1,VIDEO_ERROR_2,MEMORY_LOW,REWIND,PLAY,PAUSE;
		
        public String FILE_MENU,OPTIONS_MENU,MENU_HELP,POINT_SET,POINT_DELETE,OPEN_C_PATH,SAVE_C_PATH,ZOOM_START,
        ZOOM_END,BOX_SIZE,PREVIEW,EXIT,CONTENTS,CMABOUT,UNKNOWN,COMPLETE,WAIT,CANCEL;
        
        public String POINT_TIMINGS,FULL_BOXES,OPEN_NEW_IMAGE,JPG_BUNDLE_OUT,MPEG_OUT,SET_LOCATION,CHOOSE;
        
        public String MPEG_WRITTEN,BOX_WIDTH,BOX_HEIGHT,BOX_COLOR,DONE;
        
        public String WORD_HELP,WORD_CLOSE;
        
        public String COLOR_BLACK,COLOR_BLUE,COLOR_CYAN,COLOR_DARKGRAY,COLOR_GRAY,COLOR_GREEN,
        COLOR_LIGHTGRAY,COLOR_MAGENTA,COLOR_ORANGE,COLOR_PINK,COLOR_RED,COLOR_WHITE,COLOR_YELLOW;
		
		// HELP++ABOUT
	    public String [] HELP,ABOUT;
	    public int aboutLineCount;
	    public int helpLineCount;
		
		/**
		 * splitup runs first; doAbout then appends the disclaimer lines after the ABOUT lines.
		 */
		public LanguageProcessor(Vector words, Vector disc) {
			allwords = words;
			disclaimer = disc;
			splitup();
			doHelp();
			doAbout();
		}
		
		/**
		 * Seven words in a fixed order; each one is LANG_ERROR when its key is missing.
		 */
		public Vector getTimingLanguage(){
			Vector newV = new Vector();
			newV.addElement(findKey("TIMING1"));
			newV.addElement(findKey("TIMING2"));
			newV.addElement(findKey("TIMING3"));
			newV.addElement(findKey("TIMING4"));
			newV.addElement(findKey("TIMING5"));
			newV.addElement(findKey("TIMING6"));
			newV.addElement(findKey("TIMING7"));
			return(newV);
		}
		
		/**
		 * Collects lines starting with HELP in file order, e.g. "HELP3=Drag to place a box" gives
		 * "Drag to place a box".
		 */
		private void doHelp() {
			helpLineCount = 0;
			Vector tempV = new Vector();
			for (int i = 0; i < allwords.size(); ++i){
				String tempword = (String) allwords.elementAt(i);
				try {
					String thaword = tempword.substring(0,4);
					if (thaword.equals("HELP")) {
						++helpLineCount;
						tempV.addElement(tempword);
					}
				} catch (Exception e) {
				}
			}
			
			// OK NOW ADD TO THE HELP ARRAY
			HELP = new String[helpLineCount];
			for (int i = 0; i < helpLineCount; ++i){
				try {
					// The text runs from the first '=' to the next '=', so anything after a second
					// '=' is dropped; an empty value leaves no second token, and that line becomes
					// "".
					StringTokenizer st = new StringTokenizer((String) tempV.elementAt(i),"=");
					st.nextToken();
					HELP[i] = st.nextToken();
				} catch (Exception e) {
					 HELP[i] = "";
				}
			}// END FOR ALL HELP WORDS ADD THEM TO THE REAL VECTOR
		}
		
		/**
		 * Collects lines starting with ABOUT the same way, then appends every disclaimer line and
		 * adds their number to aboutLineCount.
		 */
		private void doAbout() {
			aboutLineCount = 0;
			Vector tempV = new Vector();
			for (int i = 0; i < allwords.size(); ++i){
				String tempword = (String) allwords.elementAt(i);
				try {
					String thaword = tempword.substring(0,5);
					if (thaword.equals("ABOUT")) {
						++aboutLineCount;
						tempV.addElement(tempword);
					}
				} catch (Exception e) {
				}
			}   
			
			// OK NOW ADD TO THE ABOUT ARRAY
			ABOUT = new String[aboutLineCount + this.disclaimer.size()];
			for (int i = 0; i < aboutLineCount; ++i){
				try {
					StringTokenizer st = new StringTokenizer((String) tempV.elementAt(i),"=");
					st.nextToken();
					ABOUT[i] = st.nextToken();
				} catch (Exception e) {
					 ABOUT[i] = "";
				}
			}
			for(int i = 0; i< this.disclaimer.size(); ++i){
				ABOUT[i + aboutLineCount] = (String) disclaimer.elementAt(i);
			}
			aboutLineCount += this.disclaimer.size();
		}
		
		/**
		 * Returns the text after the key and one more character, the '=', from the first stored
		 * line that begins with the key; a short key such as X therefore takes any earlier line
		 * beginning with X. Lines shorter than the key throw inside the try and are skipped; no
		 * match gives "LANG_ERROR".
		 */
		private String findKey(String key){
			for(int i = 0; i < allwords.size(); ++i){
				String tempo = (String) allwords.elementAt(i);
				try {
					String theone = tempo.substring(0, key.length());
					if (theone.equals(key)) {
						return (tempo.substring(key.length() + 1, tempo.length()));
					}
				} catch (Exception ee) {
				}
			}
			return("LANG_ERROR");
		}
		
		/**
		 * Each lookup scans the whole word list from the top.
		 */
		private void splitup() { 		
			PROGRAM_NAME = findKey("PROGRAM_NAME");
			COLOR_BLACK = findKey("COLOR_BLACK");
			COLOR_BLUE = findKey("COLOR_BLUE");
			COLOR_CYAN = findKey("COLOR_CYAN");
			COLOR_DARKGRAY = findKey("COLOR_DARKGRAY");
			COLOR_GRAY = findKey("COLOR_GRAY");
			COLOR_GREEN = findKey("COLOR_GREEN");
			COLOR_LIGHTGRAY = findKey("COLOR_LIGHTGRAY");
			COLOR_MAGENTA = findKey("COLOR_MAGENTA");
			COLOR_ORANGE = findKey("COLOR_ORANGE");
			COLOR_PINK = findKey("COLOR_PINK");
			COLOR_RED = findKey("COLOR_RED");
			COLOR_WHITE = findKey("COLOR_WHITE");
			COLOR_YELLOW = findKey("COLOR_YELLOW");
			DONE = findKey("DONE");
			WORD_HELP = findKey("WORD_HELP");
			WORD_CLOSE = findKey("WORD_CLOSE");
			IMAGE_LOADER = findKey("IMAGE_LOADER");
			IMAGE_LOAD_PROBLEM = findKey("IMAGE_LOAD_PROBLEM");
			ERROR = findKey("ERROR");
			ZIP_WRITE_ERROR = findKey("ZIP_WRITE_ERROR");
			CAMERA_PATH_WRITE_ERROR = findKey("CAMERA_PATH_WRITE_ERROR");
			CAMERA_PATH_SAVED = findKey("CAMERA_PATH_SAVED");
			FILE_SAVED = findKey("FILE_SAVED");
			X = findKey("X");
			Y = findKey("Y");
			CAMERA_PATH_READ_ERROR = findKey("CAMERA_PATH_READ_ERROR");
			SAVE_CHANGES_Q = findKey("SAVE_CHANGES_Q");
			QEXIT = findKey("QEXIT");
			CONVERT_FRAMES = findKey("CONVERT_FRAMES");
			MPEG_GENERATE = findKey("MPEG_GENERATE");
			FRAME_GENERATE = findKey("FRAME_GENERATE");
			VIDEO_ERROR_1 = findKey("VIDEO_ERROR_1");
			VIDEO_ERROR_2 = findKey("VIDEO_ERROR_2");
			MEMORY_LOW = findKey("MEMORY_LOW");
			REWIND = findKey("REWIND");
			PLAY = findKey("PLAY");
			PAUSE = findKey("PAUSE");
			FILE_MENU = findKey("FILE_MENU");
			OPTIONS_MENU = findKey("OPTIONS_MENU");
			MENU_HELP = findKey("MENU_HELP");
			POINT_SET = findKey("POINT_SET");
			POINT_DELETE = findKey("POINT_DELETE");
			POINT_TIMINGS = findKey("POINT_TIMINGS");
			FULL_BOXES = findKey("FULL_BOXES");
			OPEN_NEW_IMAGE = findKey("OPEN_NEW_IMAGE");
			JPG_BUNDLE_OUT = findKey("JPG_BUNDLE_OUT");
			MPEG_OUT = findKey("MPEG_OUT");
			OPEN_C_PATH = findKey("OPEN_C_PATH");
			SAVE_C_PATH = findKey("SAVE_C_PATH");
			EXIT = findKey("EXIT");
			ZOOM_START = findKey("ZOOM_START");
			ZOOM_END = findKey("ZOOM_END");
			BOX_SIZE = findKey("BOX_SIZE");
			PREVIEW = findKey("PREVIEW");
			CONTENTS = findKey("CONTENTS");
			CMABOUT = findKey("CMABOUT");
			UNKNOWN = findKey("UNKNOWN");
			COMPLETE = findKey("COMPLETE");
			WAIT = findKey("WAIT");
			CANCEL = findKey("CANCEL");
			SET_LOCATION = findKey("SET_LOCATION");
			CHOOSE = findKey("CHOOSE");
			MPEG_WRITTEN = findKey("MPEG_WRITTEN");
			BOX_WIDTH = findKey("BOX_WIDTH");
			BOX_HEIGHT = findKey("BOX_HEIGHT");
			BOX_COLOR = findKey("BOX_COLOR");		
		}	
	}
	
	
	/**
	 * Straight line through two integer points, used to find the in-between cut positions of a
	 * move or zoom.
	 */
	public class Cline {

		int x1, y1, x2, y2;
		float slope;

		public Cline(int X1, int Y1, int X2, int Y2) {
			x1 = X1;
			x2 = X2;
			y1 = Y1;
			y2 = Y2;
			if ((y2 - y1) == 0) {
				this.slope = (float) 0.00;
			} else {
				// Equal x with different y divides by float zero and gives an infinite slope, not
				// an exception.
				this.slope = (float) (y2 - y1) / (float) (x2 - x1);
			}
		}

		// FIND Y POSITION
		public int findY(int X) {
			// Truncates before adding: the line (0,0)–(100,50) has slope 0.5, so findY(40) = 20.
			return ((int) (slope * (X - x1)) + y1);
		}

		// FIND X POSITION
		public int findX(int Y) {
			// findX(20) on the same line gives 40; every findX call here comes from a y-indexed
			// branch where the two y values differ, so the slope is never zero there.
			return (x1 + (int) ((Y - y1) / slope));
		}
	}
	
	/**
	 * Shows the picture scaled to fit the window, with the path drawn over it, and answers hit
	 * tests in picture pixels.
	 */
	public static class ImageCanvas extends JComponent {

		// THIS METHOD DRAWS THE IMAGE IN THE JFRAME
		// SHOULD LOAD IMAGE ON ANOTHER THREAD SO GUI CAN BE ACCESSED
		Image image, scaledImage;
		int screenWidth, screenHeight;
		private float scale;
		private boolean scaled;
		private int scaledWidth, scaledHeight;
		private int csx, csy, csw, csh; // CURRENT SQUARE VALUES
		private final CameraInterface owner;
		boolean currentSquareSet;

		public int ORIG_WIDTH, ORIG_HEIGHT;

		/**
		 * Loads the picture through the Toolkit and waits for it, records its size, and fits the
		 * shared box size to the picture's proportions.
		 */
		public ImageCanvas(CameraInterface owner, File theFile, int windowWidth, int windowHeight) {
			this.owner = owner;
			scale = 1;
			scaled = false;
			scaledWidth = 0;
			scaledHeight = 0;
			currentSquareSet = false;
			GraphicalTimingUnit timer = new GraphicalTimingUnit(owner, owner.lp.IMAGE_LOADER, 100);
			timer.start();
			String thePathString = null;
			screenWidth = windowWidth;
			screenHeight = windowHeight;
			try {
				thePathString = theFile.getCanonicalPath();
			} catch (Exception ee) {
				System.err.println("Failure loading file.");
			}
			image = Toolkit.getDefaultToolkit().getImage(thePathString);
			waitForTheImage(this, image);
			ORIG_WIDTH = image.getWidth(this);
			ORIG_HEIGHT = image.getHeight(this);
			// The box is fitted only once the picture reports a positive size, so the fit replaces
			// any box size set earlier.
			if (image != null && getWidth() > 0 && getHeight() > 0) {
				proportionalizeBox();
			}
			timer.destroyTimer();
		}

		public void setColor(Color color) {
			owner.THE_COLOR = color;
		}

		public Color getColor() {
			return (owner.THE_COLOR);
		}

		/**
		 * Example: a 1200 × 800 picture with a 300 box goes by width, scale = 300 / 1200 = 0.25,
		 * so the box becomes 300 × 200; a picture no wider than the box makes the box the whole
		 * picture.
		 */
		private void proportionalizeBox() {
			float scale = (float) 1.00; // AN IMAGE NO LARGER THAN THE BOX IS TAKEN WHOLE
			boolean goByWidth = true;
			if (getHeight() > getWidth()) {
				goByWidth = false;
			}
			if (goByWidth == true) {
				if (getWidth() > owner.boxwidth) {
					scale = (float) (owner.boxwidth) / (float) getWidth();
				}
			} else {
				if (getHeight() > owner.boxheight) {
					scale = (float) (owner.boxheight) / (float) getHeight();
				}
			}
			owner.boxwidth = Math.round(scale * getWidth());
			owner.boxheight = Math.round(scale * getHeight());
		}

		public void drawSquare(int x, int y, int w, int h, Graphics g) {
			g.drawRect(x, y, w, h);
		}

		public void unSetCurrentSquare() {
			currentSquareSet = false;
		}

		public ImageCanvas(CameraInterface owner, ImageProducer producer) {
			this.owner = owner;
			scale = 1;
			scaled = false;
			scaledWidth = 0;
			scaledHeight = 0;
			currentSquareSet = false;
			image = (BufferedImage) createImage(producer);
		}

		public void setCurrentSquare(int x, int y, int w, int h) {
			csx = x;
			csy = y;
			csw = w;
			csh = h;
			currentSquareSet = true;
		}

		/**
		 * Draws the square being dragged with its picture-pixel corner at (25,25), then each box:
		 * a full box for the last one or when full boxes are on, otherwise a small centre marker,
		 * with its 1-based number and a line from the previous box's centre.
		 */
		private void drawPath(Graphics g) {
			g.setColor(owner.THE_COLOR);
			if (currentSquareSet) {
				drawSquare(csx, csy, csw, csh, g);
				g.drawString(String.valueOf(Math.round((csx / scale))) + ":" + String.valueOf(Math.round((csy / scale))), 25, 25);
			}
			for (int i = 0; i < owner.locationsVector.size(); ++i) {
				Location theLoc = (Location) owner.locationsVector.elementAt(i);
				int theX = theLoc.getX(), theY = theLoc.getY();
				int scaledX = (int) (theX * getScale());
				int scaledY = (int) (theY * getScale());
				if (i != owner.locationsVector.size() - 1 && owner.fullsizeboxshow == false) {
					if (owner.fullsizeboxshow == false) {
						drawSquare(scaledX + (int) (getScale() * owner.boxwidth / (float) (2))
								- owner.MINIBOXSIZE / 2, scaledY + (int) (getScale() * owner.boxheight / (float) (2))
								- owner.MINIBOXSIZE / 2, owner.MINIBOXSIZE, owner.MINIBOXSIZE, g);
						g.drawString(String.valueOf(i + 1), scaledX + (int) (getScale() * owner.boxwidth / (float) (2)),
								scaledY + (int) (getScale() * owner.boxheight / (float) (2)));
					}
				} else {
					drawSquare(scaledX, scaledY, (int) (getScale() * owner.boxwidth),
							(int) (getScale() * owner.boxheight), g);
					g.drawString(String.valueOf(i + 1), scaledX + (int) (getScale() * owner.boxwidth / (float) (2)),
							scaledY + (int) (getScale() * owner.boxheight / (float) (2)));
				}
				if (i == 0)
					continue;
				// WE GET HERE IF THIS ISN"T THE FIRST IMAGE
				Location previousLoc = (Location) owner.locationsVector.elementAt(i - 1);
				int previousX = (int) (previousLoc.getX() * getScale());
				int previousY = (int) (previousLoc.getY() * getScale());
				g.drawLine(previousX + (int) (getScale() * owner.boxwidth / (float) (2)), previousY
						+ (int) (getScale() * owner.boxheight / (float) (2)), scaledX
						+ (int) (getScale() * owner.boxwidth / (float) (2)), scaledY
						+ (int) (getScale() * owner.boxheight / (float) (2)));
			}
		}

		/**
		 * Overridden to report the picture's pixel size, not the component's, so every caller of
		 * these sees picture dimensions.
		 */
		public int getWidth() {
			return (image.getWidth(this));
		}

		public int getHeight() {
			return (image.getHeight(this));
		}

		public float getScale() {
			return (scale);
		}

		/**
		 * Drawn size of the picture in screen pixels, rounded.
		 */
		public int getScaledWidth() {
			return (Math.round(scale * getWidth()));
		}

		public int getScaledHeight() {
			return (Math.round(scale * getHeight()));
		}

		/**
		 * Asks once which box lies under the point, then rebuilds the list without it; −1 removes
		 * nothing.
		 */
		public void deleteBox(int x, int y) {
			Vector temp = new Vector();
			int toDelete = this.getSquareNumber(x, y); // ASK ONCE WHICH BOX WHERE SEVERAL LIE
			for (int i = 0; i < owner.locationsVector.size(); ++i) {
				Location theLoc = (Location) owner.locationsVector.elementAt(i);
				if (toDelete == i) {
					// this would delete it
					// we don't want to delete it
				} else {
					temp.addElement(theLoc);
				}
			}
			owner.locationsVector = temp;
			this.repaint();
		}

		/**
		 * Tests in picture pixels with strict bounds. Example: scale 0.5 and marker size 50 give a
		 * half-side of 25 / 0.5 = 50, so a box at (100,100) sized 300 × 300 is hit between 200 and
		 * 300 on each axis, and a click at (130,130) lands on (260,260).
		 */
		public int getSquareNumber(int x, int y) {
			Vector numbers = new Vector();
			for (int i = 0; i < owner.locationsVector.size(); ++i) {
				Location theLoc = (Location) owner.locationsVector.elementAt(i);
				if ((i != owner.locationsVector.size() - 1)
						&& (owner.fullsizeboxshow == false)) {
					if (
							((int) (x / scale) > (theLoc.getX() + owner.boxwidth / 2
									- owner.MINIBOXSIZE / 2 / scale)) && ((int) (y / scale)
									> (theLoc.getY() + owner.boxheight / 2 - owner.MINIBOXSIZE
											/ 2 / scale)) && ((int) (x / scale) < (theLoc.getX()
													+ owner.boxwidth / 2 + owner.MINIBOXSIZE / 2 / scale)) && ((int) (y / scale)
													< (owner.boxheight / 2 + owner.MINIBOXSIZE / 2 / scale + theLoc.getY()))) {
						numbers.addElement(String.valueOf(i));
					}
				} else if (((int) (x / scale) > theLoc.getX()) && (int) (y / scale) > theLoc.getY()
						&& ((int) (x / scale) < (theLoc.getX() + owner.boxwidth)) && ((int) (y / scale) < (owner.boxheight + theLoc.getY()))) {
					numbers.addElement(String.valueOf(i));
				}
			}
			if (numbers.size() == 0) {
				return (-1);
			} else if (numbers.size() == 1) {
				return (Integer.parseInt((String) numbers.elementAt(0)));
			} else {
				// RETURN BY CHOOSE
				return (chooseWhichOne(numbers));
			}
		}

		/**
		 * Offers the hits as 1-based numbers and returns the chosen index; a cancelled choice
		 * gives −1.
		 */
		private int chooseWhichOne(Vector input) {
			Vector newVector = new Vector();
			for (int i = 0; i < input.size(); ++i) {
				newVector.addElement(
						String.valueOf(1 + Integer.parseInt((String) input.elementAt(i))));
			}
			if(newVector.size() == 0) return(-1);
			Object[] possibleValues = newVector.toArray();
			// Returns null on failure to pick one of the values listed.
			String selectedValue = (String) JOptionPane.showInputDialog(null, owner.lp.SET_LOCATION, owner.lp.CHOOSE,
					JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]
							);
			if (selectedValue == null)
				return (-1);
			return (Integer.parseInt(selectedValue) - 1);

		}

		/**
		 * Scales down only, by the axis that overflows the window most. Example: 2000 × 1000 in
		 * 924 × 693 goes by width, scale 0.462, drawn at 924 × 462; a picture that already fits
		 * keeps scale 1.
		 */
		private void calculateScale() {
			boolean goByWidth = true;
			if (((float) getHeight() / (float) screenHeight) > ((float) getWidth() / (float) screenWidth)) {
				goByWidth = false;
			}
			if (goByWidth == true) {
				if (getWidth() > screenWidth) {
					this.scale = (float) (screenWidth) / (float) getWidth();
				}
			} else {
				if (getHeight() > screenHeight) {
					this.scale = (float) (screenHeight) / (float) getHeight();
				}
			}
			this.scaledWidth = this.getScaledWidth();
			this.scaledHeight = this.getScaledHeight();
			this.scaledImage = this.image.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_DEFAULT);
			this.scaled = true;
		}

		public void waitForTheImage(Component oneOfMany, Image i) {
			MediaTracker tracker = new MediaTracker(oneOfMany); // required
			// for
			// image loading
			try {
				tracker.addImage(i, 0);
				tracker.waitForID(0);
			} catch (InterruptedException ex) {
				System.err.println("Error 19a.");
			}
		}

		/**
		 * Scale and the scaled copy are computed on the first paint only, since the flag then
		 * stays set.
		 */
		public void paint(Graphics g) {
			if (!scaled) {
				calculateScale();
			}
			this.setBackground(Color.gray);
			g.drawImage(scaledImage, 0, 0, this);
			drawPath(g); // FUNCTION TO DRAW THE BOXES
		}
	}
}
