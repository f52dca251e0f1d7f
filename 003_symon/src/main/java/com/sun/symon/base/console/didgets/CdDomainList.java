package com.sun.symon.base.console.didgets;

import javax.swing.JList;

/**
 * CdDomainList is the list form of the domain selector (CdDomainTable is
 * the table form). The domain manager (CmDomainManager) may be registered
 * with either; it keeps the handle it is given.
 */
public class CdDomainList extends JList {
}
