/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client): one visible property of a
 * managed object element, as SMManagedEntityRequest.getVisiblePropertyDataList lists them.
 */
package com.sun.symon.base.client;

import java.io.Serializable;

public class SMPropertyData implements Serializable {

    private String propertyName;
    private boolean scalar;

    public SMPropertyData(String propertyName, boolean scalar) {
        this.propertyName = propertyName;
        this.scalar = scalar;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** True for a scalar property, false for a table (vector) property. */
    public boolean getPropertyType() {
        return scalar;
    }
}
