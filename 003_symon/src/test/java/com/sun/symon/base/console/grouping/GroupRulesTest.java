package com.sun.symon.base.console.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.group.SMFilter;
import com.sun.symon.base.client.group.SMFilterCriteria;
import com.sun.symon.base.client.group.SMFilterData;
import com.sun.symon.base.client.group.SMIPRangeCriteria;
import com.sun.symon.base.client.group.SMModuleCriteria;
import com.sun.symon.base.client.group.SMNameCriteria;
import com.sun.symon.base.client.group.SMOSCriteria;
import com.sun.symon.base.client.group.SMObjectGroup;
import com.sun.symon.base.client.group.SMObjectGroupData;
import com.sun.symon.base.client.group.SMPlatformCriteria;
import com.sun.symon.base.client.mcp.SMMCP;
import com.sun.symon.base.client.mcp.SMMCPSyncException;
import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.service.SMDuplicateException;
import com.sun.symon.base.client.service.SMIntegrityException;
import com.sun.symon.base.client.service.SMLengthException;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.client.service.SMStaleDataException;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the filter manager, the search by filter and the parcel manager rest on, through
 * the client API against the server stand-in of GroupFixture: which agents a filter's criteria
 * let through (SMObjectGroup.resolve), and the database's refusals.
 */
public class GroupRulesTest {

    GroupFixture fx;
    SMFilter filters;

    @Before
    public void start() throws Exception {
        fx = new GroupFixture(false);
        filters = new SMFilter(fx.raw);
    }

    @After
    public void stop() throws Exception {
        fx.stop();
    }

    /** The agents of domain Home that pass the criteria (a filter saved for the purpose). */
    String resolve(SMFilterCriteria[] criteria) throws Exception {
        SMFilterData f = new SMFilterData();
        f.setName("probe");
        f.setFilterCriteria(criteria);
        filters.saveObj(f);
        SMObjectGroupData group = new SMObjectGroupData();
        group.setDomain("Home");
        group.setAllObjectsInDomain(true);
        group.setFilter(f.getObjectID());
        String[] agents = new SMObjectGroup(fx.raw).resolve(group);
        filters.deleteObj(f);
        return Arrays.asList(agents).toString();
    }

    @Test
    public void nameCriteriaMatchTheHostName() throws Exception {
        assertEquals("[localhost:161, localhost:1161]",
            resolve(new SMFilterCriteria[] { new SMNameCriteria("X", "LOCALHOST", true) }));
        assertEquals("[127.0.0.2:161]",
            resolve(new SMFilterCriteria[] { new SMNameCriteria("C", "0.0", true) }));
        assertEquals("[localhost:161, localhost:1161]",
            resolve(new SMFilterCriteria[] { new SMNameCriteria("S", "local", true) }));
        assertEquals("[127.0.0.2:161]",
            resolve(new SMFilterCriteria[] { new SMNameCriteria("E", ".2", true) }));
        assertEquals("[]", resolve(new SMFilterCriteria[] { new SMNameCriteria("X", "local", true) }));
    }

    @Test
    public void listCriteriaIncludeOrExclude() throws Exception {
        assertEquals("[localhost:161, 127.0.0.2:161]", resolve(new SMFilterCriteria[] {
            new SMPlatformCriteria(new String[] { "sun4u" }, true, true) }));
        assertEquals("[localhost:1161]", resolve(new SMFilterCriteria[] {
            new SMPlatformCriteria(new String[] { "sun4u" }, false, true) }));
        assertEquals("[127.0.0.2:161, localhost:1161]", resolve(new SMFilterCriteria[] {
            new SMOSCriteria(new String[] { "SunOS 5.10" }, true, true) }));
        assertEquals("[localhost:161, 127.0.0.2:161]", resolve(new SMFilterCriteria[] {
            new SMModuleCriteria(new String[] { "kernel-reader", "fscan" }, true, true) }));
        assertEquals("[localhost:1161]", resolve(new SMFilterCriteria[] {
            new SMModuleCriteria(new String[] { "kernel-reader" }, false, true) }));
    }

