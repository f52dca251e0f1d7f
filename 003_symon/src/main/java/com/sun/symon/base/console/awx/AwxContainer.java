/*
 * Adds to the component wrapper a bean that must be an AWT Container, into which child components
 * are placed. AwxComponent.locateAddParent calls addChildComponent on ancestors in turn, and the
 * boolean result tells that walk whether to stop. removeChildComponent undoes the add during
 * destruct or recursive removal. Placement follows the container's layout: under BorderLayout each
 * child picks a region from its borderRegion layout resource, and otherwise it is simply appended.
 */
package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

public class AwxContainer extends AwxComponent {
    /**
     * Separate from AwxComponent's flag, so the layout converter is registered once in addition to
     * the base converters.
     */
    private static boolean ConvInitialized = false;

    public AwxContainer() {
        super();
        initConverters();
    }

    protected AwxContainer(XObjectBase xos, String tag, Vector attribs) {
        super(xos, tag, attribs);
        initConverters();
    }

    /**
     * The container check only logs and leaves Bean set; a non-container bean then makes each
     * addChildComponent hit the ClassCastException path and return false.
     */
    public void activate() {
        super.activate();
        if (Bean != null) {
            // Verify that the bean is a container.
            try {
                Container tmpCont = (Container) Bean;
            } catch (ClassCastException ex) {
                UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                        append("] Specified bean is not a container").
                        toString());
            }
        }
    }

    /**
     * Returns false rather than throwing, which lets locateAddParent go on to a higher container.
     */
    public boolean addChildComponent(AwxComponent child) {
        try {
            handleStdConstraintAdd((Container) Bean, child,
                    (Component) child.getBean());
            return (true);
        } catch (ClassCastException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append(
                            "] Invalid container/component instances for add()").
                    toString());
            return (false);
        } catch (Exception ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Error adding child component - ").append(ex).
                    toString());
            return (false);
        }
    }

    public void handleStdConstraintAdd(Container cont,
            AwxComponent child, Component bean) {
        // The region defaults to center when unset and is matched case-insensitively; e.g. WEST
        // adds under "West", while an unknown value such as top is logged and placed in Center.
        if (cont.getLayout() instanceof BorderLayout) {
            // Check for the layout parameter.
            String region = (((XObjectBase) child).lookup("layout",
                    "borderRegion", "center"));
            if (region.equalsIgnoreCase("east")) {
                cont.add("East", bean);
            } else if (region.equalsIgnoreCase("west")) {
                cont.add("West", bean);
            } else if (region.equalsIgnoreCase("north")) {
                cont.add("North", bean);
            } else if (region.equalsIgnoreCase("south")) {
                cont.add("South", bean);
            } else if (region.equalsIgnoreCase("center") ||
                    region.equalsIgnoreCase("centre")) {
                cont.add("Center", bean);
            } else {
                UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                        append("] Invalid borderRegion layout ").append(
                                region).toString());
                cont.add("Center", bean);
            }
        } else {
            cont.add(bean);
        }
    }

    private static synchronized void initConverters() {
        // Ensure single initialization.
        if (ConvInitialized == false) {
            ConvInitialized = true;
            // Register common converters.
            BcPod.registerConverter("layout", new AwxConvertLayout());
        }
    }

    /**
     * Does nothing before the container bean exists; errors are logged and the stack trace printed
     * instead of being thrown to destruct.
     */
    public void removeChildComponent(AwxComponent child) {
        if (Bean == null) {
            return;
        }
        try {
            ((Container) Bean).remove((Component) child.getBean());
        } catch (ClassCastException ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(
                    fullName()).append(
                    "] Invalid container/component instances for remove()").
                    toString());
        } catch (Exception ex) {
            UcDDL.logErrorMessage(new StringBuffer("[").append(fullName()).
                    append("] Error removing child component - ").append(ex).
                    toString());
            ex.printStackTrace();
        }
    }
}
