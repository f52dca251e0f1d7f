package com.sun.symon.base.console;

import com.sun.symon.base.console.awx.AwxComponent;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * What the window tests do as the user does, all of it on the event thread: waiting for a
 * condition, finding windows, buttons and labels, clicking and answering dialogs.
 */
public class WindowHelpers {

    /** How long the test waits for the event thread before it counts it as hung. */
    static final long EDT_LIMIT = 120000;

    /** Set once the event thread was found hung: later calls fail at once. */
    static volatile boolean edtHung;

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** A value read on the event thread. */
    public interface Value {
        Object get() throws Exception;
    }

    /** Reads a value on the event thread (an exception of the reading is thrown here). */
    public static Object onEdt(final Value v) {
        final Object[] result = new Object[2];
        edt(new Runnable() {
            public void run() {
                try {
                    result[0] = v.get();
                } catch (Throwable e) {
                    result[1] = e;
                }
            }
        });
        if (result[1] instanceof RuntimeException)
            throw (RuntimeException) result[1];
        if (result[1] instanceof Error)
            throw (Error) result[1];
        if (result[1] != null)
            throw new RuntimeException((Throwable) result[1]);
        return result[0];
    }

    /** Runs on the event thread and waits; an event thread busy for 2 minutes fails the test. */
    public static void swing(Runnable r) throws Exception {
        edt(r);
    }

    static void edt(final Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
            return;
        }
        if (edtHung)
            throw new AssertionError("the event thread hung in an earlier call");
        final Throwable[] failed = new Throwable[1];
        final boolean[] done = new boolean[1];
        final Thread[] edt = new Thread[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                edt[0] = Thread.currentThread();
                try {
                    r.run();
                } catch (Throwable e) {
                    failed[0] = e;
                }
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        long end = System.currentTimeMillis() + EDT_LIMIT;
        synchronized (done) {
            while (!done[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(end - System.currentTimeMillis());
                } catch (InterruptedException e) {
                    throw new AssertionError("interrupted waiting for the event thread");
                }
            }
            if (!done[0]) {
                edtHung = true;
                AssertionError hung = new AssertionError("the event thread is hung");
                if (edt[0] != null)
                    hung.setStackTrace(edt[0].getStackTrace());
                throw hung;
            }
        }
        if (failed[0] instanceof RuntimeException)
            throw (RuntimeException) failed[0];
        if (failed[0] instanceof Error)
            throw (Error) failed[0];
    }

    /**
     * Runs each test of a class that waits for nothing (with its @Before and @After) on the
     * event thread: {@code @Rule public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();}
     */
    public static class OnEdt implements TestRule {
        public Statement apply(final Statement test, Description description) {
            return new Statement() {
                public void evaluate() throws Throwable {
                    final Throwable[] failed = new Throwable[1];
                    edt(new Runnable() {
                        public void run() {
                            try {
                                test.evaluate();
                            } catch (Throwable e) {
                                failed[0] = e;
                            }
                        }
                    });
                    if (failed[0] != null)
                        throw failed[0];
                }
            };
        }
    }

    /** Runs later on the event thread (it may open a modal dialog) and waits a little. */
    public static void later(Runnable r) throws Exception {
        SwingUtilities.invokeLater(r);
        pause(500);
    }

