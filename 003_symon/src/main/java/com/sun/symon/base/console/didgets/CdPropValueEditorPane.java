/*
 * Shows a one-field Swing dialog panel for entering a value and, when OK is pressed, acts in one
 * of three modes. It can rebuild an existing set-value task operation, build a new one from an
 * operand provider, or check the value and write it straight to an agent through an
 * SMRawDataRequest. Callers set the data source, target URL, type, format and window through
 * setters, then call init() (directly or via setInitBySelf) to build the widgets; init loads type
 * and format from shadow URLs when either is missing. The static helpers validate text against
 * type and format, map type keys to St* class names or St* objects, and do the write. Unless a
 * step returns early, the pane then clears its field and closes its window.
 */
package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.service.SMLengthException;
import com.sun.symon.base.client.task.SMTaskOperationData;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.console.tools.editor.CtTaskOperandInterface;
import com.sun.symon.base.console.tools.editor.CtTaskOperandProviderInterface;
import com.sun.symon.base.console.tools.editor.CtTaskOperationEvent;
import com.sun.symon.base.console.tools.editor.CtTaskOperationListener;
import com.sun.symon.base.server.types.StInteger;
import com.sun.symon.base.server.types.StNull;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StSnmpCounter;
import com.sun.symon.base.server.types.StSnmpCounter32;
import com.sun.symon.base.server.types.StSnmpCounter64;
import com.sun.symon.base.server.types.StSnmpGauge;
import com.sun.symon.base.server.types.StSnmpIpAddress;
import com.sun.symon.base.server.types.StSnmpOBJECT_IDENTIFIER;
import com.sun.symon.base.server.types.StSnmpOCTET_STRING;
import com.sun.symon.base.server.types.StSnmpTimeTicks;
import com.sun.symon.base.server.types.StSnmpUInteger32;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcDialog;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * CdPropValueEditorPane is used to create and edit a set value operation
 *
 */

