/*
 * Shows a dialog for two integer times, stay and move, prefilled from the caller. When Done is
 * pressed, it sends them to takeZoomInValues on the CameraInterface. setupWindow builds and shows
 * the window from inside the constructor, so a modal instance blocks there until it is disposed.
 * Cancel closes it without sending anything.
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

public class ZoomInDialog extends JDialog implements ActionListener 
{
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
	 * Only entries 0, 1, 5 and 6 of language are read: the stay and move labels, then the cancel
	 * and done button texts. The vector must therefore hold at least seven entries.
	 */
	public ZoomInDialog(CameraInterface callingFrame, boolean modal, int stay, int move, Vector language) 
	{
		super(callingFrame,modal);
		this.callingFrame = callingFrame;
		
		timingL1 = (String)language.elementAt(0);
		timingL2 = (String)language.elementAt(1);
		timingL3 = (String)language.elementAt(5);
		timingL4 = (String)language.elementAt(6);
			
		setupWindow(stay,move);
	}
	
	/**
	 * The stay row comes first and the move row second. Each label takes one cell with no weight,
	 * and each field ends its row with weight 1, so it gets the extra width.
	 */
	private void setupWindow(int stay, int move)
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
		stayField.setText(String.valueOf(stay));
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
		moveField.setText(String.valueOf(move));
		c.weighty = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(moveField,c);
		mainPanel.add(moveField);

		c.gridwidth = GridBagConstraints.REMAINDER;
		jLabel1 = new JLabel(" ");
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);
		

	
		// This blank full-width row separates the fields from the buttons.
		c.gridwidth = 1;
	
        c.weighty = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		jLabel1 = new JLabel(" ");
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);

		c.gridwidth = 2;
		complete = new JButton(timingL4);
		complete.addActionListener(this);
		cancel = new JButton(timingL3);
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
		try {
			// Stay is parsed before move, and both are parsed before the call, so a bad value in
			// either sends nothing. The arguments keep the order stay, move, the same order in
			// which the constructor received them.
			callingFrame.takeZoomInValues(Integer.parseInt(stayField.getText()),Integer.parseInt(moveField.getText()));
		} catch (NumberFormatException e) {
			return; // A NON-NUMBER KEEPS THE DIALOG OPEN AND STORES NOTHING
		}
		dispose();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		// Only the two buttons are registered, so any other source does nothing.
		if (ae.getSource() == complete)
				finished();
		else if (ae.getSource() == cancel)
			dispose();	
	}

}
