import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CameraInterfaceClosure extends WindowAdapter
{
    private final CameraInterface callingFrame;

    CameraInterfaceClosure(CameraInterface callingFrame)
    {
    this.callingFrame = callingFrame;
    }

    public void windowClosing(WindowEvent e)
    {
    this.callingFrame.exitProgram();
    }
}
