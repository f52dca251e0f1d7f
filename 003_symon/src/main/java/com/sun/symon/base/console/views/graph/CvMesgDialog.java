/*
 * Shows a non-modal dialog with a warning icon on the left, the message in the centre with one
 * label per line, and an OK button at the bottom that disposes it. The constructor registers the
 * dialog as a window listener on the parent window, so windowClosed disposes the dialog along with
 * its parent; the other listener methods do nothing. The icon bytes are read from a class resource
 * into a growing buffer before being turned into an image.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcDDL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
	A non-modal warning dialog showing a multi-line message.
	It is disposed when its parent window is closed.
 */
class CvMesgDialog extends JDialog implements WindowListener {

    public CvMesgDialog(Window parentWin,String title, String mesg){
	// The owner is a new Frame, not parentWin, and the false flag makes the dialog non-modal, so
	// the caller is not blocked while it is shown.
	super(new Frame(),title, false);
	parentWin.addWindowListener(this);
	Container mesgPanel, buttPanel, iconPanel;
	mesgPanel = new CtMarginPanel(new Insets(10, 5, 10, 10));
	mesgPanel.setLayout(new BoxLayout (mesgPanel, BoxLayout.Y_AXIS));

	// Each "\n" starts a new label stacked by the Y-axis BoxLayout; for example "hello \naiai"
	// gives the two labels "hello " and "aiai".
	String []mesgStrs = splitString(mesg, "\n");
	for(int ii = 0; ii< mesgStrs.length; ii++){
	    JComponent mesgLabel = new JLabel(mesgStrs[ii]);
	    mesgLabel. setForeground(Color.black);
	    mesgPanel. add(mesgLabel);
	}
	
	AbstractButton button = new JButton("OK");
	iconPanel = new CtMarginPanel(new Insets(10, 10, 10, 8));
	iconPanel.setLayout(new BorderLayout());
	JLabel label = new JLabel("");
	// If reading the resource throws an IOException, the error is logged and the dialog still
	// opens with an empty label.
	try{
	    Image img = loadImage("Warn.gif");
	    label.setIcon(new ImageIcon(img));
	}catch(IOException e){
	    UcDDL.logErrorMessage("CvMesgDialog:: -- failed to load image Warn.gif");
	}
	iconPanel.add("North", label);
	buttPanel = new CtMarginPanel(new Insets(5,5,5,5));
	buttPanel.add(button);
	getContentPane().add("Center", mesgPanel);
	getContentPane().add("West", iconPanel);
	getContentPane().add("South", buttPanel);
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent  ev) {
		dispose();
	    }
	});
    }

    /**
	reads the named class resource into a growing buffer and
	creates an image from it; returns null if the resource is missing
     */
    private Image loadImage(String imageName) throws  IOException{
	// bufArray accumulates the whole resource and doubles when full; imgBuf receives one read of
	// at most 1024 bytes.
	byte[] bufArray = new byte[1024], tmpArray;
        byte imgBuf[] = new byte[1024];
	int pos = 0, numRead;

	InputStream is = this.getClass().getResourceAsStream(imageName);
	if(is == null)
	    return null;
      	// read returns -1 at end of stream, which ends the loop.
      	while( (numRead = is.read (imgBuf)) >= 0){
	    // Doubles until the buffer is strictly larger than pos + numRead; for example, with pos
	    // 1000 and numRead 100, 1024 <= 1100, so it grows to 2048. Only the first pos bytes are
	    // copied because the rest hold nothing yet.
	    while(bufArray.length <= (pos + numRead)){
		tmpArray = new byte[bufArray.length*2];
		System.arraycopy(bufArray, 0, tmpArray, 0, pos); 
		bufArray = tmpArray;
	    }
	    System.arraycopy(imgBuf, 0, bufArray, pos, numRead); 
	    pos += numRead;
	}
	is.close();
	// Only the first pos bytes are passed, so the unfilled tail of the buffer is ignored.
	return Toolkit.getDefaultToolkit().createImage(bufArray,0,
							   pos); 
    }
    public static void main(String args[]){
	CvMesgDialog dialog = new CvMesgDialog(new Window(new Frame()), "test", "hello \naiai");
	dialog.setSize(200, 120);
	dialog.show();

    }

    /**
     * Advances one character past each match, which fits the one-character splitter used here;
     * "a\n\nb" yields "a", "" and "b", and an empty string yields a single empty piece.
     */
    private String [] splitString(String srcStr, String splitter){
	Vector v = new Vector();
	int nextStart = 0;
	while(nextStart != -1){
	    int loc = srcStr.indexOf(splitter, nextStart);
	    if(loc == -1){
		v.addElement(srcStr.substring(nextStart));
		nextStart = -1;
	    }
	    else {
		v.addElement(srcStr.substring(nextStart, loc));
		nextStart = loc +1;
	    }
	}
	String [] s = new String [v.size()];
       	for(int ii = 0; ii <v.size(); ii++){
	    s[ii] = (String)v.elementAt(ii);
	}
	return s;
    }
    public void windowActivated(WindowEvent event){
    }
    /**
     * Fires on the parent after it has been disposed, so the dialog goes away with it.
     */
    public void windowClosed(WindowEvent event){
	dispose();
    }
    public void windowClosing(WindowEvent event){
    }
    public void windowDeactivated(WindowEvent event){
    }
    public void windowDeiconified(WindowEvent event){
    }
    public void windowIconified(WindowEvent event){
    }
    public void windowOpened(WindowEvent event){
    }
}
