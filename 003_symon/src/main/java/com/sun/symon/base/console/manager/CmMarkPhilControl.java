package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.buffer.CtTransferBuffer;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeEvent;
import com.sun.symon.base.console.tools.buffer.CtTransferChangeListener;

/**
 * Activate PHIL for the URL marked for PHIL in the transfer buffer.
 * <p>
 * The service provider receives two services:
 * <ul>
 * <li><tt>philAvailable</tt> with no arguments.
 * <li><tt>performPhil</tt> with one argument being the marked URL.
 * </ul>
 * PHIL may be activated from the Provider via the <tt>firePhilFromMark()</tt> method.
 * The caller can learn that PHIL is available either by the <tt>init()</tt> call
 * or by receiving the <tt>philAvailable</tt> service.
 *
 * @see com.sun.symon.base.console.tools.buffer.CtTransferBuffer
 */
public class CmMarkPhilControl implements AwxServiceManager, CtTransferChangeListener {
    // receiver of triggered services
    private AwxServiceProvider SvcProvider = null;
    /**
     * Null until setBuffer; every method except setBuffer checks it before use.
     */
    private CtTransferBuffer TheBuffer = null;

    /**
     * Initializes a new instance of CmMarkPhilControl.
     */
    public CmMarkPhilControl() {
    }

    /**
     * Broadcast the PHIL launch request for the URL mark using
     * the <tt>performPhil</tt> service.
     */
    public void firePhilFromMark() {
        // Does nothing without a buffer, a marked URL and a provider.
        if ((TheBuffer != null) && (TheBuffer.getUrlMarkedForPhil() != null)) {
            String[] args = { TheBuffer.getUrlMarkedForPhil() };
            if (SvcProvider != null)
                SvcProvider.triggerService("performPhil", args);
        }
    }

    /**
     * Examines whether there is a PHIL mark and produces the <tt>philAvailable</tt>
     * service if there is.
     */
    public void init() {
        if ((SvcProvider != null) && (TheBuffer != null) && 
               (TheBuffer.getUrlMarkedForPhil() != null)) {
            SvcProvider.triggerService("philAvailable");
        }
    }

    /**
     * Register service requestor.
     * @arg provider service provider.
     */
    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
        // if no provider, then stop listening for transfer:
        // this manager will not do anything else.
        if ((SvcProvider == null) && (TheBuffer != null)) {
            // Only setBuffer adds the listener, so registering a provider later does not restore
            // listening.
            TheBuffer.removeCtTransferChangeListener(this);
        }
    }

    /**
     * Set transfer buffer to be used by manager.
     * @arg bufr a transfer buffer.
     */
    public void setBuffer(Object bufr) {
        // The argument must be a non-null CtTransferBuffer; each call registers this object with
        // the given buffer.
        TheBuffer = (CtTransferBuffer) bufr;
        TheBuffer.addCtTransferChangeListener(this);
    }

    /**
     * Implements CtTransferChangeListener interface.
     * Produces the <tt>philAvailable</tt> service for transfers of type 2.
     * @arg evt the transfer change event.
     */
    public void txfrChangeOccurred(CtTransferChangeEvent evt) {
        // only transfers of type 2 are of interest
        if (evt.getTransferType() != 2)
            return;
        if (SvcProvider != null)
            SvcProvider.triggerService("philAvailable");
    }
}
