/*
 * Shows read-only help text in a scrolling area under a title label, with a close button below.
 * The constructor only builds the window, so the owner must call show() itself. Text arrives
 * through addText, one line per call. Pressing the close button sets state to false and disposes
 * the dialog, and getState reports that flag.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpDialog extends JDialog implements ActionListener
{

    private CameraInterface callingFrame;
    private JPanel mainPanel;
    private JPanel breakPanel;
    private JScrollPane subPanel;
    private JTextArea textArea;
    private String help_lan;
    private String close_lan;
    private boolean state;
    private JButton breakButton;
 
    public HelpDialog(CameraInterface callingFrame, boolean modal, Vector language)
    {
        super(callingFrame,modal);
        this.state = true;
        this.callingFrame=callingFrame;
        this.help_lan = (String)language.elementAt(0);
        this.close_lan = (String)language.elementAt(1);
        setupWindow();
    }
  
    /**
     * Setting the caret to 0 scrolls the text area to its first line, so each showing starts at
     * the top.
     */
    public void show()
    {
    	textArea.setCaretPosition(0);
    	super.show();
    }
    
    public void addText(String text)
    {
    	textArea.append(text+"\n");
    }
    
    public boolean getState()
    {
        return state;
    }
    
    public void actionPerformed(ActionEvent e)
    { 
        // Only the close button is registered here, so this runs just for that button.
        state = false;
        dispose();
    }
    
    private void setupWindow()
    {
        mainPanel = new JPanel();
        breakPanel = new JPanel();
        
        textArea = new JTextArea();
        textArea.setEditable(false);
        subPanel = new JScrollPane(textArea);
        

        breakButton = new JButton(close_lan);
        breakButton.addActionListener(this);
        
        breakPanel.add(breakButton);    
        
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.weightx=1;
        c.weighty=0;
        // A gridwidth of 0 is REMAINDER, so each panel takes a whole row: title, text, then
        // button. Only the scroll pane gets vertical weight and fill BOTH, so it takes all spare
        // height.
        c.gridwidth = 0;
        getContentPane().setLayout(gridBag);
        
        gridBag.setConstraints(mainPanel,c);
        c.weighty = 0.0;
        gridBag.setConstraints(breakPanel,c);
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        gridBag.setConstraints(subPanel,c);

        JLabel label = new JLabel(help_lan);
        mainPanel.add(label);
        
        getContentPane().add(mainPanel);
        getContentPane().add(subPanel);
        getContentPane().add(breakPanel);

        pack();
        setSize(650,300);
    }
}
