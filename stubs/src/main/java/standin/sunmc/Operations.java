/*
 * Stand-in for the Sun Management Center server: one group of the server stand-in's
 * operations. Each group registers the operation names it answers with the server.
 */
package standin.sunmc;

public interface Operations {

    /** The operation names this group answers. */
    public String[] names();

    /** Answers one operation on the server's state. */
    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception;
}
