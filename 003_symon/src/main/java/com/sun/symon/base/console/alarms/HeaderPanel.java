package com.sun.symon.base.console.alarms;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;

/**
 * Customized Panel to render column headers
 */
class HeaderPanel extends JPanel {

    public HeaderPanel() {
    }


    // Sets the label text and the optional sort icon of this panel
    public void setContents( String text, ImageIcon image1 ) {
	// One panel is shared by every header cell, so its contents are rebuilt on each call. Without
	// removeAll the labels from earlier cells would pile up.
	removeAll();

	setLayout( new GridBagLayout() );
	GridBagConstraints c = new GridBagConstraints();

	JLabel label1 = new JLabel( text );
	// The header that gets the sort icon also gets a bold label.
	if (image1 != null)
	    label1.setFont(label1.getFont().deriveFont(Font.BOLD));
	else 
	    label1.setFont(label1.getFont().deriveFont(Font.PLAIN));
	
	label1.setForeground(Color.black);

	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets( 0, 4, 0, 0 );
	c.gridwidth = 1;
	add( label1, c );

	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx = 1.0;
	// This blank filler takes all spare width (weightx 1), which pushes the icon to the right
	// edge.
	add( new JLabel( " " ), c );

	if (image1 != null) {
	    JLabel label2 = new JLabel( image1 );
	    c.anchor = GridBagConstraints.EAST;
	    c.insets = new Insets( 0, 0, 0, 6 );
	    c.weightx = 0.0;
	    c.fill = GridBagConstraints.NONE;
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    add( label2, c );
	}
    }


    // When the look-n-feel is changed, we need to fix up our UI stuff
    public void updateUI() {
	super.updateUI();
	// The table header colours, font and border are reapplied after a look-and-feel change, so the
	// panel still looks like a standard header.
	LookAndFeel.installColorsAndFont(
	    this, "TableHeader.background", "TableHeader.foreground",
	    "TableHeader.font" );
	LookAndFeel.installBorder(this, "TableHeader.cellBorder");
    }
}
