/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.console): a class, named in a
 * table's format and loaded by name, that adds items to a table's context menu.
 */
package com.sun.symon.base.client.console;

public interface SMMenuGenerator {

    /** The arguments given with the generator's class name. */
    public void init(String[] args);

    public SMContextPopupItem[] getMenuItems(SMContextPopupEvent event);
}
