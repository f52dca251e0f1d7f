/*
 * Stand-in for the Sun Management Center server: the values of attributes over time and the
 * graphs users save. The server keeps the last HISTORY numeric values it served of each URL
 * (table values, graph values); graphs and graph templates are kept per user, starting from
 * the data file's graph records.
 *   graph.history {url}                      SMGraphData[] of the values served of the URL
 *   graph.current {url}                      SMGraphData[1]: the value now (a number), and the
 *                                            seconds until the next one (PERIOD)
 *   graph.list {user, Boolean template}      SMGraphInfo[] of the user's graphs, by name
 *   graph.save {user, name, config, Boolean template}   Boolean.TRUE; replaces one of that name
 *   graph.delete {user, name, Boolean template}         removes one (an error when there is none)
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.graph.SMGraphData;
import com.sun.symon.base.client.graph.SMGraphInfo;
import com.sun.symon.base.server.types.StObject;
import java.util.Hashtable;
import java.util.Vector;

public class GraphOperations implements Operations {

    public static final int HISTORY = 500;
    public static final int PERIOD = 10;

    /** url -> Vector of SMGraphData, oldest first. */
    private Hashtable history = new Hashtable();
    /** "user graph|template" -> Vector of SMGraphInfo in name order; filled on first use. */
    private Hashtable saved;

    public GraphOperations(ServerState state) {
        state.declare("graph", 4);
    }

    public String[] names() {
        return new String[] { "graph.history", "graph.current", "graph.list", "graph.save", "graph.delete" };
    }

    /** Records a value served of a URL (scheme://host:port/path#instance), when it is a number. */
    public synchronized void served(String url, String value) {
        double v;
        try {
            v = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        Vector points = (Vector)history.get(url);
        if (points == null) {
            points = new Vector();
            history.put(url, points);
        }
        long now = System.currentTimeMillis() / 1000;
        if (points.size() > 0 && ((SMGraphData)points.lastElement()).getTimestamp() == now)
            points.removeElementAt(points.size() - 1);
        points.addElement(new SMGraphData(now, v, PERIOD));
        if (points.size() > HISTORY)
            points.removeElementAt(0);
    }

    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("graph.history") || operation.equals("graph.current")) {
            String url = DetailsOperations.key(state, (String)args[0], true) + "#"
                + (AgentUrl.parse((String)args[0]).instance == null ? "0" : AgentUrl.parse((String)args[0]).instance);
            if (operation.equals("graph.current")) {
                StObject[] v = state.getValues(url);
                served(url, v.length == 0 ? "" : v[0].toString());
                Vector points = (Vector)history.get(url);
                if (points == null)
                    throw new SMAPIException("not a number: " + url, SMAPIException.BAD_URL);
                return new SMGraphData[] { (SMGraphData)points.lastElement() };
            }
            Vector points = (Vector)history.get(url);
            SMGraphData[] result = new SMGraphData[points == null ? 0 : points.size()];
            if (points != null)
                points.copyInto(result);
            return result;
        }
        Vector list = graphs(state, (String)args[0], (Boolean)args[args.length - 1]);
        if (operation.equals("graph.list")) {
            SMGraphInfo[] result = new SMGraphInfo[list.size()];
            list.copyInto(result);
            return result;
        }
        String name = (String)args[1];
        int at = 0;
        while (at < list.size() && ((SMGraphInfo)list.elementAt(at)).getGraphName().compareTo(name) < 0)
            at++;
        boolean exists = at < list.size() && ((SMGraphInfo)list.elementAt(at)).getGraphName().equals(name);
        if (operation.equals("graph.delete")) {
            if (!exists)
                throw new SMAPIException("no graph " + name + " of " + args[0], SMAPIException.BAD_URL);
            list.removeElementAt(at);
            return null;
        }
        if (name == null || name.trim().length() == 0)
            throw new SMAPIException("a graph needs a name");
        if (exists)
            list.removeElementAt(at);
        list.insertElementAt(new SMGraphInfo(name, (String)args[2]), at);
        return Boolean.TRUE;
    }

    /** The graphs or templates of a user. */
    private Vector graphs(ServerState state, String user, Boolean template) throws Exception {
        if (saved == null) {
            saved = new Hashtable();
            Vector r = state.records("graph");
            for (int i = 0; i < r.size(); i++) {
                String[] f = (String[])r.elementAt(i);
                call(state, null, "graph.save", new Object[] { f[1], f[3], f[4],
                    new Boolean(f[2].equals("template")) });
            }
        }
        String k = user + (template.booleanValue() ? " template" : " graph");
        Vector list = (Vector)saved.get(k);
        if (list == null) {
            list = new Vector();
            saved.put(k, list);
        }
        return list;
    }
}
