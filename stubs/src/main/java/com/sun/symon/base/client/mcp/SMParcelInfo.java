/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.mcp): the name and the last
 * synchronisation date of a stored parcel (module configuration propagation).
 */
package com.sun.symon.base.client.mcp;

import com.sun.symon.base.client.service.SMDBObject;
import java.util.Date;

public class SMParcelInfo extends SMDBObject {

    protected Date syncDate;

    public Date getSyncDate() {
        return syncDate;
    }
}
