/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.topology): the menu commands of
 * an object family, as label and command spec pairs, and the spec that navigates to an object.
 */
package com.sun.symon.base.client.topology;

import java.io.Serializable;

public class SMFamilyCommands implements Serializable {

    private String navigateSpec;
    private String[] localCommandLabels;
    private String[] localCommandSpecs;
    private String[] globalCommandLabels;
    private String[] globalCommandSpecs;

    public SMFamilyCommands(String navigateSpec, String[] localCommandLabels,
                            String[] localCommandSpecs, String[] globalCommandLabels,
                            String[] globalCommandSpecs) {
        this.navigateSpec = navigateSpec;
        this.localCommandLabels = localCommandLabels;
        this.localCommandSpecs = localCommandSpecs;
        this.globalCommandLabels = globalCommandLabels;
        this.globalCommandSpecs = globalCommandSpecs;
    }

    public String getNavigateSpec() {
        return navigateSpec;
    }

    public String[] getLocalCommandLabels() {
        return localCommandLabels;
    }

    public String[] getLocalCommandSpecs() {
        return localCommandSpecs;
    }

    public String[] getGlobalCommandLabels() {
        return globalCommandLabels;
    }

    public String[] getGlobalCommandSpecs() {
        return globalCommandSpecs;
    }
}
