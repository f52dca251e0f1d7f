/*
 * Modal AWT dialog, laid out with one GridBagLayout, that shows a text dump, a short message or a
 * formatted error report, each followed by a localized Close button. Callers construct it and then
 * call one of createText, setMessage or setErrorMessage to fill it. setText builds the text area
 * that createText adds, and button labels come from the MsgTranslator passed in.
 */
package com.sun.entdiag.ui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

class PopUpWindow extends Dialog {
    
    private GridBagLayout gridBag = new GridBagLayout ();
    private Button fileButton;
    private TextArea textArea = null;
    public ActionListener closeAction = null;
    public Button closeButton;
    private MsgTranslator rb = null;
    private boolean debug = false;

    public PopUpWindow(String title, Frame parent, 
	MsgTranslator localizedRB) {

	super (parent, title, true);
	setLayout(gridBag);
	rb = localizedRB;
    }


    /**
     * Adds the text area built by setText above a Close button. The button's listener removes the
     * area, detaches itself and then disposes the dialog.
     */
    public void createText(Vector message, boolean closeButton) {
	
	GridBagConstraints c = new GridBagConstraints();

	setText(message);
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(5,5,5,5);

	add(textArea);

	this.closeButton = new Button(rb.getString("Close"));
	this.closeButton.setForeground(Color.black);

	closeAction = new ActionListener () {
	    public void actionPerformed(ActionEvent e) {
		remove(textArea);
		textArea = null;
		PopUpWindow.this.closeButton.
		    removeActionListener(closeAction);
		dispose();
	    }
	};

	this.closeButton.addActionListener(closeAction);
	c.gridy = 1;
	gridBag.setConstraints(this.closeButton, c);
	add(this.closeButton);
    }


    // Details are in a vector of strings
    // First vector element is test name, time, location
    // Next vector element is the error message
    // Next N vector elements are causes/nested errors

    public void setErrorMessage(Vector details) {
	int MaxLineLen=50;
	GridBagConstraints c = new GridBagConstraints();

	if(debug)
	    System.out.println("pop err "+details.toString());

	// The header must contain at least three spaces, or substring throws. The start time is the
	// text between the first and second spaces, and the location is the text between the second
	// and third, each keeping its leading space. Example: "T1 10:05 hostA x" gives " 10:05" and "
	// hostA".
	String testHeader = (String)(details.firstElement());

	int time1 = testHeader.indexOf(" ");
	int time2 = testHeader.indexOf(" ", time1+1);
	String testStartTime = testHeader.substring(time1,time2);

	int where1 = time2;
	int where2 = testHeader.indexOf(" ", where1+1);
	String testWhere = testHeader.substring(where1,where2);

	String message = (String)details.elementAt(1);

	c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;
	c.gridy = GridBagConstraints.RELATIVE;
	c.insets = new Insets(0,1,1,0);

	boolean done = false;

	// Wraps the message into labels at the first space at or past 50 characters; a message with no
	// such space stays on one label. Example: with a space at index 53, the first label holds
	// characters 0 to 52 and the rest continues from 54.
	while (!done) {
	    String part=null;
	    if (message.length() > MaxLineLen) {
		int last = message.indexOf(" ", MaxLineLen);
		if (last <= 0) {
		    done = true;
		    part = message;
		} else {
	    
		part = message.substring(0, last);
		message = message.substring(last+1);
		}
	    } else {
		done = true;
		part = message;
	    }
	    
	    System.out.println("line="+part);
	    System.out.println("rest="+message);

	    Label label = new Label(part);
	    
	    label.setForeground(Color.black);
	    
	    gridBag.setConstraints(label, c);
	    add(label);
	}
	message = "" + rb.getString("Occurred") + " " + 
	    testStartTime + " " + rb.getString("At") + " " + testWhere;
	
	c.insets = new Insets(5,5,5,5);
	Label label = new Label(message);
	label.setForeground(Color.black);
	gridBag.setConstraints(label, c);
	add(label);
	
	// See if there was a wrapped message from the test

	int size = details.size();
	int prefixNum = 1;	// Use when more than one cause
	int pos;
	// Cause lines from index 2 on that contain "<" show only the text between "<" and ">" (or the
	// end), after a running number such as "     (1) ". A line without "<" is shown whole and
	// restarts the numbering at 1.
	for (int ii=2; ii<size; ii++) {
	    String mess = (String)details.elementAt(ii);

	    pos = mess.indexOf("<");
	    if(pos >= 0) {
		int pos2 = mess.indexOf(">");
		if(pos2 < 0)
		    pos2 = mess.length();

		String prefix = "     (" + prefixNum + ") ";

		mess = prefix + mess.substring(pos+1, pos2);
		if(debug)
		    System.out.println("cause "+mess);
		label = new Label(mess);
	    
		label.setForeground(Color.black);
		
		gridBag.setConstraints(label, c);
		add(label);
		prefixNum++;
	    } else {
		label = new Label(mess);
	    
		label.setForeground(Color.black);
		
		gridBag.setConstraints(label, c);
		add(label);
		prefixNum = 1;
	    }
	}

	c.anchor = GridBagConstraints.CENTER;
	closeButton = new Button(rb.getString("Close"));
	closeButton.setForeground(Color.black);
	closeButton.addActionListener( new ActionListener () {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});

	gridBag.setConstraints(closeButton, c);
	add(closeButton);
	if(debug)
	    System.out.println("added close button");
    }


