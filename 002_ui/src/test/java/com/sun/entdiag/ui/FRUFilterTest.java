package com.sun.entdiag.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FRUFilterTest {

    @Test
    public void agentTreeGetsDeviceNamesAndKeepsFruNames() {
        FRUFilter filter = new FRUFilter();
        filter.setList("system{board0{c0t0d0(disktest):0=hme0(nettest):1}=mem0(pmemtest):2}");

        assertEquals("system{board0{disk0:0=network0:1}=memory0:2}", filter.getList());
        assertEquals("disk0", filter.getDevice("c0t0d0(disktest)"));
        assertEquals("hme0(nettest)", filter.getFRU("network0"));
        assertNull(filter.getDevice("c9t9d9"));
    }
}
