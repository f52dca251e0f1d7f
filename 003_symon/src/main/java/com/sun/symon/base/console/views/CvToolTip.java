package com.sun.symon.base.console.views;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import javax.swing.JToolTip;

/**
 * CvToolTip enables multi-line tooltip and accepts arbitrary
 * delimiter to separate different line.
 */
public class CvToolTip extends JToolTip {
    // class members ------------------------------------------------------
    public static final String DEFAULT_DELIMITER = "\n";

    // instance members ---------------------------------------------------
    public String delimiter = DEFAULT_DELIMITER;

    // constructor --------------------------------------------------------
    public CvToolTip() {
	this(DEFAULT_DELIMITER);
    }

    /**
     * Constructor with the delimiter which separate
     * different lines.
     */
    public CvToolTip(String delimiter) {
	// call super's constructor
	super();

	// set delimiter
	this.delimiter = delimiter;

	// set font globally
        Font nfont = new Font("SansSerif", Font.PLAIN, 12);

	// set the font so that the fontMetrics can be retreived
	this.setFont(nfont);
    }

    /**
     * Gets the maximum size of this tool tip.
     * <p>
     * This method returns the preferred size.
     * <p>
     * 
     * @see #getPreferredSize
     * @see #setMaximumSize
     * @see javax.swing.JComponent#getMaximumSize
     * @see javax.swing.LayoutManager
     */
    public Dimension getMaximumSize() {
	// Maximum and minimum both equal the preferred size, so layouts cannot stretch or shrink the
	// tip away from its measured text.
	return getPreferredSize();
    }

    /**
     * Gets the minimum size of this tooltip.  This method
     * is implemented for this component to return greater than zero size.
     * <p>
     * @see #setMinimumSize
     * @see javax.swing.JComponent#getMinimumSize
     */
    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    /**
     * Gets the preferred size for the ToolTip
     * <p>
     * @see #setPreferredSize
     * @see javax.swing.JComponent#getMinimumSize
     * @see javax.swing.LayoutManager
     */
    public Dimension getPreferredSize() {
	// Measured with the same font paint uses, so the computed size fits the drawn lines.
	Font efont = getFont();
	FontMetrics metrics = 
	    Toolkit.getDefaultToolkit().getFontMetrics(efont);

        // Every character of delimiter is a separator, and empty tokens are skipped. So "a\n\nb"
        // gives two lines, not three.
        StringTokenizer st = new StringTokenizer(getTipText(), delimiter);
        int maxlen = 0;
        int height = 0;
        int maxheight = 0;
        int space = 2;
        int borderWidth = 1;
        int borderHeight = 1;

	height = metrics.getHeight();

        while (st.hasMoreTokens()) {
	    // get string width
	    int len = metrics.stringWidth(st.nextToken());

            if (len > maxlen) maxlen = len;
	    maxheight +=  height;
        }

        // Border, padding and text add up. For three lines at 15 pixels height and 100 pixels
        // widest width, this gives 106 by 49.
        return new Dimension((2*borderHeight) + (2*space) + maxlen,
			     (2*borderWidth) + space + maxheight);
    }
    
    /**
     * Paints the tip text, one line per token.
     */
    public void paint(Graphics g) {
	Font efont = getFont();
	FontMetrics metrics = 
	    Toolkit.getDefaultToolkit().getFontMetrics(efont);

	// size
        Dimension size = getSize();

        // background
        g.setColor(getBackground());
        // The whole area is filled first, because this paint draws everything itself.
        g.fillRect(0, 0, size.width, size.height);

        // foreground
        g.setColor(getForeground());
	
	// font
	g.setFont(efont);

	// draw the rectangle
        g.drawRect(0, 0, size.width-1, size.height-1);

	// get the arrayized tips first 
        StringTokenizer st = new StringTokenizer(getTipText(), delimiter);
	
        int space = 2;
        // Starts text after the 1-pixel border plus the 2-pixel padding that getPreferredSize
        // reserves.
        int x = space+1;
        int y; 

        // y is a baseline, so adding the ascent puts the top of the first line at the padding.
        y = space + metrics.getAscent();
        while (st.hasMoreTokens()) {
	    g.drawString(st.nextToken(), x, y);
            y += metrics.getHeight();
        }
    }
}
