package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.client.topology.SMFamilyImages;
import com.sun.symon.base.client.topology.SMFamilyStatusIcon;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
* Class CdFamilyDisplay
* Family Display animates the icons for the family you select
* in the CdFamilySelect didget.
*
* It should be used together with the CdFamilySelect.
*/
class CdFamilyDisplay extends JComponent implements Runnable {
/**
* Constant family image data structure
*/
    private SMFamilyImages Images = null;
/**
* Current state index
*/
    private int CurrIndex = 0;
/**
* Animation thread context
*/
    private Thread RunThread;
/**
* Last status icon drawn, small size
*/
    private SMFamilyStatusIcon SmallIcon = null;
/**
* Last status icon drawn, large size
*/
    private SMFamilyStatusIcon BigIcon = null;
/**
* Running flag
*/
    private boolean Active = true;

/**
* Constructor
*/
    public CdFamilyDisplay() {
        super();
        setOpaque(true);
        // The animation thread starts with the component and loops until Active turns false.
        new Thread(this,"family-animate").start();
    }

    public Dimension getPreferredSize() {
        return new Dimension(50, 70);
    }

/**
* Paint the icon images
*/
    public void  paint(Graphics g) {
        if (g == null) {
            return;
        }
        Dimension d = this.getSize();
        g.setColor(getBackground());
        g.fillRect(0,0,d.width,d.height);

        if (SmallIcon != null) {
            // The small icon is centred at one third of the height and the big icon at two thirds.
            // At 50x70 the centres are (25,23) and (25,46).
            int x = d.width / 2;
            int y = d.height / 3;
            x -= SmallIcon.getIconWidth() / 2;
            y -= SmallIcon.getIconHeight() / 2;
            SmallIcon.paintIcon(this,g,x,y);
        }

        if (BigIcon != null) {
            int x = d.width / 2;
            int y = 2 * d.height / 3;
            x -= BigIcon.getIconWidth() / 2;
            y -= BigIcon.getIconHeight() / 2;
            BigIcon.paintIcon(this,g,x,y);
        }
    }

/**
* Thread for animation of status icons
*/
    public void run() {
        while(Active) {
            if (CurrIndex >= SMResourceAccess.IconExStatus.length) {
                CurrIndex = 0;
            }
            String status = SMResourceAccess.IconExStatus[CurrIndex];
            // Without images the loop keeps clearing the icons every 2 seconds. Once images exist,
            // it draws them once and ends.
            if (Images == null) {
                SmallIcon = null;
                BigIcon = null;
            } else {
                SmallIcon = Images.getIcon(status,false);
                BigIcon = Images.getIcon(status,true);
                Active = false;     //only animate once
            }
            repaint();
            try {
                // An interrupted sleep is ignored and the loop continues.
                Thread.currentThread().sleep(2000L);
            } catch (Exception E) {
            }
        }
    }

/**
* Set the current family images
*
* @param     images    family image description
*/
    public void setFamilyImages(SMFamilyImages images) {
        CurrIndex = 0;
        Images = images;
        // A new thread is started only when the previous loop has ended. Active is set before
        // start so the new loop runs.
        if (!Active) {
            Thread t = new Thread(this,"family-animate");
            Active = true;
            t.start();
        }
    }

/**
* Stop the animation loop
*/
    public void stopAnimation() {
        Active = false;
    }
}
