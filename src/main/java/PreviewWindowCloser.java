/*
 * When the preview window closes, this stops the previewer first, then disposes the owner's
 * preview frame and marks it as no longer open.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PreviewWindowCloser extends WindowAdapter
{
    private final CameraInterface.Previewer previewer;

    PreviewWindowCloser(CameraInterface.Previewer previewer)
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
