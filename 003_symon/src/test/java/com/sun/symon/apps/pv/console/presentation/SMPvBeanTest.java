package com.sun.symon.apps.pv.console.presentation;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The location files of the physical view: "pdistr x y" per line.
 */
public class SMPvBeanTest {

    @Test
    public void readsOnePlacePerWellFormedLine() {
        Vector v = SMPvBean.parseLocations("# board slots\nslot0 10 20\n\nslot1 10 x\nslot2 30\n slot3  50 60 \n");
        assertEquals(2, v.size());
        SMPvPdiObj first = (SMPvPdiObj) v.elementAt(0);
        assertEquals("slot0", first.getPdiStr());
        assertEquals(10, first.getLocation().x);
        assertEquals(20, first.getLocation().y);
        assertEquals("slot3", ((SMPvPdiObj) v.elementAt(1)).getPdiStr());
    }
}
