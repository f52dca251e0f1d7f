/*
 * Stand-in for the SunMC x-object layer (com.sun.symon.base.xobject): the tree of named objects
 * that the console's x-files describe, with slices of keys, inheritance from templates and
 * activation.
 *
 * The x-file format read by importData (the plainest text that holds what the console reads):
 *
 *   # a comment (a line whose first non-blank character is #)
 *   key = value                    defines key in the slice given to importData
 *   slice.key = value              defines key in the named slice (the first dot splits)
 *   name [class] {                 opens the inferior "name" (created if missing; a dotted path,
 *       ...                        absolute when it starts with "."); a new object is built with
 *   }                              the public no-argument constructor of class (default
 *                                  XObjectBase); missing objects on the way are XObjectBase
 *   name [class] {}                the same, with an empty body
 *   [ inherit <path> ]             the current object recursiveInherits the object at <path>
 *   [ load <file> ]                the file's text is imported into the current object
 *
 * One item a line: "{" ends its header line and "}" stands alone. A line holding "=" is a
 * definition; a value is the rest of its line, trimmed (it may be empty or hold "#", "{"...).
 * Definitions and blocks at the top of the text apply to the object importData is called on.
 * Files are read through the root's loader when it has one (createRoot(SMConfigFileLoader)),
 * else from the classpath, else from the local file system. For example:
 *
 *   .templates {
 *       activate.inferiors = false
 *       box com.sun.symon.base.console.awx.AwxContainer {
 *           awx.component = javax.swing.JPanel
 *       }
 *   }
 *   .win com.sun.symon.base.console.awx.AwxContainer {
 *       [ inherit .templates.box ]
 *       consoleParam.greeting = hello
 *   }
 *
 * Paths (locate): ".a.b" from the root; "~a.b" from the first object named "a" in the tree;
 * "a.b" from the object itself and, when searching up, from each superior in turn.
 *
 * Rules: lookup reads the object's own definitions, then those of the objects it inherits,
 * the latest inherited first; ilookup reads only the object's own definitions; slookup does
 * a lookup on the object and then on each superior in turn. recursiveActivate activates the
 * object, then its inferiors unless its own activate.inferiors is "false", then postActivate.
 */
package com.sun.symon.base.xobject;

