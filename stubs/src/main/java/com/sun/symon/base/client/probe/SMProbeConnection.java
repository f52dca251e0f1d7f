/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.probe): runs a probe command named
 * by a URL (snmp://host:port/mod/module?command) on an agent through the SunMC server stand-in and
 * hands its output to the listener line by line.
 */
package com.sun.symon.base.client.probe;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import standin.client.RequestThread;

public class SMProbeConnection {

    private SMRawDataRequest request;
    private SMProbeListener listener;
    private String url;
    private String[] lines;
    private int next;

    public SMProbeConnection(SMRawDataRequest request) throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        this.request = request;
    }

    public void setResponse(SMProbeListener listener) {
        this.listener = listener;
    }

    /** Names the probe command; it runs at the first readLines. */
    public void connect(String url) throws SMAPIException {
        if (url == null || url.indexOf('?') < 0)
            throw new SMAPIException("no probe command in " + url, SMAPIException.BAD_URL);
        this.url = url;
        lines = null;
        next = 0;
    }

    /** Hands the next max lines of output (all of them for 0) to the listener. */
    public void readLines(int max) throws SMAPIException {
        if (url == null)
            throw new SMAPIException("probe not connected");
        try {
            if (lines == null)
                lines = (String[]) RequestThread.call(request, "probe.run", new Object[] { url });
        } catch (SMAPIException e) {
            if (listener != null)
                listener.receiveException(e);
            throw e;
        }
        int end = max <= 0 ? lines.length : Math.min(lines.length, next + max);
        for (; next < end; next++)
            if (listener != null)
                listener.receiveData(lines[next]);
    }

    public void close() {
        url = null;
        lines = null;
    }
}
