/*
 * Listener contract whose one method receives each VisitEvent delivered to it.
 */
package com.sun.entdiag.ui;

import java.util.EventListener;

public interface VisitListener extends EventListener {

	public void visitNode(VisitEvent e);

}
