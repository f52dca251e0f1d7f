package com.sun.symon.base.console.awx;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base class of the Awx console objects. It creates the bean named by the
 * object's awx.bean definition and provides access to console parameters
 * and to named services that can be requested at runtime.
 * @see #activate
 */
public class AwxObject extends BcPod implements AwxServiceProvider {
    
    // our console parameter slice
    private static final String paramSlice = "consoleParam";
    
    // converter initialization flag
    private static boolean ConvInitialized = false;

    // cached class object for String[]
    static Class stringArrayClass;
    
/**
 * Constructs a new AwxObject.  
 */
    public AwxObject() {
	super();
	// Converters are registered once for the whole JVM, from every constructor, so they exist
	// before any bean properties are set.
	initConverters();
    }
    
    protected AwxObject(XObjectBase or, String sn, Vector cd) {
	super(or, sn, cd);
	initConverters();
    }

    /**
     * Activates the object. Nothing is done if awx.createOnActivate is
     * "false". Otherwise an instance of the bean class named by awx.bean
     * is created. <p>
     * 
     * If awx.provideService is true, then the object will register itself as
     * a service provider for its bean.  Clients can use requestService() to
     * request actions at runtime.
     * <p>
     * The bean's properties are then set from the "res" slice, the events of
     * the "event" slice are subscribed, and the "activate" service is
     * requested if it is listed in awx.services.
     */
    public void activate() {
	String str = null;
	Class cl = null;
	String serviceName = null;

    	// Make sure we need to be created
        str = lookup("awx", "createOnActivate", null);
	// Only the exact, case-sensitive string "false" skips creation; a missing value means the
	// object is created.
	if (str != null && str.compareTo("false") == 0) {
	    return;
	}
	    
        // get the bean class
	str = lookup("awx", "bean", null);
	if (str == null) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Awx object is undefined");
	    return;
	}

