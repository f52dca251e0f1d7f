package com.sun.symon.base.console.main;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;

/**
 * Text field that turns its text blue and draws a blue border while focused. ConsoleLoginRunner
 * reads the server host from one of these.
 */
public class CustomTextField extends JTextField implements FocusListener {
  private boolean hasFocus = false;
  
  /**
   * Creates a new TextField with no text
   */
  public CustomTextField()
  {
    super();
    setScrollOffset(0);
    setBackground(Color.white);
    setForeground(Color.black);
    setCaret(new DefaultCaret());
    addFocusListener(this);
  }
  
  /**
   * Creates a new TextField with a number of columns
   * @param n The number of columns in this field
   */
  public CustomTextField(int n)
  {
    super(n);
    setScrollOffset(0);
    setBackground(Color.white);
    setForeground(Color.black);
    setCaret(new DefaultCaret());
    addFocusListener(this);
  }
  
  /**
   * The focus is gained when the textfield gets the cursor. We turn
   * the foreground blue, show the caret, and select all the text
   * in the field.
   */
  public void focusGained(FocusEvent e)
  {
    // The flag is only cleared on a permanent loss, so a temporary loss and regain leaves the
    // selection as the user left it. It also keeps requestFocus from running this block twice.
    if(!hasFocus)
    {
      selectAll();
      requestFocus();
      setForeground(Color.blue);
      getCaret().setVisible(true);
      hasFocus=true;
      repaint();
    }
  }
  
  /**
   * The focus is lost when the TextField permanently loses the focus. We
   * turn the foreground black and deselect all the text.
   */
  public void focusLost(FocusEvent e)
  {
    // A temporary loss, for example to another window, keeps the highlight and selection.
    if(!e.isTemporary())
    {
      setSelectionStart(0);
      setSelectionEnd(0);
      setForeground(Color.black);
      getCaret().setVisible(false);
      hasFocus=false;
      repaint();
    }
  }
  
  /**
   * Override this so we can draw a border to show a hasFocus.
   */
  public Insets getInsets()
  {
    // Fixed insets give the text a margin inside the border painted below.
    return new Insets(4,2,4,2);
  }
  
  /**
   * Override this so this object can accept hasFocus.
   */
  public boolean isFocusTraversable()
  {
    return true;
  }
  
  /**
   * Override this so the object can accept requests for hasFocus.
   */
  public boolean isRequestFocusEnabled()
  {
    return true;
  }
  
  /**
   * Paint the component
   */
  public void paint(Graphics g)
  {
    Dimension d = getSize();
    // The border is painted last so it sits on top of the field's own drawing.
    super.paint(g);
    
    if(hasFocus)
    {
      g.setColor(Color.blue);
      g.drawRect(0,0,d.width-1, d.height-1);
    }
  }
  
  public void update(Graphics g)
  {
    // Skips the default background clear and paints directly.
    paint(g);
  }
}
