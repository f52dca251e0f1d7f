/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.alarm): alarm status requests to
 * the SunMC server stand-in, and the colours and overlay images of the status codes.
 */
package com.sun.symon.base.client.alarm;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import standin.client.RequestThread;

public class SMAlarmStatusRequest {

    private static final String[] CODES = { "DWN", "ERR", "WRN", "INF", "DIS", "OFF", "ACK", "OK" };
    private static final Color[] COLORS = { new Color(128, 0, 0), Color.red, Color.yellow,
        new Color(0, 128, 255), Color.gray, Color.gray, Color.white, Color.green };
    private static Hashtable overlays = new Hashtable();
    private static SMRawDataRequest statusSource;

    protected SMRawDataRequest request;

    public SMAlarmStatusRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** Remembers the connection the status details are read through. */
    public static void initializeStatusDetails(SMRawDataRequest request) {
        statusSource = request;
    }

    /** The colour of a status code; black for an unknown code. */
    public static Color getStatusColor(String code) {
        for (int i = 0; i < CODES.length; i++)
            if (CODES[i].equals(code))
                return COLORS[i];
        return Color.black;
    }

    /** A small square in the colour of the status code (half size when small is true). */
    public static synchronized Image getStatusOverlay(String code, boolean small) {
        String key = code + small;
        Image image = (Image) overlays.get(key);
        if (image == null) {
            int size = small ? 8 : 16;
            image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics g = image.getGraphics();
            g.setColor(getStatusColor(code));
            g.fillRect(1, 1, size - 2, size - 2);
            g.setColor(Color.black);
            g.drawRect(0, 0, size - 1, size - 1);
            g.dispose();
            overlays.put(key, image);
        }
        return image;
    }

    /** Asks for the worst open alarm status under a URL, every refresh seconds. */
    public Object getTopAlarmStatusRequest(String url, String refresh,
        final SMAlarmStatusResponse response, final Object userData) throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        return new RequestThread(request, "alarm.topStatus", new Object[] { url }, refresh) {
            protected void answer(SMRequestStatus status, Object result) {
                response.getTopAlarmStatusResponse(status, (SMAlarmStatusData) result, userData);
            }
        }.begin();
    }
}
