package com.sun.symon.base.console.tools.banner;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

// Label that shows an image centered in its area
class CtXbImagePanel extends Label {
    //
    // Create an CtXbImagePanel
    //
    public CtXbImagePanel(String imagePath)
    {
	// Load the image
	try {
	    PanelImage = loadImage(imagePath);
	} catch (Exception e) { }

	// Waits until the image is fully loaded so that pack() gets real sizes from getPreferredSize,
	// not -1.
	if (PanelImage != null) {
	    // Create a media tracker
	    MediaTracker mediaTracker = new MediaTracker(this);
	    mediaTracker.addImage(PanelImage, 0);
	    try {
		mediaTracker.waitForAll();
	    } catch (Exception e) { }
	}
    }

    private Image PanelImage = null;
    private boolean PanelDrawn = false;

    //
    // Returns the preferred size of the container
    //
    public Dimension getPreferredSize() {
	// No dimension if no image to show
	if (PanelImage == null)
	    return(new Dimension(0,0));

	int width = PanelImage.getWidth(null);
	// getWidth and getHeight return -1 while the size is unknown; that is clamped to 0.
	if (width < 0) width = 0;
	int height = PanelImage.getHeight(null);
	if (height < 0) height = 0;

	return(new Dimension(width,height));
    }

    //
    // Load an image from a class resource, return a null image if missing.
    //
    private Image loadImage(String aFile) throws IOException {
	InputStream istr = getClass().getResourceAsStream(aFile);
	if (istr == null)
	    return(null);

	int bufSize = 1024;
	byte[] imageBuf, workBuf;
	imageBuf = new byte[bufSize];
	workBuf = new byte[bufSize];

	int imageSize = 0;
	int numRead;
	// imageBuf doubles until the new bytes fit with at least one byte to spare. Example: 900 held
	// plus 200 read in a 1024 buffer grows it to 2048.
	while ((numRead = istr.read(workBuf)) >= 0) {
	    // Extend imageBuf if workBuf would have overflowed it
	    while (numRead + imageSize >= bufSize) {
		byte[] tmp = new byte[bufSize = bufSize*2];
		System.arraycopy(imageBuf, 0, tmp, 0, imageSize);
		imageBuf = tmp;
	    }

	    // Add the newly read bytes to imageBuf
	    System.arraycopy(workBuf, 0, imageBuf, imageSize, numRead);
	    imageSize += numRead;
	}

	istr.close();

	// Only the first imageSize bytes are image data; the rest of imageBuf is unused capacity.
	return(Toolkit.getDefaultToolkit().createImage(imageBuf, 0, imageSize));
    }

    //
    // Paint the image, centered in the component
    //
    public synchronized void paint(Graphics g)
    {
	// The first paint sets the flag and wakes any caller waiting in waitForFirstDraw.
	if (!PanelDrawn) {
	    PanelDrawn = true;
	    try {
		notify();
	    } catch (Exception e) { }
	}

	if (PanelImage == null)
	    return;

	// Centers the image without scaling. A 300-wide image in a 200-wide panel draws at x = -50, so
	// 50 pixels are cropped on each side.
	Dimension imageSize = getSize();
	int sourceWidth = PanelImage.getWidth(null);
	int sourceHeight = PanelImage.getHeight(null);

	// Draw the non-scaled image
	g.drawImage(PanelImage,
		    -(sourceWidth - imageSize.width) / 2,
		    -(sourceHeight - imageSize.height) / 2,
		    getBackground(), null);
    }

    //
    // Wait for the CtXbImagePanel to have drawn its image
    //
    public synchronized void waitForFirstDraw() {
        try {
	    // Returns at once if the first paint has already happened. An interrupt also ends the
	    // wait.
	    if (!PanelDrawn)
		wait();
        } catch (InterruptedException e) { }
    }
}
