/*
 * Stand-in for the SunMC beans package (com.sun.symon.base.beans): an x-object that holds a
 * bean, sets the bean's properties from a slice and subscribes listeners to its events.
 *
 * setProperties(slice): for each key k of the slice, v = substituteParameters(value) goes to
 * the bean's setter set<K>. With resType.k naming a converter, the first of its result classes
 * that a set<K> setter takes is used; resType.k = ignore skips the key. Without a resType the
 * setter may take a String, int, long, float, double or boolean (v is parsed).
 * subscribeEvents(slice): event.<Type> = <path> ... calls bean.add<Type>Listener(object) for
 * each object at the paths (after substituteParameters; "_self" is this object), or its bean
 * when the object itself is not of the listener type. event.ignoreAll = true turns them off.
 * destruct removes the listeners again.
 * The converter "bean" (resType.k = bean) turns the path of another object into its bean, for
 * setters that take another bean of the window (setEditorBean, setStatusField).
 */
package com.sun.symon.base.beans;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BcPod extends XObjectBase {
    private static Hashtable Converters = new Hashtable();
    private static final Class[] Primitive = { Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE,
                                               Boolean.TYPE };
    private static final Class[] Wrapper = { Integer.class, Long.class, Float.class, Double.class,
                                             Boolean.class };

    static {
        registerConverter("bean", new BcPodConverter() {
            public Object convert(XObjectBase base, int converterID, String value)
                throws BcPodConvertException {
                XObjectBase o = base.locate(value.trim(), true);
                if (!(o instanceof BcPod) || ((BcPod) o).getBean() == null)
                    throw new BcPodConvertException("no bean at " + value);
                return ((BcPod) o).getBean();
            }
            public Class getConvertClass(int converterID) {
                return Object.class;
            }
            public int getConvertCount() {
                return 1;
            }
        });
    }

    protected Object Bean = null;
    private Vector Subscribed = new Vector();   // Object[] { remove method, listener }

    public BcPod() {
    }

    protected BcPod(XObjectBase parent, String name, Vector children) {
        super(parent, name, children);
    }

    public Object getBean() {
        return Bean;
    }

    public static void registerConverter(String name, BcPodConverter converter) {
        if (converter == null)
            Converters.remove(name);
        else
            Converters.put(name, converter);
    }

    public static BcPodConverter lookupConverter(String name) {
        return name == null ? null : (BcPodConverter) Converters.get(name);
    }

    /** Hook applied to each property value before it is converted. */
    protected String substituteParameters(String value) {
        return value;
    }

    public void setProperties(String slice) {
        if (Bean == null)
            return;
        Vector keys = keys(slice);
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.elementAt(i);
            String type = lookup("resType", key, null);
            if (key.length() == 0 || "ignore".equals(type))
                continue;
            String value = substituteParameters(lookup(slice, key, ""));
            try {
                if (!setProperty(key, type, value))
                    UcDDL.logDebugMessage("[" + fullName() + "] No setter for " + slice +
                                          "." + key);
            } catch (InvocationTargetException e) {
                UcDDL.logErrorMessage("[" + fullName() + "] Error setting " + key + " - " +
                                      e.getTargetException());
            } catch (Exception e) {
                UcDDL.logErrorMessage("[" + fullName() + "] Cannot set " + key + " - " + e);
            }
        }
    }

    private boolean setProperty(String key, String type, String value) throws Exception {
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        if (type != null) {
            BcPodConverter c = lookupConverter(type);
            if (c == null)
                throw new BcPodConvertException("unknown resType " + type);
            for (int n = 0; n < c.getConvertCount(); n++) {
                Method m = method(name, c.getConvertClass(n));
                if (m != null) {
                    m.invoke(Bean, new Object[] { c.convert(this, n, value) });
                    return true;
                }
            }
            return false;
        }
        Method m = method(name, String.class);
        if (m != null) {
            m.invoke(Bean, new Object[] { value });
            return true;
        }
        for (int n = 0; n < Primitive.length; n++) {
            m = method(name, Primitive[n]);
            if (m != null) {
                m.invoke(Bean, new Object[] { Wrapper[n].getMethod("valueOf",
                    new Class[] { String.class }).invoke(null, new Object[] { value.trim() }) });
                return true;
            }
        }
        return false;
    }

    // the public one-argument method of the bean that takes a value of class cl
    private Method method(String name, Class cl) {
        Method[] ms = Bean.getClass().getMethods();
        for (int i = 0; cl != null && i < ms.length; i++) {
            Class[] p = ms[i].getParameterTypes();
            if (ms[i].getName().equals(name) && p.length == 1 &&
                (p[0] == cl || wrapper(p[0]).isAssignableFrom(wrapper(cl))))
                return ms[i];
        }
        return null;
    }

    private static Class wrapper(Class cl) {
        for (int i = 0; i < Primitive.length; i++)
            if (Primitive[i] == cl)
                return Wrapper[i];
        return cl;
    }

    public void subscribeEvents(String slice) {
        if (Bean == null || "true".equalsIgnoreCase(lookup(slice, "ignoreAll", null)))
            return;
        Vector keys = keys(slice);
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.elementAt(i);
            if (key.equals("ignoreAll"))
                continue;
            String type = key.endsWith("Listener") ? key : key + "Listener";
            StringTokenizer st = new StringTokenizer(substituteParameters(lookup(slice, key, "")));
            while (st.hasMoreTokens()) {
                String path = st.nextToken();
                if (path.equals("ignore"))
                    continue;
                XObjectBase target = path.equals("_self") ? this : locate(path, true);
                if (target == null || !subscribe(type, target) && !(target instanceof BcPod &&
                        subscribe(type, ((BcPod) target).getBean())))
                    UcDDL.logErrorMessage("[" + fullName() + "] Cannot subscribe " + path +
                                          " to " + type);
            }
        }
    }

    private boolean subscribe(String type, Object listener) {
        Method[] ms = Bean.getClass().getMethods();
        for (int i = 0; listener != null && i < ms.length; i++) {
            Class[] p = ms[i].getParameterTypes();
            if (ms[i].getName().equals("add" + type) && p.length == 1 && p[0].isInstance(listener)) {
                try {
                    ms[i].invoke(Bean, new Object[] { listener });
                    Subscribed.addElement(new Object[] {
                        Bean.getClass().getMethod("remove" + type, p), listener });
                } catch (NoSuchMethodException e) {
                    // no way to remove it again
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" + fullName() + "] Error subscribing " + type, e);
                }
                return true;
            }
        }
        return false;
    }

    /** Removes the subscribed listeners, then detaches the object. */
    public void destruct() {
        for (int i = 0; Bean != null && i < Subscribed.size(); i++) {
            Object[] s = (Object[]) Subscribed.elementAt(i);
            try {
                ((Method) s[0]).invoke(Bean, new Object[] { s[1] });
            } catch (Exception e) {
                UcDDL.logErrorMessage("[" + fullName() + "] Error unsubscribing", e);
            }
        }
        Subscribed.removeAllElements();
        super.destruct();
    }
}
