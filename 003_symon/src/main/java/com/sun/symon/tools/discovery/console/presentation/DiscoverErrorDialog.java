/*
 * Shows a modal error dialog with a message and an OK button over the parent panel's frame,
 * beeping first. show builds a new dialog on each call and, being modal, blocks until OK hides it;
 * OKPressed only hides it.
 */
package com.sun.symon.tools.discovery.console.presentation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DiscoverErrorDialog
{
    String message;
    DiscoverPanel parent;
    JButton okbut;

    JDialog dialog;

    public DiscoverErrorDialog ( DiscoverPanel p, String msg )
    {
	message = msg;
	parent = p;
    }

    public void OKPressed ( )
    {
	dialog.setVisible( false );
    }

    /**
     * Everything is built here rather than in the constructor, so show may be called again,
     * creating a new button and dialog each time.
     */
    public void show ( ) 
    {
	Container buttonPanel;
	Container messagePanel;
	JPanel internalPanel;

	messagePanel = new JPanel ( );
	messagePanel.add( new JLabel( message ) );

	buttonPanel = new JPanel( );
	okbut = new JButton(parent.getI18NString("OK"));

	okbut.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e ) {
		    OKPressed();
		}
	});

	buttonPanel.add(okbut);

	internalPanel = new JPanel();
	internalPanel.setLayout(new BorderLayout( 10, 10   ));
	internalPanel.setBorder( BorderFactory.createEmptyBorder(
					   10,
					   10,
					   10,
					   10)
				       );
			   
	internalPanel.add( DiscoverConstants.NORTH, messagePanel );
	internalPanel.add( DiscoverConstants.SOUTH, buttonPanel );

	Toolkit.getDefaultToolkit().beep();

	dialog = new JDialog( parent.getParentFrame() );
	dialog.setTitle( parent.getI18NString("Error"));
	dialog.setModal( true );
	dialog.getContentPane().add( internalPanel );
	dialog.setLocationRelativeTo( parent );
	dialog.pack();
	dialog.show();
    }
}
