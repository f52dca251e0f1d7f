/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.task): one operation of a task,
 * with its operand, value and value type and the caller's own data. The task service stores
 * names of at most 256 characters and values of at most 4096; longer ones are refused.
 */
package com.sun.symon.base.client.task;

import com.sun.symon.base.client.service.SMLengthException;
import java.io.Serializable;

public class SMTaskOperationData implements Serializable {

    private static final int NAME_LENGTH = 256;
    private static final int VALUE_LENGTH = 4096;

    private String operation;
    private String operand;
    private String value;
    private String valueType;
    private String userData;

    private static String check(String field, String s, int max) throws SMLengthException {
        if (s != null && s.length() > max)
            throw new SMLengthException(field + " longer than " + max + " characters");
        return s;
    }

    public void setOperation(String operation) throws SMLengthException {
        this.operation = check("operation", operation, NAME_LENGTH);
    }

    public String getOperand() {
        return operand;
    }

    public void setOperand(String operand) throws SMLengthException {
        this.operand = check("operand", operand, NAME_LENGTH);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) throws SMLengthException {
        this.value = check("value", value, VALUE_LENGTH);
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) throws SMLengthException {
        this.valueType = check("value type", valueType, NAME_LENGTH);
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) throws SMLengthException {
        this.userData = check("user data", userData, VALUE_LENGTH);
    }
}
