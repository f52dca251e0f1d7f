/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): an administrative
 * domain: its name, its owner and the URL of its topology root.
 */
package com.sun.symon.base.client.topology;

import java.io.Serializable;

public class SMUserDomainData implements Serializable {

    private String domainName;
    private String domainOwner;
    private String domainRootUrl;

    public SMUserDomainData(String domainName, String domainOwner, String domainRootUrl) {
        this.domainName = domainName;
        this.domainOwner = domainOwner;
        this.domainRootUrl = domainRootUrl;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDomainOwner() {
        return domainOwner;
    }

    public String getDomainRootUrl() {
        return domainRootUrl;
    }
}
