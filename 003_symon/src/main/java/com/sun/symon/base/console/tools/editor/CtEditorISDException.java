package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeUpdateData;

/**
 * This is an exception thrown to indicate that there are problems
 * during editing.
 */
public class CtEditorISDException extends Exception
{
    /**
     * May be null; it is stored exactly as passed.
     */
    private SMAttributeUpdateData data;

    /** 
     * Create an CtEditorISDException.
     * @param errMesg The error message.
     * @param data The attribute info during errors.
     */
    public CtEditorISDException(String errMesg, SMAttributeUpdateData data)
    {
	super(errMesg);
        this.data = data;
    }
    /**
     * Get the attribute info during errors.
     * @return SMAttributeUpdateData 
     */ 
    public SMAttributeUpdateData getData()
    {
        return data;
    }
    /**
     * Return the string representation.
     *@return the string representation.
     */
    public String toString() 
    {
        // The attribute data is never included in this text.
        String str = "CtEditorISDException: ";
        // The message goes on its own line after the prefix; with no message only the prefix is
        // returned.
        if (getMessage() != null)
            str = new StringBuffer(str).append("\n").append(getMessage()).toString();   
        return str;
    }

}
