package com.sun.symon.apps.pv.console.presentation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Records the chosen index and parent in fields, then runs itself later on the event thread to
 * start the view. A second event before run overwrites num and parentVP.
 */
public class SMPvViewPointListener implements ActionListener, 
                               ItemListener, 
                               Runnable {
    SMPvBean      bean;   // pv bean reference
    SMPvData      pvData; // pvdata to use

    // hold temporary data
    SMPvViewPnt   parentVP;
    int num = -1;
    
    
    public SMPvViewPointListener() {}
    public SMPvViewPointListener(SMPvBean bean, SMPvData pvd) {
        this.bean = bean;
        pvData = pvd;
    }

    //
    // switches to the selected view point, remembering the current one
    // as its parent; the view is created later on the event thread.
    //
    public void actionPerformed(ActionEvent ae) {
        
        // Reset first so that a parent from an earlier selection is never reused.
        parentVP = null;
        num = -1;
        try {
            if (ae.getSource() instanceof JComboBox) {
                num = ((JComboBox)ae.getSource()).getSelectedIndex();
            } else {
                // Any source other than a combo box selects view point 0.
                num = 0;
            }
            // Compared by reference; choosing the view already shown schedules nothing.
            if (pvData.getPvViewPnt(num) !=
                    bean.getCurrentViewPnt()) {
                parentVP  = bean.getCurrentViewPnt();
                // Add another thread to be invoked.
                SwingUtilities.invokeLater(this);
            }
        } catch (Exception e) {
        }
    }
    public void itemStateChanged(ItemEvent ie) {
        
        // now the thread can be started as well as nulled out
        num = -1;
        parentVP =  null; 
        
        // Any exception leaves the current view unchanged, because invokeLater is the last step.
        try {
            if (ie.getSource() instanceof JComboBox) {
                num = ((JComboBox)ie.getSource()).getSelectedIndex();
            } else {
                num = 0;
            }
            
            //
            // test if the viewPoint that is selected is the same
            // as the viewpoint we are currently using.
            //
            if (!(pvData.getPvViewPnt(num) == bean.getCurrentViewPnt())) {
                // if the selected was a stateChange
                if ((ie.getStateChange() == ie.SELECTED)) {
                    // if this viewpoint is not the root of the graph we could 
                    // not have a null parentVP
                    if ((num > 0) && (pvData.getPvViewPnt(num).getParent() == null)) {
                        SMPvViewPnt temp = pvData.getPvViewPnt(num - 1);
                        if (temp != null) {
                            parentVP  = temp.getParent();
                        }
                    } 
                    // Add another thread to be invoked.
                    SwingUtilities.invokeLater(this);
                }
            }        
        } catch (Exception e) {}
        
    }
    
    // called by swingRunLater
    public void run() {
        // A null parent selects the form without a parent view point.
        if (parentVP == null) {
             bean.startViewCreateThread(pvData, num);
        } else {
             bean.startViewCreateThread(pvData, num, parentVP);
        }
    }
}
