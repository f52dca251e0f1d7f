package com.sun.symon.base.console.grouping.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.symon.base.console.awx.AwxObject;
import com.sun.symon.base.console.grouping.GroupFixture;
import com.sun.symon.base.console.manager.CmConsoleSession;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The topology search as the user runs it from the main window's Tools menu, against the
 * server stand-in of GroupFixture: the object group licence is refused (the user is told),
 * then a search by label and one by filter from the domain Home, and Go To.
 */
public class SearchDialogTest {

    GroupFixture fx;
    CgSearchDialog dlg;
    JList results;

    @Before
    public void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        fx = new GroupFixture(true);
        GroupFixture.tools("Find Objects...");
        assertEquals("The licence for Group_ObjectGroup is not available.\n",
            GroupFixture.answer("Licence", "OK"));
        dlg = (CgSearchDialog) GroupFixture.window("Find Objects");
        results = (JList) GroupFixture.all(dlg, JList.class).get(0);
    }

    @After
    public void close() throws Exception {
        if (dlg != null && GroupFixture.showing("Find Objects"))
            GroupFixture.click(GroupFixture.button(dlg, "Close"));
        if (fx != null)
            fx.stop();
    }

    /** Presses Search and waits for the count of matches in the status line. */
    String search(final int matches) throws Exception {
        GroupFixture.click(GroupFixture.button(dlg, "Search"));
        assertTrue(GroupFixture.text(dlg), GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                return GroupFixture.text(dlg).indexOf("Search complete: " + matches) >= 0;
            }
        }));
        return (String) GroupFixture.onEdt(new GroupFixture.Value() {
            public Object get() {
                StringBuffer b = new StringBuffer();
                for (int i = 0; i < results.getModel().getSize(); i++)
                    b.append(results.getModel().getElementAt(i)).append(';');
                return b.toString();
            }
        });
    }

    @Test
    public void searchByLabelAndGoToAMatch() throws Exception {
        GroupFixture.swing(new Runnable() {
            public void run() {
                ((JTextField) GroupFixture.all(dlg, JTextField.class).get(0)).setText("A");
            }
        });
        assertEquals("Lab;Servers/alpha;Servers/beta;Lab/gamma;", search(4));
        GroupFixture.swing(new Runnable() {
            public void run() {
                results.setSelectedIndex(2);
            }
        });
        GroupFixture.click(GroupFixture.button(dlg, "Go To"));
        // the console shows the view of the match (Servers), the match selected in it
        final String[] at = new String[1];
        boolean gone = GroupFixture.waitFor(new GroupFixture.Condition() {
            public boolean holds() {
                AwxObject console = (AwxObject) CmConsoleSession.getInstance().locate("console-1", false);
                at[0] = console.getConsoleParameter("pathName");
                return !dlg.isShowing() && at[0].equals("Home/Servers");
            }
        });
        assertTrue(at[0], gone);
    }

    @Test
    public void searchByFilterFindsTheObjectsOfItsAgents() throws Exception {
        GroupFixture.swing(new Runnable() {
            public void run() {
                GroupFixture.button(dlg, "Filter (object group)").doClick();
                ((JComboBox) GroupFixture.all(dlg, JComboBox.class).get(0)).setSelectedItem("sparc");
            }
        });
        // sun4u: localhost:161 and 127.0.0.2:161; by host localhost also finds gamma (1161)
        assertEquals("Servers/alpha;Lab/gamma;Servers/beta;", search(3));
    }
}
