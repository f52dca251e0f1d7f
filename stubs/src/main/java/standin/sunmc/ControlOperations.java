/*
 * Stand-in for the Sun Management Center server: the control URLs of its caches, as
 * ServerControl reads and sets them.
 *   control://host:port/context   get: the context cache (agents reached, by host:port);
 *                                 set "clear", "remove host" or "remove host:port".
 *   control://host:port/finder    get: the server's own finder cache; set "clear" (every
 *                                 part's subpath caches and the server's Oid cache) or
 *                                 "remove host[:port]" (the subpaths on those agents).
 *   <base URL>sym/base/control/cache#0   of the topology manager, event agent or configuration
 *                                 server: get gives the list {subpaths} {subpaths with shadow}
 *                                 {shadow Oid cache}; set "*", "host" or "host:port" clears
 *                                 the part's shadow Oid cache of those agents.
 *   <configuration base URL>mod/cfgserver/engines/engineTable/engineEntry/rowstatus#<engine>
 *                                 get: 1 (active) for each agent reached; set 6 (destroy)
 *                                 removes the row.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;
import java.util.Enumeration;
import java.util.Vector;

public class ControlOperations implements Operations, ValueSource, ValueTarget {

    public static final String CACHE = "sym/base/control/cache";
    public static final String ROWSTATUS = "mod/cfgserver/engines/engineTable/engineEntry/rowstatus";

    /** The caches are read and set through their URLs only. */
    public String[] names() {
        return new String[0];
    }

    public Object call(ServerState state, Session session, String operation, Object[] args) {
        return null;
    }

    public StObject[] values(ServerState state, String url) throws Exception {
        AgentUrl u = AgentUrl.parse(url);
        if (u.scheme.equals("control") && u.path.equals("context")) {
            Vector keys = sorted(state.contexts.keys());
            StringBuffer dump = new StringBuffer("Context cache: " + keys.size() + " agents");
            for (int i = 0; i < keys.size(); i++)
                dump.append("\n").append(keys.elementAt(i)).append(" (")
                    .append(state.contexts.get(keys.elementAt(i))).append(" requests)");
            return one(new StString(dump.toString()));
        }
        if (u.scheme.equals("control") && u.path.equals("finder")) {
            Finder f = state.finder(ServerState.SERVER);
            Vector all = sorted(f.subpaths.elements());
            Vector shadows = sorted(f.shadowSubpaths.elements());
            StringBuffer dump = new StringBuffer("Finder cache: " + all.size() + " subpaths, "
                + shadows.size() + " with shadow");
            for (int i = 0; i < shadows.size(); i++)
                all.addElement(shadows.elementAt(i));
            for (int i = 0; i < all.size(); i++)
                dump.append("\n").append(all.elementAt(i));
            return one(new StString(dump.toString()));
        }
        if (u.scheme.equals("control"))
            throw new SMAPIException("no such control object: " + url, SMAPIException.BAD_URL);
        String component = state.component(u);
        if (component != null && u.path.equals(CACHE) && "0".equals(u.instance)) {
            Finder f = state.finder(component);
            String[] lists = { list(f.subpaths), list(f.shadowSubpaths), list(f.shadowOids) };
            return one(new StString(UcListUtil.composeList(lists)));
        }
        if ("configuration".equals(component) && u.path.equals(ROWSTATUS)) {
            if (u.instance == null || !state.engines.containsKey(u.instance))
                throw new SMAPIException("no such object: " + url, SMAPIException.BAD_URL);
            return one(new StInteger("1"));
        }
        return null;
    }

    public StObject[] setValues(ServerState state, String url, StObject[] values)
        throws Exception {
        AgentUrl u = AgentUrl.parse(url);
        String component = u.scheme.equals("control") ? null : state.component(u);
        String value = values.length == 1 && values[0] != null ? values[0].toString().trim() : "";
        if ("configuration".equals(component) && u.path.equals(ROWSTATUS)) {
            values(state, url);
            if (!value.equals("6"))
                throw new SMAPIException("row status " + value + " not supported on " + url,
                    SMAPIException.BAD_URL);
            state.engines.remove(u.instance);
            return values;
        }
        if (component != null && u.path.equals(CACHE) && "0".equals(u.instance)) {
            int removed = state.finder(component).removeOids(value);
            return one(new StString(removed + " Oid cache entries removed for " + value));
        }
        if (!u.scheme.equals("control"))
            return null;
        String index;
        if (value.equals("clear"))
            index = "*";
        else if (value.startsWith("remove ") && value.length() > 7)
            index = value.substring(7).trim();
        else
            throw new SMAPIException("invalid control command: " + value, SMAPIException.BAD_URL);
        if (u.path.equals("context")) {
            int removed = 0;
            for (Enumeration e = state.contexts.keys(); e.hasMoreElements(); ) {
                String key = (String) e.nextElement();
                if (AgentUrl.matches(key, index)) {
                    state.contexts.remove(key);
                    removed++;
                }
            }
            return one(new StString("Context cache " + value + ": " + removed + " agents removed"));
        }
        if (u.path.equals("finder")) {
            int removed = 0;
            for (Enumeration e = state.finders.elements(); e.hasMoreElements(); )
                removed += ((Finder) e.nextElement()).removeSubpaths(index);
            if (index.equals("*"))
                removed += state.finder(ServerState.SERVER).removeOids(index);
            return one(new StString("Finder caches " + value + ": " + removed + " entries removed"));
        }
        throw new SMAPIException("no such control object: " + url, SMAPIException.BAD_URL);
    }

    private static StObject[] one(StObject value) {
        return new StObject[] { value };
    }

    private static String list(Vector entries) {
        String[] elements = new String[entries.size()];
        sorted(entries.elements()).copyInto(elements);
        return UcListUtil.composeList(elements);
    }

    private static Vector sorted(Enumeration e) {
        Vector result = new Vector();
        while (e.hasMoreElements()) {
            String s = (String) e.nextElement();
            int i = 0;
            while (i < result.size() && ((String) result.elementAt(i)).compareTo(s) < 0)
                i++;
            result.insertElementAt(s, i);
        }
        return result;
    }
}
