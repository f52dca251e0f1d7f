package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.task.SMTaskOperationData;

import java.util.EventObject;

/**
 * This event is used when task operations have been modified, added or deleted.
 */
public class CtTaskOperationEvent extends EventObject {
		/**
		 * Values for eventType; the constructor does not check that type is one of them.
		 */
		public static final int EVENT_ADD = 1;
		public static final int EVENT_MODIFY = 2;
		public static final int EVENT_DELETE = 3;
		private int eventType;
		private SMTaskOperationData[] data = null;

	/**
	 * Constructor for the event.
	 *
	 * @param source the object generating the event
	 * @param type the type of event generated
	 * @param ops the task operations concerned by the event
	 */
	public CtTaskOperationEvent(Object source, int type, SMTaskOperationData[] ops) {
		super(source);
		this.eventType = type;
		// The array is kept as passed, without copying, and may be null.
		this.data = ops;
	}

	/**
	 * Returns the event type.
	 *
	 * @return the event type
	 */
	public int getEventType() {
		return eventType;
	}

	/**
	 * Returns the task operation data.
	 *
	 * @return the task operations
	 */
	public SMTaskOperationData[] getTaskOpeations() {
		return data;
	}

}
