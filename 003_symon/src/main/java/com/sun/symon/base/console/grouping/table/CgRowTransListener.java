/*
 * A callback interface that receives a CgRowTransEvent through transactionFinished.
 */
package com.sun.symon.base.console.grouping.table;

public interface CgRowTransListener {
    void transactionFinished(CgRowTransEvent event);
}
