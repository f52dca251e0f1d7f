/*
 * Each call to run probes the panel's server for the current PID, but returns without probing if
 * an earlier run on this object has not finished yet. setPID chooses the PID that later runs use.
 */
package com.sun.symon.apps.process.console;

class ProbeRunnable implements Runnable
{
    SymonProcessPanel spp = null;
    boolean updateInProgress = false;
    int pid = -1;
    
    public ProbeRunnable(SymonProcessPanel spp)
    {
        this.spp  = spp;    
    }
    
    public void run()
    {
        if (updateInProgress)
        {
           return;
        } 
            
        synchronized(this) 
            { updateInProgress = true; }
                
        spp.probeSyMONServer(pid);

        synchronized(this)
        {
          updateInProgress = false;
        }
    }
    
    public void setPID(int newPID)
    {
        pid = newPID;  
    }

}
