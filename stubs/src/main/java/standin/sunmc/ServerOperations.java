/*
 * Stand-in for the Sun Management Center server: what the server tells about itself, its
 * version information, the base URLs of its parts and its pack licences.
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import java.util.Vector;

public class ServerOperations implements Operations {

    public String[] names() {
        return new String[] { "server.version", "server.baseurl", "server.license" };
    }

    /**
     * server.version (key): the "server" record of that key, or null.
     * server.baseurl (part): the base URL of topology, event or configuration.
     * server.license: four lists of packs, the first of which lists every pack installed
     * (the "pack" records) as needing a licence: no pack is licensed here, and no key exists.
     */
    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("server.version"))
            return state.info((String) args[0]);
        if (operation.equals("server.baseurl")) {
            String url = state.baseUrl((String) args[0]);
            if (url == null)
                throw new SMAPIException("no base URL for " + args[0], SMAPIException.BAD_URL);
            return url;
        }
        Vector[] packs = { new Vector(), new Vector(), new Vector(), new Vector() };
        Vector records = state.records("pack");
        for (int i = 0; i < records.size(); i++)
            packs[0].addElement(((String[]) records.elementAt(i))[1]);
        return packs;
    }
}
