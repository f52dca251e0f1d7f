package com.sun.symon.apps.process.console;

import com.sun.symon.base.client.SMRawDataResponseAdapter;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.server.types.StObject;

public class ProcessTableUpdateThread extends SMRawDataResponseAdapter
{
    String id;
    SymonProcessPanel spp;

    public ProcessTableUpdateThread(String id, SymonProcessPanel spp)
    {
        this.id  = new String(id);
        this.spp = spp;
    }
     
    public void getURLResponse(SMRequestStatus status,
                               StObject[][] val,
                               Object userObject)
    {      
        // If the key is null, don't do anything
        if (userObject == null)        
        {
            return;
        }
        
        // The userObject is a key that distinguishes between request
        // sent in different threads.
        if (!userObject.toString().equals("processDataUpdate"))
        {
            return;
        }

        // The panel has been destroyed - return
        if (spp.isDestroyed())
        {
            return;
        }

        // The request has been successfully received.  Update the panel's table
        if (status.getReturnCode() == 0)
        {   
            // After invalid table data, the next successful reply resets sorting to column 19
            // once, then clears the flag.
            if (spp.getSortCol())
            {
               spp.setSortColumn(19);
               spp.setSortCol(false);
            }        
            spp.listProcesses(val);
        }
        else if (spp.isJustUnloaded() && spp.isValidTableData())
        {
            spp.listProcesses(val);
        }
        
        // Invalid data re-arms the one-time sort reset.
        if (!spp.isValidTableData())
           spp.setSortCol(true);
    }

    
}