    /**
     * Places the message label in the top row and, if requested, a Close button under it that just
     * disposes the dialog.
     */
    public void setMessage(String message, boolean closeButton) {
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(5,5,5,5);

	Label label = new Label(message);
	
	label.setForeground(Color.black);
	
	gridBag.setConstraints(label, c);
	add(label);

	if(closeButton) {
	    c.gridy = GridBagConstraints.RELATIVE;
	    c.anchor = GridBagConstraints.CENTER;
	    this.closeButton = new Button(rb.getString("Close"));
	    this.closeButton.setForeground(Color.black);
	    this.closeButton.addActionListener( new ActionListener () {
		public void actionPerformed(ActionEvent e) {
		    dispose();
		}
	    });
	    
	    gridBag.setConstraints(this.closeButton, c);
	    add(this.closeButton);
	}
    }


    public void setText(Vector text) {
	StringBuffer tmp = null;
        int maxLines = 500;
	int len = 0;
	char let;

	if(text == null)
	    return;

	int size = text.size();

	if (debug)
	    System.out.println("text size "+text.size());

        // Trimming applies only past 800 lines, and only when a C:\windows directory exists. It
        // searches the last 500 lines for the first one containing "------", keeps everything from
        // there and leaves out the final element. If no such line is found, every line is kept;
        // any exception here is ignored and the full text is used.
        if ( (maxLines + 300) < size ) {
	    // On Windows limit big data output

	    try {
		File f = new File("C:\\windows");

		if (f != null && f.exists()) {
		int limit = (size - maxLines);

		if (debug)
		    System.out.println
                   ("setText: For Windows only the last "+maxLines+" lines will be displayed");

		int scan = size;
	        for (int ii=limit; ii<size; ii++) {
		    String tmp1 = text.elementAt(ii).toString();
		    if (tmp1.indexOf("------") > -1) {
			scan = ii;
			break;
		    }
		}

		if (scan < size) {
		    Vector newVec = new Vector();
		     
		    for (int ii=scan; ii<size-1; ii++) {
			newVec.addElement(text.elementAt(ii));
		    }

		    text = null;
		    System.gc();
		    text = newVec;
		}
		text.trimToSize();
		}
	    } catch (Exception ee) {}
	}

	// The previous text area is removed, so repeated calls leave only the newest one in the
	// dialog.
	if (textArea != null) {
	    remove(textArea);
        }

	textArea = new TextArea();
	textArea.setColumns(60);
	textArea.setRows(30);
	textArea.setFont(new Font("Courier", Font.PLAIN, 12));

	// See if the source data is null

	tmp = new StringBuffer(text.toString());
	if (tmp == null) 
	    return;

	// The Vector's toString renders the lines as "[a, b]", and this loop replaces the brackets and
	// commas with spaces, including any commas inside the lines themselves.
	len = tmp.length();
	for (int ii=0; ii<len; ii++) {
	    let = tmp.charAt(ii);
	    if (let == '[' || let == ',' || let == ']')
		tmp.setCharAt(ii, ' ');
	}

	textArea.append(tmp.toString());
	tmp = null;
	System.gc();
    }
}
