package com.sun.symon.base.console.mcp;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.mcp.SMMCP;
import com.sun.symon.base.client.mcp.SMMCPSyncException;
import com.sun.symon.base.client.mcp.SMParcelData;
import com.sun.symon.base.client.mcp.SMParcelInfo;
import com.sun.symon.base.client.service.SMDBObject;
import com.sun.symon.base.client.service.SMDBObjectID;
import com.sun.symon.base.client.service.SMDatabaseException;
import com.sun.symon.base.client.service.SMDuplicateException;
import com.sun.symon.base.client.service.SMHandle;
import com.sun.symon.base.client.service.SMNoSuchObjectException;
import com.sun.symon.base.client.service.SMSecurityException;
import com.sun.symon.base.client.service.SMStaleDataException;
import com.sun.symon.base.console.grouping.CgUtil;
import com.sun.symon.base.utility.UcDialog;

import java.util.Date;

import javax.swing.JOptionPane;

/** 
 * Interface between console and the middleware.
 * As it is now, there is no real separation between the root pane model
 * and the controller.
 */
public class CpMCPController {
	private SMMCP mcp_;
	
	public CpMCPController(SMMCP mcp) {
		mcp_ = mcp;
	}
	
	private String localize(String token) {
		return CpMCPManager.localize(token);
	}

	public static void main(String[] args) {
		new CpMCPManager(false);
	}

	/** 
	 * wrapper around SMMCP.save()
	 */
	public boolean save(SMParcelData pd, boolean overwrite) {
		String objName;
		
		// save parcel to the database
		try {
			if (CpMCPManager.isTesting()) {
				throwEx();
			} else {
				mcp_.save(pd, overwrite);
			}
		} catch (com.sun.symon.base.client.mcp.SMMCPSyncException e) {
			System.out.println(e);
			showError("parcelSyncError");
			return false;
		} catch (SMDuplicateException e) {
			// print a message 
			objName = ((SMParcelInfo)pd).getName();
			int result = UcDialog.showYesNo(CgUtil.getI18nMsg("confirmOverwrite(" + objName + ")"));
			if (result == JOptionPane.YES_OPTION) {
				try {
					SMDBObject dbObj = mcp_.loadObj(objName);
					((SMHandle)mcp_).deleteObj(dbObj);
					try {
						mcp_.saveObj(pd);
					} catch (SMAPIException saveEx) {
						// put the previous parcel back before reporting the error;
						// its id was deleted, so it is stored as a new object
						dbObj.setObjectID(null);
						try {
							mcp_.saveObj(dbObj);
						} catch (SMAPIException restoreEx) {
							restoreEx.printStackTrace();
						}
						throw saveEx;
					}
					return true;
				} catch (SMAPIException ehex) {
					// Errors from load, delete or a failed re-save are reported here, and save
					// returns false.
					CgUtil.handleAPIException(ehex, null);
				}
				return false;
			} else {
				// user clicked on "No", don't do anything
				return false;
			}
		} catch (com.sun.symon.base.client.service.SMStaleDataException e) {
			showError("staleDataError");
			return false;
		} catch (SMNoSuchObjectException e) {
			showError("noSuchObjectError");
			return false;
		} catch (SMDatabaseException e) {
			e.printStackTrace();
			showError("databaseError");
			return false;
		} catch (SMSecurityException e) {
			showError("securityError");
			return false;
		} catch (SMAPIException e) {
			e.printStackTrace();
			showError("saveError");
			return false;
		}

		if (CpMCPManager.isTesting()) {
			try {Thread.sleep(2000);} catch (Exception e) {}
		}
		return true;
	}

	/** display an error pop-up window with a detailed description of what happened
	 * @param msg which includes a string identifier of the resouce bundle entry
	 * 			  to be used
	 */
	void showError(String msg) {
		CpMCPManager.showError(msg);
	}

	/** hook for simulating middleware errors in test mode */
	private void throwEx() throws SMAPIException {
	}

	/** 
	 * Wrapper around SMMCP.sync()
	 */
	public Date sync(SMDBObjectID id) {
		try {
			if (!CpMCPManager.isTesting()) {
				return mcp_.sync(id);
			}
			throwEx();
		} catch (SMMCPSyncException se) {
			System.out.println(se);
			showError("parcelSyncError");
			return null;
		} catch (SMNoSuchObjectException ne) {
			showError("noSuchObjectError");
			return null;
		} catch (SMDatabaseException de) {
			de.printStackTrace();
			showError("databaseError");
			return null;
		} catch (SMSecurityException e) {
			showError("securityError");
			return null;
		} catch (SMAPIException de) {
			de.printStackTrace();
			showError("parcelSyncError");
			return null;
		}
		if (CpMCPManager.isTesting()) { // just for testing
			try {Thread.sleep(5000);} catch (Exception e) {}
			
			return new Date(); // just a test
		}
		return null;
	}
}
