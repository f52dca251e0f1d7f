/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): a family icon with
 * an LED in the colour of the object's alarm state.
 */
package com.sun.symon.base.client.topology;

import com.sun.symon.base.client.alarm.SMAlarmStatusRequest;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import javax.swing.Icon;

public class SMFamilyStatusIcon implements Icon {

    private Image image;
    private String state;
    private int size;

    public SMFamilyStatusIcon(Image image, String state, int size) {
        this.image = image;
        this.state = state;
        this.size = size;
    }

    public int getIconWidth() {
        return size;
    }

    public int getIconHeight() {
        return size;
    }

    /** The family picture (a grey box when there is none) and the state LED at its corner. */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (image != null) {
            g.drawImage(image, x, y, size, size, c);
        } else {
            g.setColor(Color.lightGray);
            g.fillRect(x + 1, y + 1, size - 2, size - 2);
            g.setColor(Color.darkGray);
            g.drawRect(x + 1, y + 1, size - 3, size - 3);
        }
        Color color = state == null ? null : SMAlarmStatusRequest.getStatusColor(state);
        if (color != null)
            drawLED(g, x + size - size / 4 - 1, y + size - size / 4 - 1, size / 2 - 1, color);
    }

    /** Draws a round LED of the given diameter centred on (x, y). */
    public static void drawLED(Graphics g, int x, int y, int diameter, Color color) {
        int r = diameter / 2;
        g.setColor(color);
        g.fillOval(x - r, y - r, diameter, diameter);
        g.setColor(color.darker().darker());
        g.drawOval(x - r, y - r, diameter, diameter);
    }
}
