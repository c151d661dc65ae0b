import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *  ZoomOutDialog is the dialog box that asks for the two zoom out values and passes them back to the calling frame.
 *
 */
public class ZoomOutDialog extends JDialog implements ActionListener {

    private JTextField moveField;
    private JTextField stayField;
    private JPanel mainPanel;
    private JButton complete;
    private JButton cancel;
    private CameraInterface callingFrame;
    private String timingL1;
    private String timingL2;
    private String timingL3;
    private String timingL4;


    /**
     * Constructor for the ZoomOutDialog class.
     *
     * @param callingFrame  frame that receives the entered values
     * @param modal         boolean
     * @param stayValue     initial value of the first field
     * @param moveValue     initial value of the second field
     * @param language      label texts (indices 0, 1, 5 and 6 are used)
     */
    public ZoomOutDialog(CameraInterface callingFrame, boolean modal, int stayValue, int moveValue, Vector language) {
        super(callingFrame, modal);
        this.callingFrame = callingFrame;
        // The language vector needs at least seven String elements, or construction fails with an
        // index or cast exception.
        this.timingL1 = (String) language.elementAt(0);
        this.timingL2 = (String) language.elementAt(1);
        this.timingL3 = (String) language.elementAt(5);
        this.timingL4 = (String) language.elementAt(6);
        setupWindow(stayValue, moveValue);
    }

    /**
     * Sets up the Zoom window with the two value fields and the cancel and complete buttons.
     *
     * @param stayValue     initial value of the first field
     * @param moveValue     initial value of the second field
     */
    private void setupWindow(int stayValue, int moveValue) {
        mainPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.weighty = 0.0;
        mainPanel.setLayout(gridbag);
        c.gridwidth = 1;
        JLabel label = new JLabel(this.timingL1);
        c.weightx = 0.0;
        // GridBagLayout stores a copy of the constraints, so c can be changed and reused for the
        // next component.
        gridbag.setConstraints(label, c);
        mainPanel.add(label);
        stayField = new JTextField(50);
        c.weighty = 0.0;
        c.weightx = 1.0;
        // REMAINDER ends the row, so each label and its field share one row and the blank label
        // below gets its own row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        stayField.setText(String.valueOf(stayValue));
        gridbag.setConstraints(stayField, c);
        mainPanel.add(stayField);
        c.gridwidth = GridBagConstraints.REMAINDER;
        JLabel spaceLabel = new JLabel(" ");
        gridbag.setConstraints(spaceLabel, c);
        mainPanel.add(spaceLabel);

        c.gridwidth = 1;
        label = new JLabel(timingL2);
        c.weightx = 0.0;
        gridbag.setConstraints(label, c);
        mainPanel.add(label);
        moveField = new JTextField(50);
        moveField.setText(String.valueOf(moveValue));
        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridbag.setConstraints(moveField, c);
        mainPanel.add(moveField);
        c.gridwidth = GridBagConstraints.REMAINDER;
        spaceLabel = new JLabel(" ");
        gridbag.setConstraints(spaceLabel, c);
        mainPanel.add(spaceLabel);
        c.gridwidth = 1;


        c.weighty = 0.0;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        spaceLabel = new JLabel(" ");
        gridbag.setConstraints(spaceLabel, c);
        mainPanel.add(spaceLabel);
        c.gridwidth = 2;
        complete = new JButton(timingL4);
        complete.addActionListener(this);
        cancel = new JButton(timingL3);
        cancel.addActionListener(this);
        // Cancel is added before complete with the same constraints, so cancel sits on the left.
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridbag.setConstraints(cancel, c);
        gridbag.setConstraints(complete, c);
        mainPanel.add(cancel);
        mainPanel.add(complete);
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().add(mainPanel);
        pack();
        // This fixed size replaces the size computed by pack().
        setSize(300, 300);
        // For a modal dialog show() blocks until dispose() is called, so the constructor only
        // returns after the user presses complete or cancel.
        show();
    }

    /**
     * Once the user clicks complete this method passes the values entered in the dialog box to the calling frame.
     */
    private void finished() {
        try {
            // Both fields are parsed before the call, so a non-number, empty or space-padded entry
            // in either field means takeZoomOutValues is never called. Arguments go in stay then
            // move order.
            callingFrame.takeZoomOutValues(Integer.parseInt(stayField.getText()), Integer.parseInt(moveField.getText()));
        } catch (NumberFormatException e) {
            return; // A NON-NUMBER KEEPS THE DIALOG OPEN AND STORES NOTHING
        }
        // Closes only after the values have been handed to the calling frame.
        dispose();
    }


    /**
     * Listens for if the user clicks the complete button or the cancel button and does the appropriate action.
     *
     * @param event event triggered by the complete or cancel button
     */
    public void actionPerformed(ActionEvent event) {
        // Sources are compared by identity, and events from any other source are ignored.
        if (event.getSource() == complete) {
            finished();
        } else if (event.getSource() == cancel) {
            dispose();
        }
    }


}
