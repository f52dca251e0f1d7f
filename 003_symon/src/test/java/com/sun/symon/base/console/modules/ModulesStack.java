package com.sun.symon.base.console.modules;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.console.awx.AwxLayoutDialog;
import com.sun.symon.base.console.manager.CmConsoleSession;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * The pieces the module jobs run on: the SunMC server stand-in on a free port with an agent's
 * modules, a logged-in client, and a console root built from the base console file (whose
 * templates load modules.x) with a host window to open them over, as the console session does.
 */
public class ModulesStack extends StandinFixture {

    static final String DATA =
        "user admin admin\n"
        + "server version 3.0\n"
        + "agent localhost 161\n"
        + "agentversion localhost:161 overall 3.0\n"
        + "value snmp://localhost:161/sym/base/info/system/localtime#0 string {US/Pacific} {Pacific Time} {TZ=US/Pacific}\n"
        + "value snmp://localhost:161/mod/kernel-reader/system/load#0 string 0.35\n"
        + "value snmp://localhost:161/mod/kernel-reader/system/load?i18ndesc#0 string Load Average\n"
        + "value snmp://localhost:161/mod/kernel-reader/fs/usedpct#root int 91\n"
        + "value snmp://localhost:161/mod/kernel-reader/fs/usedpct#var int 92\n"
        + "modinfo kernel-reader single core Kernel Reader\n"
        + "modinfo fscan multi plain File Scanning\n"
        + "modinfo health-monitor single plain Health Monitor\n"
        + "modinfo mib-ii single plain MIB-II Instrumentation\n"
        + "module localhost:161 kernel-reader loaded\n"
        + "module localhost:161 mib-ii loaded\n"
        + "module localhost:161 fscan available\n"
        + "module localhost:161 fscan+syslog loaded\n"
        + "module localhost:161 health-monitor available\n"
        + "modparams localhost:161 fscan+syslog instanceName = \"Syslog\"; filename = \"/var/adm/messages\";\n"
        + "moddisabled localhost:161 mib-ii\n"
        + "modsched localhost:161 health-monitor i18nModuleName = \"Health Monitor\"; loadtimewindow = \"Cycle(1 days)\";\n"
        + "rule snmp://localhost:161/mod/kernel-reader/system/load#0 rknrd100 5.0 4.0 2.0\n"
        + "rule snmp://localhost:161/mod/kernel-reader/fs/usedpct#root rCompare 98 95 90\n"
        + "rule snmp://localhost:161/mod/kernel-reader/fs/usedpct#var rCompare 98 95 90\n"
        + "ruleparam snmp://localhost:161/mod/kernel-reader/system/load#0 samples 3\n"
        + "attrvalue snmp://localhost:161/mod/kernel-reader/system/load#0 interval 60\n"
        + "modfile fscan param.module = fscan\n"
        + "modfile fscan param.instance =\n"
        + "modfile fscan param.instanceName =\n"
        + "modfile fscan param.filename = /var/adm/messages\n"
        + "modfile fscan param.loadtimewindow =\n"
        + "modfile fscan consoleHint.moduleParamGroups = param schedule\n"
        + "modfile fscan consoleHint.moduleParams(param) = instance instanceName filename\n"
        + "modfile fscan consoleHint.moduleParams(schedule) = loadtimewindow\n"
        + "modfile fscan ?param.instance?description = Instance\n"
        + "modfile fscan ?param.instance?reqd = yes\n"
        + "modfile fscan ?param.instance?format = instance\n"
        + "modfile fscan ?param.instance?editaccess = ro\n"
        + "modfile fscan ?param.instanceName?description = Description\n"
        + "modfile fscan ?param.filename?description = File Name\n"
        + "modfile fscan ?param.filename?reqd = yes\n"
        + "modfile fscan ?param.loadtimewindow?description = Load Time Window\n"
        + "modfile fscan ?param.loadtimewindow?format = scheduletime\n"
        + "modfile health-monitor param.module = health-monitor\n"
        + "modfile health-monitor param.interval = 300\n"
        + "modfile health-monitor param.loadtimewindow =\n"
        + "modfile health-monitor consoleHint.moduleParamGroups = param schedule\n"
        + "modfile health-monitor consoleHint.moduleParams(param) = interval\n"
        + "modfile health-monitor consoleHint.moduleParams(schedule) = loadtimewindow\n"
        + "modfile health-monitor ?param.interval?description = Check Interval\n"
        + "modfile health-monitor ?param.interval?type = uint\n"
        + "modfile health-monitor ?param.loadtimewindow?description = Load Time Window\n"
        + "modfile health-monitor ?param.loadtimewindow?format = scheduletime\n";

