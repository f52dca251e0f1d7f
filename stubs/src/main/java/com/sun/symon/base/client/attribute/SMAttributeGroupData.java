/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.attribute): a group of attributes,
 * by key and display name.
 */
package com.sun.symon.base.client.attribute;

import java.io.Serializable;

public class SMAttributeGroupData implements Serializable {

    private String groupKey;
    private String groupDisplayId;

    public SMAttributeGroupData(String groupKey, String groupDisplayId) {
        this.groupKey = groupKey;
        this.groupDisplayId = groupDisplayId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getGroupDisplayId() {
        return groupDisplayId;
    }
}
