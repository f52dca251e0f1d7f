/*
 * Builds and shows a modal choice dialog entirely inside its constructor. Because a modal dialog's
 * setVisible(true) blocks until the dialog is hidden, a caller can read getClicked and getCommand
 * as soon as the constructor returns. OK, Cancel and the window close box all hide and dispose the
 * dialog. actionPerformed copies the selected radio button's action command into command on every
 * button press, and Help opens help while leaving the dialog up.
 */
package com.sun.symon.base.console.modules;

import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/*
 * A custom dialog to handle the option for preserving outstanding
 * occurrences for run now type schedules
 *
 */
public class CmLoadNowDialog extends JDialog implements ActionListener {

    private JButton okBtn;
    private JButton cancelBtn;
    private JButton helpBtn;
    
    private ButtonGroup group;
    
    public static int OK = 0;
    public static int CANCEL = 1;
    public static int HELP = 2;
    
    /**
     * Stays OK unless cancel() runs, so only the Cancel button or the window close box turn the
     * result into CANCEL.
     */
    private int clicked = OK; //default is ok
    
    /**
     * Starts as the preserve command to match the radio button preselected in createGUI. It is
     * overwritten on every button press, Cancel and Help included.
     */
    private String command = PRESERVE_ACT_CMD; 
    
    private static final String OK_BTN 	= "ok";
    private static final String CANCEL_BTN = "cancel";
    private static final String HELP_BTN = "help";
    private static final String LOAD_SELECT = "loadSel";
    private static final String PRESERVE_EXP = "preserveExp";
    private static final String CLEAR_EXP = "clearExp";
    private static final String PRESERVE_BTN = "preserveBtn";
    private static final String CLEAR_BTN = "clearBtn";
    private static final String LOADNOW = "runNow";
    
    public static final String PRESERVE_ACT_CMD = "preserve";
    public static final String CLEAR_ACT_CMD = "clear";

    public CmLoadNowDialog(JFrame frame) {
	super(frame);

	// Modality has to be set before setVisible at the end of the constructor, so that the
	// constructor blocks until the user answers.
	setModal(true);

	setTitle(translate(LOADNOW));
	createGUI(); 
	
	// handling close button
	addWindowListener(new WindowAdapter() {
	    // Closing the window counts as a cancel, so getClicked reports CANCEL instead of the OK
	    // default.
	    public void windowClosing(WindowEvent e) {
		cancel();
	    }
	});	
	
	pack();

	// Blocks here until OK, Cancel or the close box hides the dialog; the dialog is already
	// disposed when the constructor returns.
	setVisible(true);
    }
    

    /*
     * Handles action from the buttons
     *
     */ 
    public void actionPerformed(ActionEvent evt) {
	
	//get radio button selection
	command = group.getSelection().getActionCommand();
	// The group always has a selection, because preserveBtn is selected when the GUI is built, so
	// the getSelection call above does not return null.
	Object source = evt.getSource();
	if (source == helpBtn) {
	    // Help changes neither clicked nor visibility, so the dialog stays open for a later
	    // choice.
	    CmConsoleSession.getInstance().launchHelp("details-module-loadnow-help");
	} else if (source==okBtn) {
	    clicked = OK;
	    setVisible(false);
	    dispose();
	} else if (source==cancelBtn) {
	    cancel();
	}	
    } // method


    /*
     * Cancels the dialog
     *
     */	
    void cancel() {
	clicked = CANCEL;
	setVisible(false);
	dispose();
    } // method


