/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): a modular application
 * the console loads by class name and sets up with its context before init().
 */
package com.sun.symon.base.client.console;

import com.sun.symon.base.client.SMRawDataRequest;

public interface SMModApp {

    public void setRawDataRequestHandle(SMRawDataRequest handle);

    public void setAgentHost(String host);

    public void setAgentPort(int port);

    public void setAgentName(String name);

    public void setUrlContext(SMUrlContext context);

    public void setArguments(String[] args);

    public void init();
}
