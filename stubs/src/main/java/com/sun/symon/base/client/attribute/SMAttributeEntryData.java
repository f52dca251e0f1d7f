/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.attribute): one editable attribute
 * with its description key, access, type, format, value and default.
 */
package com.sun.symon.base.client.attribute;

import java.io.Serializable;

public class SMAttributeEntryData implements Serializable {

    private String key;
    private String descId;
    private boolean access;
    private boolean required;
    private String type;
    private String format;
    private String value;
    private String defaultValue;

    public SMAttributeEntryData(String key, String descId, boolean access, boolean required,
        String type, String format, String value, String defaultValue) {
        this.key = key;
        this.descId = descId;
        this.access = access;
        this.required = required;
        this.type = type;
        this.format = format;
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDescId() {
        return descId;
    }

    /** True when the attribute may be written. */
    public boolean getAccess() {
        return access;
    }

    public boolean getRequired() {
        return required;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }

    public String getDefault() {
        return defaultValue;
    }
}
