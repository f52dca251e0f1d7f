/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): the object a details
 * window shows (its node name and URL) within the console context, for menu generators.
 */
package com.sun.symon.base.client.console;

public class SMObjectDetailContext {

    private String nodeName;
    private String objectUrl;
    private SMConsoleContext consoleContext;

    public SMObjectDetailContext(String nodeName, String objectUrl,
                                 SMConsoleContext consoleContext) {
        this.nodeName = nodeName;
        this.objectUrl = objectUrl;
        this.consoleContext = consoleContext;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getObjectUrl() {
        return objectUrl;
    }

    public SMConsoleContext getConsoleContext() {
        return consoleContext;
    }
}
