/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): an adornment of a
 * topology view, such as its "background" image or its "layout".
 */
package com.sun.symon.base.client.topology;

import java.io.Serializable;

public class SMTopologyAdornmentData implements Serializable {

    private String adornmentType;
    private String adornmentConfig;

    public SMTopologyAdornmentData(String adornmentType, String adornmentConfig) {
        this.adornmentType = adornmentType;
        this.adornmentConfig = adornmentConfig;
    }

    public String getAdornmentType() {
        return adornmentType;
    }

    public String getAdornmentConfig() {
        return adornmentConfig;
    }
}