    /** Waits; on the event thread (a test under OnEdt), its events go on meanwhile. */
    public static void pause(int millis) throws Exception {
        if (!EventQueue.isDispatchThread()) {
            Thread.sleep(millis);
            return;
        }
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Timer end = new Timer(millis, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loop.exit();
            }
        });
        end.setRepeats(false);
        end.start();
        loop.enter();
    }

    /** Clicks later on the event thread (the click may open a modal dialog). */
    public static void click(final AbstractButton b) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
        pause(300);
    }

    /** Presses a button on the event thread and waits for its work there. */
    public static void press(final AbstractButton b) throws Exception {
        swing(new Runnable() {
            public void run() {
                b.doClick(0);
            }
        });
    }

    /** Waits up to 15 s for a condition, checked on the event thread; false when it never held. */
    public static boolean waitFor(final Condition c) throws Exception {
        Value check = new Value() {
            public Object get() throws Exception {
                return Boolean.valueOf(c.holds());
            }
        };
        for (int i = 0; i < 150; i++) {
            try {
                if (((Boolean) onEdt(check)).booleanValue())
                    return true;
            } catch (RuntimeException e) {
                // not there yet
            }
            pause(100);
        }
        return ((Boolean) onEdt(check)).booleanValue();
    }

    /** The text of a label, a button or a text component. */
    public static String textOf(final Component c) {
        return (String) onEdt(new Value() {
            public Object get() {
                return c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton
                    ? ((AbstractButton) c).getText() : ((JTextComponent) c).getText();
            }
        });
    }

    /** The number of rows of a table. */
    public static int rows(final JTable table) {
        return ((Integer) onEdt(new Value() {
            public Object get() {
                return Integer.valueOf(table.getRowCount());
            }
        })).intValue();
    }

    /** The value of a table's cell (row and column as the table shows them). */
    public static Object valueAt(final JTable table, final int row, final int column) {
        return onEdt(new Value() {
            public Object get() {
                return table.getValueAt(row, column);
            }
        });
    }

    /** Whether a component is enabled. */
    public static boolean enabled(final Component c) {
        return ((Boolean) onEdt(new Value() {
            public Object get() {
                return Boolean.valueOf(c.isEnabled());
            }
        })).booleanValue();
    }

    /** Whether a component shows on the screen. */
    public static boolean shows(final Component c) {
        return ((Boolean) onEdt(new Value() {
            public Object get() {
                return Boolean.valueOf(c.isShowing());
            }
        })).booleanValue();
    }

    /** Whether a window is still displayable (not disposed). */
    public static boolean displayable(final Component c) {
        return ((Boolean) onEdt(new Value() {
            public Object get() {
                return Boolean.valueOf(c.isDisplayable());
            }
        })).booleanValue();
    }

    /** Closes a window as the program does, on the event thread. */
    public static void dispose(final Window w) throws Exception {
        swing(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    /** Waits for a message dialog (an option pane), closes it and returns its message. */
    public static String message() throws Exception {
        final Object[] message = new Object[1];
        if (!waitFor(new Condition() {
            public boolean holds() {
                Window[] windows = Window.getWindows();
                for (int w = 0; w < windows.length; w++) {
                    if (windows[w] instanceof javax.swing.JDialog && windows[w].isShowing()
                        && ((javax.swing.JDialog) windows[w]).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                        javax.swing.JDialog dialog = (javax.swing.JDialog) windows[w];
                        message[0] = ((javax.swing.JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
                        dialog.dispose();
                        return true;
                    }
                }
                return false;
            }
        }))
            throw new AssertionError("no dialog");
        pause(300);
        return String.valueOf(message[0]);
    }

    /** The bean of an object of a window. */
    public static Object bean(XObjectBase window, String path) {
        return ((AwxComponent) window.locate(path, false)).getBean();
    }

    /** The showing window of that title, waiting for it up to 15 s. */
    public static Window window(final String title) throws Exception {
        final Window[] found = new Window[1];
        if (!waitFor(new Condition() {
            public boolean holds() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    if (w[i].isShowing() && title.equals(title(w[i])))
                        found[0] = w[i];
                return found[0] != null;
            }
        }))
            throw new AssertionError("no window " + title);
        return found[0];
    }

    static String title(Window w) {
        return w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "";
    }

    /** Whether a dialog of that title shows. */
    public static boolean showing(final String title) {
        return ((Boolean) onEdt(new Value() {
            public Object get() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++)
                    if (w[i].isShowing() && w[i] instanceof Dialog && title.equals(((Dialog) w[i]).getTitle()))
                        return Boolean.TRUE;
                return Boolean.FALSE;
            }
        })).booleanValue();
    }

    /** True when some showing window's title starts with the text. */
    public static boolean windowShowing(final String title) {
        return ((Boolean) onEdt(new Value() {
            public Object get() {
                Window[] w = Window.getWindows();
                for (int i = 0; i < w.length; i++) {
                    String t = title(w[i]);
                    if (w[i].isShowing() && t != null && t.startsWith(title))
                        return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        })).booleanValue();
    }

    /** The texts of the labels in a window (an option pane's message among them). */
    public static String text(final Container c) {
        return (String) onEdt(new Value() {
            public Object get() {
                StringBuffer b = new StringBuffer();
                Vector labels = all(c, JLabel.class);
                for (int i = 0; i < labels.size(); i++)
                    if (((JLabel) labels.elementAt(i)).getText() != null)
                        b.append(((JLabel) labels.elementAt(i)).getText()).append('\n');
                return b.toString();
            }
        });
    }

    /** Waits for the dialog of that title, answers it with a button and returns its text. */
    public static String answer(String title, String button) throws Exception {
        Window w = window(title);
        String text = text(w);
        click(button(w, button));
        return text;
    }

    /** The button (or menu item) of that text in c. */
    public static AbstractButton button(final Container c, final String text) {
        return (AbstractButton) onEdt(new Value() {
            public Object get() {
                Vector all = all(c, AbstractButton.class);
                for (int i = 0; i < all.size(); i++)
                    if (text.equals(((AbstractButton) all.elementAt(i)).getText()))
                        return all.elementAt(i);
                StringBuffer there = new StringBuffer();
                for (int i = 0; i < all.size(); i++)
                    there.append(" [").append(((AbstractButton) all.elementAt(i)).getText()).append(']');
                throw new AssertionError("no button " + text + " among" + there);
            }
        });
    }

    /** All components of a class in c, c and menus' items included. */
    public static Vector all(final Component c, final Class type) {
        return (Vector) onEdt(new Value() {
            public Object get() {
                Vector found = new Vector();
                collect(c, type, found);
                return found;
            }
        });
    }

    private static void collect(Component c, Class type, Vector found) {
        if (type.isInstance(c))
            found.addElement(c);
        Component[] parts = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < parts.length; i++)
            collect(parts[i], type, found);
    }

    /** All components of a class below c (not c, not menus' items), added to found. */
    public static Vector all(final Container c, final Class type, final Vector found) {
        return (Vector) onEdt(new Value() {
            public Object get() {
                Component[] parts = c.getComponents();
                for (int i = 0; i < parts.length; i++) {
                    if (type.isInstance(parts[i]))
                        found.addElement(parts[i]);
                    if (parts[i] instanceof Container)
                        all((Container) parts[i], type, found);
                }
                return found;
            }
        });
    }
}
