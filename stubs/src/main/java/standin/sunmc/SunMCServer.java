/*
 * Stand-in for the Sun Management Center server, which can't be had: a plain program that
 * keeps the server's state in memory (ServerState, loaded from a data file) and publishes
 * SunMCService on an RMI registry at the server port. Its operations come from the
 * Operations groups registered in start().
 *
 *   java standin.sunmc.SunMCServer dataFile [port]      (port 2099 by default)
 */
package standin.sunmc;

import com.sun.symon.base.client.SMAPIException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class SunMCServer extends UnicastRemoteObject implements SunMCService {

    public static final int DEFAULT_PORT = 2099;

    private ServerState state;
    private Hashtable groups = new Hashtable();
    private Registry registry;
    private boolean ownRegistry;

    public SunMCServer(ServerState state) throws RemoteException {
        this.state = state;
    }

    /**
     * Loads the data file and publishes a server on the registry at port (created here
     * unless one runs there already).
     */
    public static SunMCServer start(String dataFile, int port) throws Exception {
        ServerState state = new ServerState();
        SunMCServer server = new SunMCServer(state);

        // Operation groups, one line each. A group that is also a ValueSource or a
        // ValueTarget answers URLs too.
        server.register(new LoginOperations());
        server.register(new ServerOperations());
        server.register(new UrlOperations());
        server.register(new ControlOperations());
        ModuleOperations modules = new ModuleOperations(state);
        server.register(modules);
        server.register(new ModuleDataOperations(state, modules));
        TopologyOperations topology = new TopologyOperations();
        server.register(topology);
        server.register(new DomainOperations(topology, server));
        server.register(new DiscoveryOperations(topology, modules, server));
        server.register(new AlarmOperations());
        server.register(new LogOperations());
        server.register(new ProcessOperations(server));
        server.register(new ProbeOperations());
        GraphOperations graphs = new GraphOperations(state);
        server.register(graphs);
        server.register(new DetailsOperations(state, server, graphs));
        server.register(new HardwareOperations(server));
        DatabaseOperations database = new DatabaseOperations(modules);
        server.register(database);
        server.register(new GroupOperations(database, modules, topology));

        // Record types that the groups above read besides the built-in ones, one line
        // each: state.declare(type, number of fields).
        state.declare("agentversion", 3);
        state.declare("alarmaction", 2);
        state.declare("alarm", 10);
        state.declare("alarmact", 3);
        state.declare("alarmnote", 4);
        state.declare("alarmfix", 4);
        state.declare("logfile", 3);
        state.declare("family", 3);
        state.declare("command", 3);
        state.declare("domain", 3);
        state.declare("home", 2);
        state.declare("view", 3);
        state.declare("group", 5);
        state.declare("node", 7);
        state.declare("link", 5);
        state.declare("segment", 6);
        state.declare("adornment", 6);
        state.declare("platform", 2);
        state.declare("os", 1);
        state.declare("agentsys", 3);
        state.declare("filter", 2);
        state.declare("criterion", 3);
        state.declare("objgroup", 3);
        state.declare("parcel", 4);
        state.declare("background", 1);
        state.declare("discrequest", 2);
        state.declare("hwagent", 3);
        state.declare("hwnode", 4);
        state.declare("hwprop", 5);
        state.declare("hwalarm", 6);
        state.declare("dravail", 2);
        state.declare("drboard", 8);

        state.load(dataFile);
        try {
            server.registry = LocateRegistry.createRegistry(port);
            server.ownRegistry = true;
        } catch (RemoteException e) {
            server.registry = LocateRegistry.getRegistry(port);
        }
        server.registry.rebind(NAME, server);
        return server;
    }

    /** Adds a group of operations (and its URLs when it is a ValueSource or ValueTarget). */
    public void register(Operations group) {
        String[] names = group.names();
        for (int i = 0; i < names.length; i++)
            groups.put(names[i], group);
        if (group instanceof ValueSource)
            state.addValueSource((ValueSource) group);
        if (group instanceof ValueTarget)
            state.addValueTarget((ValueTarget) group);
    }

    /** The group answering an operation now, or null (a later group may pass on to it). */
    public Operations group(String operation) {
        return (Operations) groups.get(operation);
    }

    public ServerState getState() {
        return state;
    }

    /** Withdraws the server (and the registry it created) so that clients lose it. */
    public void stop() throws Exception {
        registry.unbind(NAME);
        UnicastRemoteObject.unexportObject(this, true);
        if (ownRegistry)
            UnicastRemoteObject.unexportObject(registry, true);
    }

    public Object call(String session, String operation, Object[] args) throws Exception {
        Operations group = (Operations) groups.get(operation);
        if (group == null)
            throw new SMAPIException("no such operation " + operation);
        synchronized (state) {
            Session s = session == null ? null : state.session(session);
            if (s == null && !operation.equals("login"))
                throw new SMAPIException("not logged in", SMAPIException.NO_ACCESS);
            return group.call(state, s, operation, args == null ? new Object[0] : args);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java standin.sunmc.SunMCServer dataFile [port]");
            System.exit(1);
        }
        try {
            int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
            start(args[0], port);
            System.out.println("SunMC server stand-in on port " + port + " with " + args[0]);
        } catch (Exception e) {
            System.err.println("SunMC server stand-in: " + e);
            System.exit(1);
        }
    }
}
