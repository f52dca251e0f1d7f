/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): the agent, module and
 * module instance an agent URL names, as a modular application receives them.
 */
package com.sun.symon.base.client.console;

import com.sun.symon.base.utility.UcAgentURL;

public class SMUrlContext {

    private UcAgentURL url;

    public SMUrlContext(String url) {
        this.url = new UcAgentURL(url);
    }

    public String getHost() {
        return url.getHost();
    }

    public int getAgentPort() {
        return url.getAgentPort();
    }

    public String getModule() {
        return url.getModuleId();
    }

    public String getInstance() {
        return url.getInstance();
    }
}
