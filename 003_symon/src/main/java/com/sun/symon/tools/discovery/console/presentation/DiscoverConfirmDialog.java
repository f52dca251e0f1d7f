/*
 * Builds and runs a Swing dialog that either asks the user to confirm an operation on one
 * discovery request or, for the log operation, shows that request's log in a scrolling read-only
 * text area. The constructor creates the three buttons and caches the request id and name. Button
 * labels and showButtons must be set before init, which builds the dialog from those flags, and
 * init must run before show, hide or updateText, which use the dialog and text area it creates.
 * Yes and No hand the operation back to the parent panel with true or false, Cancel only closes,
 * and in log mode Yes reloads the log instead of closing.
 */
package com.sun.symon.tools.discovery.console.presentation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiscoverConfirmDialog
{
    String [] data ;                  //request data
    DiscoverRequest request;
    DiscoverPanel parent;             //parent component
    String message;                   //message to display
    String operation;                 //operation we are
    //confirming

    String requestId;                 //the requestId
    // of the request the operation is done on
    String requestName;

    /**
     * Null until init runs, so show, hide and the button handlers all need init to have been
     * called first.
     */
    JDialog dialog = null;

    //buttons to be shown or not
    boolean show_yes = true;
    boolean show_no = true;
    boolean show_cancel = true;

    //the log text area and the yes, no and cancel buttons
    JTextArea messageText;
    JButton yesbut ;
    JButton nobut ;
    JButton cancelbut ;

    /**
     * Caches the request id and name used in the log header and in the operation call; button
     * labels come from the parent's translated strings.
     */
    public DiscoverConfirmDialog ( DiscoverPanel parent,
				   DiscoverRequest request,
				   String message,
				   String operation ) {

	this.parent = parent;
	this.message = message;
	this.operation = operation;
	this.request = request;
	requestId = request.getId();
	requestName = request.getName();
	yesbut = new JButton ( this.parent.getI18NString("Yes"));
	nobut = new JButton( this.parent.getI18NString("No"));
	cancelbut = new JButton( this.parent.getI18NString("Cancel")) ;
    }

    public void CancelPressed() {

	dialog.setVisible ( false );
	parent.closeConfirmDialog ( );
    }

    /**
     * Passes false as the answer; a DiscoverGUIException is printed and not rethrown, and the
     * dialog is already closed by then.
     */
    public void NoPressed() {

	dialog.setVisible ( false );
	parent.closeConfirmDialog ( );
	try {
	    parent.doRequestOperation ( requestId , operation, false );
	}
	catch (DiscoverGUIException e) {
	    e.print();
	}
    }

    public void YesPressed() {

	// In log mode Yes keeps the dialog open and refills the text area with a fresh log from the
	// parent, acting as a refresh.
	if ( operation.equals( DiscoverConstants.LOG ) ) {

	    updateText ( parent.getRequestLog ( request ) );
	}
	else {
	    dialog.setVisible ( false );
	    parent.closeConfirmDialog ( );
	    try {
		parent.doRequestOperation ( requestId, operation, true );
	    }
	    catch (DiscoverGUIException e) {
		e.print();
	    }
	}
    }

    public void hide ( ) {

	dialog.setVisible(false);
    }

    public void init ( ) {


	dialog = new JDialog( parent.getParentFrame() );

	// Closing from the window frame only notifies the parent, so no operation runs, the same as
	// Cancel.
	dialog.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
		parent.closeConfirmDialog( );
                }
	});

	// The log viewer is non-modal, so show returns at once; add, edit and duplicate get a Confirm
	// title, every other operation, such as delete, start or stop, gets a Warning title, and both
	// of those are modal.
	if ( operation.equals( DiscoverConstants.LOG ) ) {

	    dialog.setTitle(( parent.getI18NString("Request_Log_File") ));
	    dialog.setModal( false );
	}
	else if (( operation.equals( DiscoverConstants.ADD ) ) ||
	    ( operation.equals( DiscoverConstants.EDIT )) ||
	  ( operation.equals( DiscoverConstants.DUPLICATE ))) {

	    dialog.setTitle(( parent.getI18NString("Confirm")));
	    dialog.setModal( true );
	}
	else {
	    dialog.setTitle(( parent.getI18NString("Warning")));
	    dialog.setModal( true );
	}

	Container buttonPanel = new JPanel ( );

	yesbut.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e ) {
		YesPressed();
	    }
	});

	nobut.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e ) {
		NoPressed();
	    }
	});

	cancelbut.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e ) {
		CancelPressed();
	    }
	});

	// The flags are read here, so a showButtons call made after init no longer changes which
	// buttons appear.
	if ( show_yes ) {
	    buttonPanel.add( yesbut );
	}
	if ( show_no ) {

	    buttonPanel.add( nobut );
	}
	if ( show_cancel ) {

	    buttonPanel.add ( cancelbut );
	}

	JPanel internalPanel = new JPanel();
	internalPanel.setLayout(new BorderLayout
			  (DiscoverConstants.SMALL_HORIZ_SPACING,
			   DiscoverConstants.SMALL_VERT_SPACING   ));
	internalPanel.setBorder( BorderFactory.createEmptyBorder(
					   10,
					   10,
					   10,
					   10)
				       );


	// messageText is created only in this branch, so updateText may be called only for the log
	// operation.
	if ( operation.equals( DiscoverConstants.LOG ) ) {

	    messageText = new JTextArea( );
	    messageText.setFont( dialog.getFont() );
	    Insets customInset = new Insets( 0, 0, 0, 0 );
	    messageText.setMargin( customInset );
	    messageText.setEditable( false );
	    updateText ( message );

	    JComponent areaPane = new JScrollPane(messageText);
	    areaPane.setPreferredSize(new Dimension(450 , 300 ));
	    internalPanel.add( DiscoverConstants.CENTER, areaPane);
	}
	else {

	    internalPanel.add( DiscoverConstants.NORTH,
			       new JLabel( message ) );
	}

	internalPanel.add( DiscoverConstants.SOUTH, buttonPanel );
	dialog.getContentPane().add ( internalPanel );

	dialog.setLocationRelativeTo( parent );
	dialog.pack();

    }

    /**
     * The buttons exist from the constructor on, so the label setters work before or after init.
     */
    public void  setCancelText ( String string ) {

	cancelbut.setText( string );
    }

    public void setNoText ( String string ) {

	nobut.setText ( string );
    }

    public void setYesText ( String string ) {

	yesbut.setText ( string );
    }

    public void show ( ) {

	dialog.show();
    }

    public void showButtons ( boolean show_yes,
			      boolean show_no,
			      boolean show_cancel )
    {
    	this.show_yes = show_yes;
	this.show_no = show_no;
	this.show_cancel = show_cancel;
    }

    /**
     * Clears the area, writes a header of request id, request name and a separator, then the log;
     * a log with more than 2000 newlines is cut to its tail behind a truncation notice and a blank
     * line.
     */
    public void updateText ( String text ) {

	messageText.setText( "" );

	messageText.append( parent.getI18NString("Key_RequestId")
			    + requestId );
	messageText.append( parent.getI18NString("Key_RequestName")
			    + requestName );
	messageText.append( parent.getI18NString("log_file_line_separator") );

	int numNewLines = 0;
	for ( int i = text.length() - 1; i >= 0 ; i-- ) {

	    if ( text.charAt( i ) == '\n' ) {

		numNewLines++;
		if ( numNewLines > 2000 ) {
		    messageText.append( parent.getI18NString
					("Truncated_output_to_show_last_2000_lines")
					);
		    messageText.append( "\n" );
		    messageText.append( "\n" );
		    messageText.append( text.substring ( i+1 ) );
		    break;
		}
	    }
	}

	//once the entire string has been processed then
	//display it. If any of it had to be truncated,
	//that has already been done
	if ( numNewLines <= 2000 ) {
	    // The count passes 2000 only on the path that appends the tail and breaks, so at most 2000
	    // here means nothing has been appended yet.
	    messageText.append( text );
	}
    }

}
