/*
 * Base class for the console login window: it builds the shared parts of the window (status line,
 * banner and login form, login and exit buttons) in a given frame, and subclasses supply build,
 * enableButtons, handleButtonPress and handleBootException. Every button and both text fields
 * report to this object, and actionPerformed passes each event on to handleButtonPress. The layout
 * helpers depend on each other: createStatusBox must run before layoutMainPanel, which adds and
 * validates statusBox, and layoutMainPanel must run before layoutButtons and addExitButton,
 * because it creates buttonPanel. It also holds helpers for the default locale, the window title,
 * closing the frame and a warning dialog.
 */
package com.sun.symon.base.console.main;

import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
* The Console login panel, where the user enters his login id and password.
*/
public abstract class ConsoleLoginPanel implements ActionListener 
{                
    /**
     * Default port number; the port fields below start from it.
     */
    public static int DEFAULT_PORT = 2099;
    public static String DEFAULT_PORT_STRING
    = String.valueOf(DEFAULT_PORT);

    /**
     * The frame gets this color and the font below once, in the constructor.
     */
    protected Color background = new Color(176, 196, 222);    
    protected Font font = new Font("SansSerif", Font.PLAIN, 12);

    protected CustomTextField loginIDTextfield;
    protected CustomPasswordField passwordField;
    protected JButton loginButt;
    protected JButton exitButt;
    protected JPanel buttonPanel;
    protected int hostPort = DEFAULT_PORT;
    protected String lastSavedPort = DEFAULT_PORT_STRING;
    protected String hostName; 
    protected JLabel statusMesg; 
    protected JLabel statusLabel; 
    protected JPanel statusBox; 
    protected JFrame frame;
    protected boolean isApplet = false;
    /**
     * The panel holding the login ID and password rows, built in layoutMainPanel.
     */
    protected CustomPanel enterUserDataPanel;
    /**
     * Layout and constraints of enterUserDataPanel, kept in fields so subclasses can add more rows
     * in the same style.
     */
    protected GridBagLayout gridbag;
    protected GridBagConstraints constraints;
    protected String publicKey;
    protected boolean wantEncryption;
    //the default for security is "medium"
    protected String securityScheme = "medium";

    public ConsoleLoginPanel(JFrame parentframe, boolean isApplet, String publicKey, boolean wantEncryption) {
	this.frame = parentframe;
	this.isApplet = isApplet;
	this.publicKey = publicKey;
	this.wantEncryption = wantEncryption;
	// Applied once here; later calls to setLoginBackground or setLoginFont change only the fields,
	// not the frame.
	frame.setBackground(background);
	frame.setFont(font);        
    }

    /**
    * Handles the button press.
    */
    public void actionPerformed(ActionEvent e) {
	// Enter in the login ID or password field arrives here too, since both fields have this object
	// as listener.
	handleButtonPress(e);
    }

    /**
     *  Add the Exit button
     */
    protected void addExitButton() 
    {
        // The exit button is added only outside an applet, after the login button that
        // layoutButtons added.
        if (!isApplet) {
            exitButt = new JButton( UcInternationalizer.translateKey("base.console.main.ConsoleLogin:exitbutt", true) );
            exitButt.addActionListener(this);
            buttonPanel.add(exitButt);
        }
    }

    /**
     *  Build the display
     *
     */
    protected abstract void build();

    /************************************************************
    * The method below creates a status box at the bottom of the
    * console login panel, which is used to show the user 
    * status messages. 
    ************************************************************/

