/*
 * Stand-in for the Sun Management Center server: one logged-in client of the server stand-in.
 */
package standin.sunmc;

public class Session {

    private String id;
    private String user;

    public Session(String id, String user) {
        this.id = id;
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }
}
