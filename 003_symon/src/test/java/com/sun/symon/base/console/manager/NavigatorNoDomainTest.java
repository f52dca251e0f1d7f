package com.sun.symon.base.console.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

import org.junit.After;
import org.junit.Test;

/**
 * The start without a domain to show: with no domain at all the navigator asks for the domain
 * manager service, with domains but no home domain for the no-home-domain service; each opens
 * its dialog over the empty main window.
 */
public class NavigatorNoDomainTest {

    NavigatorFixture fix;

    @After
    public void stop() throws Exception {
        fix.stop();
    }

    static String without(String records, String type) {
        StringBuffer b = new StringBuffer();
        String[] lines = records.split("\n");
        for (int i = 0; i < lines.length; i++)
            if (!lines[i].startsWith(type + " "))
                b.append(lines[i]).append('\n');
        return b.toString();
    }

    void startsEmptyWithDialog(String records, final String title) throws Exception {
        fix = new NavigatorFixture(records);
        assertTrue(NavigatorFixture.waitFor(new NavigatorFixture.Condition() {
            public boolean holds() {
                return NavigatorFixture.windowShowing(title);
            }
        }));
        CmNavigatorConsole console = NavigatorFixture.console("console-1");
        assertTrue(NavigatorFixture.shows((JFrame) console.getBean()));
        assertEquals(null, console.getConsoleParameter("pathName"));
        JSplitPane split = (JSplitPane) NavigatorFixture.bean(console, "split");
        assertEquals(NavigatorFixture.bean(console, "split.rightDummy"), split.getRightComponent());
    }

    @Test
    public void noDomainAtAllEndsInTheDomainManagerService() throws Exception {
        startsEmptyWithDialog(without(without(NavigatorFixture.TOPOLOGY, "domain"), "home"), "Domain Manager");
    }

    @Test
    public void noHomeDomainEndsInTheNoHomeDomainService() throws Exception {
        startsEmptyWithDialog(without(NavigatorFixture.TOPOLOGY, "home"), "No Home Domain");
    }

    @Test
    public void withNowhereToGoTheGoButtonsAndItemsStartDisabled() throws Exception {
        startsEmptyWithDialog(without(without(NavigatorFixture.TOPOLOGY, "domain"), "home"), "Domain Manager");
        final CmNavigatorConsole console = NavigatorFixture.console("console-1");
        final StringBuffer enabled = new StringBuffer();
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                String[] go = { "up", "back", "forward", "home" };
                for (int i = 0; i < go.length; i++) {
                    if (((javax.swing.AbstractButton) NavigatorFixture.bean(console, "tools." + go[i])).isEnabled())
                        enabled.append("tools." + go[i] + " ");
                    if (((javax.swing.AbstractButton) NavigatorFixture.bean(console, "menubar.go." + go[i])).isEnabled())
                        enabled.append("menubar.go." + go[i] + " ");
                }
            }
        });
        assertEquals("", enabled.toString());
    }
}
