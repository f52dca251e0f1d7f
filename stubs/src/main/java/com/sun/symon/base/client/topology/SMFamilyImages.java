/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): the images of an
 * object family. The pictures are classpath resources topoimages/<family>-small.gif and
 * topoimages/<family>-large.gif; the icons add the alarm state.
 */
package com.sun.symon.base.client.topology;

import java.awt.Image;
import java.io.Serializable;
import java.net.URL;
import javax.swing.ImageIcon;

public class SMFamilyImages implements Serializable {

    private String family;
    private String variant;
    private transient Image[] images;

    public SMFamilyImages(String family, String variant) {
        this.family = family;
        this.variant = variant;
    }

    /** The large or small icon of the family in an alarm state (null for none). */
    public SMFamilyStatusIcon getIcon(String state, boolean large) {
        if (images == null) {
            String name = family;
            if (variant != null && variant.length() > 0)
                name = name + "-" + variant;
            images = new Image[] {load("topoimages/" + name + "-small.gif"),
                                  load("topoimages/" + name + "-large.gif")};
        }
        return new SMFamilyStatusIcon(images[large ? 1 : 0], state, large ? 32 : 16);
    }

    private static Image load(String path) {
        URL url = SMFamilyImages.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url).getImage();
    }
}
