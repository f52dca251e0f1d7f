/*
 * Client-side RMI stub that forwards six remote operations to a remote object through the
 * RemoteRef given to its constructor. The static initializer resolves each operation to a Method
 * object once, when the class loads. Every call then passes that Method, its arguments and a
 * per-method hash to ref.invoke, and casts the returned object. Runtime and remote exceptions pass
 * through unchanged, and any other checked exception is wrapped in UnexpectedException, since the
 * methods declare only RemoteException.
 */
package com.sun.entdiag.server;

import com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Locale;

public final class HandleMessageRMIImpl2_Stub extends RemoteStub implements HandleMessageRMI, MSBaseServiceInterface, Remote
{
  /**
   * Fixed serialization version; changing it would stop instances serialized with the current
   * value from deserializing.
   */
  private static final long serialVersionUID = 2;
  
  /**
   * One cached Method per remote operation, set by the static block below and passed to ref.invoke
   * so the remote side knows which method to run.
   */
  private static Method $method_HandleMessage_0;
  private static Method $method_HandleMessagePort_1;
  private static Method $method_close_2;
  private static Method $method_getHDResponse_3;
  private static Method $method_getLocale_4;
  private static Method $method_setLocale_5;
  
  /**
   * Class objects filled lazily by loadClass the first time the static block needs them; later
   * expressions reuse the cached value instead of calling Class.forName again.
   */
  static Class handleMessageRMIClass;
  static Class stringClass;
  static Class msBaseServiceInterfaceClass;
  static Class localeClass;
  
  static {
    try {
      // getMethod needs the exact name and parameter types, here one String, so a signature change
      // in the interface makes it throw NoSuchMethodException.
      $method_HandleMessage_0 = (handleMessageRMIClass != null ? handleMessageRMIClass : (handleMessageRMIClass = loadClass("com.sun.entdiag.server.HandleMessageRMI"))).getMethod("HandleMessage", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
      
      $method_HandleMessagePort_1 = (handleMessageRMIClass != null ? handleMessageRMIClass : (handleMessageRMIClass = loadClass("com.sun.entdiag.server.HandleMessageRMI"))).getMethod("HandleMessagePort", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
      

      // close, getLocale and setLocale are looked up on MSBaseServiceInterface, the other
      // interface this stub implements.
      $method_close_2 = (msBaseServiceInterfaceClass != null ? msBaseServiceInterfaceClass : (msBaseServiceInterfaceClass = loadClass("com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface"))).getMethod("close", new Class[0]);
      
      $method_getHDResponse_3 = (handleMessageRMIClass != null ? handleMessageRMIClass : (handleMessageRMIClass = loadClass("com.sun.entdiag.server.HandleMessageRMI"))).getMethod("getHDResponse", new Class[0]);
      
      $method_getLocale_4 = (msBaseServiceInterfaceClass != null ? msBaseServiceInterfaceClass : (msBaseServiceInterfaceClass = loadClass("com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface"))).getMethod("getLocale", new Class[0]);
      

      $method_setLocale_5 = (msBaseServiceInterfaceClass != null ? msBaseServiceInterfaceClass : (msBaseServiceInterfaceClass = loadClass("com.sun.symon.base.mgmtservice.framework.MSBaseServiceInterface"))).getMethod("setLocale", new Class[] { localeClass != null ? localeClass : (localeClass = loadClass("java.util.Locale")) });
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // A missing method becomes an Error, so class initialization fails and the stub cannot be
      // used at all, instead of failing later on a single call.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
  
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, which the static
   * initializer is allowed to throw.
   */
  static Class loadClass(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * The superclass keeps the RemoteRef as the ref field that every method below invokes through.
   */
  public HandleMessageRMIImpl2_Stub(RemoteRef paramRemoteRef) { super(paramRemoteRef); }
  
  public String HandleMessage(String paramString) throws RemoteException
  {
    try
    {
      // Blocks until the remote call returns; the long literal is the hash RemoteRef.invoke uses
      // to identify the method, and it has to match what the server expects for
      // HandleMessage(String).
      Object localObject = ref.invoke(this, $method_HandleMessage_0, new Object[] { paramString }, -2479836541633946528L);
      // The remote result is cast to String; a null reply comes back as null.
      return (String)localObject;
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  public String HandleMessagePort(String paramString) throws RemoteException { try { Object localObject = ref.invoke(this, $method_HandleMessagePort_1, new Object[] { paramString }, -2967446387127011951L);
      return (String)localObject;
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  public void close()
    throws RemoteException
  {
    try
    {
      // No-argument operations pass null instead of an empty argument array.
      ref.invoke(this, $method_close_2, null, -4742752445160157748L);
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  public String getHDResponse() throws RemoteException { try { Object localObject = ref.invoke(this, $method_getHDResponse_3, null, 5293408156227730935L);
      return (String)localObject;
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  public Locale getLocale() throws RemoteException { try { Object localObject = ref.invoke(this, $method_getLocale_4, null, 4773309611129888469L);
      return (Locale)localObject;
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * setLocale returns nothing, so the invoke result is discarded and only exceptions reach the
   * caller.
   */
  public void setLocale(Locale paramLocale) throws RemoteException { try { ref.invoke(this, $method_setLocale_5, new Object[] { paramLocale }, 563794985142013496L);
    } catch (RuntimeException localRuntimeException){ throw localRuntimeException;
    } catch (RemoteException localRemoteException) { throw localRemoteException;
    } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
  }
}
