package com.sun.symon.base.console.tools.banner;

import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;

//
// CtXBanner displays the console banner window, an xobject object.
//
public class CtXBanner extends XObjectBase {
    /**
     * A null frame means the next activate builds a new banner, both on first use and after the
     * banner is hidden.
     */
    private Frame BannerFrame = null;
    private Label BannerMessage;
    private CtXbImagePanel BannerImage;
    private TextArea BannerText;

    public CtXBanner() {
    }

    /**
     * Activate the object.
     *
     */
    public synchronized void activate() {
	// Create the banner frame on first activation
	if (BannerFrame == null)
	    createBanner();

	// Recall to set attributes which may have changed
        String bannerMessage = ilookup("banner", "message", null);

	// The configured message is a key, so it is translated before display.
	if (bannerMessage != null) { // Translate before using
	    bannerMessage = translate(bannerMessage);
            BannerMessage.setText(bannerMessage);
	}

	// Any value other than exactly "true" hides the banner.
	String res = ilookup("banner", "visible", "true");

	if (res.compareTo("true") == 0) {
	    BannerFrame.setVisible(true);
	    // Blocks the caller, while it holds this object's lock, until the image panel has painted
	    // once.
	    BannerImage.waitForFirstDraw();
	} else {
	    // Hide the banner and drop the frame
	    BannerFrame.setVisible(false);
	    // Dropping the frame means a later visible activate builds a new one.
	    BannerFrame = null;
	}
    }

    private void createBanner() {
	String sImage;

	// The banner cursor is the wait cursor
	Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        BannerFrame = new Frame();

	// Put all the fields up there
	String bannerTitle = translate("title");
	BannerFrame.setTitle(bannerTitle);

	BannerFrame.setResizable(false);

	BannerFrame.setLayout(new BorderLayout());

	BannerFrame.setCursor(waitCursor);

	sImage = translate("image");
	BannerImage = new CtXbImagePanel(sImage);
	BannerFrame.add("Center", BannerImage);
	BannerImage.setCursor(waitCursor);

	BannerMessage = new Label();
	BannerMessage.setCursor(waitCursor);

	// Message label goes below the image
	BannerFrame.add("South", BannerMessage);

	//Banner message attributes.
	BannerMessage.setForeground(Color.black);
	BannerMessage.setFont(new Font("Dialog", Font.BOLD, 12));

	BannerFrame.pack();
    }


    public String translate(String key) {
    	// Every key is looked up under the ConsoleBanner prefix, e.g. "title" or "image".
    	String retval = UcInternationalizer.translateKey("base.console.tools.banner.ConsoleBanner:" + key);
    	return(retval);
    }
}
