package com.sun.symon.base.console.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.WindowHelpers;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The log viewer's jobs in a window, with the agent's logs of LogFixture: choose a log and
 * read it, filter it (and the error for a bad value), reload it, search up and down in it,
 * and monitor it for new lines.
 */
public class LogViewerTest {

    private LogFixture fixture;
    private JFrame frame;
    private LogPanel panel;
    private JLabel status;

    @Before
    public void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fixture = new LogFixture();
        onScreen(new Runnable() {
            public void run() {
                status = new JLabel();
                panel = new LogPanel();
                panel.setAgentHost("localhost");
                panel.setAgentPort(161);
                panel.setRawDataRequestHandle(fixture.raw);
                panel.setWindowStatusField(status);
                frame = new JFrame("log viewer");
                frame.getContentPane().add(panel);
                frame.setSize(900, 700);
                frame.setVisible(true);
                panel.init();
                frame.validate();
            }
        });
    }

    @After
    public void stop() throws Exception {
        if (fixture == null)
            return;
        onScreen(new Runnable() {
            public void run() {
                panel.cleanUp();
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    w[i].dispose();
            }
        });
        fixture.stop();
    }

    private static void onScreen(Runnable r) throws Exception {
        WindowHelpers.swing(r);
    }

    private static void click(final AbstractButton b) throws Exception {
        onScreen(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** The components of a type under c, in order. */
    private static Vector all(Container c, Class type, Vector found) {
        return LogFixture.all(c, type, found);
    }

    private static JButton button(Container c, String text) {
        return (JButton) LogFixture.button(c, text);
    }

    private JButton toolButton(int i) {
        return (JButton) all(panel, JButton.class, new Vector()).elementAt(i);
    }

    private JTextArea logArea() {
        return (JTextArea) all(panel, JTextArea.class, new Vector()).elementAt(0);
    }

    private static JDialog dialog(String title) throws Exception {
        return (JDialog) LogFixture.window(title);
    }

    /** The log's text area now, its selection's start and end. */
    private String area() {
        return (String) LogFixture.onEdt(new LogFixture.Value() {
            public Object get() {
                return panel.getFilterArea();
            }
        });
    }

    private String tail() {
        return (String) LogFixture.onEdt(new LogFixture.Value() {
            public Object get() {
                return panel.getTailArea();
            }
        });
    }

    private String selection() {
        return (String) LogFixture.onEdt(new LogFixture.Value() {
            public Object get() {
                return logArea().getSelectionStart() + "-" + logArea().getSelectionEnd();
            }
        });
    }

    /** Chooses a log from the file-type menu: the syslog (0, -1), or submenu 1 (SunMC) or 2 (other), item i. */
    private void choose(final int menu, final int item) throws Exception {
        click(toolButton(0));
        onScreen(new Runnable() {
            public void run() {
                Vector popups = new Vector();
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    all(w[i], JPopupMenu.class, popups);
                JPopupMenu popup = null;
                for (int i = 0; i < popups.size(); i++)
                    if (((JPopupMenu) popups.elementAt(i)).getInvoker() == toolButton(0))
                        popup = (JPopupMenu) popups.elementAt(i);
                popup.setVisible(false);
                if (item < 0)
                    ((JMenuItem) popup.getComponent(menu)).doClick();
                else
                    ((JMenu) popup.getComponent(menu)).getItem(item).doClick();
            }
        });
    }

    /** Fills the filter dialog's fields (null keeps one) and presses OK. */
    private void filter(final String[] values) throws Exception {
        click(toolButton(1));
        final JDialog d = dialog(panel.translate("filterOptions"));
        final Vector fields = all(d.getContentPane(), JTextField.class, new Vector());
        onScreen(new Runnable() {
            public void run() {
                for (int i = 0; i < values.length; i++)
                    if (values[i] != null)
                        ((JTextField) fields.elementAt(i)).setText(values[i]);
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button(d.getContentPane(), panel.translate("ok")).doClick();
            }
        });
    }

    /** The text of the message dialog now showing, which is closed. */
    private static String message() throws Exception {
        return LogFixture.message();
    }

    private static void settle() throws Exception {
        onScreen(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void choosesALogAndReadsIt() throws Exception {
        // the syslog first
        assertEquals(LogFixture.SYSLOG[5], area().split("\n")[5]);
        choose(2, 0);
        assertEquals("alpha\nbeta\nalpha two\ngamma\nalpha three\n", area());
        assertEquals("other.log", panel.getCurrentFile());
        choose(1, 0);
        assertEquals(20, area().split("\n").length);
        assertEquals("sunmclog", panel.getCurrentType());
    }

    @Test
    public void theFilterDialogFiltersAndReloads() throws Exception {
        choose(2, 0);
        filter(new String[] { "alpha", "2", "", null, null });
        settle();
        assertEquals("alpha two\nalpha three\n", area());
        assertEquals(2, panel.getFilter().getMaxMatches());
        assertEquals("alpha", panel.getFilter().getPattern());
    }

    @Test
    public void aBadNumberOrDateIsRefused() throws Exception {
        choose(2, 0);
        filter(new String[] { "alpha", "-3", null, null, null });
        assertTrue(message().startsWith(panel.translate("badFilterValue")));
        assertEquals(500, panel.getFilter().getMaxMatches());
        // the syslog's lines have times
        choose(0, -1);
        filter(new String[] { "", "", "", "12/02/2026", null });
        assertTrue(message().startsWith(panel.translate("badFilterValue")));
        filter(new String[] { "", "", "", "12/02/2026 00:00", "12/03/2026 23:59" });
        settle();
        assertEquals(LogFixture.SYSLOG[1] + "\n" + LogFixture.SYSLOG[2] + "\n" + LogFixture.SYSLOG[3] + "\n",
            area());
    }

    @Test
    public void reloadReadsTheLogAgain() throws Exception {
        choose(2, 0);
        LogFixture.append(fixture.otherLog, "delta\n");
        assertEquals(-1, area().indexOf("delta"));
        click(panel.getReloadButton());
        assertTrue(area().endsWith("alpha three\ndelta\n"));
    }

    @Test
    public void searchesDownAndUp() throws Exception {
        choose(2, 0);
        final JTextField find = (JTextField) all(panel, JTextField.class, new Vector()).elementAt(0);
        Vector buttons = all((Container) LogFixture.onEdt(new LogFixture.Value() {
            public Object get() {
                return find.getParent();
            }
        }), JButton.class, new Vector());
        JButton down = (JButton) buttons.elementAt(0);
        JButton up = (JButton) buttons.elementAt(1);
        String text = area();
        onScreen(new Runnable() {
            public void run() {
                find.setText("alpha");
            }
        });
        click(down);
        assertEquals("0-5", selection());
        click(down);
        assertEquals(text.indexOf("alpha two") + "-" + (text.indexOf("alpha two") + 5), selection());
        click(down);
        assertEquals(text.indexOf("alpha three") + "-" + (text.indexOf("alpha three") + 5), selection());
        click(up);
        assertEquals(text.indexOf("alpha two") + "-" + (text.indexOf("alpha two") + 5), selection());
        click(up);
        assertEquals("0-5", selection());
    }

    @Test
    public void monitorShowsTheLinesAddedToTheLog() throws Exception {
        choose(2, 0);
        LogFixture.append(fixture.otherLog, "alpha before\n");
        assertEquals("alpha after\nalpha last\n", monitor(true, "alpha after\nbeta after\nalpha last\n"));
    }

    @Test
    public void monitorLeftUncheckedTailsNothingForANewPattern() throws Exception {
        choose(2, 0);
        assertEquals("", monitor(false, "alpha after\n"));
    }

    /**
     * Sets the chosen log's monitor dialog (enable monitoring, pattern "alpha"), presses OK,
     * appends lines to the log and returns what was tailed of them within 10 s.
     */
    String monitor(final boolean enable, String lines) throws Exception {
        click(toolButton(2));
        final JDialog d = dialog(panel.translate("monitorFilterOptions"));
        onScreen(new Runnable() {
            public void run() {
                ((JCheckBox) all(d.getContentPane(), JCheckBox.class, new Vector()).elementAt(0)).setSelected(enable);
                ((JTextField) all(d.getContentPane(), JTextField.class, new Vector()).elementAt(0)).setText("alpha");
            }
        });
        click(button(d.getContentPane(), panel.translate("ok")));
        Thread.sleep(1000);
        LogFixture.append(fixture.otherLog, lines);
        for (int i = 0; i < 100 && tail().length() == 0; i++)
            Thread.sleep(100);
        return tail();
    }
}
