/*
 * Stand-in for the SunMC management-service framework (com.sun.symon.base.mgmtservice.framework):
 * hosts the services named in a service configuration. The configuration is the classpath
 * resource <configName with '/' for '.'>.properties, one "serviceName=providerClass" a line.
 * Each provider is created with its service name and registered; the framework then binds, on
 * the RMI registry at the SunMC server port (system property sunmc.port, 2099 by default; a
 * registry is created there when none runs), one locator per service name, through which a
 * client's getService(name, instance) reaches provider.getService(credential, instance), the
 * instance being this host's name when the client gives none. The log name names the
 * java.util.logging logger the framework writes to; the ACL is not read (every user may use
 * the services).
 */
package com.sun.symon.base.mgmtservice.framework;

import com.sun.symon.base.server.common.ScSecurityCredential;
import java.io.InputStream;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import standin.sunmc.ServiceLocatorRemote;
import standin.sunmc.SunMCServer;

public class MSServiceFramework {

    /** The locators of every framework in this process, kept so that they stay exported. */
    private static Vector hosted = new Vector();

    public MSServiceFramework(String configName, String logName, String aclName) throws Exception {
        Logger log = Logger.getLogger(logName);
        InputStream in = getClass().getClassLoader().getResourceAsStream(configName.replace('.', '/') + ".properties");
        if (in == null)
            throw new Exception("no service configuration " + configName);
        Properties services = new Properties();
        services.load(in);
        in.close();
        int port = Integer.getInteger("sunmc.port", SunMCServer.DEFAULT_PORT).intValue();
        Registry registry = LocateRegistry.getRegistry(port);
        try {
            registry.list();
        } catch (RemoteException e) {
            registry = LocateRegistry.createRegistry(port);
        }
        String host = InetAddress.getLocalHost().getHostName();
        Enumeration names = services.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            Object provider = Class.forName(services.getProperty(name).trim())
                .getConstructor(new Class[] { String.class }).newInstance(new Object[] { name });
            MSServiceProvider registered = ((MSServiceProvider)provider).register();
            Locator locator = new Locator((MSServiceLocator)registered, host);
            hosted.addElement(locator);
            registry.rebind(name, locator);
            log.info("service " + name + " (" + provider.getClass().getName() + ") on port " + port);
        }
    }

    /** The remote face of one service: hands out its provider's service objects. */
    static class Locator extends UnicastRemoteObject implements ServiceLocatorRemote {

        private MSServiceLocator provider;
        private String host;

        Locator(MSServiceLocator provider, String host) throws RemoteException {
            this.provider = provider;
            this.host = host;
        }

        public Object getService(String instance) throws Exception {
            return provider.getService((ScSecurityCredential)null, instance != null ? instance : host);
        }
    }
}
