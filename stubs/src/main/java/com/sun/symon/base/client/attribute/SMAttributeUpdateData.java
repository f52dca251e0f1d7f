/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.attribute): a new value for one
 * attribute of a group.
 */
package com.sun.symon.base.client.attribute;

import java.io.Serializable;

public class SMAttributeUpdateData implements Serializable {

    private String group;
    private String key;
    private String value;

    public SMAttributeUpdateData(String group, String key, String value) {
        this.group = group;
        this.key = key;
        this.value = value;
    }

    public String getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
