/*
 * Text field with white background, black text and its own DefaultCaret. On focus gain it selects
 * all, turns the text blue, shows the caret and paints a blue frame. On focus loss it clears the
 * selection, turns the text black again and hides the caret.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

class OurTextField extends JTextField implements FocusListener {

    private boolean hasFocus = false;

    public OurTextField() {
	setBackground(Color.white);
	setForeground(Color.black);
	DefaultCaret caret = new DefaultCaret();
	setCaret(caret);
	addFocusListener(this);
    }

    public OurTextField(String s) {
	super(s);
	setBackground(Color.white);
	setForeground(Color.black);
	DefaultCaret caret = new DefaultCaret();
	setCaret(caret);
	addFocusListener(this);
    }

    public OurTextField(String s, int i) {
	super(s,i);
	setBackground(Color.white);
	setForeground(Color.black);
	DefaultCaret caret = new DefaultCaret();
	setCaret(caret);
	addFocusListener(this);
    }

    public void focusGained(FocusEvent e) {
	selectAll();
	requestFocus();
	setForeground(Color.blue);
	getCaret().setVisible(true);
	hasFocus = true;
	repaint();
    }

    public void focusLost(FocusEvent e) {
	setSelectionStart(0);
	setSelectionEnd(0);
	setForeground(Color.black);
	getCaret().setVisible(false);
	hasFocus = false;
	repaint();
    }

    /**
     * Fixed padding of 4 on three sides and 5 on the left, whatever the border says.
     */
    public Insets getInsets() {
	return new Insets(4,5,4,4);
    }

    public boolean isFocusTraversable() {
	return true;
    }

    public boolean isRequestFocusEnabled() {
	return true;
    }

    public void paint(Graphics g) {

	Dimension size = getSize();

	super.paint(g);

	if (hasFocus) {
	    g.setColor(Color.blue);
	    g.drawRect(0, 0, size.width - 1, size.height - 1);
	}

    }

    /**
     * Calls paint directly so the frame is drawn together with the field.
     */
    public void update(Graphics g) {
	paint(g);
    }
}
