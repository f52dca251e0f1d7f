/*
 * Stand-in for the SunMC management-service framework's remote locator: the ED framework
 * (MSServiceFramework) binds one of these under each service's name on the SunMC server's
 * registry, and SMRawDataRequest.getService(name, instance) asks it for the service object.
 */
package standin.sunmc;

import java.rmi.Remote;

public interface ServiceLocatorRemote extends Remote {

    /** The (exported, remote) service object for an instance name, which may be null. */
    public Object getService(String instance) throws Exception;
}
