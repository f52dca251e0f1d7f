/*
 * Stand-in for the Sun Management Center server: a source of computed URL values. Sources
 * registered with ServerState (addValueSource, or an Operations group registered in
 * SunMCServer that implements this) are asked, in order, before the values of the data file.
 */
package standin.sunmc;

import com.sun.symon.base.server.types.StObject;

public interface ValueSource {

    /**
     * The values of a URL, or null when this source does not know the URL. The URL is
     * complete, e.g. "snmp://host:161/mod/hwdiag/diagagent/port#0".
     */
    public StObject[] values(ServerState state, String url) throws Exception;
}
