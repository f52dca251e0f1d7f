/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.mcp): the parcels of the SunMC
 * server stand-in (kind "parcel" of the SMHandle operations).
 */
package com.sun.symon.base.client.mcp;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.service.SMDBObjectID;
import com.sun.symon.base.client.service.SMHandle;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import java.util.Date;

public class SMMCP extends SMHandle {

    public SMMCP(SMRawDataRequest request) throws SMAPIException {
        super(request, "parcel");
    }

    public SMParcelInfo[] getAll() throws SMAPIException {
        return (SMParcelInfo[]) list(new SMParcelInfo[0]);
    }

    /**
     * Saves the parcel. With overwrite, a stored version that changed since the parcel was
     * read is replaced (its timestamp is taken over) instead of failing with
     * SMStaleDataException. Another parcel of the same name fails with SMDuplicateException.
     */
    public void save(SMParcelData parcel, boolean overwrite) throws SMAPIException {
        if (overwrite && parcel.getObjectID() != null) {
            try {
                parcel.setTimestamp(loadObj(parcel.getObjectID()).getTimestamp());
            } catch (SMNoSuchObjectException e) {
            }
        }
        saveObj(parcel);
    }

    /** "mcp.sync" {id}: synchronises the parcel with its source and answers the date. */
    public Date sync(SMDBObjectID id) throws SMAPIException {
        return (Date) call("mcp.sync", new Object[] {id});
    }
}
