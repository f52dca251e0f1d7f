package com.sun.symon.apps.process.console;

import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.alarm.SMAlarmStatusResponse;

/**
 * Only top-alarm replies tagged "moduleStatusUpdate" change the panel; list replies are ignored.
 */
public class ProcessModuleStatusThread implements SMAlarmStatusResponse 
{
    SymonProcessPanel spp;

    public ProcessModuleStatusThread(SymonProcessPanel spp)
    {
        this.spp  = spp;
    }

    public void getAlarmStatusListResponse(SMRequestStatus status,
                                           SMAlarmStatusData[] val,
                                           Object userObject)
    {   
        return;
    }

    public void getTopAlarmStatusResponse(SMRequestStatus status,
                                          SMAlarmStatusData val,
                                          Object userObject)
    {
        // If the key or the data is null, don't do anything
        if ((userObject == null) || (val == null))        
        {
            return;
        }
        
        // The userObject is a key that distinguishes between request
        // sent in different threads.
        if (!userObject.toString().equals("moduleStatusUpdate"))
        {
            return;
        }

        // The panel has been destroyed - return
        if (spp.isDestroyed())
        {
            return;
        }

        // The request has been successfully received.  Update the panel's status
        if (status.getReturnCode() == 0)
        {
           // State "DIS" posts the module-disabled message; any other state clears the status
           // text.
           if (val.getState().equals("DIS"))
           {
              spp.postStatus(spp.getI18NString("statusMsg_ProcessModuleDisabled"));
           }
           else
           {
              spp.postStatus("");
           }    
        }
        else 
        {
           // A failed request leaves the current status text as it is.
           return;
        }
    }
}