import com.sun.symon.base.client.SMConfigFileLoader;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class XObjectBase {
    private String Name = "";
    private XObjectBase Superior = null;
    private Vector Inferiors = new Vector();
    private Hashtable Slices = new Hashtable();     // slice -> (key -> value)
    private Hashtable SliceKeys = new Hashtable();  // slice -> keys in definition order
    private Vector Inherited = new Vector();        // templates, in the order inherited

    public XObjectBase() {
    }

    protected XObjectBase(XObjectBase parent, String name, Vector children) {
        Name = name;
        if (parent != null)
            parent.attach(this, name);
        for (int i = 0; children != null && i < children.size(); i++) {
            XObjectBase c = (XObjectBase) children.elementAt(i);
            attach(c, c.Name);
        }
    }

    public static XObjectBase createRoot() {
        return new XRootObject(null);
    }

    public static XObjectBase createRoot(SMConfigFileLoader loader) {
        return new XRootObject(loader);
    }

    // TREE
    ////////

    public String name() {
        return Name;
    }

    public String fullName() {
        if (Superior == null)
            return "";
        return Superior.fullName() + "." + Name;
    }

    public XObjectBase superior() {
        return Superior;
    }

    public Vector inferiors() {
        return Inferiors;
    }

    public XObjectBase root() {
        XObjectBase o = this;
        while (o.Superior != null)
            o = o.Superior;
        return o;
    }

    private void attach(XObjectBase child, String name) {
        if (child.Superior != null)
            child.Superior.Inferiors.removeElement(child);
        child.Name = name;
        child.Superior = this;
        Inferiors.addElement(child);
    }

    private XObjectBase inferior(String name) {
        for (int i = 0; i < Inferiors.size(); i++) {
            XObjectBase c = (XObjectBase) Inferiors.elementAt(i);
            if (c.Name.equals(name))
                return c;
        }
        return null;
    }

    // follows a dotted relative path down from this object
    private XObjectBase descend(String path) {
        XObjectBase o = this;
        StringTokenizer st = new StringTokenizer(path, ".");
        while (o != null && st.hasMoreTokens())
            o = o.inferior(st.nextToken());
        return o;
    }

    /**
     * Finds an object: ".a.b" from the root, "~a.b" from the first object named "a" in the
     * tree (breadth first from the root), "a.b" from this object and, when searchUp is set,
     * from each superior in turn. Returns null when there is none.
     */
    public XObjectBase locate(String path, boolean searchUp) {
        if (path == null || (path = path.trim()).length() == 0)
            return null;
        if (path.charAt(0) == '.')
            return root().descend(path.substring(1));
        if (path.charAt(0) == '~') {
            int dot = path.indexOf('.');
            String first = dot < 0 ? path.substring(1) : path.substring(1, dot);
            Vector queue = new Vector();
            queue.addElement(root());
            for (int i = 0; i < queue.size(); i++) {
                XObjectBase o = (XObjectBase) queue.elementAt(i);
                if (o.Name.equals(first))
                    return dot < 0 ? o : o.descend(path.substring(dot + 1));
                for (int k = 0; k < o.Inferiors.size(); k++)
                    queue.addElement(o.Inferiors.elementAt(k));
            }
            return null;
        }
        for (XObjectBase o = this; o != null; o = searchUp ? o.Superior : null) {
            XObjectBase found = o.descend(path);
            if (found != null)
                return found;
        }
        return null;
    }

    // SLICES
    //////////

    public void define(String slice, String key, String value) {
        if (value == null) {
            undefine(slice, key);
            return;
        }
        synchronized (Slices) {
            Hashtable s = (Hashtable) Slices.get(slice);
            if (s == null) {
                Slices.put(slice, s = new Hashtable());
                SliceKeys.put(slice, new Vector());
            }
            if (s.put(key, value) == null)
                ((Vector) SliceKeys.get(slice)).addElement(key);
        }
    }

    public void undefine(String slice, String key) {
        synchronized (Slices) {
            Hashtable s = (Hashtable) Slices.get(slice);
            if (s != null && s.remove(key) != null)
                ((Vector) SliceKeys.get(slice)).removeElement(key);
        }
    }

    /** True when this object itself defines the key (inherited definitions do not count). */
    public boolean exists(String slice, String key) {
        return ilookup(slice, key, null) != null;
    }

    /** Looks the key up in this object's own definitions only. */
    public String ilookup(String slice, String key, String def) {
        Hashtable s = (Hashtable) Slices.get(slice);
        String v = s == null ? null : (String) s.get(key);
        return v == null ? def : v;
    }

    /** Looks the key up here, then in the inherited objects (the latest inherited first). */
    public String lookup(String slice, String key, String def) {
        String v = ilookup(slice, key, null);
        for (int i = Inherited.size() - 1; v == null && i >= 0; i--)
            v = ((XObjectBase) Inherited.elementAt(i)).lookup(slice, key, null);
        return v == null ? def : v;
    }

    /** Looks the key up here and then in each superior in turn (console parameters). */
    public String slookup(String slice, String key, String def) {
        for (XObjectBase o = this; o != null; o = o.Superior) {
            String v = o.lookup(slice, key, null);
            if (v != null)
                return v;
        }
        return def;
    }

    /** The keys of a slice, inherited ones first, each once; a new Vector. */
    public Vector keys(String slice) {
        Vector v = new Vector();
        for (int i = 0; i < Inherited.size(); i++)
            addNew(v, ((XObjectBase) Inherited.elementAt(i)).keys(slice));
        Vector own = (Vector) SliceKeys.get(slice);
        if (own != null)
            addNew(v, (Vector) own.clone());
        return v;
    }

    private static void addNew(Vector to, Vector from) {
        for (int i = 0; i < from.size(); i++)
            if (!to.contains(from.elementAt(i)))
                to.addElement(from.elementAt(i));
    }

    // INHERITANCE
    ///////////////

    private boolean inheritsFrom(XObjectBase obj) {
        for (int i = 0; i < Inherited.size(); i++) {
            XObjectBase o = (XObjectBase) Inherited.elementAt(i);
            if (o == obj || o.inheritsFrom(obj))
                return true;
        }
        return false;
    }

    /** Makes lookups fall back to obj's definitions. */
    public void inherit(XObjectBase obj) {
        if (obj == null || obj == this || obj.inheritsFrom(this))
            return;
        Inherited.removeElement(obj);
        Inherited.addElement(obj);
    }

    /**
     * Inherits obj and, for each inferior of obj, an inferior of the same name (built of the
     * same class when missing) that recursively inherits it.
     */
    public void recursiveInherit(XObjectBase obj) {
        if (obj == null)
            return;
        inherit(obj);
        Vector v = (Vector) obj.Inferiors.clone();
        for (int i = 0; i < v.size(); i++) {
            XObjectBase t = (XObjectBase) v.elementAt(i);
            XObjectBase c = inferior(t.Name);
            if (c == null) {
                try {
                    c = (XObjectBase) t.getClass().newInstance();
                } catch (Exception e) {
                    UcDDL.logErrorMessage("[" + fullName() + "] Cannot create " +
                                          t.getClass().getName() + " for " + t.Name, e);
                    continue;
                }
                attach(c, t.Name);
            }
            c.recursiveInherit(t);
        }
    }

    // ACTIVATION
    //////////////

    public void activate() {
    }

    public void postActivate() {
    }

    /** Detaches the object from its superior. */
    public void destruct() {
        if (Superior != null)
            Superior.Inferiors.removeElement(this);
        Superior = null;
    }

    public void recursiveActivate() {
        activate();
        if (!ilookup("activate", "inferiors", "true").equalsIgnoreCase("false")) {
            Vector v = (Vector) Inferiors.clone();
            for (int i = 0; i < v.size(); i++)
                ((XObjectBase) v.elementAt(i)).recursiveActivate();
        }
        postActivate();
    }

    public void recursiveDestruct() {
        Vector v = (Vector) Inferiors.clone();
        for (int i = v.size() - 1; i >= 0; i--)
            ((XObjectBase) v.elementAt(i)).recursiveDestruct();
        destruct();
    }

    public Class loadClassByName(String name) throws ClassNotFoundException {
        ClassLoader cl = getClass().getClassLoader();
        return Class.forName(name.trim(), true,
                             cl != null ? cl : XObjectBase.class.getClassLoader());
    }

    // X-FILES
    ///////////

    /**
     * Reads x-file text into this object: the text itself when inline, else the file of that
     * name. Keys given without a slice go into slice.
     */
    public void importData(boolean inline, String slice, String data)
        throws FileNotFoundException {
        String source = inline ? "(text)" : data;
        String text = inline ? data : root().loadText(data);
        String[] lines = (text == null ? "" : text).split("\n");
        Vector open = new Vector();
        XObjectBase cur = this;
        for (int no = 1; no <= lines.length; no++) {
            String s = lines[no - 1].trim();
            int eq = s.indexOf('=');
            if (s.length() == 0 || s.charAt(0) == '#') {
                continue;
            } else if (s.equals("}")) {
                if (open.size() == 0) {
                    UcDDL.logErrorMessage(source + ":" + no + ": unmatched }");
                    continue;
                }
                cur = (XObjectBase) open.lastElement();
                open.removeElementAt(open.size() - 1);
            } else if (s.charAt(0) == '[' && s.endsWith("]")) {
                cur.directive(s.substring(1, s.length() - 1).trim(), slice, source, no);
            } else if (eq > 0) {
                String key = s.substring(0, eq).trim();
                int dot = key.indexOf('.');
                if (dot > 0)
                    cur.define(key.substring(0, dot), key.substring(dot + 1),
                               s.substring(eq + 1).trim());
                else
                    cur.define(slice, key, s.substring(eq + 1).trim());
            } else if (s.endsWith("{}")) {
                cur.open(s.substring(0, s.length() - 2), source, no);
            } else if (s.endsWith("{")) {
                open.addElement(cur);
                cur = cur.open(s.substring(0, s.length() - 1), source, no);
            } else {
                UcDDL.logErrorMessage(source + ":" + no + ": cannot read " + s);
            }
        }
        if (open.size() != 0)
            UcDDL.logErrorMessage(source + ": " + open.size() + " unclosed {");
    }

    private void directive(String d, String slice, String source, int no)
        throws FileNotFoundException {
        StringTokenizer st = new StringTokenizer(d);
        String what = st.hasMoreTokens() ? st.nextToken() : "";
        String arg = st.hasMoreTokens() ? st.nextToken("").trim() : "";
        if (what.equals("inherit")) {
            XObjectBase o = locate(arg, true);
            if (o == null)
                throw new FileNotFoundException(source + ":" + no + ": no object " + arg);
            recursiveInherit(o);
        } else if (what.equals("load")) {
            importData(false, slice, arg);
        } else {
            UcDDL.logErrorMessage(source + ":" + no + ": unknown directive " + what);
        }
    }

    // finds or creates the object a block header names; a throw-away object on error
    private XObjectBase open(String header, String source, int no) {
        StringTokenizer st = new StringTokenizer(header);
        String path = st.hasMoreTokens() ? st.nextToken() : "";
        String className = st.hasMoreTokens() ? st.nextToken() : null;
        XObjectBase o = path.startsWith(".") ? root() : this;
        st = new StringTokenizer(path, ".");
        if (!st.hasMoreTokens()) {
            UcDDL.logErrorMessage(source + ":" + no + ": bad object header " + header);
            return new XObjectBase();
        }
        while (st.hasMoreTokens()) {
            String name = st.nextToken();
            XObjectBase c = o.inferior(name);
            if (c == null) {
                c = new XObjectBase();
                if (!st.hasMoreTokens() && className != null) {
                    try {
                        c = (XObjectBase) loadClassByName(className).newInstance();
                    } catch (Throwable e) {
                        UcDDL.logErrorMessage(source + ":" + no + ": cannot create " +
                                              className + " - " + e);
                        return new XObjectBase();
                    }
                }
                o.attach(c, name);
            }
            o = c;
        }
        return o;
    }

    /**
     * Returns the text of an x-file: from the classpath, else from the local file system.
     */
    protected String loadText(String name) throws FileNotFoundException {
        String text = new SMConfigFileLoader(null).getConfigFile(name);
        if (text == null && new File(name).isFile()) {
            try {
                text = new String(new UcStreamReader().gobble(new FileInputStream(name)), "UTF-8");
            } catch (IOException e) {
                throw new FileNotFoundException(name + ": " + e);
            }
        }
        if (text == null)
            throw new FileNotFoundException(name);
        return text;
    }
}
