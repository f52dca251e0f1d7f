/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.service): a handle on one of the
 * server's services (filters, object groups, parcels, configuration) and on the objects it
 * stores. The stored objects are reached through the server operations "db.save",
 * "db.load", "db.delete" and "db.list", whose first argument is the kind of object.
 */
package com.sun.symon.base.client.service;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import java.util.Vector;
import standin.client.RequestThread;

public abstract class SMHandle {

    private SMRawDataRequest request;
    private String kind;
    private Vector listeners = new Vector();
    private boolean closed;

    protected SMHandle(SMRawDataRequest request, String kind) {
        this.request = request;
        this.kind = kind;
    }

    /**
     * "db.save" {kind, object}: stores the object (new when it has no id) and answers the
     * stored copy, whose id and timestamp the object takes. Fails with SMStaleDataException when
     * the stored version is newer, SMDuplicateException when the name is taken and
     * SMNoSuchObjectException when the id is stored no more.
     */
    public void saveObj(SMDBObject object) throws SMAPIException {
        SMDBObject stored = (SMDBObject) call("db.save", new Object[] {kind, object});
        object.setObjectID(stored.getObjectID());
        object.setTimestamp(stored.getTimestamp());
        fireChanged(stored.getObjectID());
    }

    /** "db.load" {kind, id}: the stored object. */
    public SMDBObject loadObj(SMDBObjectID id) throws SMAPIException {
        return (SMDBObject) call("db.load", new Object[] {kind, id});
    }

    /** "db.load" {kind, name}: the stored object of that name. */
    public SMDBObject loadObj(String name) throws SMAPIException {
        return (SMDBObject) call("db.load", new Object[] {kind, name});
    }

    public void deleteObj(SMDBObject object) throws SMAPIException {
        delete(object.getObjectID());
    }

    /** "db.delete" {kind, id}. */
    public void delete(SMDBObjectID id) throws SMAPIException {
        call("db.delete", new Object[] {kind, id});
        fireChanged(id);
    }

    /** "db.list" {kind}: every stored object, copied into the given array's type. */
    protected Object[] list(Object[] array) throws SMAPIException {
        Vector all = (Vector) call("db.list", new Object[] {kind});
        return all.toArray(array);
    }

    public void addDBChangeListener(SMDBChangeListener listener) throws SMAPIException {
        checkOpen();
        listeners.addElement(listener);
    }

    public void removeDBChangeListener(SMDBChangeListener listener) throws SMAPIException {
        listeners.removeElement(listener);
    }

    /** Releases the handle; it answers no request afterwards. */
    public void close() throws SMAPIException {
        closed = true;
        listeners.removeAllElements();
    }

    private void fireChanged(SMDBObjectID id) {
        SMDBChangeEvent event = new SMDBChangeEvent(this, id);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++)
            ((SMDBChangeListener) copy.elementAt(i)).changed(event);
    }

    private void checkOpen() throws SMAPIException {
        if (closed)
            throw new SMAPIException("the " + kind + " handle is closed");
    }

    /** Calls the server; any failure comes back as an SMAPIException. */
    protected Object call(String operation, Object[] args) throws SMAPIException {
        checkOpen();
        return RequestThread.call(request, operation, args);
    }
}