    @Test
    public void allActiveCriteriaMustHoldAndInactiveOnesAreSkipped() throws Exception {
        assertEquals("[127.0.0.2:161]", resolve(new SMFilterCriteria[] {
            new SMPlatformCriteria(new String[] { "sun4u" }, true, true),
            new SMIPRangeCriteria("127.0.0.2", "127.0.0.9", true) }));
        assertEquals("[localhost:161, 127.0.0.2:161, localhost:1161]", resolve(
            new SMFilterCriteria[] { new SMIPRangeCriteria("10.0.0.1", "10.0.0.9", false) }));
        assertEquals("[localhost:161, localhost:1161]", resolve(new SMFilterCriteria[] {
            new SMIPRangeCriteria("127.0.0.1", "127.0.0.1", true) }));
    }

    @Test
    public void aGroupTakesItsDomainAndFilter() throws Exception {
        SMObjectGroupData group = (SMObjectGroupData) new SMObjectGroup(fx.raw).loadObj("g-sparc");
        assertEquals("[localhost:161, 127.0.0.2:161]",
            Arrays.asList(new SMObjectGroup(fx.raw).resolve(group)).toString());
        group.setDomain("Other");
        group.setFilter(null);
        assertEquals("[127.0.0.2:161]",
            Arrays.asList(new SMObjectGroup(fx.raw).resolve(group)).toString());
        group.setDomain("Nowhere");
        try {
            new SMObjectGroup(fx.raw).resolve(group);
            fail("a domain that is not there");
        } catch (SMAPIException e) {
            assertEquals("no such domain: Nowhere", e.getMessage());
        }
    }

    @Test
    public void theDatabaseRefusesDuplicateStaleAndMissingObjects() throws Exception {
        SMFilterData copy = filters.load("sparc");
        SMFilterData other = filters.load("sparc");
        copy.setDescription("changed");
        filters.saveObj(copy);
        other.setDescription("changed too");
        try {
            filters.saveObj(other);
            fail("stale");
        } catch (SMStaleDataException e) {
        }
        copy.setName("lab");
        try {
            filters.saveObj(copy);
            fail("duplicate");
        } catch (SMDuplicateException e) {
        }
        filters.delete(filters.load("lab").getObjectID());
        try {
            filters.load("lab");
            fail("deleted");
        } catch (SMNoSuchObjectException e) {
        }
        try {
            filters.delete(copy.getObjectID());
            fail("the group g-sparc uses the filter");
        } catch (SMIntegrityException e) {
        }
        try {
            new SMFilterData().setName("a-name-of-thirty-three-characters");
            fail("too long");
        } catch (SMLengthException e) {
        }
        SMFilterData bad = new SMFilterData();
        bad.setName("bad");
        bad.setFilterCriteria(new SMFilterCriteria[] { new SMIPRangeCriteria("127.0.0.9", "127.0.0.1", true) });
        try {
            filters.saveObj(bad);
            fail("a range from high to low");
        } catch (SMIntegrityException e) {
        }
    }

    @Test
    public void syncNeedsMcpAndTheParcelsModulesOnTheSource() throws Exception {
        SMMCP mcp = new SMMCP(fx.raw);
        SMParcelData base = (SMParcelData) mcp.loadObj("base");
        assertNull(base.getSyncDate());
        assertNotNull(mcp.sync(base.getObjectID()));
        assertNotNull(((SMParcelData) mcp.loadObj("base")).getSyncDate());
        try {
            mcp.sync(mcp.loadObj("old").getObjectID());
            fail("dirsize+tmp is not loaded on localhost:161");
        } catch (SMMCPSyncException e) {
            assertEquals("the module dirsize+tmp is not loaded on localhost:161", e.getMessage());
        }
        SMParcelData elsewhere = new SMParcelData("elsewhere", "localhost", 1161, new String[] { "fscan" });
        mcp.save(elsewhere, true);
        try {
            mcp.sync(elsewhere.getObjectID());
            fail("no mcp on localhost:1161");
        } catch (SMMCPSyncException e) {
            assertEquals("the mcp module is not loaded on localhost:1161", e.getMessage());
        }
        try {
            mcp.save(new SMParcelData("base", "localhost", 161, new String[] { "mib-ii" }), true);
            fail("duplicate");
        } catch (SMDuplicateException e) {
        }
        assertEquals("kernel-reader mib-ii", fx.raw.getURLValue(new String[] {
            "snmp://localhost:161/mod/mcp/moduleRegistryTable/moduleRegistryEntry/module" })[0][0].toString());
    }
}
