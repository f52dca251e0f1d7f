package com.sun.symon.base.console.views.topology;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Topology view User Interface.  Painting is delegated to the parent
 * view panel, which keeps the view panel distinct from the ui.
 * The preferred, minimum and maximum sizes all come from the panel's
 * spatial size.
 */
public class CvTopologyUI extends ComponentUI
{
    /**  The view this UI is paired with */
    private CvTopologyViewPanel ParentView;

    /**
     * Constructor, attaches to the given topology view panel.
     */
    public CvTopologyUI(JComponent c)
    {
	// Any component other than a CvTopologyViewPanel makes this cast throw ClassCastException.
	ParentView = (CvTopologyViewPanel) c;
    }

    /**
     * Returns a UI of the correct flavor (me).
     */
    public static ComponentUI createUI(JComponent c)
    {
	// Each component gets its own instance, because the UI holds a reference to its panel.
	return new CvTopologyUI(c);
    }

    /**
     * Maximum and minimum both equal the preferred size, so size-respecting layouts keep the panel
     * at exactly its spatial size.
     */
    public Dimension getMaximumSize(JComponent c)
    {
	return getPreferredSize(c);
    }

    public Dimension getMinimumSize(JComponent c)
    {
	return getPreferredSize(c);
    }

    public Dimension getPreferredSize(JComponent c)
    {
	return ParentView.getSpatialSize();
    }

    /**
     * Nothing to install.
     */
    public void installUI(JComponent c)
    {
    }

    /**
     * Draws the view panel object when it needs it.  This gets called
     * when a paint of any sort takes place.
     */
    public void paint(Graphics g, JComponent c)
    {
	// All painting is delegated to the panel's buffer.
	ParentView.paintBuffer(g);
    }

    /**
     * Nothing to uninstall.
     */
    public void uninstallUI(JComponent c)
    {
    }
}
