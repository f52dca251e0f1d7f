/*
 * Listener contract whose one method receives each ScheduleEvent delivered to it.
 */
package com.sun.entdiag.ui;

import java.util.EventListener;

public interface ScheduleListener extends EventListener {

	public void scheduleAction(ScheduleEvent e);
}
