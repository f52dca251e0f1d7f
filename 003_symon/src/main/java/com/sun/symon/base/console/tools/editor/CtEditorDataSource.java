package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeGroupData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;

import java.awt.Image;

/**
 * This is the requirement for the data source for all the console tool editors. 
 * Other editors can access attribute and attribute group information
 * through this interface.
 */
public interface CtEditorDataSource
{
    /**
     * Update all attributes to the server.
     * @param aeName the name of the attribute entry
     * @param updateData an array of SMAttributeUpdateData to be updated.
     * @exception SMAttributeDataException if the update fails.
     */
    void updateAttributes(String aeName, SMAttributeUpdateData[] updateData)
	throws SMAttributeDataException;

    /**
     * Get all the attribute group information.
     * @param aeName the name of the attribute entry
     * @return all attribute group data info in an array form.
     * @exception SMAttributeDataException if the information cannot be retrieved.
     */
    SMAttributeGroupData[] getAttributeGroups(String aeName)
	throws SMAttributeDataException;

    /**
     * Get all the attribute name and value information in one attribute group.
     * @param aeName the name of the attribute entry.
     * @param groupName  the group name we are interested in.
     * @return all attribute name and value information in an array form.
     * @exception SMAttributeDataException if the information cannot be retrieved.
     */
    SMAttributeEntryData[] getAttributeEntries(String aeName, String groupName)
	throws SMAttributeDataException;

    /**
     * Returns a string array of information about the time zone.
     * @return a string array of time zone information.
     */
    String[] getTimezoneInfo();

    /**
     * Get an Image for a given filename.
     * @param filename the file name of the image.
     * @return An Image object for the given filename.
     */
    Image getImage(String filename);
}
