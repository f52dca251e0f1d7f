/*
 * Stand-in for the Sun Management Center server: the finder caches of one part of the server
 * (the server itself, its topology manager, event agent or configuration server): the URL
 * subpaths it resolved, without and with a shadow, and the objects whose shadow it resolved
 * (its shadow Oid cache). Entries are "host:port/path[?shadow]".
 */
package standin.sunmc;

import java.util.Vector;

public class Finder {

    public Vector subpaths = new Vector();
    public Vector shadowSubpaths = new Vector();
    public Vector shadowOids = new Vector();

    /** Caches the subpath of a URL this part resolved. */
    public void resolve(AgentUrl url) {
        String subpath = url.hostPort() + "/" + url.path;
        if (url.shadow == null) {
            add(subpaths, subpath);
        } else {
            add(shadowSubpaths, subpath + "?" + url.shadow);
            add(shadowOids, subpath);
        }
    }

    /** Removes the subpaths (with and without shadow) on the agents named by index; returns how many. */
    public int removeSubpaths(String index) {
        return remove(subpaths, index) + remove(shadowSubpaths, index);
    }

    /** Removes the shadow Oid cache entries on the agents named by index; returns how many. */
    public int removeOids(String index) {
        return remove(shadowOids, index);
    }

    private static void add(Vector entries, String entry) {
        if (!entries.contains(entry))
            entries.addElement(entry);
    }

    private static int remove(Vector entries, String index) {
        int removed = 0;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (AgentUrl.matches((String) entries.elementAt(i), index)) {
                entries.removeElementAt(i);
                removed++;
            }
        }
        return removed;
    }
}
