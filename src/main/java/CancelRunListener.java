/*
 * Clears the running flag on the owner of the given timing unit each time the action it listens to
 * fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelRunListener implements ActionListener
{
    private final CameraInterface.GraphicalTimingUnit unit;

    CancelRunListener(CameraInterface.GraphicalTimingUnit unit)
    {
    this.unit = unit;
    }

    public void actionPerformed(ActionEvent ae)
    {
    this.unit.owner.running = false;
    }
}
