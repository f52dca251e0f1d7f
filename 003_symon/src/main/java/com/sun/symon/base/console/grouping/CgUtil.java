package com.sun.symon.base.console.grouping;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMDatabaseException;
import com.sun.symon.base.client.service.SMDuplicateException;
import com.sun.symon.base.client.service.SMHandle;
import com.sun.symon.base.client.service.SMIntegrityException;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.client.service.SMSecurityException;
import com.sun.symon.base.client.service.SMStaleDataException;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcSaveDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** contains general static utility methods to be used by the object
 * group console */

public class CgUtil {
    /* Internationalization note: base.console.grouping.Grouping */
    public static final String OBJECTGROUP_MANAGER	="og manger";
    public static final String REQUEST_MANAGER		="request manager";
    public static final String REQUEST_LOG			="request log";
    public static final String OBJECT_GROUP_PREVIEWER		="og previewer";

    /**
     * The hashtable that contains dialogs that can be reused.
     */
    private static Hashtable dlgHash = new Hashtable();

    /**
     * The main object group console window. It is used as the
     * the parent and in dialog placement so to prevent each
     * dialog from having to obtain a handle to it each time.
     */
    private static JFrame groupMainFrame = null;

    /**
     * Adds a dialog to the dialog pool.
     * 
     * @param identifier the identifier for the category of
     * dialogs to be added to.
     * @param dialog the dialog to be added to the pool.
     */
    public static void addDialogToPool(String identifier, JDialog dialog) {

	// add the dialog to the hashtable
	dlgHash.put(identifier, dialog);

	return;
    }

    /**
     * Retrieves a dialog from the dialog pool.
     *
     * @param identifier the identifier for the category of
     * dialogs the dialog of interest belongs to.
     */
    public static JDialog getDialogFromPool(String identifier) {

	// return the requested dialog
	return (JDialog) dlgHash.get(identifier);

    }

    /** accesses the internationalized messages */
    public static String getI18nMsg(String key){
	// Every key is qualified with the Grouping bundle name, so "standard.dbError" becomes
	// "base.console.grouping.Grouping:standard.dbError".
	StringBuffer buff=new StringBuffer("base.console.grouping.Grouping:");
	buff.append(key);
	return UcInternationalizer.translateKey(buff.toString());
    }

    /** accesses the object group console main window */
    public static JFrame getMainGroupWindow() {
	// This is null until registerMainGroupWindow runs, and null again after removeMainGroupWindow.
	return groupMainFrame;
    }

    /** generic method to handle SMAPIExceptions */
    public static void handleAPIException(SMAPIException exception, 
					  java.awt.Component component){
	// Security, integrity and database errors get a translated heading above the server message.
	// Any other subtype shows only its own message.
	String msg="";
	if (exception instanceof SMSecurityException)
	    msg=getI18nMsg("standard.noRight")+"\n"+exception.getMessage();
	else if (exception instanceof SMIntegrityException)
	    msg=getI18nMsg("standard.integrityErr")+"\n"+exception.getMessage();
	else if (exception instanceof SMDatabaseException)
	    msg=getI18nMsg("standard.dbError")+"\n"+exception.getMessage();
	else msg=exception.getMessage();

	UcDialog.showError(component, msg);
    }

    /** registers or indicates that the Object Group Console main window 
     * jframe is this compnent */

    public static void registerMainGroupWindow(JFrame component) {
	// set the global group console main window
	groupMainFrame = component;
    }

    /**
     * Removes a dialog from the dialog pool.
     *
     * @param identifier the identifier for the category of
     * dialogs the dialog of interest belongs to
     */
    public static void removeDialogFromPool(String identifier){

	// remove the dialog from the hashtable
	dlgHash.remove(identifier);

	return;
    }

    /** class is no longer attached to the object group console main window */
    public static void removeMainGroupWindow() {
	// set the global group console main window to null
	groupMainFrame = null;
    }

    /** handles stale data etc and is common to various places of savying */

    public static boolean saveObj(SMHandle smHandle,SMDBObject obj) {
	// Each recovery path below retries through this same method, so a retry that fails again meets
	// the same prompts.
	try {
	    smHandle.saveObj(obj);
	    return true;
	}
	catch (SMStaleDataException e) {
	    // Another client saved the object after it was loaded. That newer copy is overwritten only
	    // if the user agrees.
	    if (UcDialog.showYesNo(getI18nMsg("continueSave")) == JOptionPane.YES_OPTION) {
		try {
		    // take over the stored object's timestamp so the save succeeds
		    SMDBObject tmpobj = smHandle.loadObj(obj.getObjectID());
		    obj.setTimestamp(tmpobj.getTimestamp());
		    return saveObj(smHandle, obj);
		}
		catch (SMAPIException ex) {
		    CgUtil.handleAPIException(ex,null);
		    return false;
		}
	    }
	    else 
		return false;
	}
	catch (SMDuplicateException e) {
	    // A different object already holds this name. If the user agrees, it is loaded by name and
	    // deleted, and then the save is retried.
	    String name = obj.getName();
	    if (UcDialog.showYesNo(getI18nMsg("confirmOverwrite("+ name + ")"))
		== JOptionPane.YES_OPTION) {
		try {
		    SMDBObject tmpObj=smHandle.loadObj(name);
		    smHandle.deleteObj(tmpObj);
		    return saveObj(smHandle, obj);
		}
		catch (SMAPIException ex) {
		    CgUtil.handleAPIException(ex,null);
		    return false;
		}
	    }
	    return false;
	}
	catch (SMNoSuchObjectException e) {
	    // the obj has possible been deleted so we must assume new save
	    obj.setObjectID(null);
	    // With the ID cleared, the retry stores the object as a new one.
	    return saveObj(smHandle, obj);
	}
	catch (SMAPIException e) {
	    // The error is reported and the save is abandoned. A false result tells the caller nothing
	    // was stored.
	    CgUtil.handleAPIException(e,null);
	    return false;
	}
    }
    
    /** general uttility to obtain name and descr savies */

    public static Vector showSave(Component parent, String title, 
				  String promptName,
				  int nameLength, int descLength, 
				  String name, String description) {
	Frame owner=JOptionPane.getFrameForComponent(parent);
	UcSaveDialog dlg = new UcSaveDialog(owner,  title, promptName,nameLength,descLength,  name, description);
	
	dlg.pack();
	dlg.setLocationRelativeTo(parent);
	// The save-button state is read straight after setVisible, so this depends on the dialog
	// blocking here until it is closed.
	dlg.setVisible(true);
	if (dlg.isSaveButtonClicked()) {
	    // The result holds the name at index 0 and the description at index 1. Null means Save was
	    // not pressed.
	    Vector result=new Vector();
	    result.add(dlg.getName());
	    result.add(dlg.getDescription());
	    return result;
	}
	else return null;
    }
}
