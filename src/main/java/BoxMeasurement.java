/*
 * Shows a dialog for editing a box's width, height and colour, prefilled from the caller, and
 * returns the result through takeBoxMeasurement on the CameraInterface. The constructor reads
 * labels and colour names from the language vector and builds a matching list of thirteen colours.
 * setupWindow then lays out and shows the window. One combo box index links the name list and the
 * colour list, both when the current colour is preselected and when the choice is read back.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * setupWindow ends with show(), so a modal instance blocks inside its constructor until the dialog
 * is disposed.
 */
public class BoxMeasurement extends JDialog implements ActionListener 
{
	private JTextField heightField;
	private JTextField widthField;
	private JComboBox colorChooser;
	private JPanel mainPanel;
	private JButton complete;
	private JButton cancel;
	private CameraInterface callingFrame;
	private String width_lan;
	private String height_lan;
	private String color_lan;
	private String done_lan;
	private String cancel_lan;
	private Color CURRENT_COLOR;
	private Vector ALL_COLORS;
	private Vector COLOR_NAMES;
	
	/**
	 * language needs at least 18 entries: 0 to 4 are the width, height, colour, done and cancel
	 * words, and 5 to 17 are the colour names. A shorter vector makes elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public BoxMeasurement(CameraInterface callingFrame, boolean modal, int width, int height, Vector language, Color CURRENT_COLOR) 
	{
		super(callingFrame,modal);
		this.callingFrame = callingFrame;
		this.width_lan = (String)language.elementAt(0);
		this.height_lan = (String)language.elementAt(1);
		this.color_lan = (String)language.elementAt(2);
		this.done_lan = (String)language.elementAt(3);
		this.cancel_lan = (String)language.elementAt(4);
		 
		// entries 5 to 17 hold the names of the colours below, in the same order
		this.COLOR_NAMES = new Vector();
		for (int i = 5; i < 18; i++)
			COLOR_NAMES.addElement(language.elementAt(i));
		
		// Adding or reordering a colour here without changing the names shifts every pairing,
		// because one combo index reads both vectors.
		this.ALL_COLORS = new Vector();
		ALL_COLORS.addElement(Color.black);
		ALL_COLORS.addElement(Color.blue);
		ALL_COLORS.addElement(Color.cyan);
		ALL_COLORS.addElement(Color.darkGray);
		ALL_COLORS.addElement(Color.gray);
		ALL_COLORS.addElement(Color.green);
		ALL_COLORS.addElement(Color.lightGray);
		ALL_COLORS.addElement(Color.magenta);
		ALL_COLORS.addElement(Color.orange);
		ALL_COLORS.addElement(Color.pink);
		ALL_COLORS.addElement(Color.red);
		ALL_COLORS.addElement(Color.white);
		ALL_COLORS.addElement(Color.yellow);
		this.CURRENT_COLOR = CURRENT_COLOR;   

		setupWindow(width,height);
	}
	
	private void setupWindow(int width, int height)
	{
		mainPanel = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		// The one constraints object is reused for every component. setConstraints stores a copy,
		// so later changes to c don't move components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0;
		c.weighty = 0;
	
		mainPanel.setLayout(gridBag);
		
		JLabel jLabel1;		
		
		// Labels take one cell with no horizontal weight, and each field ends its row with weight
		// 1, so any extra width goes to the fields.
		c.gridwidth = 1;
		jLabel1 = new JLabel(width_lan + ":");
		c.weightx = 0;
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);

		widthField = new JTextField(50);
		c.weighty = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		widthField.setText(String.valueOf(width));
		gridBag.setConstraints(widthField,c);
		mainPanel.add(widthField);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		// A blank label on its own row gives vertical space between input rows.
		jLabel1 = new JLabel(" ");
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);
		


		c.gridwidth = 1;
		jLabel1 = new JLabel(height_lan + ":");
		c.weightx = 0;
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);

		heightField = new JTextField(50);
		heightField.setText(String.valueOf(height));
		c.weighty = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(heightField,c);
		mainPanel.add(heightField);

		c.gridwidth = GridBagConstraints.REMAINDER;
		jLabel1 = new JLabel(" ");
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);

		c.gridwidth = 1;
		jLabel1 = new JLabel(color_lan + ":");
		c.weightx = 0;
		gridBag.setConstraints(jLabel1,c);
		mainPanel.add(jLabel1);

		colorChooser = new JComboBox(COLOR_NAMES);
		// The scan keeps the last match. Color.equals compares RGB values, so new Color(255,0,0)
		// still matches Color.red and gives index 10. A colour not in the list leaves index 0,
		// black.
		int startPos = 0;
		for (int i = 0; i < ALL_COLORS.size(); i++)
		{
			if (CURRENT_COLOR.equals(ALL_COLORS.elementAt(i)))
				startPos = i;
		}
		colorChooser.setSelectedIndex(startPos);
		c.weighty = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridBag.setConstraints(colorChooser,c);
		mainPanel.add(colorChooser);
		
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
		complete = new JButton(done_lan);
		complete.addActionListener(this);
		
		cancel = new JButton(cancel_lan);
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
			// Both fields are parsed before the call, so a bad value in either means no callback.
			// parseInt rejects surrounding spaces, as in "12 ", but accepts a leading minus sign.
			callingFrame.takeBoxMeasurement(Integer.parseInt(widthField.getText()),Integer.parseInt(heightField.getText()),(Color)ALL_COLORS.elementAt(colorChooser.getSelectedIndex()));
		} catch (NumberFormatException e) {
			return; // A NON-NUMBER KEEPS THE DIALOG OPEN AND STORES NOTHING
		}
		dispose();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == complete)
				finished();
		else if (ae.getSource() == cancel)
			dispose();	
	}

}
