import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CameraInterfaceClosure2 extends WindowAdapter
{
    private final CameraInterface.Previewer previewer;

    CameraInterfaceClosure2(CameraInterface.Previewer previewer)
    {
    this.previewer = previewer;
    }

    public void windowClosing(WindowEvent e)
    {
    this.previewer.quitRunning();
    this.previewer.owner.previewFrame.dispose();
    this.previewer.owner.previewFrameOpen = false;
    }
}
