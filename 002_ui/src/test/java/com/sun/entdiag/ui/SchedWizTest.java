package com.sun.entdiag.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class SchedWizTest {

    @Test
    public void modifyingAPeriodicScheduleKeepsItsDays() throws Exception {
        // getRun gives "1,3" (Monday, Wednesday); the wizard must check those days again
        final String[] days = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                days[0] = daysAfterModify();
            }
        });
        assertEquals("Monday(1) Wednesday(3) ", days[0]);
    }

    @Test
    public void moreThanFiftySchedulesAllShowInTheTable() throws Exception {
        // the table was built with room for fifty schedules only
        final String[] rows = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Vector list = new Vector();
                for (int i = 0; i < 51; i++)
                    list.addElement(new Schedule("30 2 * * 1,3 ptexec -o s" + i + ".ptopt"));
                JTable table = (JTable)find(popWizard(list).wizard, JTable.class, null);
                rows[0] = table.getRowCount() + " rows, last " + table.getValueAt(table.getRowCount() - 1, 0);
            }
        });
        assertEquals("51 rows, last s50", rows[0]);
    }

    /** The days the wizard checks after Modify on a periodic schedule, all on the event thread. */
    private static String daysAfterModify() {
        Vector list = new Vector();
        list.addElement(new Schedule("30 2 * * 1,3 ptexec -o weekly.ptopt"));
        SchedWiz wiz = popWizard(list);
        ((JTable)find(wiz.wizard, JTable.class, null)).setRowSelectionInterval(0, 0);
        ((AbstractButton)find(wiz.wizard, AbstractButton.class, "Modify")).doClick();
        String days = "";
        String[] names = { "Sunday(7)", "Monday(1)", "Tuesday(2)", "Wednesday(3)", "Thursday(4)",
            "Friday(5)", "Saturday(6)", "Every day" };
        for (int i = 0; i < names.length; i++)
            if (((AbstractButton)find(wiz.wizard, AbstractButton.class, names[i])).isSelected())
                days += names[i] + " ";
        return days;
    }

    /** The wizard popped up on its list of the schedules, on the event thread. */
    private static SchedWiz popWizard(Vector list) {
        MsgTranslator rb = new MsgTranslator(true);
        Vector icons = new Vector();
        for (int i = 0; i < 3; i++)
            icons.addElement(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        SchedWiz wiz = new SchedWiz(null, "localhost", rb);
        wiz.setSchedules(list);
        wiz.setNavigator(new NavTree("localhost{ mem0(pmemtest):0}", icons, new Vector(), rb));
        wiz.pop();
        return wiz;
    }

    private static Component find(Container c, Class type, String text) {
        Component[] all = c.getComponents();
        for (int i = 0; i < all.length; i++) {
            if (type.isInstance(all[i])
                && (text == null || text.equals(((AbstractButton)all[i]).getText())))
                return all[i];
            if (all[i] instanceof Container) {
                Component found = find((Container)all[i], type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
