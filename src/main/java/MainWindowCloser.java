/*
 * Sends the main window's close request to exitProgram on the interface, so closing the frame goes
 * through that method.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowCloser extends WindowAdapter
{
    private final CameraInterface callingFrame;

    MainWindowCloser(CameraInterface callingFrame)
    {
    this.callingFrame = callingFrame;
    }

    public void windowClosing(WindowEvent e)
    {
    this.callingFrame.exitProgram();
    }
}
