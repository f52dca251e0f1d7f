package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.editor.CtAttributeEditor;
import com.sun.symon.base.console.tools.editor.CtEditedEvent;
import com.sun.symon.base.console.tools.editor.CtEditedListener;
import com.sun.symon.base.console.tools.editor.CtEditorISDException;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import javax.swing.SwingUtilities;

/**
* The backend implementation of the InfoEdit editor.
*
**/
public class CmAttributeEditor implements CtEditedListener, AwxServiceManager, Runnable {


	/**
	* This is the service handle that the main GUI can call the editor's services
	* and functions.
	*/
	AwxServiceProvider SvcProvider = null;
    /**
    * Keep track of the attribute editor.
	*/
    private CtAttributeEditor Editor = null;
	/**
	* Determines whether or not the dialog will be closed when the task
	* is complete.
	*/
	private boolean CloseOnSuccess = false;


	/**
	* Method to save task setting.  Creates a thread that uses the external editor
	* and retrieves the task settings so that they can be saved then returned
	* to the remote apply.
	*/
	public void addSettingToTask() {
		// Nothing happens until an editor has been set.
		if (Editor == null)
			return;
		// run our thread
		new AddTasksetThread(this).start();
	}


	/**
	* attributeEdited: callback from editor to indicate that something changed
	**/
	public void attributeEdited(CtEditedEvent e) {
		// Any edit marks the dialog as edited and clears the old message.
		String[] msgArgs = new String[1];
		msgArgs[0] = "";
		SvcProvider.triggerService("edited");
		SvcProvider.triggerService("message",msgArgs);
	}


	/**
	* The user has pressed the apply button.  Create a thread and run it.
	**/
	public void editApplyPressed() {
		if (Editor == null)
			return;
		// Apply and OK share run(). The flag set before the thread starts decides whether a
		// successful save closes the window.
		CloseOnSuccess = false;
		// run our thread
		new Thread(this,"attribute-save").start();
	}

	
	/**
	* User has canceled the editor, remove the dialog
	*/
	public void editCancelPressed() {
		SvcProvider.triggerService("destroyWindow");
	}

	
	/**
	* The user has pressed the OK button.  Create a thread and run it.
	**/
	public void editOkPressed() {
		if (Editor == null)
			return;
		CloseOnSuccess = true;
		// run our thread
		new Thread(this,"attribute-save").start();
	}


	/**
	* The user has pressed the reset button.  Ensure that the editor resets its
	* UI and also clear the message area.
	*/
	public void editResetPressed() {
		Editor.resetAttributes();
		// clear the message area
		String[] msgArgs = new String[1];
		msgArgs[0] = "";
		SvcProvider.triggerService("reset");
		SvcProvider.triggerService("message",msgArgs);
	}


