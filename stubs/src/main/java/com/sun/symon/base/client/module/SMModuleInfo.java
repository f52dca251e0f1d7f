/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): a module an agent can
 * load, with how many instances are loaded and may be.
 */
package com.sun.symon.base.client.module;

import java.io.Serializable;

public class SMModuleInfo implements Serializable {

    private String moduleId;
    private String module;
    private String moduleName;
    private boolean multiInstance;
    private int currentLoadCount;
    private int maxLoadCount;

    public SMModuleInfo(String moduleId, String module, String moduleName, boolean multiInstance,
        int currentLoadCount, int maxLoadCount) {
        this.moduleId = moduleId;
        this.module = module;
        this.moduleName = moduleName;
        this.multiInstance = multiInstance;
        this.currentLoadCount = currentLoadCount;
        this.maxLoadCount = maxLoadCount;
    }

    /** The id the module is loaded by. */
    public String getModuleId() {
        return moduleId;
    }

    /** The module's name as the agent keys it. */
    public String getModule() {
        return module;
    }

    /** The display name. */
    public String getModuleName() {
        return moduleName;
    }

    public boolean isMultiInstance() {
        return multiInstance;
    }

    public int getCurrentLoadCount() {
        return currentLoadCount;
    }

    public boolean canLoadAnother() {
        return currentLoadCount < maxLoadCount;
    }
}