    protected void createStatusBox() {

	 statusBox = new JPanel();
         // The long run of spaces gives the label a wide preferred size, so room for status
         // messages is kept before any are set.
         statusMesg = new JLabel("                                                                                                                        "); 
	 statusMesg.setForeground(Color.black);
         statusLabel = new JLabel(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:statusLabel", true));
	 statusBox.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
	 statusBox.setLayout(new BoxLayout(statusBox, BoxLayout.X_AXIS));
	 statusBox.add(statusLabel);  
	 statusBox.add(statusMesg);   

    }

    /**
     * Enables/disables the buttons during the update
     * 
     * @param flag - false if the buttons should be disabled
     */
     protected abstract void enableButtons(boolean flag);

    /************************************************************
    * Focus user's cursor on Login ID Text Field. 
    ************************************************************/

    public void focusOnLoginIDTextfield() {
        loginIDTextfield.requestFocus();
    }

    /************************************************************
    * The method below gives the background component. 
    ************************************************************/

    public Color getLoginBackground( ) {
      return background;
    }

    /************************************************************
    * The method below gives the font component. 
    ************************************************************/

    public Font getLoginFont( ) {
      return font;
    }

    /**
     *  Handle boot exceptions
     *
     *  @param exc exception to handle
     */
    protected abstract void handleBootException(BsRMIBootstrapException exc);

    /**
     * Button presses are handled here
     * 
     * @param e ActionEvent object
     */
     protected abstract void  handleButtonPress(ActionEvent e);

    /**
     * The method below lays out the buttons.
     * 
     */

    protected void layoutButtons() 
    {        
        // One row of four columns, or three in an applet, where addExitButton adds nothing.
        int butts = 4;
        if (isApplet)
            butts--;

  	// The gap of 9 given here is replaced by the 5 set on the next line.
  	GridLayout grid = new GridLayout(1, butts, 9, 4);
  	grid.setHgap(5);   // horizontal gap
  	buttonPanel.setLayout(grid);

        loginButt = new JButton(UcInternationalizer.translateKey("base.console.main.ConsoleLogin:loginbutt", true));
 	loginButt.addActionListener(this);
  	buttonPanel.add(loginButt);
    }

    /************************************************************
    * This method lays out the login panel. 
    ************************************************************/

    protected void layoutMainPanel() {
	// Setup login panel
	Container cp = frame.getContentPane();
        cp.setLayout(new BorderLayout());
	JPanel borderPanel = new JPanel();
	EmptyBorder eb = new EmptyBorder(10,10,10,10);
	BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
	borderPanel.setBorder(new CompoundBorder(bb,eb));
        cp.add(borderPanel, "North");
        cp.add(statusBox, "South");
	String logoImage = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:logo", true);
	ConsoleBannerLabel signIcon = new ConsoleBannerLabel(logoImage); 
	Container loginBox = new JPanel();
	borderPanel.setLayout(new BorderLayout()); 
	// The banner image from the translated logo name goes on the left, and the login form in the
	// center.
	borderPanel.add("West", signIcon);
	borderPanel.add("Center", loginBox);
	GridBagLayout gridbag1 = new GridBagLayout();
	GridBagConstraints c1 = new GridBagConstraints();
	loginBox.setLayout(gridbag1);
        JLabel loginLabel = 
           new JLabel (UcInternationalizer.translateKey("base.console.main.ConsoleLogin:loginLabel", true));
	Container selectBox = new JPanel();
	selectBox.setLayout(new BoxLayout(selectBox, BoxLayout.X_AXIS));
	Container imagepanel = new JPanel();
	enterUserDataPanel = new CustomPanel();
	gridbag = new GridBagLayout();
	constraints = new GridBagConstraints();
	enterUserDataPanel.setLayout(gridbag);
	constraints.insets = new Insets(2, 5, 4, 4); 
	constraints.weightx = 1.0;      
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.gridheight = 1; 
	// Two empty labels, each spanning the full width, add blank rows above the login ID row.
	JLabel spaceLabel = new JLabel("");
	gridbag.setConstraints(spaceLabel, constraints); 
	enterUserDataPanel.add(spaceLabel);
	JLabel spaceLabel1 = new JLabel("");
	constraints.weightx = 1.0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.gridheight = 1;
	gridbag.setConstraints(spaceLabel1, constraints); 
	enterUserDataPanel.add(spaceLabel1); 
	constraints.gridwidth = 1;
	constraints.gridheight = 1; 
	constraints.fill = GridBagConstraints.BOTH;
	// Labels get weight 0 and the fields weight 1, so extra width goes to the fields.
	constraints.weightx = 0.0;  
        JLabel loginIDLabel = new JLabel( UcInternationalizer.translateKey("base.console.main.ConsoleLogin:loginid", true) );
	gridbag.setConstraints(loginIDLabel, constraints); 
	enterUserDataPanel.add(loginIDLabel); 

	loginIDTextfield = new CustomTextField();
	loginIDTextfield.addActionListener(this);
	constraints.weightx = 1.0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	// REMAINDER ends the row after each field, putting login ID and password on separate rows.
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(loginIDTextfield, constraints); 
	enterUserDataPanel.add(loginIDTextfield); 
    
	constraints.gridwidth = 1; 
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 0.0;  
        JLabel passwordLabel = new JLabel( UcInternationalizer.translateKey("base.console.main.ConsoleLogin:password", true));
	gridbag.setConstraints(passwordLabel, constraints); 
	enterUserDataPanel.add(passwordLabel); 
	passwordField = new CustomPasswordField();
	passwordField.addActionListener(this);
	passwordField.setText("");
	// Redraws the status box and frame while the form is still being built.
	statusBox.validate();
	frame.repaint();
	constraints.weightx = 1.0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	gridbag.setConstraints(passwordField, constraints); 
	enterUserDataPanel.add(passwordField); 
	selectBox.add(imagepanel);	
	selectBox.add(enterUserDataPanel);
	try {
	    // The relative name is resolved against the package of the runtime class; if it is missing
	    // the image panel stays empty, and read errors are ignored.
	    Image img = loadImage("symon-login.gif");
	    if (img != null) {
	        JLabel symon = new JLabel(new ImageIcon(img));
	        imagepanel.add(symon);
	    }
	} catch (IOException ex) {
	}

	c1.insets = new Insets(20, 20, 0, 20);
	c1.weightx = 1.0;
	c1.fill = GridBagConstraints.HORIZONTAL;
	c1.gridwidth = GridBagConstraints.REMAINDER;
	gridbag1.setConstraints(loginLabel, c1);
	loginBox.add(loginLabel);
	
	c1.insets = new Insets(20, 20, 0, 20);
	gridbag1.setConstraints(selectBox, c1);
	loginBox.add(selectBox);

	// Left empty with no layout of its own; layoutButtons and addExitButton fill it later.
	buttonPanel = new JPanel();
	c1.insets = new Insets(40, 20, 0, 20);
	gridbag1.setConstraints(buttonPanel, c1);
	loginBox.add(buttonPanel);
    }

    // Load complete, close the login frame
    public void loadComplete( ) {
        // In an applet the frame is left open.
        if (!isApplet)
            frame.dispose();
    }

    /*
     * Open image file and return as image.
     */
    protected Image loadImage(String name) throws IOException {
        // Open file.
        InputStream f = this.getClass().getResourceAsStream(name);
        // Uses this.getClass(), so a relative name is looked up next to the subclass, not this
        // class.
        if (f == null) return null;
        int size = 1024;
        byte data[] = new byte[size];
        byte chunk[] = new byte[size];
        int readbytes = 0, read = 0;
        while ((readbytes = f.read(chunk)) >= 0) {
            // Doubles the buffer until the next chunk fits, as in ConsoleBannerLabel; for example
            // 2500 bytes grow it from 1024 to 2048 to 4096.
            while ((readbytes + read) >= size) {
                size *= 2;
                byte new_data[] = new byte[size];
                System.arraycopy(data, 0, new_data, 0, read);
                data = new_data;
            }
            System.arraycopy(chunk, 0, data, read, readbytes);
            read += readbytes;
        }
        f.close();
        return Toolkit.getDefaultToolkit().createImage(data, 0, read);
    }

/************************************************************************/
    /**
    * Set the Default Locale for the Login Panel 
    *
    * @param l Locale for translations 
    *
    *************************************************************************/

    public static void setDefaultLocale(String l) {
	// Splits on "_": "ja_JP" gives two tokens and "en_US_POSIX" gives three.
	StringTokenizer st = new StringTokenizer(l, "_");
	// If there are 3 tokens, then a language, country, 
        // and variant were input.    
	if (st.countTokens() == 3) {
	    String lang = st.nextToken();
	    String country = st.nextToken();
	    String variant = st.nextToken();
	    Locale loc = new Locale(lang, country, variant);
	    Locale.setDefault(loc);
	}
	// If there are 2 tokens, language, country
	else if (st.countTokens() == 2) {
	    String lang = st.nextToken();
	    String country = st.nextToken();
	    Locale loc = new Locale(lang, country);
	    Locale.setDefault(loc);
	} else {
	    // Just a language.  Just use platforms given country
	    String lang = st.nextToken();
	    Locale platformLocale = Locale.getDefault();
	    String country = platformLocale.getCountry();
	    Locale loc = new Locale(lang, country);
	    Locale.setDefault(loc);
	}
    }
/************************************************************************/
/**
* Set the Background Color for the Login Panel 
************************************************************************/

    public void setLoginBackground(Color b) {
	background = b;
    }

/************************************************************************/
/**
* Set the Font for the Login Panel 
************************************************************************/

    public void setLoginFont(Font f) {
	font = f;
    }

    /**
     *  Sets the main frame title
     */
    protected void setTitle() 
    {
        //if not applet
        if (!isApplet)
            frame.setTitle( UcInternationalizer.translateKey("base.console.main.ConsoleLogin:title", true) );
    }

    /** Sets the main title string
     *   @param title string
     */
    public void setTitle(String title) 
    {
        //if not applet
        if (!isApplet)
            frame.setTitle(title);
    }

    /**
     * Shows a warning dialog with the given message.
     */
    void showInvalidInfoDialog(String m){
         // One translated button, which is also the default choice.
         String[] options = new String[1];
 	 options[0] = UcInternationalizer.translateKey("base.console.main.ConsoleLogin:dialog.button");
                 
         // A null parent centers the dialog on the screen rather than on the login frame; the call
         // blocks until the dialog is closed.
         JOptionPane.showOptionDialog(
             null, 
             m,
             UcInternationalizer.translateKey("base.console.main.ConsoleLogin:dialog.title"), 
             JOptionPane.DEFAULT_OPTION, 
             JOptionPane.WARNING_MESSAGE, 
             null,
             options,
             options[0]);
    }
}
