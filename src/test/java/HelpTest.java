import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JTextArea;

import org.junit.Test;

public class HelpTest extends Gui {

	// THE VALUES OF THE LINES OF LINGUA.AST THAT BEGIN WITH THE PREFIX, OR EVERY LINE OF ANOTHER FILE, ONE A LINE
	static String lines(String resource, String prefix) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)));
		String all = "", line;
		while ((line = in.readLine()) != null)
			if (prefix == null)
				all += line + "\n";
			else if (line.startsWith(prefix))
				all += line.substring(line.indexOf('=') + 1) + "\n";
		in.close();
		return (all);
	}

	@Test
	public void helpShowsTheHelpLinesAndAboutTheAboutLinesThenTheDisclaimer() throws Exception {
		CameraInterface frame = Gui.start();
		Gui.menu(frame, "Help contents");
		assertEquals(lines("LINGUA.AST", "HELP"), Gui.find(JTextArea.class, null).getText());
		Gui.press("Close");
		Gui.menu(frame, "About CameraMover");
		// THE ABOUT TEXT IS THE ABOUT LINES FOLLOWED DIRECTLY BY EVERY LINE OF THE DISCLAIMER.
		assertEquals(lines("LINGUA.AST", "ABOUT") + lines("disclaimer.j", null),
				Gui.find(JTextArea.class, null).getText());
	}
}
