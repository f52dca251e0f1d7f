/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): a module loaded on an
 * agent, by spec (module[+instance]) with its display name and whether it is enabled.
 */
package com.sun.symon.base.client.module;

import java.io.Serializable;

public class SMModuleData implements Serializable {

    private String moduleSpec;
    private String moduleI18Name;
    private boolean enabled;

    public SMModuleData(String moduleSpec, String moduleI18Name, boolean enabled) {
        this.moduleSpec = moduleSpec;
        this.moduleI18Name = moduleI18Name;
        this.enabled = enabled;
    }

    public String getModuleSpec() {
        return moduleSpec;
    }

    public String getModuleI18Name() {
        return moduleI18Name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
