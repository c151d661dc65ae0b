import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CameraInterfaceClosure3 implements ActionListener
{
    private final CameraInterface.GraphicalTimingUnit unit;

    CameraInterfaceClosure3(CameraInterface.GraphicalTimingUnit unit)
    {
    this.unit = unit;
    }

    public void actionPerformed(ActionEvent ae)
    {
    this.unit.owner.running = false;
    }
}
