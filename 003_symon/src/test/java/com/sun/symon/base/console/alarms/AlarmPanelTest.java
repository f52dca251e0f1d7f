package com.sun.symon.base.console.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.console.tools.editor.CtActionEmail;
import com.sun.symon.base.console.tools.editor.CtActionOther;
import com.sun.symon.base.xobject.XObjectBase;
import com.sun.symon.base.xobject.XRootObject;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the alarms tab, through AlarmPanel, AlarmTable, AlarmTableModel and their
 * listeners as a user runs them, against the server stand-in of AlarmFixture. The panel lists
 * the open alarms of localhost:161, newest first: 90 of them, alarm 1 last on page 2.
 */
public class AlarmPanelTest {

    AlarmFixture fx;
    JFrame frame;
    AlarmPanel ap;
    AlarmTable table;

    @Before
    public void showPanel() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fx = new AlarmFixture();
        WindowHelpers.swing(new Runnable() {
            public void run() {
                frame = new JFrame("alarms");
                ap = new AlarmPanel();
                frame.getContentPane().add(ap);
                frame.setSize(900, 700);
                frame.setVisible(true);
                ap.setAgentHost("localhost");
                ap.setAgentPort("161");
                ap.setContextUrl("snmp://localhost:164/mod/topology+1#2");
                ap.setRawDataRequestHandle(fx.raw);
                ap.setWindowStatusField(new JLabel());
                ap.init();
                frame.validate();
            }
        });
        table = ap.getAlarmTable();
        for (int i = 0; i < 100 && AlarmFixture.rows(table) == 0; i++)
            Thread.sleep(50);
        Thread.sleep(100);
    }

    @After
    public void closePanel() throws Exception {
        if (fx == null)
            return;
        WindowHelpers.swing(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
                ap.cleanUp();
            }
        });
        fx.stop();
    }

    /** Waits until the table shows a page other than the list before. */
    void loaded(Object before) throws Exception {
        for (int i = 0; i < 100 && table.getAlarmList() == before; i++)
            Thread.sleep(50);
        assertTrue("no page came", table.getAlarmList() != before);
        Thread.sleep(100);
    }

    void click(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    void clickAndLoad(AbstractButton button) throws Exception {
        Object before = table.getAlarmList();
        click(button);
        loaded(before);
    }

    /** The first component of a class (or button with the text or tooltip) under c, or null. */
    static Component find(final Container c, final Class type, final String text) {
        return (Component) AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return findNow(c, type, text);
            }
        });
    }

    static Component findNow(Container c, Class type, String text) {
        Component[] all = c.getComponents();
        for (int i = 0; i < all.length; i++) {
            Component k = all[i];
            if (type.isInstance(k) && (text == null || (k instanceof AbstractButton
                && (text.equals(((AbstractButton) k).getText())
                    || text.equals(((AbstractButton) k).getToolTipText())))))
                return k;
            if (k instanceof Container && (k = findNow((Container) k, type, text)) != null)
                return k;
        }
        return null;
    }

    AbstractButton button(String tip) {
        return (AbstractButton) find(ap, AbstractButton.class, tip);
    }

    /** Opens the options menu and returns its item. */
    AbstractButton menu(final String item) throws Exception {
        click(button("More alarm operations"));
        final Component[] found = new Component[1];
        AlarmFixture.waitFor(new AlarmFixture.Condition() {
            public boolean holds() {
                Window[] windows = Window.getWindows();
                for (int w = 0; w < windows.length; w++) {
                    found[0] = windows[w].isShowing() ? findNow(windows[w], AbstractButton.class, item) : null;
                    if (found[0] != null && found[0].isShowing())
                        return true;
                }
                return false;
            }
        });
        if (found[0] == null)
            throw new AssertionError("no menu item " + item);
        return (AbstractButton) found[0];
    }

    /** Waits for a showing dialog with the title. */
    static JDialog dialog(String title) throws Exception {
        return (JDialog) AlarmFixture.window(title);
    }

    /** Answers the message dialog showing with the button and returns its text. */
    static String answer(final String buttonText) throws Exception {
        final StringBuffer text = new StringBuffer();
        if (!AlarmFixture.waitFor(new AlarmFixture.Condition() {
            public boolean holds() {
                Window[] windows = Window.getWindows();
                for (int w = 0; w < windows.length; w++) {
                    if (!(windows[w] instanceof JDialog) || !windows[w].isShowing())
                        continue;
                    JOptionPane pane = (JOptionPane) findNow(((JDialog) windows[w]).getContentPane(), JOptionPane.class, null);
                    if (pane == null)
                        continue;
                    if (pane.getMessage() instanceof Component)
                        texts((Container) pane.getMessage(), text);
                    else
                        text.append(pane.getMessage());
                    ((AbstractButton) findNow(pane, AbstractButton.class, buttonText)).doClick();
                    return true;
                }
                return false;
            }
        }))
            throw new AssertionError("no message dialog");
        return text.toString();
    }

    /** The texts of the labels and text fields under c, one a line. */
    static StringBuffer texts(Container c, StringBuffer text) {
        Component[] all = c.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof JLabel)
                text.append(((JLabel) all[i]).getText()).append("\n");
            if (all[i] instanceof JTextComponent)
                text.append(((JTextComponent) all[i]).getText()).append("\n");
            if (all[i] instanceof Container)
                texts((Container) all[i], text);
        }
        return text;
    }

    /** Whether a button is selected. */
    static boolean selected(final AbstractButton b) {
        return ((Boolean) AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return Boolean.valueOf(b.isSelected());
            }
        })).booleanValue();
    }

    /** Types the text into a field, as the user does. */
    static void type(final JTextComponent field, final String text) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Selects a part of a text area and types over it, as the user does; -1 is the end. */
    static void typeOver(final JTextComponent area, final int start, final int end, final String text) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                int length = area.getDocument().getLength();
                area.select(start < 0 ? length : start, end < 0 ? length : end);
                area.replaceSelection(text);
            }
        });
    }

    /** The value of the alarm table's model at a row and column. */
    Object cell(final int row, final int column) {
        return AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return table.getModel().getValueAt(row, column);
            }
        });
    }

    AlarmData row(int i) {
        return (AlarmData) table.getAlarmList().get(i);
    }

    /** Selects the rows of the alarms (shown on the page) and returns them. */
    AlarmData[] select(final String[] ids) throws Exception {
        WindowHelpers.swing(new Runnable() {
            public void run() {
                table.clearSelection();
                for (int i = 0; i < table.getRowCount(); i++)
                    for (int k = 0; k < ids.length; k++)
                        if (row(i).getId().equals(ids[k]))
                            table.addRowSelectionInterval(i, i);
            }
        });
        assertEquals(ids.length, table.getAlarmData().length);
        return table.getAlarmData();
    }

    /** Goes to the last page, where alarm 1 is, and selects it. */
    AlarmData alarm1() throws Exception {
        clickAndLoad(button("Last page"));
        return select(new String[] {"1"})[0];
    }

    SMAlarmPageAsyncRequest request() throws Exception {
        return new SMAlarmPageAsyncRequest(fx.raw, "localhost:163");
    }

    @Test
    public void listsTheAlarmsWithTheirIconsAndPagesThroughThem() throws Exception {
        assertEquals(90, ap.getTotalAlarms());
        assertEquals(2, ap.getLastPage());
        assertEquals(50, AlarmFixture.rows(table));
        assertEquals("119", row(0).getId());
        assertSame(AlarmTableModel.sevImage[2 * 4], cell(0, AlarmTableModel.SEVERITY));
        assertSame(AlarmTableModel.stateImage[AlarmTableModel.OPEN], cell(0, AlarmTableModel.STATE));
        assertSame(AlarmTableModel.actionImage[0], cell(0, AlarmTableModel.ACTION));
        assertEquals("alarm 119", cell(0, AlarmTableModel.MESSAGE));
        // alarm 117 (i % 3 == 0) is acknowledged: the second image of its severity
        assertSame(AlarmTableModel.sevImage[2 * 2 + 1], cell(2, AlarmTableModel.SEVERITY));

        clickAndLoad(button("Next page"));
        assertEquals(40, AlarmFixture.rows(table));
        assertEquals("1", row(39).getId());
        click(button("Next page"));
        assertEquals("This is the last page.", answer("OK"));
        clickAndLoad(button("Previous page"));
        assertEquals("119", row(0).getId());
        click(button("Previous page"));
        assertEquals("This is the first page.", answer("OK"));
        clickAndLoad(button("Last page"));
        assertEquals(40, AlarmFixture.rows(table));
        clickAndLoad(button("First page"));
        assertEquals(50, AlarmFixture.rows(table));

        final JComboBox pages = (JComboBox) find(ap, JComboBox.class, null);
        assertEquals(new Integer(2), AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return new Integer(pages.getItemCount());
            }
        }));
        Object before = table.getAlarmList();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pages.setSelectedIndex(1);
            }
        });
        loaded(before);
        assertEquals(40, AlarmFixture.rows(table));
        assertEquals(2, ap.getCurrentPage());
    }

    @Test
    public void sortsByTheColumnWhoseHeaderIsDoubleClicked() throws Exception {
        final JTableHeader header = table.getTableHeader();
        final int x = header.getHeaderRect(AlarmTableModel.MESSAGE).x + 5;
        Object before = table.getAlarmList();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, x, 5, 2, false));
            }
        });
        loaded(before);
        assertEquals(AlarmTableModel.MESSAGE, table.getSortColumn());
        assertTrue(table.getDescend());
        assertEquals("alarm 99", row(0).getMessage());
        for (int i = 1; i < AlarmFixture.rows(table); i++)
            assertTrue(row(i - 1).getMessage().compareTo(row(i).getMessage()) >= 0);
    }

    @Test
    public void viewShowsOnlyTheChosenSeveritiesStatesAndAcknowledgements() throws Exception {
        click(menu("View..."));
        JDialog view = dialog("View Alarms");
        AlarmFixture.press((AbstractButton) find(view, AbstractButton.class, "Closed"));
        AlarmFixture.press((AbstractButton) find(view, AbstractButton.class, "Open"));
        AlarmFixture.press((AbstractButton) find(view, AbstractButton.class, "Not acknowledged"));
        clickAndLoad((AbstractButton) find(view, AbstractButton.class, "OK"));
        // closed and acknowledged: i % 12 == 0
        assertEquals(10, ap.getTotalAlarms());
        for (int i = 0; i < AlarmFixture.rows(table); i++)
            assertTrue(row(i).stateIndex == AlarmTableModel.CLOSED && row(i).getAckTime() != 0);

        click(menu("View..."));
        view = dialog("View Alarms");
        AlarmFixture.press((AbstractButton) find(view, AbstractButton.class, "Acknowledged"));
        click((AbstractButton) find(view, AbstractButton.class, "OK"));
        assertEquals("Select at least one severity, one state and one acknowledgement.", answer("OK"));
    }

    @Test
    public void refreshShowsWhatChangedOnTheServer() throws Exception {
        request().deleteAlarms(new String[] {"119", "118"}, null);
        clickAndLoad(button("Refresh the alarm list"));
        assertEquals(88, ap.getTotalAlarms());
        assertEquals("117", row(0).getId());
    }

    @Test
    public void acknowledgesTheSelectedAlarms() throws Exception {
        select(new String[] {"119", "118"});
        clickAndLoad(button("Acknowledge the selected alarms"));
        assertEquals("admin", row(0).getAckUser());
        assertEquals(2 * 4 + 1, row(0).getSevIndex());
        assertEquals("admin", row(1).getAckUser());

        select(new String[] {"117", "115"});
        click(button("Acknowledge the selected alarms"));
        String report = answer("OK");
        assertTrue(report, report.indexOf("These alarms could not be acknowledged:") >= 0);
        assertTrue(report, report.indexOf("alarm 117\nReason: already acknowledged by espresso") >= 0);
        assertTrue(report, report.indexOf("alarm 115") < 0);
    }

    @Test
    public void deletesTheSelectedAlarmsAfterConfirmation() throws Exception {
        select(new String[] {"119"});
        click(menu("Delete"));
        assertEquals("Some of the selected alarms are still open. Delete them anyway?", answer("Cancel"));
        assertEquals(0, request().getAlarmNotes("119").length);   // still there

        Object before = table.getAlarmList();
        click(menu("Delete"));
        answer("OK");
        loaded(before);
        assertEquals(89, ap.getTotalAlarms());
        assertEquals("118", row(0).getId());

        // deleted meanwhile by another console: the failed-operation report names it
        select(new String[] {"118", "117"});
        request().deleteAlarms(new String[] {"117"}, null);
        click(menu("Delete"));
        answer("OK");
        String report = answer("OK");
        assertTrue(report, report.indexOf("These alarms could not be deleted:") >= 0);
        assertTrue(report, report.indexOf("alarm 117\nReason: no such alarm") >= 0);
    }

    @Test
    public void deletesAllClosedAlarmsOfTheHost() throws Exception {
        ap.getView().viewAll();
        clickAndLoad(button("Refresh the alarm list"));
        assertEquals(120, ap.getTotalAlarms());
        Object before = table.getAlarmList();
        click(menu("Delete All Closed"));
        assertEquals("Delete the alarms?", answer("OK"));
        loaded(before);
        assertEquals(90, ap.getTotalAlarms());
        // the closed alarms of other hosts stay
        assertEquals(null, request().deleteAlarms(new String[] {"502"}, null));
    }

    @Test
    public void modifiesTheActionAsEmailOrOther() throws Exception {
        alarm1();
        click(menu("Modify Action..."));
        JDialog modify = dialog("Alarm Action");
        assertTrue(selected((AbstractButton) find(modify, AbstractButton.class, "Email")));
        CtActionEmail email = (CtActionEmail) find(modify, CtActionEmail.class, null);
        JTextField address = (JTextField) find(email, JTextField.class, null);
        assertEquals("root", AlarmFixture.textOf(address));
        assertEquals("check", AlarmFixture.textOf(email.getMessageArea()));
        type(address, "ops");
        AlarmFixture.press((AbstractButton) find(modify, AbstractButton.class, "OK"));
        assertEquals("email.sh:ops:check", select(new String[] {"1"})[0].getAction());

        clickAndLoad(button("Refresh the alarm list"));
        clickAndLoad(button("Last page"));
        assertEquals("email.sh:ops:check", select(new String[] {"1"})[0].getAction());
        click(menu("Modify Action..."));
        modify = dialog("Alarm Action");
        AlarmFixture.press((AbstractButton) find(modify, AbstractButton.class, "Other"));
        CtActionOther other = (CtActionOther) find(modify, CtActionOther.class, null);
        final JComboBox scripts = (JComboBox) find(other, JComboBox.class, null);
        WindowHelpers.swing(new Runnable() {
            public void run() {
                scripts.setSelectedItem("page.sh");
            }
        });
        type((JTextField) find(other, JTextField.class, null), "oncall");
        AlarmFixture.press((AbstractButton) find(modify, AbstractButton.class, "OK"));
        clickAndLoad(button("Refresh the alarm list"));
        clickAndLoad(button("Last page"));
        AlarmData ad = select(new String[] {"1"})[0];
        assertEquals("page.sh:oncall", ad.getAction());
        assertEquals(1, ad.getActionStatusIndex());
    }

    @Test
    public void modifyAgainWhileTheDialogIsOpenKeepsItsAlarm() throws Exception {
        alarm1();
        click(menu("Modify Action..."));
        JDialog modify = dialog("Alarm Action");
        // the dialog is not modal: another alarm is selected and Modify chosen again
        select(new String[] {"2"});
        click(menu("Modify Action..."));
        CtActionEmail email = (CtActionEmail) find(modify, CtActionEmail.class, null);
        type((JTextField) find(email, JTextField.class, null), "ops");
        AlarmFixture.press((AbstractButton) find(modify, AbstractButton.class, "OK"));
        clickAndLoad(button("Refresh the alarm list"));
        clickAndLoad(button("Last page"));
        assertEquals("restart.sh:httpd", select(new String[] {"2"})[0].getAction());
        assertEquals("email.sh:ops:check", select(new String[] {"1"})[0].getAction());
    }

    @Test
    public void runsThePendingActionWithTheAlarmInTheMail() throws Exception {
        alarm1();
        clickAndLoad(button("Run the action of the selected alarm"));
        AlarmData ad = select(new String[] {"1"})[0];
        assertEquals(2, ad.getActionStatusIndex());
        assertEquals("email.sh:root:check:*** alarm 1 ***\n\n", ad.getAction());
        assertSame(AlarmTableModel.actionImage[2], cell(39, AlarmTableModel.ACTION));

        click(button("Run the action of the selected alarm"));
        assertEquals("The alarm has no pending action.", answer("OK"));
        select(new String[] {"2"});
        click(button("Run the action of the selected alarm"));
        String error = answer("OK");
        assertTrue(error, error.startsWith("The alarm's action could not be run."));
        assertTrue(error, error.indexOf("has no action restart.sh") > 0);
    }

    @Test
    public void runKeepsTheColonsOfTheMailBody() throws Exception {
        request().updateAlarmAction("1", "email.sh:root:a:b:c:d");
        alarm1();
        clickAndLoad(button("Run the action of the selected alarm"));
        AlarmData ad = select(new String[] {"1"})[0];
        assertEquals("email.sh:root:a:*** alarm 1 ***\n\nb:c:d", ad.getAction());
        assertEquals(2, ad.getActionStatusIndex());
    }

    @Test
    public void readsAndAddsNotes() throws Exception {
        alarm1();
        click(menu("Notes..."));
        JDialog notes = dialog("Alarm Notes");
        JTextComponent area = ((NoteListener) notes).noteArea;
        String before = AlarmFixture.textOf(area);
        assertTrue(before, before.endsWith(" espresso\nfirst look\n\n"));
        typeOver(area, -1, -1, "rebooted");
        AlarmFixture.press((AbstractButton) find(notes, AbstractButton.class, "OK"));
        assertEquals("rebooted", request().getAlarmNotes("1")[1].getMessage());
        assertEquals("admin", request().getAlarmNotes("1")[1].getUser());
    }

    @Test
    public void readsAndEditsSuggestedFixes() throws Exception {
        alarm1();
        click(menu("Suggested Fixes..."));
        final JDialog fixes = dialog("Suggested Fixes");
        String text = AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return texts(fixes.getContentPane(), new StringBuffer());
            }
        }).toString();
        assertTrue(text, text.indexOf(" admin\nkill the batch jobs\n\n") > 0);
        JTextComponent area = ((FixListener) fixes).userFixArea;
        typeOver(area, -1, -1, "renice them");
        AlarmFixture.press((AbstractButton) find(fixes, AbstractButton.class, "OK"));
        assertEquals("renice them", request().getSuggestedFixes(AlarmFixture.url(1))[1].getMessage());
    }

    @Test
    public void theShownNotesAndFixesStayAndOnlyTheNewTextIsSent() throws Exception {
        alarm1();
        click(menu("Notes..."));
        JDialog notes = dialog("Alarm Notes");
        editTheStartAndAdd(((NoteListener) notes).noteArea, notes);
        click(menu("Suggested Fixes..."));
        JDialog fixes = dialog("Suggested Fixes");
        editTheStartAndAdd(((FixListener) fixes).userFixArea, fixes);
        assertEquals("rebooted", request().getAlarmNotes("1")[1].getMessage());
        assertEquals("rebooted", request().getSuggestedFixes(AlarmFixture.url(1))[1].getMessage());
    }

    /** Deletes a part of the shown text, adds "rebooted" at the end and presses OK. */
    static void editTheStartAndAdd(JTextComponent area, JDialog dialog) throws Exception {
        typeOver(area, 5, 15, "");
        typeOver(area, -1, -1, "rebooted");
        AlarmFixture.press((AbstractButton) find(dialog, AbstractButton.class, "OK"));
    }

    @Test
    public void morePanelShowsEndAcknowledgementAndRule() throws Exception {
        ap.getView().viewAll();
        clickAndLoad(button("Refresh the alarm list"));
        AlarmData ad = select(new String[] {"120"})[0];
        JPanel more = null;
        Component[] all = ap.getComponents();
        for (int i = 0; i < all.length; i++)
            if (all[i] instanceof JPanel && ((JPanel) all[i]).getBorder() instanceof TitledBorder)
                more = (JPanel) all[i];
        assertNotNull(more);
        String text = texts(more, new StringBuffer()).toString();
        assertTrue(text, text.indexOf("Rule:\nrule1\n") >= 0);
        assertTrue(text, text.indexOf(" by espresso\n") > 0);
        assertTrue(text, text.indexOf("Ended:\n" + java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG,
            java.text.DateFormat.LONG).format(new java.util.Date(ad.endTime))) >= 0);
    }

    @Test
    public void detailsWindowBuildsTheTabFromItsXFile() throws Exception {
        String awx = "com.sun.symon.base.console.awx.";
        XRootObject root = (XRootObject) XObjectBase.createRoot();
        root.setProperty("ClientAPIInstance", fx.raw);
        root.importData(true, "value", ".services {\n"
            + "    client com.sun.symon.base.console.services.client.CsClientAPIStub {}\n}\n"
            + ".win " + awx + "AwxContainer {\n    awx.component = javax.swing.JPanel\n"
            + "    consoleParam.agentHost = localhost\n    consoleParam.agentPort = 161\n"
            + "    consoleParam.contextUrl = snmp://localhost:164/mod/topology+1#2\n"
            + "    consoleParam.objectUrl = snmp://localhost:161/mod/kernel-reader\n"
            + "    status " + awx + "AwxContainer {\n        awx.component = javax.swing.JPanel\n"
            + "        label " + awx + "AwxComponent {\n            awx.component = javax.swing.JLabel\n"
            + "        }\n    }\n    tabs " + awx + "AwxTabbedPane {\n"
            + "        value.tabSwitchService = ignore\n        value.tabSelectService = ignore\n"
            + "        [ load alarms-tab.x ]\n    }\n}\n");
        final XObjectBase built = root;
        WindowHelpers.swing(new Runnable() {
            public void run() {
                built.recursiveActivate();
            }
        });
        AlarmPanel panel = null;
        for (int i = 0; i < 100 && (panel == null || panel.getTotalAlarms() == 0); i++) {
            Thread.sleep(100);
            panel = (AlarmPanel) ((BcPod) root.locate(".win.tabs.alarms.panel", false)).getBean();
        }
        final javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) ((BcPod) root.locate(".win.tabs", false)).getBean();
        assertEquals("Alarms", AlarmFixture.onEdt(new AlarmFixture.Value() {
            public Object get() {
                return tabs.getTitleAt(0);
            }
        }));
        // the object is a module: its alarms and those of the topology object
        assertEquals("{snmp://localhost:161/mod/kernel-reader/} "
            + "{snmp://localhost:164/mod/topology+1/entityViewTable/entityViewEntry/entityStatus#2/}", panel.getAlarmUrl());
        assertEquals(90, panel.getTotalAlarms());
        assertSame(((BcPod) root.locate(".win.status.label", false)).getBean(), panel.getWindowStatusField());
        WindowHelpers.swing(new Runnable() {
            public void run() {
                built.recursiveDestruct();
            }
        });
        assertEquals(null, panel.getRequestHandle());
    }

    @Test
    public void cancelOnTheDeleteQuestionKeepsTheAlarms() throws Exception {
        ap.getView().viewAll();
        clickAndLoad(button("Refresh the alarm list"));
        click(menu("Delete All Closed"));
        assertEquals("Delete the alarms?", answer("Cancel"));
        // the listener has returned once the event thread is free again
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(null, request().deleteAlarms(new String[] {"120"}, null));
    }
}
