/*
 * Stand-in for the Sun Management Center server: takes the values set on some URLs instead of
 * the value table of the data file (control URLs, table row status, computed values).
 * Registered like a ValueSource.
 */
package standin.sunmc;

import com.sun.symon.base.server.types.StObject;

public interface ValueTarget {

    /** Sets the values of a URL and returns its values now, or null when this target does not know the URL. */
    public StObject[] setValues(ServerState state, String url, StObject[] values) throws Exception;
}
