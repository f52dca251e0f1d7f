/*
 * Handles the up action by locating the current view point's parent among its data's view points
 * and, if found, starting a view creation thread for that index; the up controls are refreshed
 * afterwards in every case.
 */
package com.sun.symon.apps.pv.console.presentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SMPvUpListener implements ActionListener {

   SMPvBean pvBean;

   public SMPvUpListener() {}
   
   public SMPvUpListener(SMPvBean pvb) {
       pvBean = pvb;   
   } 

   public void actionPerformed(ActionEvent ae) {

       if (pvBean.getCurrentViewPnt() == null) {
            // nothing to do here...
       }
      
       //
       // get the up view point
       //
       else {
           SMPvViewPnt curVp = pvBean.getCurrentViewPnt();
           SMPvViewPnt upVp = curVp.getParent();
           if ( upVp != null) {
                SMPvData pvd = upVp.getPvData();
                Vector partner = pvd.getAllViewPnts();
                //
                // get the vector and get the associated viewpoint
                //
                int i;
                // Matches by reference; when no entry matches, i ends equal to the size and no
                // thread is started.
                for (i = 0; i < partner.size(); i++) {
                    if (upVp == (SMPvViewPnt)partner.elementAt(i)) {
                        break;
                    }
                }
                
                if (i != partner.size()) {
                    // create partner
                    pvBean.startViewCreateThread(pvd, i);
                }
           }
       }
       // update the controls back....
       pvBean.updateUpControls();
   }   
}
