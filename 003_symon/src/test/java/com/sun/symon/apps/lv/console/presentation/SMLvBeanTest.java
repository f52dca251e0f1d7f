package com.sun.symon.apps.lv.console.presentation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The logical view's node search: Find starts at the root, Next goes on
 * after the last node found, in tree order.
 */
public class SMLvBeanTest {

    private static SMLvNode node(SMLvNode parent, String name) {
        SMLvNode n = new SMLvNode("board");
        n.setNodeName(name);
        if (parent != null)
            parent.insertChild(n);
        return n;
    }

    @Test
    public void findAndNextWalkTheTreeInOrder() {
        SMLvNode root = node(null, "system");
        SMLvNode slot0 = node(root, "slot(0)");
        SMLvNode cpu0 = node(slot0, "cpu(0)");
        SMLvNode slot1 = node(root, "slot(1)");
        SMLvNode cpu1 = node(slot1, "cpu(1)");

        assertSame(cpu0, SMLvBean.findNext(root, "cpu", null));
        assertSame(cpu1, SMLvBean.findNext(root, "cpu", cpu0));
        assertNull(SMLvBean.findNext(root, "cpu", cpu1));
        assertSame(slot1, SMLvBean.findNext(root, "slot", slot0));
        assertNull(SMLvBean.findNext(root, "disk", null));
    }
}
