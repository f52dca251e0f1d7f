/*
 * Listener contract for receiving CommEvent objects through commAction.
 */
package com.sun.entdiag.ui;

import java.util.EventListener;

public interface CommListener extends EventListener {
    public void commAction(CommEvent ce);
}
