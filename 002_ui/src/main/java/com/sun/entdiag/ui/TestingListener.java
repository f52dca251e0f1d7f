/*
 * Listener contract whose one method receives each TestingEvent delivered to it.
 */
package com.sun.entdiag.ui;

import java.util.EventListener;

public interface TestingListener extends EventListener {

	public void testingAction(TestingEvent e);

}