	/**
	* Used by the service mamager to register a service provider with this dialog.  
	* After the service is registered, the base service provider interface functions
	* can be used.
	*/
	public void registerServiceProvider(AwxServiceProvider sp) {
		SvcProvider = sp;
	}
	
	
	/**
	* Listens to the editor for changes and closes the dialog if the
	* editor reports a set status.
	*/
	public void reset() {
		Editor.addCtEditedListener(this);
		// If the editor already reports a set status, the dialog closes right away.
		if (Editor.getStatus())
			SvcProvider.triggerService("destroyWindow");
	}

	
	/**
	* The main worker thread called by the components that signal
	* to save all the attribute editor settings to an external entity
	* like the remote apply.
	*/
	public void run() {
		boolean status;

		String[] msgArgs = new String[1];
		msgArgs[0] = "base.console.ConsoleMessages:attedit.work";
		SvcProvider.triggerService("message",msgArgs);
		SvcProvider.triggerService("busyStart");
		// Failures are reported inside saveData, so run only has to decide what happens after a
		// success.
		status = saveData();
		SvcProvider.triggerService("busyEnd");
		// return and let the user reset it	
		if (!status)
			return;
        // inform the cleanup or reset and display appropriate msg
		if (CloseOnSuccess) {
			// OK closes the window after a successful save. Apply resets the dialog and shows the
			// success message.
			SvcProvider.triggerService("destroyWindow");
			return;
		}
		msgArgs[0] = "base.console.ConsoleMessages:attedit.success";
		SvcProvider.triggerService("reset");
		SvcProvider.triggerService("message",msgArgs);
	}
	
	
	/**
	* Iniates the call to the remote object to save the attribute changes
	* given in the infoedit editor.
	*
	* @return boolean determines whether or not the data was saved.
	*/
	private boolean saveData() {
		try {
			// There are two kinds of failure: an attribute in an invalid form, and a rejection
			// from the agent.
			Editor.saveAttributes();
		} catch (CtEditorISDException ise) {
			// invalid form of an attribute
			String msg1 = UcInternationalizer.translateKey("base.console.ConsoleMessages:attedit.invalid");
			String[] msgArgs = new String[1];
			// The detail is appended directly after the translated prefix, with no separator.
			msgArgs[0] = new StringBuffer(String.valueOf(msg1)).append(ise.getMessage()).toString();
			SvcProvider.triggerService("messageBell",msgArgs);
			return(false);
		} catch (final SMAttributeDataException x) {
			// get the key we want to translate
			String[] msgArgs = new String[1];
			// With no attribute key, the message depends only on the reason code. With a key, the
			// translated attribute name follows the prefix, after one space. Reason 1 means no
			// access and reason 5 means a bad value.
			String key = x.getKey();
			// make sure appropriate message is delivered
			if (key == null) {
				// usually a complete lost of access
				if (((SMAPIException)x).getReasonCode() == 1) {
					msgArgs[0] = "base.console.ConsoleMessages:attedit.noaccess";
				} else {
					// failed general attribute from agent
					msgArgs[0] = "base.console.ConsoleMessages:attedit.failed";
				}
			} else {
				// Did we actually have access? if not then notify with the proper one
				if (((SMAPIException)x).getReasonCode() == 1) {
					String msg1 = UcInternationalizer.translateKey("base.console.ConsoleMessages:attedit.noaccessfor");
					String msg2 = UcInternationalizer.translateKey(key);				
					msgArgs[0] = new StringBuffer(String.valueOf(msg1)).append(" ").append(msg2).toString();
				} else if (((SMAPIException)x).getReasonCode() == 5) {
					String msg1 = UcInternationalizer.translateKey("base.console.ConsoleMessages:attedit.badvaluefor");
					String msg2 = UcInternationalizer.translateKey(key);				
					msgArgs[0] = new StringBuffer(String.valueOf(msg1)).append(" ").append(msg2).toString();
				} else {
					// any other failure for this attribute
					String msg1 = UcInternationalizer.translateKey("base.console.ConsoleMessages:attedit.failedfor");
					String msg2 = UcInternationalizer.translateKey(key);				
					msgArgs[0] = new StringBuffer(String.valueOf(msg1)).append(" ").append(msg2).toString();
				}
			}
			// A final copy is needed so the anonymous Runnable can use the array.
			final String[] finalMsg = msgArgs;
			// Run from event loop so that we can get the display on the machine.
			SwingUtilities.invokeLater(new Runnable() {
           			public void run() {
						// This bell is posted to the event thread. The invalid-form bell above is
						// triggered directly on the worker thread.
						SvcProvider.triggerService("messageBell",finalMsg);
           			}
        	});
			// Returns before the bell is shown. False makes run skip both reset and close.
			return(false);
		}
		return(true);
	}
	
	
	/**
	* This method allows for the setting of the editor instance that
	* is being dealt with for the local remote connections.
	*
	* @param edBean that handles the remote parts of the editor, automatically cast as a CtAttributeEditor.
	*/
	public void setEditorBean(Object edBean) {
		try {
			// A value of the wrong type is logged and the editor is cleared, so the save actions
			// then do nothing.
			Editor = (CtAttributeEditor)edBean;		
		} catch (Exception x) {
    		UcDDL.logErrorMessage("CmModuleEditor: invalid editorInstance");
			Editor = null;
  		}			
	}


/**
* Handles the thread propogation for adding the task to the
* remote apply.  After the modification has been saved, this
* thread will finish.
*/
static class AddTasksetThread extends Thread {


	/**
	* This is the actual editor.
	*/
	private final CmAttributeEditor editor;


	/**
	* Places the editor.
	*/
	public AddTasksetThread(CmAttributeEditor editor) {
		this.editor = editor;
	}


	/**
	* Saves the edited task so that it can be placed into the
	* actual remote apply.  If there is trouble, then report it.
	*/
	public void run() {
		// Unlike run, this path closes the window only when saveTaskSettings returns true. If it
		// returns false, the dialog stays open with the message area cleared.
		boolean status = false;
	
		String[] msgArgs = new String[1];
		msgArgs[0] = "base.console.ConsoleMessages:attedit.work";
		// As a nested class, this thread can reach the outer editor's private Editor field.
		editor.SvcProvider.triggerService("message",msgArgs);
		editor.SvcProvider.triggerService("busyStart");
		try {
			status = editor.Editor.saveTaskSettings();
		} catch (Exception x) {
			String msg1 = UcInternationalizer.translateKey("base.console.ConsoleMessages:attedit.invalid");
			String[] msg = new String[1];
			msg[0] = new StringBuffer(String.valueOf(msg1)).append(x.getMessage()).toString();	
			editor.SvcProvider.triggerService("messageBell",msg);
			editor.SvcProvider.triggerService("busyEnd");
			return;
		}
		editor.SvcProvider.triggerService("busyEnd");
		msgArgs[0] = "";	
		editor.SvcProvider.triggerService("message",msgArgs);
		if (status == true)
			editor.SvcProvider.triggerService("destroyWindow");
	}
}

}