public class CdPropValueEditorPane extends JPanel implements AwxServiceManager,
ActionListener  {
    /**
     * Created by init(); actionPerformed reads it, so init must run before the OK button can fire.
     */
    private JTextField inputArea;
    private String initValue = "";
    /**
     * Format key checked by confirmEditedData ("unicode", "instance", "filename_nopath"); null
     * until set, loaded from the task operation, or fetched by getTypeInfo.
     */
    private String format = null;
    private boolean isRequired = false;
    private String url;
    /**
     * Type key such as "int" or "uint"; confirmEditedData and mapType call equals on it, so it
     * must be non-null before OK is pressed in the first two modes.
     */
    private String type = null;
    private boolean isFromMDR = false;
    /**
     * Set only by the task-operation constructor and makes actionPerformed take the edit path,
     * ahead of isFromMDR.
     */
    private boolean doModify = false;
    private boolean forColumn = false;
    /**
     * Data source for every shadow-URL read and for the write; setInitBySelf will not build the UI
     * without it.
     */
    SMRawDataRequest handle  = null;
    /**
     * Window disposed after OK or Cancel when no service provider is registered; findTopParent
     * fills it only if it is still null.
     */
    Component parent = null;

    /**
     * When registered, closing goes through its "close" service instead of disposing parent.
     */
    private AwxServiceProvider SvcProvider = null;
    String windowId = null;

    /**
     * Listeners told of built task operations; no duplicate check, so a listener added twice gets
     * each event twice.
     */
    Vector taskOpListeners = new Vector();
    /**
     * Required for the add-setting path; set only by setTaskWindow when the window implements the
     * provider interface.
     */
    private CtTaskOperandProviderInterface operandProvider = null;

    public CdPropValueEditorPane() {
    }


    /**
     * If in edit mode, load data from task operation.
     * @param taskOp Task operation
     * @throws CdValueEditorException If task operation is null or not a set value operation
     */
    public CdPropValueEditorPane(SMTaskOperationData taskOp)
    throws CdValueEditorException {
        // Set before the null check, so it is already true when the exception is thrown.
        doModify = true;
        if (taskOp == null) {
            throw new CdValueEditorException("null task  operation for set value",
                taskOp);
        } else {
            String userData = taskOp.getUserData();
            // createSetValueTaskOp writes user data as "Value#$#" plus the format, so operations
            // built by this pane pass this test.
            if (!userData.startsWith("Value")) {
                    throw new CdValueEditorException("Invalid task  operation for set value",
                    taskOp);
            }
            /*
              to load data from task op;
            */
            url = taskOp.getOperand();
            type = taskOp.getValueType();
            initValue = taskOp.getValue();
            // The format is the text after the first "#$#": for "Value#$#unicode" indexOf gives 5,
            // plus 3 is 8, leaving "unicode".
            format = userData.substring(userData.indexOf("#$#")+3);
            if (format == null) format = "";
        }
    }


    /**
     * Leaves doModify false, so the mode is chosen by isFromMDR.
     */
    public CdPropValueEditorPane(String initValue) {
        this.initValue = initValue;
    }


    public void actionPerformed(ActionEvent evt) {
        // Trimmed text is what every mode uses, so the type checks never see leading or trailing
        // spaces from the field.
        String newValue = (inputArea.getText()).trim();

        if (doModify) {
            // to modify data in task op.
            SMTaskOperationData taskOp = createSetValueTaskOp(url, newValue, 
                format, type, forColumn);
            // Null means the operation could not be built; the warning was already shown, and
            // returning keeps the pane open for another try.
            if (taskOp == null) {
                return;
            }
            SMTaskOperationData taskOps[] = new SMTaskOperationData[1];
            taskOps[0] = taskOp;
            // Event code 2 marks an edited operation; the add-setting path sends code 1 for a new
            // one.
            CtTaskOperationEvent event = new CtTaskOperationEvent(this,
                2, taskOps);
            invokeListeners(event);

        } else if (isFromMDR) {
             // Only this path validates before building an operation; the edit path passes the
             // text through unchecked.
             if (! confirmEditedData(newValue, type, format)) {
                JOptionPane.showMessageDialog(this,
                         UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueMesg"),
                         UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueTitle"),
                           JOptionPane.WARNING_MESSAGE);
                return;
            }
            // construct a task operation and return it to parent
            CtTaskOperandInterface operandInterface =
                operandProvider.getTaskOperandInterface(parent,
                url, handle);
            String operand;
            try {
                // The provider turns the target URL into an operand string; a failure is only
                // logged and the pane stays open.
                operand = operandInterface.getOperand();
            } catch (SMAPIException e) {
                UcDDL.logErrorMessage("can't create operand " + e);
                return;
            }

            // A null operand stops the action without closing the pane.
            if (operand == null) {
                return;
            }
            String identifier = operandInterface.getIdentifier();
            boolean identifierChanged = false;
            // An empty identifier from the operand interface is passed on as identifierChanged =
            // true.
            if ("".equals(identifier))
                identifierChanged = true;
            SMTaskOperationData taskOp = createSetValueTaskOp(operand, newValue, 
		    format, type, identifierChanged);
            if (taskOp == null) {
                return;
            }
            SMTaskOperationData taskOps[] = new SMTaskOperationData[1];
            taskOps[0] = taskOp;
	    CtTaskOperationEvent event = new CtTaskOperationEvent(this,
                1, taskOps);
            invokeListeners(event);
        } else {
            // case 3, task mode, to save it to agent
            saveDataToAgent(url, newValue, type, format, true, this, handle);

        }

        // In the agent-save mode this point is also reached after a cancelled or failed save,
        // since saveDataToAgent's result is not checked.
        inputArea.setText("");

        // current behavior is to close window after action button is pressed.
        if (SvcProvider != null) {
            SvcProvider.triggerService("close");
        } else if (parent != null && parent instanceof Window) {
            ((Window)parent).dispose();
        }

    }



    /**
     * Appends the listener; invokeListeners calls them in the order they were added.
     */
    public void addTaskOperationListener(CtTaskOperationListener l) {
        taskOpListeners.add(l);
    }


    /**
     * Applies the format rules first, then the type rules, and returns false at the first rule the
     * value breaks; the value and the type must be non-null.
     */
    public static boolean confirmEditedData(String value, String type,
	String format) {
        String value1 = value;
	int i = value1.indexOf("\"");
        int k = value1.indexOf("\\");

	// With no format only the ASCII rule applies, and every format except "unicode" rejects
	// non-ASCII text.
	if (format == null) format = "";

	// check whether string contains non-ascii
	if (! format.equals("unicode") &&
	    ! UcListUtil.isAsciiString(value1))
		return false;

	// check mib instance id
	if (format.equals("instance")) {
	    // an instance id may not start with a digit
	    if (value1.trim().length() > 0 && Character.isDigit(value1.trim().charAt(0)))
		return false;

	    // An instance id may not hold quotes, backslashes or any listed punctuation, including '.'
	    // and ':'; "if0" passes while "eth.0" fails.
	    int ind = value1.indexOf("\"");
	    int ind1 = value1.indexOf("\\");
	    int len = 0;
	    if (   ( ind != -1)
		|| ( ind1 != -1)
		|| ( value1.indexOf("<") != -1)
		|| ( value1.indexOf(">") != -1)
		|| ( value1.indexOf("#") != -1)
		|| ( value1.indexOf("%") != -1)
		|| ( value1.indexOf("{") != -1)
		|| ( value1.indexOf("}") != -1)
		|| ( value1.indexOf("|") != -1)
		|| ( value1.indexOf("^") != -1)
		|| ( value1.indexOf("~") != -1)
		|| ( value1.indexOf("`") != -1)
		|| ( value1.indexOf("[") != -1)
		|| ( value1.indexOf("]") != -1)
		|| ( value1.indexOf(":") != -1)
		|| ( value1.indexOf(".") != -1)
		|| ( value1.indexOf("$") != -1)
		|| ( value1.indexOf("(") != -1)
		|| ( value1.indexOf(")") != -1)
		|| ( value1.indexOf("!") != -1)
		|| ( value1.indexOf("@") != -1)
		|| ( value1.indexOf("&") != -1)
		|| ( value1.indexOf("*") != -1)
		|| ( value1.indexOf("=") != -1)
		|| ( value1.indexOf("'") != -1)
		|| ( value1.indexOf("?") != -1)
		|| ( value1.indexOf(",") != -1)
		|| ( value1.indexOf(";") != -1)
	      )
		return false;

	    String str = value1.trim();
	    ind = str.indexOf(" ");
	    // After trimming, a space at any index past 0 rejects the value: "a b" gives index 1 and
	    // fails.
	    if (ind > 0)
		return false;
	    value1 = str.trim();
	    len = value1.length();
	    // Up to 32 trimmed characters are accepted; 33 are rejected.
	    if (len > 32)
		return false;

	} else if (format.equals("filename_nopath")) {
	    // The trimmed name may not contain '/', '#', ';', ':' or '?': "log.txt" passes, "dir/log"
	    // fails.
	    value1 = value1.trim();
	    int ind = value1.indexOf("/");
	    if ( ind != -1 ||  value1.indexOf("#") != -1
	      || value1.indexOf(";") != -1 ||  value1.indexOf(":") != -1
	      || value1.indexOf("?") != -1)
		return false;
	}

        // For int, uint and float an empty string still passes although typeMatch fails on it;
        // "12a" is rejected. Only the two format branches above trim value1, so with other formats
        // " 5" fails parseInt.
        if (type.equals("int")) {
            if (!typeMatch(value1, type)) {
                if (value1.length() != 0) {
                    return false;
                }
            }
        } else if (type.equals("uint")) {
            if (!typeMatch(value1, type)) {
                if (value1.length() != 0) {
                   return false;
                }
            }
        } else if (type.equals("float")) {
            if (!typeMatch(value1, type)) {
                    if (value1.length() != 0) {
                        return false;
                    }
                }
            } else if (type.equals("nospace")) {
                // A space after the first non-blank character rejects a "nospace" value.
                int ind = value1.trim().indexOf(" ");
                if (ind > 0) {
                    return false;
                }
            }

        return true;

    }

    /**
     * Blank values are never written: false is returned whether or not the required-value error is
     * shown.
     */
    public static boolean confirmSaveValue(String url, String value,
	String type, boolean toAll, Component parent,SMRawDataRequest handle){

        // look up the asn1type of the url; if none is returned,
        // use the given type.

        String empty = "";
	if (value == null || value.trim().equals(empty)) {
	    if (isValueRequired(handle, url)) {
		String msg =
		    UcInternationalizer.translateKey(
			"base.console.ConsoleGeneric:table.errValueRequired");
		UcDialog.showError(parent, msg);
	    }

	    return false;
	}

	// Trimmed here, so " 42" is sent as "42".
	value = value.trim();

        String reqUrl;
        // Asks the agent for the attribute's asn1type so the St* object matches its type; mapValue
        // accepts both the ASN.1 names and the console keys.
        reqUrl = SMRawDataRequest.buildShadowURL(url, "asn1type", null);
        String[] urls = {reqUrl};
        StObject[][] returnData = null;

        try {
	    returnData = handle.getURLValue(urls);

        } catch (SMAPIException e) {
	    UcDDL.logErrorMessage("Editing cell failed for: " + url, e);
	    String msgID;
	    // Reason code 1 selects the no-access message; any other code gets the generic edit-failed
	    // text.
	    if (e.getReasonCode() == 1)  {
		msgID = "base.console.ConsoleGeneric:tableCell.editNoaccess";
	    } else {
		msgID = "base.console.ConsoleGeneric:tableCell.editFailed";
	    }
	    String msg =
		UcInternationalizer.translateKey(msgID);
	    UcDialog.showError(parent, msg);
            return false;
        }

        String valueType = null;
        // One returned row means the agent supplied a type; otherwise the caller's type key is
        // used.
        if (returnData != null && returnData.length == 1) {
            valueType = (returnData[0][0]).toString();
        } else {
            valueType = type;
        }

	StObject[][] data = new StObject[1][1];

	StObject stObj = mapValue(value, valueType);
	try {
	    String[] urlList = new String[1];
	    urlList[0] = url;
	    data[0][0] = stObj;

	    // Without toAll the value goes to the URL itself; with toAll it goes to the shadow URL
	    // built with the "ALL" qualifier.
	    if (! toAll)  {
		handle.setURLValue(urlList, data);
	    } else if (toAll) {
		url = SMRawDataRequest.buildShadowURL(url, null, null, "ALL");
		urlList[0] = url;
		handle.setURLValue(urlList, data);
	    }
	} catch (SMAPIException e) {
	    UcDDL.logErrorMessage("Editing cell failed for: " + url, e);
	    String msgID;
	    if (e.getReasonCode() == 1)  {
		msgID = "base.console.ConsoleGeneric:tableCell.editNoaccess";
	    } else {
		msgID = "base.console.ConsoleGeneric:tableCell.editFailed";
	    }
	    String msg =
		UcInternationalizer.translateKey(msgID);
	    UcDialog.showError(parent, msg);
	    return false;
	}
    // Reached only after setURLValue returned without an exception.
    return true;
    }


    /**
     * Builds a "set" operation whose value type is an St* class name from mapType and whose user
     * data is "Value#$#" plus the format, the layout the task-operation constructor parses back.
     */
    private SMTaskOperationData createSetValueTaskOp(String operand,
	String value, String _format, String valueType, boolean identifierChanged) {
        SMTaskOperationData op;
        op = new SMTaskOperationData();
        try {
	    // mapType knows only the lowercase console keys, so an ASN.1 name such as "Counter32" maps
	    // to StString here.
	    String newType = mapType(valueType);
            op.setValue(value);
            op.setValueType(newType);
            op.setOperand(operand);
            op.setOperation("set");
            // With format "instance" the user data becomes "Value#$#instance"; a null format
            // appends the text "null".
            StringBuffer format = new StringBuffer("Value#$#");
            format.append(_format);
            op.setUserData(format.toString());
            return op;
        } catch (SMLengthException e) {
            UcDDL.logErrorMessage(
                "parameter too long for create task operation" + e);
            JOptionPane.showMessageDialog(this,
                     UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueMesg"),
                     UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueTitle"),
                       JOptionPane.WARNING_MESSAGE);
            return null;
        }
    }

    /**
     * Keeps a parent set earlier; otherwise walks up getParent() to the first Window. The pane
     * must already be in that window's hierarchy, or parent stays null.
     */
    private void findTopParent() {
	if (parent != null)
	    return;

        Component topParent = this;
        while (topParent != null) {
            if (topParent instanceof Window) {
                parent = (Window)topParent;
                return;
            }
            topParent = topParent.getParent();
        }
        parent = null;
    }

    /**
     * Reads the datatype and dataformat shadow attributes in one request and replaces both fields
     * even if only one was missing; on error both stay as they were.
     */
    private void getTypeInfo() {
	if (handle == null || url == null)
	    {
		return;
	    }

        String reqUrl;
        // get data type
        reqUrl =
	    SMRawDataRequest.buildShadowURL(url, "datatype", null);
        String reqUrl1;
        // get data format
        reqUrl1 =
	    SMRawDataRequest.buildShadowURL(url, "dataformat", null);

        String[] urls = {reqUrl, reqUrl1};
        StObject[][] returnData = null;
        try {
	    returnData = handle.getURLValue(urls);

        } catch (SMAPIException e) {
	    e.printStackTrace();
	    return;
        }
        // The rows come back in request order: type first, then format.
        if (returnData != null && returnData.length == 2) {
            type = (returnData[0][0]).toString();
            format = (returnData[1][0]).toString();
        }
    }

    /**
     * Adds a new panel to this pane on each call, so it is meant to run once, after the setters.
     */
    public void init() {
        findTopParent();

	// Only calls the agent when a value is missing, so types set by setters or the task operation
	// stop the lookup.
	if (type == null || format == null) {
	    getTypeInfo();
	}
        JPanel jpl = new JPanel();
        Border b = new EmptyBorder(10, 10, 10, 10);
        jpl.setBorder(b);
        jpl.setLayout(new BoxLayout(jpl, BoxLayout.Y_AXIS));

        JPanel jpn = new JPanel();
        jpn.setLayout(new BorderLayout());

        String text = UcInternationalizer.translateKey(
            "base.console.ConsoleGeneric:table.setValueMesg");
        jpn.add(new JLabel(text), BorderLayout.WEST);

        JTextField jtf = new JTextField(16);
        if (initValue != null) jtf.setText(initValue);

        jpn.add(jtf, BorderLayout.CENTER);
        inputArea = jtf;
        jpl.add(jpn);

        jpl.add(Box.createVerticalStrut(10));
        jpn = new JPanel();
        jpn.setLayout(new BoxLayout(jpn, BoxLayout.X_AXIS));
        jpn.add(Box.createHorizontalGlue());

        // The button label follows isFromMDR, so setFromMDR must be called before init.
        if (isFromMDR) {
	    text = UcInternationalizer.translateKey("base.console.ConsoleGeneric:task.addSetting");
	} else {
            text = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.ok");
        }
        JButton ok = new JButton(text);
        ok.addActionListener(this);
        text = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.cancel");
        JButton cancel = new JButton(text);
        // Cancel closes the same way OK does but builds and writes nothing.
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // close it
                if (SvcProvider != null) {
                    SvcProvider.triggerService("close");
                } else if (parent != null && parent instanceof Window) {
                    ((Window)parent).dispose();
                }
            }
        });

        String helpText;
        helpText = UcInternationalizer.translateKey("base.console.ConsoleGeneric:standard.help");
        JButton helpButton = new JButton(helpText);
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String helpKey = "grouping-task-value-help";
                CmConsoleSession.getInstance().launchHelp(helpKey);
            }
        });

        jpn.add(ok);
        jpn.add(cancel);
        jpn.add(helpButton);

        // add the button panel
        jpl.add(jpn);
        jpl.add(Box.createVerticalGlue());
        add(jpl);

    }


    /**
     * Calls listeners one at a time on the calling thread, in the order they were added.
     */
    private void invokeListeners(CtTaskOperationEvent event) {

        for (int i = 0; i < taskOpListeners.size(); i++) {
            ((CtTaskOperationListener)taskOpListeners.get(i)).
                taskOperationChanged(event);
        }

    }


    /**
     * Returns true only if the agent's "required" shadow attribute reads exactly "true"; no handle
     * or a read error gives false.
     */
    public static boolean isValueRequired(SMRawDataRequest handle, String url) {
        if (handle == null)
            {
                return false;
            }

        String required;

	// get required
        required =
	    SMRawDataRequest.buildShadowURL(url, "required", null);

        String[] urls = {required};

        StObject[][] returnData = null;

        try {
	    returnData = handle.getURLValue(urls);

        } catch (SMAPIException e) {
	    e.printStackTrace();
	    return false;
        }

        if (returnData != null && returnData.length == 1) {
            if ((returnData[0][0]).toString().equals("true")) {
					return true;
            }
        }

        return false;
    }


    /**
     * Returns a fully qualified class name, not an object: "uint" gives the StSnmpUInteger32 name.
     * Unknown keys fall back to StString, and the "conter32" spelling matches the one in mapValue.
     */
    public static String mapType(String valueType) {
        String className = "com.sun.symon.base.server.types.";

        if (valueType.equals("string")) {
            className += "StString";
        } else if (valueType.equals("int")) {
            className += "StInteger";
        } else if (valueType.equals("counter")) {
            className += "StSnmpCounter";
        } else if (valueType.equals("conter32")) {
            className += "StSnmpCounter32";
        } else if (valueType.equals("counter64")) {
            className += "StSnmpCounter64";
        } else if (valueType.equals("gauge")) {
            className += "StSnmpGauge";
        } else if (valueType.equals("uint")) {
            className += "StSnmpUInteger32";
        } else if (valueType.equals("timeticks")) {
            className += "StSnmpTimeTicks";
        } else if (valueType.equals("ipaddress")) {
            className += "StSnmpIpAddress";
        } else if (valueType.equals("oid")) {
            className += "StSnmpOBJECT_IDENTIFIER";
        } else if (valueType.equals("octetstring")) {
            className += "StSnmpOCTET_STRING";
        }
        else {
            className += "StString";
        }

        return className;
    }


    /**
     * A null value gives StNull; each type matches either its console key or its ASN.1 name, so
     * "Gauge32" with "10" gives an StSnmpGauge, and unknown types give StString.
     */
    public static StObject mapValue(String value, String valueType) {
	if (value == null)
	    return new StNull();

	if (valueType.equals("string")) {
	    return new StString(value);

        } else if (valueType.equals("int") ||
                    valueType.equals("Integer32")) {
	    return new StInteger(value);
	} else if (valueType.equals("counter")) {
			    return new StSnmpCounter(value);
	} else if (valueType.equals("conter32") ||
                    valueType.equals("Counter32")) {
	    return new StSnmpCounter32(value);
	} else if (valueType.equals("counter64") ||
                    valueType.equals("Counter64")) {
	    return new StSnmpCounter64(value);
	} else if (valueType.equals("gauge") ||
                    valueType.equals("Gauge32")) {
	    return new StSnmpGauge(value);
	} else if (valueType.equals("uint") ||
                    valueType.equals("Unsigned32")) {
	    return new StSnmpUInteger32(value);
	} else if (valueType.equals("timeticks") ||
                    valueType.equals("TimeTicks")) {
	    return new StSnmpTimeTicks(value);
	} else if (valueType.equals("ipaddress") ||
                    valueType.equals("IpAddress")) {
	    return new StSnmpIpAddress(value);
	} else if (valueType.equals("oid") ||
                    valueType.equals("OBJECT IDENTIFIER")) {
	    return new StSnmpOBJECT_IDENTIFIER(value);
	} else if (valueType.equals("octetstring") ||
                    valueType.equals("OCTET STRING")) {
	    return new StSnmpOCTET_STRING(value);
	}

	return new StString(value);
    }


    /**
     * Once set, both OK and Cancel close through the provider instead of disposing the parent
     * window.
     */
    public void registerServiceProvider(AwxServiceProvider provider) {
        SvcProvider = provider;
    }


    public void removeTaskOperationListener(CtTaskOperationListener l) {
        taskOpListeners.removeElement(l);
    }


    /**
     * Runs in a fixed order: null guard, confirmation dialog, validation, unicode conversion, then
     * the write; each failing step returns false and nothing is written.
     */
    public static boolean saveDataToAgent(String url, String value, String type,
        String format, boolean toAll, Component parent, SMRawDataRequest handle) {

        if (url == null || type == null) {
	    return false;
	}

	int result = UcDialog.showOkCancel(
            UcInternationalizer.translateKey(
	    "base.console.ConsoleGeneric:table.confirmChangeMesg"));

	// Any result but 0 stops the save before validation, so the data is neither checked nor sent.
	if (result != 0) {
	    return false;
	}


	if (! confirmEditedData(value, type,format)) {
            JOptionPane.showMessageDialog(parent,
                        UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueMesg"),
                        UcInternationalizer.translateKey("base.console.ConsoleGeneric:table.errValueTitle"),
                          JOptionPane.WARNING_MESSAGE);
	    return false;

	}

	// if it is unicode format, use ascii repre., like \u1234
	if (format != null && format.equals("unicode")) {
		value = UcListUtil.UnicodeToAscii(value);
	}

	boolean ret = confirmSaveValue(url, value, type, toAll, parent, handle);

	return ret;
    }

    public void setDataFormat(String format) {
        this.format = format;
    }

    public void setDataSource(SMRawDataRequest rd) {
	handle = rd;
    }

    public void setDataType(String type) {
        this.type = type;
    }

    public void setFromMDR(boolean b) {
        isFromMDR = b;
    }

 /**
  * Builds the UI only when asked and when both the data source and a non-empty target URL are
  * already set.
  */
 public void setInitBySelf(boolean b) {
        if (b == false) {
            return;
        }

        if (handle == null || url == null || url.equals("")) {
	    return;
	}

        init();
    }


    public void setParent(Component parent) {
	this.parent = parent;
    }

    public void setTargetURL(String url) {
        this.url = url;
    }


    /**
     * A parent that is not a listener is ignored.
     */
    public void setTaskParent(Object parent) {
        if (parent instanceof CtTaskOperationListener) {
            addTaskOperationListener((CtTaskOperationListener)parent);
        }
    }


    /**
     * One window can act as both listener and operand provider; both checks run independently.
     */
    public void setTaskWindow(Object window) {
        if (window == null)
	    return;

        if (window instanceof CtTaskOperationListener) {
            addTaskOperationListener((CtTaskOperationListener)window);
        }

        if (window instanceof CtTaskOperandProviderInterface) {
            operandProvider = (CtTaskOperandProviderInterface)window;
        }
    }

    /**
     * Casts to Dialog, so any other non-null window type throws ClassCastException.
     */
    public void setWindow(Object window) {
        parent = (Dialog)window;
    }

    /**
     * Parses with Integer.parseInt, so "int" accepts -2147483648 to 2147483647, and "uint" also
     * rejects negatives, making "3000000000" fail. "float" accepts Float.valueOf forms such as
     * "1e3"; any other type always matches.
     */
    public static boolean typeMatch(String value, String type) {
        if (type.equals("int")) {
            try {
                int intValue = Integer.parseInt(value);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (type.equals("uint")) {
            try {
                int intValue = Integer.parseInt(value);
                if (intValue < 0) {
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (type.equals("float")) {
            try {

                float floatValue = Float.valueOf(value).floatValue();
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return true;
    }

}
