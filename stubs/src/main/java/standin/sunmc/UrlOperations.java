/*
 * Stand-in for the Sun Management Center server: getting and setting the values of URLs
 * (ServerState.getValues/setValues, which fill the caches as the requests reach the agents),
 * and waiting for a change of them (ServerState.changed).
 */
package standin.sunmc;

import com.sun.symon.base.server.types.StObject;

public class UrlOperations implements Operations {

    public String[] names() {
        return new String[] { "url.get", "url.set", "url.await" };
    }

    /**
     * url.get (String[] urls): the values of each URL. url.set (String[] urls,
     * StObject[][] values): sets them and returns the values each URL holds now.
     * url.await (Long seen, Long ms): the number of changes announced, once it is no longer
     * seen or after ms (a subscription reads its URLs again at once after a change).
     */
    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("url.await"))
            return new Long(state.awaitChange(((Long) args[0]).longValue(),
                ((Long) args[1]).longValue()));
        String[] urls = (String[]) args[0];
        StObject[][] result = new StObject[urls.length][];
        for (int i = 0; i < urls.length; i++) {
            if (operation.equals("url.get"))
                result[i] = state.getValues(urls[i]);
            else
                result[i] = state.setValues(urls[i], ((StObject[][]) args[1])[i]);
        }
        return result;
    }
}
