package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMTopologyAdornmentData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.didgets.CdBackgroundSelect;
import com.sun.symon.base.utility.UcDDL;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
* This class handles the create portion of the backdrop dialog.  The resources 
* that manage the create dialog are associated with instances of the object.
* This class does not provide image selection functionality.  This is provided
* by the CdBackgroundSelect object.
*/
public class CmAdornmentCreate implements AwxServiceManager, Runnable {


	/**
	* This is the service handle that the main GUI can call the create's services
	* and functions.
	*/
	private AwxServiceProvider SvcProvider = null;
	/**
	* This handle is used for topology client API activities.
	*/
	private SMTopologyRequest TopRequestHandle = null;
	/*
	* Keep a handle around to the file selection window.
	*/
	private CdBackgroundSelect fileSelector = null;
	/**
	* Keep the tile check box around.
	*/
	private AbstractButton TileIndr = null;
	/**
	* Codes that describe the mode of backdrop in which the application is placed.
	*/
	final private static int BACKGROUND_MODE = 1, LABEL_MODE = 2;
	/**
	* Keeps track of whether we're removing or setting a backdrop.
	*/
	private int Mode = 0;
	/**
	* ViewURL to use in applying and removing backdrops.
	*/
	private String ViewUrl = null;
	/**
	* Images to set as backdrops.
	*/
	private String imageName = "";
	/*
	* Keeps track of the Current backdrop in the desired size.
	*/
	private JLabel currentLabel = null;
	/*
	* The remove backdrop button.
	*/
	private AbstractButton removeButton;


	/**
	* Used by the dialog manager to create a background adornment
	* from the background dialog with the given name of image data.
	*/
	public void createBackground() {
		// Mode works as a busy flag. It is checked and set under the lock, so only one worker runs
		// at a time, and a request made while Mode is non-zero is dropped without notice.
		synchronized (this) {
			if (Mode != 0)
				return;
			Mode = BACKGROUND_MODE;
		}
		// The file name and tile state are read on the calling thread, before the worker starts.
		this.imageName = fileSelector.getSelectedFilename();
		// a tiled backdrop is marked with a "true|" prefix
		if ((imageName.length() != 0) && (TileIndr.isSelected()))
			imageName = new StringBuffer("true|").append(imageName).toString();
		// run our thread
		new Thread(this,"backgroundMod").start();
	}


	/**
	* Looks up the view's current backdrop and shows its name.
	*/
	public void init() {
		synchronized (this) {
			if (Mode != 0)
				return;
			Mode = LABEL_MODE;
		}
		// run our thread
		new Thread(this,"getAdornment").start();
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
	* Used by the dialog manager to remove the existing background image.  Should
	* it fail, then a message will be displayed.
	*/
	public void removeBackground() {
		synchronized (this) {
			if (Mode != 0)
				return;
			Mode = BACKGROUND_MODE;
		}
		// Removal is sent as a background adornment with an empty image name.
		imageName = "";
		// run our thread
		new Thread(this,"backgroundMod").start();
    }


	/**
	* Main worker thread.  This thread performs the acutal GUI
	* refresh depending upon the mode that has been selected for operations.
	* Mode can be either the Backdrop mode or the Label Mode.  Backdrop mode
	* handles the removal and placement of the backdrops.  Before the runnable
	* is invoked, the content and the mode are determined.
	* </p> When the backdrop is applied successfully the window is destroyed;
	* otherwise the mode is reset when the run is complete.
	*/
	public void run() {
		// Clears the message area and shows the busy state before the remote call.
		String[] msgArgs = new String[1];
		msgArgs[0] = "";
		SvcProvider.triggerService("message",msgArgs);
		SvcProvider.triggerService("busyStart");
		if (Mode == BACKGROUND_MODE) {
			try {
				// On success the window is destroyed and the method returns early. Mode stays set
				// and busyEnd is not triggered, so this instance ignores any further requests.
				TopRequestHandle.createAdornment(ViewUrl,0,0,"background",imageName);
				SvcProvider.triggerService("destroyWindow");
				return;
			} catch ( SMAPIException e ) {
				msgArgs = new String[1];
				// Reason code 1 shows the no-access message. Every other code shows the general
				// failure message.
				if (e.getReasonCode() == 1) {
					msgArgs[0] = "base.console.ConsoleMessages:background.noaccess";
				} else {	
					msgArgs[0] = "base.console.ConsoleMessages:background.fail";
				}
				SvcProvider.triggerService("messageBell",msgArgs);
			}
		} else if (Mode == LABEL_MODE) {
			SMTopologyAdornmentData lst[] = null;
			try {		
				lst = TopRequestHandle.getAdornments(ViewUrl);
			} catch (SMAPIException a) {}
			if (lst != null) {
				for (int i = 0; i < lst.length; i++) {
					// Only the first background adornment is used.
					if (lst[i].getAdornmentType().equals("background")) {
						// get the name after the last /
						String backgroundConfig = lst[i].getAdornmentConfig();
						// Keeps the text after the last "/". For example, "true|/img/sky.gif"
						// gives "sky.gif". A config with no "/" is kept whole, so "true|sky.gif"
						// stays as it is.
						String imageName = backgroundConfig.substring(backgroundConfig.lastIndexOf("/") + 1);
						// the user has an image so enable the button
						currentLabel.setText(imageName);
						// The remove button is only ever enabled here, never disabled.
						if (imageName.length() > 0)
							removeButton.setEnabled(true);
						break;
					}
				}
			}
		}
		// clean up the message area, mode and return
		SvcProvider.triggerService("busyEnd");
		// Mode is reset under the same lock that guards the check, so a new request can start.
		synchronized (this) {
			Mode = 0;
		}		
    }


	/**
	* This is the area that indicates the current backdrop.
	*/
	public void setCurrentLabel(Object in) {
		// Unlike the other setters, a wrong type here throws ClassCastException back to the
		// caller.
		currentLabel = (JLabel)in;
	}


	/**
	* Holds the File selection handle.
	*/
	public void setFileSelector(Object fld) {
		try {
			// A wrong type is logged and the field keeps its previous value.
			fileSelector = (CdBackgroundSelect)fld;
		} catch (ClassCastException x) {
			UcDDL.logErrorMessage("File Selector must be a CdBackgroundSelect");
		}
	}


	/**
	* Get and keep a pointer to the remove backdrop button.
	*/
	public void setRemoveButton(Object fld) {
		try {
			removeButton = (AbstractButton)fld;
		} catch (ClassCastException x) {
			UcDDL.logErrorMessage("Remove button must be an AbstractButton");
		}
	}


	/**
	* Sets the client request handle that this class will use for topology services.
	*/
	public void setRequestHandle(SMRawDataRequest aReqH) {
		// Each call wraps the raw handle in a new topology request.
		TopRequestHandle = new SMTopologyRequest(aReqH);
	}


	/**
	* This is the tiling button.
	*/
	public void setTileIndr(Object in) {
		try {
			TileIndr = (AbstractButton)in;
		} catch (ClassCastException x) {
			UcDDL.logErrorMessage("Tiling button must be an AbstractButton");
		}
	}


	/**
	* Controls the URL context that the backdrop class will be using.
	*/
	public void setViewUrl(String in) {
		ViewUrl = in;
	}
}
