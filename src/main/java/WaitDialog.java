/*
 * Shows a waiting message above a read-only scrolling text area, with an optional cancel button at
 * the bottom. addText appends one line per call and repaints. getState turns false once the button
 * is pressed, but the button only records this and leaves the dialog open. The two constructors
 * differ in where their words come from: a language vector, or the lp field of a CameraInterface
 * owner.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WaitDialog extends JDialog implements ActionListener
{
  private JFrame callingFrame;
  private JPanel mainPanel;
  private JPanel breakPanel;
  private JScrollPane subPanel;
  private JTextArea textArea;
  private boolean state;
  private boolean showCancel;
  private JButton breakButton;
  private String wait_lan;
  private String cancel_lan;

  public WaitDialog(JFrame callingFrame, boolean modal, Vector language)
  {
    super(callingFrame,modal);
    this.state = true;
    this.callingFrame=callingFrame;
    this.wait_lan = (String)language.elementAt(0);
    this.cancel_lan = (String)language.elementAt(1);
    setupWindow();
  }
  
  /**
   * The words are read only when the owner is a CameraInterface. For any other JFrame, wait_lan
   * and cancel_lan stay null, so the label and button show no text.
   */
  public WaitDialog(JFrame callingFrame, boolean modal, boolean showCancel)
  {
    super(callingFrame,modal);
    this.state = true;
    this.callingFrame=callingFrame;
	this.showCancel = showCancel;
    if (callingFrame instanceof CameraInterface)
    {
      // THE WAIT AND CANCEL WORDS OF THE LANGUAGE FILE
      this.wait_lan = ((CameraInterface)callingFrame).lp.WAIT;
      this.cancel_lan = ((CameraInterface)callingFrame).lp.CANCEL;
    }
    setupWindow();
  }
  
  public void addText(String text)
  {
  	textArea.append(text+"\n");
  	textArea.repaint();
  }
    
  public boolean getState()
  {
    return state;
  }

  /**
   * This only records the cancel request; the dialog stays visible until something disposes it.
   */
  public void actionPerformed(ActionEvent e)
  {
    state = false;
  }

  private void setupWindow()
  {
    mainPanel = new JPanel();
    breakPanel = new JPanel();
    textArea = new JTextArea();
    textArea.setEditable(false);
    subPanel = new JScrollPane(textArea);

    breakButton = new JButton(cancel_lan);
    breakButton.addActionListener(this);
    // The button is always created and listened to, but it is added to the window only when
    // showCancel is true.
    if (showCancel)
    	breakPanel.add(breakButton);
    
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.weightx=1;
    c.weighty=0;
    // A gridwidth of 0 is REMAINDER, so each panel takes a whole row: message, text, then button.
    // Only the scroll pane gets vertical weight and fill, so it takes the spare height.
    c.gridwidth = 0;
    getContentPane().setLayout(gridBag);

    gridBag.setConstraints(mainPanel,c);
    c.weighty = 0.0;
    gridBag.setConstraints(breakPanel,c);
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(subPanel,c);

    JLabel label = new JLabel(wait_lan);
    mainPanel.add(label);

    getContentPane().add(mainPanel);
    getContentPane().add(subPanel);
    getContentPane().add(breakPanel);

    pack();
    setSize(300,300); 
  }
}
