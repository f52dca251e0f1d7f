package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.task.SMTaskOperationData;
import com.sun.symon.base.console.tools.editor.CtTaskOperationListener;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

/**
  * This class brings in the value editor in a dialog box.  The
  * contract is pretty simple: accept a display string to be edited,
  * edit it and let the client know when the result has been accepted.
***/
public class CdPropValueEditor
    extends JDialog {

    /** this is the inner guts of a value editor window **/
    CdPropValueEditorPane pane = null;

    /**
     * Dialog with no owner frame and a pane with no initial text; all three constructors use the
     * same fixed 300 by 120 size and the same title.
     */
    public CdPropValueEditor() {
	// put up a dialog window with the pane
	super();
	this.setSize(new Dimension(300, 120));
	this.setTitle(UcInternationalizer.translateKey(
	    "base.console.ConsoleGeneric:table.setValueTitle"));
        this.pane = new CdPropValueEditorPane();
	// The pane gets a back reference to this dialog.
	this.pane.setParent(this);
	this.getContentPane().add(this.pane);
    }
    
    /**
      * put up a dialog window with useful text in it
      * @param editString the string
    ***/
    public CdPropValueEditor(String editString) {
	// put up a dialog window with the pane
	super();
	this.setSize(new Dimension(300, 120));
	this.setTitle(UcInternationalizer.translateKey(
	    "base.console.ConsoleGeneric:table.setValueTitle"));
        this.pane = (CdPropValueEditorPane) new CdPropValueEditorPane(
	    editString);
	this.pane.setParent(this);
	this.getContentPane().add(this.pane);
    }

    /** 
      * this version initializes the actual editor pane with the
      * task operation and its listener.
      * @param taskData the task operation as known before
      * @param clientParent the task operation's task listener
      * @param frameParent the ordinary Frame that owns this dialog box
    ***/
    public CdPropValueEditor(SMTaskOperationData taskData,
        CtTaskOperationListener clientParent, Frame frameParent) 
        throws CdValueEditorException {
	// put up a dialog window with the pane
	super(frameParent);
	this.setSize(new Dimension(300, 120));
	this.setTitle(UcInternationalizer.translateKey(
	    "base.console.ConsoleGeneric:table.setValueTitle"));
        // The constructor declares CdValueEditorException and nothing here catches it, so a
        // failure to build the pane reaches the caller before the dialog is usable.
        this.pane = (CdPropValueEditorPane) new CdPropValueEditorPane(
	    taskData);
	this.pane.setParent(this);
	// Only this constructor gives the pane a task listener; the other two leave it unset.
	this.pane.setTaskParent(clientParent);
	this.getContentPane().add(this.pane);
    }
    
    /**
      * set up the object from the recovered params
    ***/
    public void init() {
        // This and every setter below only forward to the pane, so all editing state lives in the
        // pane.
        this.pane.init();
    }

    /**
      * specify what format we have in mind
      * @param dataFormat such AWX format string
    ***/
    public void setDataFormat(String dataFormat) {
	this.pane.setDataFormat(dataFormat);
    }

    /**
      * pass the data source on to the pane
      * @param smrdr the data source
    ***/
    public void setDataSource(SMRawDataRequest smrdr) {
        this.pane.setDataSource(smrdr);
    }

    /**
      * pass the data type on to the pane
      * @param dataType the java type of data as string
    ***/
    public void setDataType(String dataType) {
	this.pane.setDataType(dataType);
    }

    /**
      * this is a useful method since we might want to fetch the value
      * and never know if it came directly and had quotes wrapped around
      * it or if big old MDR got there first
      * @param fromMDR true when it is coming from MDR
    ***/
    public void setFromMDR(boolean fromMDR) {
        this.pane.setFromMDR(fromMDR);
    }

    /**
      * pass the target url on to the pane
      * @param targetURL should contain the SNMP URL pointing to the object
    ***/
    public void setTargetURL(String targetURL) {
        this.pane.setTargetURL(targetURL);
    }
}
