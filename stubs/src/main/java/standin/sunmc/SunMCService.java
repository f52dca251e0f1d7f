/*
 * Stand-in for the Sun Management Center server, which can't be had: the one remote interface
 * that the server stand-in (SunMCServer) publishes on its RMI registry. The client-API
 * stand-ins (com.sun.symon.base.client.*) reach the server only through it.
 */
package standin.sunmc;

import java.rmi.Remote;

public interface SunMCService extends Remote {

    /** The name the server is bound under on its registry. */
    public static final String NAME = "SunMCServer";

    /**
     * Runs one operation of the server for a session (null before login) and returns its
     * answer, or throws the exception the real server would raise.
     */
    public Object call(String session, String operation, Object[] args) throws Exception;
}