    SMRawDataRequest request;
    SMModuleRequest modules;
    XObjectBase root;
    CmConsoleSession session;
    AwxComponent window;
    JFrame frame;
    private int dialogs;

    /** Starts the server and the client; with a window, also the console root and a host window. */
    ModulesStack(boolean withWindow) throws Exception {
        super(DATA);
        request = raw;
        modules = new SMModuleRequest(request);
        if (withWindow)
            onEdt(new Value() {
                public Object get() throws Exception {
                    openHostWindow();
                    return null;
                }
            });
    }

    /** The console root and the host window, as the session has them. */
    private void openHostWindow() throws Exception {
        root = XObjectBase.createRoot();
        ((XRootObject) root).setProperty("ClientAPIInstance", request);
        // the base console file (its templates load modules.x) and a host window in the session
        root.importData(false, "value", "base-console_3_0_00_00.x");
        root.importData(true, "value", ".session {\n"
            + " host com.sun.symon.base.console.awx.AwxLayoutFrame {\n  [ inherit .templates.common ]\n"
            + "  res.title = localhost\n  consoleParam.statusText =\n"
            + "  status com.sun.symon.base.console.awx.AwxLayoutRow {\n   [ inherit .templates.statusline ]\n  }\n"
            + " }\n}\n");
        // the session is not activated (it would open the main window), only initialized
        root.locate(".services.client", false).recursiveActivate();
        session = (CmConsoleSession) root.locate(".session", false);
        session.postInitialize();
        window = (AwxComponent) root.locate(".session.host", false);
        window.setConsoleParameter("windowID", window.fullName());
        window.recursiveActivate();
        frame = (JFrame) window.getBean();
        frame.setSize(400, 300);
        frame.setVisible(true);
    }

    /** Opens a template as a dialog over the host window, as CmWindowLoader does. */
    AwxLayoutDialog open(final String template, final String[] params) throws Exception {
        return (AwxLayoutDialog) onEdt(new Value() {
            public Object get() throws Exception {
                return openNow(template, params);
            }
        });
    }

    private AwxLayoutDialog openNow(String template, String[] params) throws Exception {
        AwxLayoutDialog dialog = new AwxLayoutDialog(window, "dialog-" + dialogs++, null, frame);
        dialog.setConsoleParameter("windowID", dialog.fullName());
        dialog.setConsoleParameter("parentWindowID", window.fullName());
        dialog.importData(true, "value", "[ inherit " + template + " ]");
        for (int i = 0; i < params.length; i++) {
            int equals = params[i].indexOf('=');
            dialog.setConsoleParameter(params[i].substring(0, equals), params[i].substring(equals + 1));
        }
        dialog.recursiveActivate();
        return dialog;
    }

    /** The dialog the session opened last over the host window. */
    AwxLayoutDialog lastDialog() {
        Vector windows = window.inferiors();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.elementAt(i) instanceof AwxLayoutDialog)
                return (AwxLayoutDialog) windows.elementAt(i);
        }
        return null;
    }

    /** The text of a dialog's status line. */
    static String status(XObjectBase dialog) {
        String text = textOf((JLabel) bean(dialog, "status.label"));
        return text == null ? "" : text;
    }

    /** The field after the label that starts with text, anywhere in c. */
    static Component field(final Container c, final String text) {
        return (Component) onEdt(new Value() {
            public Object get() {
                return find(c, text);
            }
        });
    }

    private static Component find(Container c, String text) {
        Component[] parts = c.getComponents();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] instanceof JLabel && ((JLabel) parts[i]).getText() != null
                && ((JLabel) parts[i]).getText().startsWith(text) && i + 1 < parts.length)
                return parts[i + 1];
            if (parts[i] instanceof Container) {
                Component f = find((Container) parts[i], text);
                if (f != null)
                    return f;
            }
        }
        return null;
    }

    /** Types a value into the text field of a label, as a user does. */
    static void type(Container c, String label, final String value) throws Exception {
        final JTextComponent f = (JTextComponent) field(c, label);
        swing(new Runnable() {
            public void run() {
                f.setText(value);
            }
        });
    }
}
