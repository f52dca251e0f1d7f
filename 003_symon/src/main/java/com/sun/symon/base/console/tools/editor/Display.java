/*
 * Holds one simple expression of a CtTimexListPanel as a white text field and draws a blue frame
 * while it has focus. A mouse click selects all of its text and has the list recompute which row
 * is current.
 */
package com.sun.symon.base.console.tools.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

class Display extends JTextField implements FocusListener, MouseListener {

   /**
    * Set and cleared by the focus callbacks so that paint knows whether to draw the frame.
    */
   private boolean hasFocus = false;
   CtTimexListPanel list;

   public Display(String val, CtTimexListPanel li) {
       super(val);
       list = li;
       setBackground(Color.white);
       setForeground(Color.black);

       addFocusListener(this);
       addMouseListener(this);
   }

   public void focusGained(FocusEvent e) {
       grabFocus();
       getCaret().setVisible(true);
       hasFocus = true;
       repaint();
   }

   public void focusLost(FocusEvent e) {
       getCaret().setVisible(false);
       getCaret().setVisible(false);
       hasFocus = false;
       repaint();
   }

   public boolean isFocusTraversable() {
       return true;
   }

   public void mouseClicked(MouseEvent e) {
       selectAll();
       list.changeIndex();
   }

   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}
   public void mousePressed(MouseEvent e) {}
   public void mouseReleased(MouseEvent e) {}

   public void paint(Graphics g) {

       Dimension size = getSize();

       // The frame is drawn after the normal painting so it stays on top.
       super.paint(g);

       if (hasFocus) {
           g.setColor(Color.blue);
           g.drawRect(0, 0, size.width - 1, size.height - 1);
       }
   }

   public void update(Graphics g) {
       paint(g);
   }
}
