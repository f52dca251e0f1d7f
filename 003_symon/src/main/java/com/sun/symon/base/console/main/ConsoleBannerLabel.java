/*
 * Loads an image resource into a banner label. The constructor reads the named resource's bytes,
 * turns them into an Image, waits for it to finish loading and sets it as the label's icon; if the
 * resource is missing or cannot be read, the label is left with no icon.
 */
package com.sun.symon.base.console.main;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ConsoleBannerLabel extends JLabel {
    
    private Image BannerImage = null;
    
    /**
    * Loads the banner image from the given resource and shows it.
    */
    protected ConsoleBannerLabel(String resource) {
        
        try {
            // Any failure while reading is swallowed and leaves BannerImage null, so the icon step
            // below is skipped.
            BannerImage = loadImage(resource);
        }
        catch (Exception ex) {
        }                
        
        if (BannerImage != null) {
            MediaTracker tracker = new MediaTracker( this );
            tracker.addImage(BannerImage, 0);
            try {
                // Blocks until the image is fully loaded, so the icon has its real size when the
                // label is laid out.
                tracker.waitForAll();
            }
            catch (Exception ex) {
            }                
            
            ImageIcon icon = new ImageIcon(BannerImage);
            setIcon(icon);
        }
    }
    
    /**
    * Open image file and return as image.
    */
    private Image loadImage(String name) throws IOException {
        // Open file.
        InputStream f = getClass().getResourceAsStream(name);
        // A missing resource gives null rather than an exception.
        if (f == null) return null;
        int size = 1024;
        byte data[] = new byte[size];
        byte chunk[] = new byte[size];
        int readbytes = 0, read = 0;
        while ((readbytes = f.read(chunk)) >= 0) {
            // The buffer doubles until the next chunk fits; for a 1500 byte image, the first 1024
            // byte chunk makes 0 + 1024 >= 1024, so size grows to 2048 before copying, and the
            // last 476 bytes fit.
            while ((readbytes + read) >= size) {
                size *= 2;
                byte new_data[] = new byte[size];
                System.arraycopy(data, 0, new_data, 0, read);
                data = new_data;
            }
            System.arraycopy(chunk, 0, data, read, readbytes);
            read += readbytes;
        }
        f.close();
        // Only the first read bytes are used, not the spare capacity of the buffer.
        return Toolkit.getDefaultToolkit().createImage(data, 0, read);
    }
}