	// get a class object for the bean
	try {
	    cl = loadClassByName(str);
	} catch (ClassNotFoundException e) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Unable to load " +
				"awx class " + str);
	    return;
	}
	if (cl == null) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Invalid awx " +
				"bean class " + str);
	    return;
	}
	    
	// instantiate the bean
	try {
	    // The bean class needs an accessible no-argument constructor. On failure Bean keeps its
	    // previous value and activation stops.
	    Bean = cl.newInstance();
	} catch (Exception e) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Error instantiating " +
				"awx bean", e);
	    return;
	}
	    
	// if it's a service manager, tell it we can handle service requests
	str = lookup("awx", "provideService", null);
	// Unlike createOnActivate, this check ignores case, so "TRUE" also registers.
	if (str != null && str.equalsIgnoreCase("true")) {
	    // If the bean is not a service manager, the error is logged and activation still goes on.
	    try {
		((AwxServiceManager)Bean).registerServiceProvider(this);
	    } catch (ClassCastException cce) {
		UcDDL.logErrorMessage("[" + fullName() + "] Bean class is " +
				    "not an " +
				    "AwxServiceManager extension");
	    } catch (Exception e) {
		UcDDL.logErrorMessage("[" + fullName() + "] Error registering " +
				    "service provider " +
				    "reference - " + e);
	    }
	}
	    
	// we're now ready to set the bean's properties
	setProperties("res");

	// now we can set events
	subscribeEvents("event");

	// if any services were specified, execute them right away.
	str = lookup("awx", "services", null);
	// awx.services is split on whitespace. "activate" runs here, after properties and events are
	// set. "destruct" is deferred and any other name is logged. A name listed twice runs twice.
	if (str != null) {
	    StringTokenizer st = new StringTokenizer(str);

	    while (st.hasMoreTokens()) {
		serviceName = st.nextToken();
		
		if (serviceName.compareTo("activate") == 0) {
		    try {
			requestService("activate");
		    } catch (AwxServiceException sre) {
			UcDDL.logErrorMessage("[ " + fullName() + "] Activate " +
					    "service request " +
					    "failed - " + sre);
		    }
// The "destruct" service is handled in destruct().
		} else if (serviceName.compareTo("destruct") != 0) {
		    UcDDL.logErrorMessage("[" + fullName() + "] Unknown " +
				       "awx service " +
				       serviceName);
		}
	    }
	}
    }
    
    /**
     * Loads a class by name; a missing class is reported as an error.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ce) {
	    // A missing class becomes an Error, so callers need no checked-exception handling.
	    throw new NoClassDefFoundError(ce.getMessage());
	}
    }
    
    /**
     * Destructs an Awx object. The object is unregistered as its bean's
     * service provider, and the "destruct" service is requested if it is
     * listed in awx.services and a bean exists.
     */
    public void destruct() {
	String str;
	String serviceName;	
	
	// The bean stops routing requests to this object before the destruct service runs. The
	// destruct service is still reached through reflection.
	if (Bean != null && Bean instanceof AwxServiceManager) {
	   ((AwxServiceManager)Bean).registerServiceProvider(null); 
	}
	str = lookup("awx", "services", null);
	// The trailing break makes this loop run at most once, so it acts as an if.
	while (str != null) {
	    StringTokenizer st = new StringTokenizer(str);
	    while (st.hasMoreTokens()) {
		serviceName = st.nextToken();
		if (serviceName.compareTo("destruct") == 0) {
		    try {
			if (Bean != null) {
			    requestService("destruct");
			}
		    } catch (AwxServiceException sre) {
			UcDDL.logErrorMessage("[ " + fullName() + "] Destruct " +
					    "service request " +
					    "failed - " + sre);
		    }
		}
	    }
	    break; // only done once
	}
	// The superclass is destructed last, so the bean is still available to the destruct service.
	super.destruct();
    }

    /**
     * Returns a copy of a console parameter's value, if it is defined. 
     * <p>
     * The special name "_self" is defined to always retrieve the parameter
     * value "path" to the current object, i.e. the value of its fullName().
     * @param param the name of the console parameter whose value is 
     * sought. 
     * @return a copy of the console parameter value, or null if it is 
     * undefined.
     */
    public String getConsoleParameter(String param) {
	// param must not be null.
	if (param.compareTo("_self") == 0) {
	    return fullName();
	}
	return slookup(paramSlice, param, null);
    }

    // setup a property converters if needed
    private static synchronized void initConverters() {
	if (ConvInitialized == false) {
	    ConvInitialized = true;
	    BcPod.registerConverter("clientapi", new AwxConvertClientAPI());
	    BcPod.registerConverter("i18n", new AwxConvertI18N());
 	    BcPod.registerConverter("i18n-exact", new AwxConvertI18NExact());
 	    BcPod.registerConverter("i18n-int", new AwxConvertI18NInt());
	    BcPod.registerConverter("version", new AwxConvertVersion());
	}
    }

    /**
     * Implements the AwxServiceProvider requestService method.
     * @see AwxServiceProvider
     */
    public void requestService(String name) throws AwxServiceException {
	requestService(name, null);
    }

    /**
     * Implements the AwxServiceProvider requestService method.
     * @see AwxServiceProvider
     */
    public void requestService(String name, String[] args) 
	throws AwxServiceException {
	String actS;
	String errMsg = null;
	Vector actV;
	
	// Without a "<name>Actions" value, the service runs once with no action. Otherwise every
	// action runs even if earlier ones fail, and their errors are joined with newlines.
	actS = lookup("value", name + "Actions", null);
	if (actS == null) {
	    String er;

	    er = triggerService(name, null, args);
	    if (er != null) {
		throw new AwxServiceException(name + " - " + er);
	    }
	} else {
	    int i;

	    // An empty actions string gives no actions, so nothing runs and nothing is thrown.
	    actV = splitCommand(actS);
	    for (i = 0; i < actV.size(); i++) {
		String actI, er;
		
		actI = (String) actV.elementAt(i);
		er = triggerService(name, actI, args);
		if (er != null) {
		    String errI = name + "(" + actI + ") - " + er;
		    if (errMsg == null) {
			errMsg = errI;
		    } else {
			errMsg = errMsg + "\n" + errI;
		    }
		}
	    }
	    if (errMsg != null) {
		throw new AwxServiceException(errMsg);
	    }
	}
    }

    /**
     * Implements the AwxServiceProvider requestServiceOnTarget method.
     * @see AwxServiceProvider
     */
    public void requestServiceOnTarget(String target, String serviceName)
    	throws AwxServiceException {
	requestServiceOnTarget(target, serviceName, null);
    }

    /**
     * Implements the AwxServiceProvider requestServiceOnTarget method.
     * @see AwxServiceProvider
     */
    public void requestServiceOnTarget(String target, String serviceName, String[] args)
    	throws AwxServiceException {
	AwxObject  o;
	
	try {
	    // A target that is not an AwxObject raises ClassCastException and is reported as invalid.
	    o = (AwxObject) locate(target, true);
	    if (o == null) {
		throw new AwxServiceException("Cannot find service target " + target);
	    }
	} catch (ClassCastException e) {
	    throw new AwxServiceException("Invalid service target " + target);
	}
	o.requestService(serviceName, args);
    }

    /**
     * Sets a console parameter to a given value; if the named console 
     * parameter already has a definition, then its value is overwritten. 
     * Console parameter definitions are always placed in the awx 
     * object's consoleParam slice.
     * @param param the name of the console parameter
     * @param value the new value for the console parameter
     */
    public void setConsoleParameter(String param, String value) {
	define(paramSlice, param, value);
    }

    /*
     * split a command line string into an argument vector. Arguments are
     * separated by whitespace; double quotes group text into one argument
     * and a backslash takes the next character literally.
     */
    private Vector splitCommand(String cmd) {
	Vector v = new Vector();
	boolean quoted = false;
	int i;
	StringBuffer buf = new StringBuffer();

	for (i = 0; i < cmd.length(); ++i) {
	    char c = cmd.charAt(i);
	    // A backslash makes the next character literal, even a quote or whitespace. A trailing
	    // backslash is kept as itself.
	    if (c == '\\') {
		++i;
		if (i == cmd.length()) {
		    buf.append('\\');
		} else {
		    c = cmd.charAt(i);
		}
	    } else if (c == '"') {
		// A closing quote always ends an argument, so "" yields an empty argument. Text just
		// before an opening quote joins it: ab"c d" gives "abc d".
		if (quoted == false) {
		    quoted = true;
		    continue;
		}
		v.addElement(buf.toString());
		buf.setLength(0);
		quoted = false;
		continue;
	    } else  {
		if (quoted == false && Character.isWhitespace(c)) {
		    if (buf.length() != 0) {
			v.addElement(buf.toString());
			buf.setLength(0);
		    }
		    continue;
		}
		
	    }
	    buf.append(c);
	}
	// An unterminated quote still emits what was collected, even if it is empty. Example: run "a
	// b" c\ d gives [run, a b, c d].
	if (quoted || buf.length() != 0) {
	    v.addElement(buf.toString());
	    buf.setLength(0);
	}
	return v;
    }
    
    /**
     * Replaces all occurrences of console parameters in a string
     * with the console parameter's value. A console parameter reference
     * in a string may have any of the following forms:
     * <pre>
     *   %name
     *   %{name}
     * </pre>
     * where "name" is the name of the console parameter. It may be
     * freely intermixed with non-parameter text in the string. In the case
     * of the first form, the name is terminated upon reaching the end
     * of the string, or any non alpha-numeric character that is not "_". 
     * References to undefined console parameters are dropped and a
     * warning is logged.
     * <p>
     * To include the actual % character, use %% in the string.
     */
    public String substituteConsoleParameters (String ss) {
	return substituteConsoleParameters(ss, this);        
    }

    /**
     * A static variant of substituteConsoleParameters; the console
     * parameters are looked up in the given object.
     */
    public static String substituteConsoleParameters (String ss, XObjectBase or) {
	// ss must not be null.
	StringBuffer buf = new StringBuffer(ss.length());

	while (true) {
	    char c;
	    // Each pass copies the text before the next %, handles one reference, then continues on
	    // the rest of the string.
	    int at = ss.indexOf('%');
	    if (at < 0) {
		buf.append(ss);
		return buf.toString();
	    }
	    buf.append(ss.substring(0, at));
	    // A lone % at the end of the string is dropped.
	    if (at < ss.length() - 1) {
		String name = null;
		switch (ss.charAt(at+1)) {
		case '%':
		    buf.append('%');
		    ++at;
		    break;
		case '{':
		    int enam = ss.indexOf('}', at + 2);

		    // An unterminated "%{" drops everything after it.
		    if (enam < 0) {
			at = ss.length();
			break;
		    }
		    name = ss.substring(at+2, enam);
		    at = enam;
		    break;
		default:
		    int k;
		    
		    // The name ends at the first character that is not a letter, digit or '_'. For "%a-b"
		    // the name is "a" and "-b" is kept.
		    for (k = at + 1; k < ss.length(); ++k) {
			c = ss.charAt(k);
			if (Character.isLetterOrDigit(c) == false && c != '_') {
			    break;
			}
		    }
		    name = ss.substring(at+1, k);
		    at = k - 1;
		    break;
		}
		if (name != null) {
		    try {
			// If or is not an AwxObject, the cast fails and the reference is dropped with a
			// warning, as for an undefined parameter.
			String pval = ((AwxObject) or).getConsoleParameter(name);
			if (pval != null) {
			    buf.append(pval);
			} else  {
			    UcDDL.logWarningMessage("[" + or.fullName() + "] Unable to locate console " +
					"parameter " + name);
			}
		    } catch (Exception e) {
			UcDDL.logWarningMessage("[" + or.fullName() + "] Unable to locate console " +
				    "parameter " + name);
		    }
		}
		// When the reference ends the string, the loop stops here.
		if (at + 1 < ss.length()) {
		    ss = ss.substring(at + 1);
		    continue;
		}
	    }
	    return buf.toString();
	}
    }

    /**
     * Property values are expanded with this object's console parameters.
     */
    protected String substituteParameters(String propval) {
	return substituteConsoleParameters(propval, this);        
    }

    /**
     * Trigger the specified service at the specified target object.
     * Failures are logged.
     *
     * @param start The object from which the target is located.
     * @param target A path-expression specifying the component that will
     *    trigger this service.
     * @param serviceName The name of a service
     * @param args Additional service arguments, or null.
     */
    public static void triggerService(XObjectBase start, String target, 
                                String serviceName, String args[]) {
	AwxObject targetObj;
        try {
	    // This static variant logs failures instead of throwing.
	    targetObj = (AwxObject) start.locate(target, true);
            if (targetObj == null) {
		UcDDL.logErrorMessage("Cannot find service target " + target);
                return;
            }
        } catch (ClassCastException e) {
	    UcDDL.logErrorMessage("Invalid service target " + target);
            return;
        }

        if (args == null) {
            targetObj.triggerService(serviceName);
        } else {
            targetObj.triggerService(serviceName, args);
        }
        
    }

    public void triggerService(String name) {
	try {
	    requestService(name, null);
	} catch (AwxServiceException sre) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Service request failed - " + sre);
	}
    }

    /*
     * Runs one service command. The target comes from the "<name>Service"
     * value: "_self" is this object, "_superiors" is this object and then
     * its superiors, anything else is a path-expression. Returns null on
     * success, otherwise an error message.
     */
    private String triggerService(String name, String action, String[] args)
	{
	String comp;
	String command;
	Vector cv;
	Class[] targs;
	Class[] satargs;
	Object[] vals;
	Object[] saval;
	String no;
	Method cmeth;
	Object target;
	XObjectBase object;
	String[] savals;
	boolean scopeToSuperiors = false;

	// With an action, "<name>Service(<action>)" and "<name>Command(<action>)" are tried first.
	// Each falls back to the "()" form.
	if (action == null) {
	    comp = lookup("value", name + "Service", null);
	    if (comp != null && comp.compareTo("ignore") == 0) {
		return null;
	    }
	    command = lookup("value", name + "Command", null);
	    if (comp == null || command == null) {
		return "service undefined";
	    }
	} else {
	    comp = lookup("value", name + "Service" + "(" + action + ")", null);
	    if (comp == null) {
		comp = lookup("value", name + "Service" + "()", null);
	    }
	    if (comp != null && comp.compareTo("ignore") == 0) {
		return null;
	    }
	    command = lookup("value", name + "Command" + "(" + action + ")", null);
	    if (command == null) {
		command = lookup("value", name + "Command" + "()", null);
	    }
	    if (comp == null || command == null) {
		return "service undefined";
	    }
	}
	// The target is checked for "ignore" both before and after substitution, since a parameter may
	// expand to it.
	comp = substituteConsoleParameters(comp);
	if (comp.compareTo("ignore") == 0) {
	    return null;
	} else if (comp.compareTo("_self") == 0) {
	    object = this;    // call against self
	} else if (comp.compareTo("_superiors") == 0) {
	    object = this;
	  scopeToSuperiors = true;
	} else {
	    object = locate(comp, true);
	    if (object == null) {
		return "invalid service target " + comp;
	    }
	}

	cv = splitCommand(command);
	if (cv.size() == 0) {
	    return "missing command specification";
	}
	// Only the method name is expanded here. Arguments, including caller args appended below, are
	// expanded in the loop that follows.
	no = substituteConsoleParameters((String) cv.elementAt(0));

	if (args != null) {
	    for (int i = 0; i < args.length; ++i) {
		cv.addElement(args[i]);
	    }
	}
	
	targs = new Class[cv.size() - 1];
	vals = new Object[cv.size() - 1];
	savals = new String[cv.size() - 1];
	for (int i = 1; i < cv.size(); ++i) {
	    String sx = (String) cv.elementAt(i);
	    // Every element is a String, so the first lookup wants a method with that many String
	    // parameters. Example: "setTitle %t" looks up setTitle(String).
	    targs[i-1] = sx.getClass();
	    sx = substituteConsoleParameters(sx);
	    vals[i-1] = sx;
	    savals[i-1] = sx;
	}

	// fallback signature: a single String[] holding all arguments
	satargs = new Class[1];
	// The String[] class is resolved lazily. Concurrent callers at most resolve the same class
	// twice.
	satargs[0] = stringArrayClass != null ? stringArrayClass :
	    (stringArrayClass = classForName("[Ljava.lang.String;"));
	saval = new Object[1];
	saval[0] = savals;

	// Search order: the object's String-parameter method, then its String[] method, then the same
	// two on its bean. With "_superiors" the search repeats up the chain until superior() is null.
	while (object != null) {
	    target = object;
	    try {
		/*
		 * leave the string array parameter for the last check.
		 */
                cmeth = target.getClass().getMethod(no, targs);
                // Once a method is found, any failure it raises is returned at once. The bean and
                // superiors are not tried.
                cmeth.invoke(target, vals);
                return null;
	    } catch (NoSuchMethodException e1) {
                try {
                    cmeth = target.getClass().getMethod(no, satargs);
                    cmeth.invoke(target, saval);
                    return null;
                } catch (NoSuchMethodException e2) {               
		} catch (InvocationTargetException ex) {
		    ex.getTargetException().printStackTrace();
		    return "exception occurred running service " +
			ex.getTargetException();
		} catch (Exception e3) {
		    e3.printStackTrace();
		    return "access exception occurred using service " +
			e3;
		}
	    } catch (InvocationTargetException ex) {
		ex.getTargetException().printStackTrace();
		return "exception occurred running service " +
		    ex.getTargetException();
	    } catch (Exception e1) {
		e1.printStackTrace();
		return "access exception occurred using service " +
		    e1;
	    }

	    // Could not find the method, try the bean
	    try {
		// An object that is not a BcPod makes the cast throw, and its bean step is silently
		// skipped.
		Object bean = ((BcPod) object).getBean();
		
		if (bean != null) {
		    try {
			cmeth = bean.getClass().getMethod(no, targs);
			cmeth.invoke(bean, vals);
			return null;
		    } catch (NoSuchMethodException e2) {
			try {
			    cmeth = bean.getClass().getMethod(no, satargs);
			    cmeth.invoke(bean, saval);
			    return null;
			} catch (NoSuchMethodException e3) {
			} catch (InvocationTargetException ex) {
			    ex.getTargetException().printStackTrace();
			    return "exception occurred running service " +
				ex.getTargetException();
			} catch (Exception e3) {
			    e3.printStackTrace();
			    return "access exception occurred using service " +
				e3;
			}
		    } catch (InvocationTargetException ex) {
			ex.getTargetException().printStackTrace();
			return "exception occurred running service " +
			    ex.getTargetException();
		    } catch (Exception e2) {
			e2.printStackTrace();
			return "access exception occurred using service " +
			    e2;
		    }
		}
	    } catch (Exception e) {
	    	// ignore
	    }
	    
	    // move to the superior if it is chosen
	    if (scopeToSuperiors) {
		object = object.superior();
	    } else {
		break; // get off the loop
	    }
	}

	// argCount counts arguments after caller args were appended, excluding the method name.
	return "unable to locate specified service command " + no +
            " argCount=" + savals.length;
    }

    public void triggerService(String name, String[] args) {
	try {
	    requestService(name, args);
	} catch (AwxServiceException sre) {
	    UcDDL.logErrorMessage("[" + fullName() + "] Service request failed - " + sre);
	}
    }


    public void triggerServiceOnTarget(String target, String serviceName) {
	triggerService(this, target, serviceName, null);
    }

    public void triggerServiceOnTarget(String target, String serviceName, String[] args) {
	triggerService(this, target, serviceName, args);
    }

    /**
     * Removes a console parameter definition. 
     * <p>
     * @param param the name of the console parameter to be removed.
     * @param toSuperior a flag that determines whether or not to remove
     * a definition of the console parameter that is defined in a 
     * superior component.
     */
    public void unsetConsoleParameter(String param, boolean toSuperior) {
	/*
	 * first, lookup the value in local object.
	 */
	if (exists(paramSlice, param)) {
	    // Only the local definition is removed; superior definitions are kept even when toSuperior
	    // is true.
	    undefine(paramSlice, param);
	    return;
	}

	if (toSuperior == false) {
	    return;
	}

	/*
	 * walk up all the way.
	 */
	XObjectBase sup = superior();
	// Only the nearest superior definition is removed.
	while (sup != null) {
	    if (sup.exists(paramSlice, param)) {
		sup.undefine(paramSlice, param);
		return;
	    } else {
		sup = sup.superior();
	    }
	}	    
    }
    
}
