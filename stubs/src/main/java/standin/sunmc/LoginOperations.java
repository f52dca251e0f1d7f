/*
 * Stand-in for the Sun Management Center server: logging in and out. A login is checked
 * against the users of the data file; as with Unix passwords, only the first 8 characters
 * count. A refusal is an SMAPIException whose reason code is the login panel's reason
 * (BsRMIBootstrapException.UNKNOWN_USER or INVALID_PASSWORD).
 */
package standin.sunmc;

import com.sun.symon.base.bootstrap.BsRMIBootstrapException;
import com.sun.symon.base.client.SMAPIException;

public class LoginOperations implements Operations {

    public String[] names() {
        return new String[] { "login", "logout", "ping" };
    }

    /**
     * login (user, password): the new session's id. logout: ends the session.
     * ping: true while the session lives.
     */
    public Object call(ServerState state, Session session, String operation, Object[] args)
        throws Exception {
        if (operation.equals("logout")) {
            state.endSession(session.getId());
            return null;
        }
        if (operation.equals("ping"))
            return Boolean.TRUE;
        String user = (String) args[0];
        String password = (String) args[1];
        String known = state.password(user);
        if (known == null)
            throw new SMAPIException("unknown user " + user, BsRMIBootstrapException.UNKNOWN_USER);
        if (password == null || !first8(password).equals(first8(known)))
            throw new SMAPIException("invalid password for " + user,
                BsRMIBootstrapException.INVALID_PASSWORD);
        return state.newSession(user).getId();
    }

    private static String first8(String password) {
        return password.length() > 8 ? password.substring(0, 8) : password;
    }
}
