/*
 * Shows a dialog for one square's timing entry: stay and move times, X and Y coordinates, and a
 * position, all prefilled by the caller. The constructor reads seven words from the language
 * vector, then setupWindow lays out and shows the window. A modal instance therefore blocks inside
 * its constructor until it is disposed. Done first runs verify, which checks that every field
 * parses. Only then does finished send the values to takeTimingValues and close the dialog. Cancel
 * closes it without sending anything.
 */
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

public class TimingDialog extends JDialog implements ActionListener
{
    private JTextField stayField;
    private JTextField moveField;
    private JTextField Xcoord;
    private JTextField Ycoord;
    private JTextField Position;
    private JPanel mainPanel;
    private JButton complete;
    private JButton cancel;
    private CameraInterface callingFrame;
    /**
     * This is the zero-based index of the square the dialog was opened for. It goes back unchanged
     * as the first argument of takeTimingValues.
     */
    private int whichSquare;
    private Vector language;
    private int X;
    private int Y;
    private String timingL1;
    private String timingL2;
    private String timingL3;
    private String timingL4;
    private String timingL5;
    private String timingL6;
    private String timingL7;
    
    /**
     * language needs at least seven entries. Entries 0 to 4 label the stay, move, X, Y and
     * position fields, 5 is the cancel button text and 6 the done button text.
     */
    public TimingDialog(CameraInterface callingFrame, boolean modal, int stay, int move, int whichSquare, int X, int Y, Vector language) 
    {
        super(callingFrame,modal);
        this.callingFrame = callingFrame;
        this.whichSquare = whichSquare;
        this.language = language;
        this.X = X;
        this.Y = Y;
      
        timingL1 = (String)language.elementAt(0);
        timingL2 = (String)language.elementAt(1);
        timingL3 = (String)language.elementAt(2);
        timingL4 = (String)language.elementAt(3);
        timingL5 = (String)language.elementAt(4);
        timingL6 = (String)language.elementAt(5);
        timingL7 = (String)language.elementAt(6);
        setupWindow(stay,move);
    }
    
    /**
     * Rows are built top to bottom: stay, move, X, Y, position, then the two buttons. Each label
     * takes one cell with no horizontal weight, and its field ends the row with weight 1. The
     * constraints object is reused because setConstraints stores a copy.
     */
    private void setupWindow(int Stay, int Move)
    {
        mainPanel = new JPanel();
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 0;
        
        mainPanel.setLayout(gridBag);
        
        JLabel jLabel1;
        
        c.gridwidth = 1;
        jLabel1 = new JLabel(timingL1);
        c.weightx = 0;
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);
        
        stayField = new JTextField(50);
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        stayField.setText(String.valueOf(Stay));
        gridBag.setConstraints(stayField,c);
        mainPanel.add(stayField);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);

        
        c.gridwidth = 1;
        jLabel1 = new JLabel(timingL2);
        c.weightx = 0;
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);
        
        moveField = new JTextField(50);
        moveField.setText(String.valueOf(Move));
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(moveField,c);
        mainPanel.add(moveField);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);
        
        // This blank full-width label adds vertical space between the time fields and the
        // coordinate fields.
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);

        c.weighty = 0;
		c.gridwidth = 1;
        jLabel1 = new JLabel(timingL3);
        c.weightx = 0;
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);
        
        Xcoord = new JTextField(50);
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        Xcoord.setText(String.valueOf(X));
        gridBag.setConstraints(Xcoord,c);
        mainPanel.add(Xcoord);

        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);

       c.gridwidth = 1;
       jLabel1 = new JLabel(timingL4);
       c.weightx = 0;
       gridBag.setConstraints(jLabel1,c);
       mainPanel.add(jLabel1);
       
       Ycoord = new JTextField(50);
       Ycoord.setText(String.valueOf(Y));
       c.weighty = 0;
       c.weightx = 1;
       c.gridwidth = GridBagConstraints.REMAINDER;
       gridBag.setConstraints(Ycoord,c);
       mainPanel.add(Ycoord);
 
       c.gridwidth = 1;
       jLabel1 = new JLabel(timingL5);
       c.weightx = 0;
       gridBag.setConstraints(jLabel1,c);
       mainPanel.add(jLabel1);
       
       Position = new JTextField(50);
       // The position is shown one-based, so whichSquare 0 appears as 1. finished subtracts 1
       // again, so typing 3 sends index 2.
       Position.setText(String.valueOf(1+whichSquare));
       c.weighty = 0;
       c.weightx = 1;
       c.gridwidth = GridBagConstraints.REMAINDER;
       gridBag.setConstraints(Position,c);
       mainPanel.add(Position);

        // These blank rows space the position field away from the buttons.
        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);

        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        jLabel1 = new JLabel(" ");
        gridBag.setConstraints(jLabel1,c);
        mainPanel.add(jLabel1);
        
        c.gridwidth = 2;
        complete = new JButton(timingL7);
        complete.addActionListener(this);
        
        cancel = new JButton(timingL6);
        cancel.addActionListener(this);
        
        c.gridwidth = GridBagConstraints.RELATIVE;
        gridBag.setConstraints(cancel,c);
        gridBag.setConstraints(complete,c);
        
        mainPanel.add(cancel);
        mainPanel.add(complete);
        
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10) );
        
        getContentPane().add(mainPanel);
        pack();
        // setSize after pack replaces the packed size with a fixed 300 by 300.
        setSize(300,300);
        show();
    }
    
    private void finished()
    {
        // The first argument is the square the dialog was opened for, and the last is the position
        // typed. They differ when the user moves the entry. verify ran just before in the same
        // event, so these parses succeed.
        callingFrame.takeTimingValues(whichSquare,Integer.parseInt(stayField.getText()),Integer.parseInt(moveField.getText()),Integer.parseInt(Xcoord.getText()),Integer.parseInt(Ycoord.getText()),(Integer.parseInt(Position.getText())-1));
        dispose();
    }
    
    /**
     * verify tries all five fields and returns false at the first that isn't an int, which leaves
     * the dialog open with nothing sent. Only the syntax is checked, so zero and negative values
     * pass as typed.
     */
    private boolean verify()
    {
        try
        {
            Integer.parseInt(stayField.getText());
            Integer.parseInt(moveField.getText());
            Integer.parseInt(Xcoord.getText());
            Integer.parseInt(Ycoord.getText());
            Integer.parseInt(Position.getText());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    public void actionPerformed(ActionEvent ae)
    {
        // Done goes through verify first, so a bad field neither calls back nor closes the dialog.
        if (ae.getSource() == complete)
        {
            if (verify())
                finished();
        }
        else if (ae.getSource() == cancel)
            dispose();
    }
    
}
