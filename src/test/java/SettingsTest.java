/*
 * THE ZOOM AND BOX SIZE DIALOGS STORE WHAT IS TYPED: THE FIRST SAVED LINE CARRIES THE BOX WIDTH
 * AND HEIGHT, THE SECOND THE ZOOM IN AND ZOOM OUT VALUES, AND THE BOX DIALOG SHOWS ITS COLOUR AND
 * SIZE AGAIN WHEN REOPENED.
 */
import static org.junit.Assert.assertEquals;


import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SettingsTest extends Gui {

	// OPEN A DIALOG FROM THE MENU AND FILL ITS FIELDS
	static JTextField[] fill(CameraInterface frame, String item, String... values) throws Exception {
		Gui.menu(frame, item);
		JTextField[] f = Gui.dialogFields();
		// FILLS THE FIRST FIELDS IN ORDER; WITH NO VALUES THE DIALOG IS ONLY OPENED.
		Gui.type(f, values);
		return (f);
	}

	@Test
	public void zoomDialogsStoreStayAndSpeed() throws Exception {
		CameraInterface frame = Gui.start();
		fill(frame, "Zoom in at start...", "5", "10");
		Gui.press("Done");
		fill(frame, "Zoom out at end...", "4", "10");
		Gui.press("Done");
		// ZOOM IN 5,10 AND ZOOM OUT 4,10 GO INTO ONE LINE IN THAT ORDER.
		assertEquals("-909090124,5,10,4,10", Gui.savePath(frame, tmp.getRoot()).get(1));
	}

	@Test
	public void boxSizeChangesWidthHeightAndColour() throws Exception {
		CameraInterface frame = Gui.start();
		fill(frame, "Box size...", "200", "100");
		JComboBox colour = Gui.find(JComboBox.class, null);
		// SET ON THE EVENT THREAD, AS SWING ASKS.
		SwingUtilities.invokeAndWait(() -> colour.setSelectedItem("Red"));
		Gui.press("Done");
		// THE COLOUR IS NOT PART OF THIS LINE.
		assertEquals("-909090123,200,100", Gui.savePath(frame, tmp.getRoot()).get(0));
		JTextField[] again = fill(frame, "Box size...");
		assertEquals("Red", Gui.find(JComboBox.class, null).getSelectedItem());
		assertEquals("200", again[0].getText());
	}
}