    /*
     * Creates the GUI, sets the layout
     *
     */
    void createGUI() {
	
	//set  overall layout
	JPanel panel = new JPanel();
	setContentPane(panel);
	panel.setBorder(new EmptyBorder(20,20,10,20));
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	panel.setLayout(gridbag);
	
	// add the icon
	c.gridheight = 2;
	// The question icon sits in the first column and spans two rows, with 10 pixels of right inset
	// separating it from the text.
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(0,0,0,10); 
	JLabel iconLbl = new JLabel (UIManager.getIcon("OptionPane.questionIcon"));
	gridbag.setConstraints(iconLbl,c);
	panel.add(iconLbl);
		

	// add labels
	c.gridx = 1;
	// The labels go in column 1, to the right of the icon. Later rows set gridy explicitly to 1
	// and then 2.
	c.gridheight=1;
	c.insets = new Insets(0,0,0,0);
	JLabel loadNowLbl = new JLabel (translate(LOAD_SELECT));
	loadNowLbl.setForeground(Color.black);
	gridbag.setConstraints(loadNowLbl, c);
	panel.add(loadNowLbl);
	
	c.gridy = 1;
	c.gridheight=1;
	c.insets = new Insets(0,0,0,0);
	JLabel preserveLbl = new JLabel (translate(PRESERVE_EXP));
	gridbag.setConstraints(preserveLbl, c);
	panel.add(preserveLbl);
	
	c.gridy = 2;
	c.gridheight=1;
	c.insets = new Insets(0,0,0,0);
	JLabel clearLbl = new JLabel (translate(CLEAR_EXP));
	gridbag.setConstraints(clearLbl, c);
	panel.add(clearLbl);

	// add radio buttons
	JRadioButton preserveBtn = null;
	JRadioButton clearBtn = null;

	//Create the radio buttons and the panel where they will be located
	JPanel radioPanel = new JPanel();
	BoxLayout radioLayout = new BoxLayout(panel, BoxLayout.X_AXIS);
	group = new ButtonGroup();
	preserveBtn = new JRadioButton(translate(PRESERVE_BTN));
	preserveBtn.setActionCommand(PRESERVE_ACT_CMD);
	radioPanel.add(preserveBtn); 
	group.add(preserveBtn);
	clearBtn = new JRadioButton(translate(CLEAR_BTN));
	clearBtn.setActionCommand(CLEAR_ACT_CMD);
	// Preselecting preserve keeps the group's selection consistent with the default command even
	// if the user never touches the radio buttons.
	preserveBtn.setSelected(true);
	radioPanel.add(clearBtn); 
	group.add(clearBtn);

	// Add the panel with buttons to the main panel
	c.gridy = 3;
	// The radio row is set 10 pixels below the explanatory labels.
	c.insets = new Insets(10,0,0,0);
	gridbag.setConstraints(radioPanel, c);
	panel.add(radioPanel);
	
	// add buttons
	JPanel btnsPanel = new JPanel(new GridLayout(1,3,5,0));
	BoxLayout btnsLayout = new BoxLayout(panel, BoxLayout.X_AXIS);
	okBtn = new JButton(translate(OK_BTN));
	okBtn.addActionListener(this);
	btnsPanel.add(okBtn);
	cancelBtn = new JButton(translate(CANCEL_BTN));
	cancelBtn.addActionListener(this);
	btnsPanel.add(cancelBtn);
	helpBtn = new JButton(translate(HELP_BTN));
	helpBtn.addActionListener(this);
	btnsPanel.add(helpBtn);
	c.gridy = 4;
	// The button row sits in grid row 4, with 20 pixels of space above and below it.
	c.insets = new Insets(20,0,20,0);
	gridbag.setConstraints(btnsPanel, c);
	panel.add(btnsPanel);	
    } // method    


    /*
     * Returns the button that the user has clicked
     *
     * @return the user's click (OK or CANCEL) on the dialog
     *
     */
    public int getClicked() {
	// Meaningful only after the constructor has returned, and it is then OK or CANCEL.
	return clicked;

    }	
    
    
    /*
     * Returns the command corresponding to the selected radio button
     *
     * @return the selected command 
     *
     */    
    public String getCommand() {
	return command;
    }




    /*
     * Translates the text
     *
     */ 
    private String translate(String key) {
	// Prefixes the key with the bundle name and a colon, so "ok" becomes
	// "com.sun.symon.base.console.modules.ModuleBundle:ok" before UcInternationalizer looks it up.
	String bundleName  = "com.sun.symon.base.console.modules.ModuleBundle";
	StringBuffer keyBuff = new StringBuffer(bundleName);
	keyBuff.append(":").append(key);
	String newKey = keyBuff.toString();
	return UcInternationalizer.translateKey(newKey);
    }
}
