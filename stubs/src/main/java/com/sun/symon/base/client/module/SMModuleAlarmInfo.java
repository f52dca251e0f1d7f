/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): an alarm rule of a module
 * on one attribute, with its critical, alert and caution thresholds ("" when unset).
 */
package com.sun.symon.base.client.module;

import java.io.Serializable;

public class SMModuleAlarmInfo implements Serializable {

    private String targetUrl;
    private String description;
    private String ruleName;
    private String critical;
    private String alert;
    private String caution;

    public SMModuleAlarmInfo(String targetUrl, String description, String ruleName, String critical,
        String alert, String caution) {
        this.targetUrl = targetUrl;
        this.description = description;
        this.ruleName = ruleName;
        this.critical = critical;
        this.alert = alert;
        this.caution = caution;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getCritical() {
        return critical;
    }

    public String getAlert() {
        return alert;
    }

    public String getCaution() {
        return caution;
    }
}
