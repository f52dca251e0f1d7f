/*
 * Builds a Swing control strip made of a menu bar and a button panel, and turns each menu pick or
 * button press into a numbered TestingEvent sent to every registered TestingListener. The enabled
 * states of the controls follow a small cycle: startButtons puts them in running mode,
 * resetButtons returns them to idle, and scheduleTesting disables all of them. The constructor
 * creates every button but places none, so setControl must be called to put either the four test
 * buttons or the single diagnose-host button into the grid.
 */
package com.sun.entdiag.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class ControlPanel {
    public JPanel panel;
    private JPanel controlPanel;
    Font boldFont = new Font("Dialog",Font.BOLD,12);
    private GridBagLayout panelBag = new GridBagLayout();
    private GridBagLayout controlBag = new GridBagLayout();
    private JMenuBar menuBar;
    private JMenu testing, logs;
    private JMenuItem resetItem, suspendItem, resumeItem, reprobeItem;
    private JButton startButton = null, stopButton, schedButton,
	checkButton, diagButton;
    /**
     * Listeners are copied under a lock before each dispatch, so notifying never iterates this
     * live Vector.
     */
    private Vector listeners = new Vector();
    /**
     * Host names that setDiagButton checks with contains; nothing in this class adds to it.
     */
    Vector hasDiag = new Vector();
    /**
     * testingNow is set by startTesting and cleared by stopTesting.
     */
    private boolean testingHost = false, testingNow = false;
    private MsgTranslator rb = null;
    private boolean debug = true;

    public ControlPanel(MsgTranslator rb) {
	this.panel = new JPanel(true);
	this.rb = rb;
	// Fixes the preferred size at 450 by 45, so the flow layout gives the panel the same room
	// whichever buttons setControl has placed in it.
	controlPanel = new JPanel(controlBag) {
	    public Dimension getPreferredSize() {
		return(new Dimension(450, 45));
	    }
	};
	controlPanel.repaint();
	// Must run before menuBar is added below, because menuBar stays null until createControl
	// assigns it.
	createControl();
	panel.setLayout(new FlowLayout(5, 2, 2));
	panel.add(menuBar);
	panel.add(controlPanel);
	panel.validate();
	panel.repaint();
    }

    public void addTestingListener(TestingListener tl) {
	listeners.addElement(tl);
    }

    /**
     * Switches the controls to running mode and sends event code 3, but leaves testingNow
     * unchanged, unlike startTesting.
     */
    public void connectionCheck() {
	startButtons();
	notifyTestingEvent(3, null, 0, null);
    }

    /**
     * Creates the menus and buttons and ties each one to an event code or handler; the buttons are
     * only placed later by setControl.
     */
    private void createControl() {
	menuBar = new JMenuBar();
	testing = menuBar.add(new JMenu(rb.getString("Test_menu")));
	resetItem = new JMenuItem(rb.getString("Reset"));
	resetItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		notifyTestingEvent(10, null, 0, null);
	    }
	});
	testing.add(resetItem);
	suspendItem = new JMenuItem(rb.getString("Suspend"));
	suspendItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// Suspend and resume swap their enabled states, so only one of them can be chosen at a
		// time.
		suspendItem.setEnabled(false);
		resumeItem.setEnabled(true);
		notifyTestingEvent(11, null, 0, null);
	    }
	});
	testing.add(suspendItem);
	resumeItem = new JMenuItem(rb.getString("Resume"));
	resumeItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		suspendItem.setEnabled(true);
		resumeItem.setEnabled(false);
		notifyTestingEvent(12, null, 0, null);
	    }
	});
	testing.add(resumeItem);
	reprobeItem = new JMenuItem(rb.getString("Reprobe"));
	reprobeItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		notifyTestingEvent(15, null, 0, null);
	    }
	});
	testing.add(reprobeItem);
	logs = menuBar.add(new JMenu(rb.getString("Log_menu")));
	JMenuItem log = new JMenuItem(rb.getString("Infolog"));
	log.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		notifyTestingEvent(13, null, 0, null);
	    }
	});
	logs.add(log);
	log = new JMenuItem(rb.getString("Errorlog"));
	log.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		notifyTestingEvent(14, null, 0, null);
	    }
	});
	logs.add(log);
	startButton = new JButton(rb.getString("Fulltest"));
	startButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		startTesting();
	    }
	});
	stopButton = new JButton(rb.getString("Stoptest"));
	stopButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		stopTesting();
	    }
	});
	schedButton = new JButton(rb.getString("Schedule"));
	schedButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		scheduleTesting();
	    }
	});
	checkButton = new JButton(rb.getString("Quick"));
	checkButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		connectionCheck();
	    }
	});
	diagButton = new JButton(rb.getString("Diaghost"));
	diagButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		selectHost();
		}
	});
	// Both start disabled; startButtons later enables suspend when a run begins.
	suspendItem.setEnabled(false);
	resumeItem.setEnabled(false);
    }

    /**
     * Every caller in this class passes null, 0 and null, so only the type varies. The codes are 0
     * start, 1 stop, 2 schedule, 3 quick check, 6 select host, 10 reset, 11 suspend, 12 resume, 13
     * info log, 14 error log and 15 reprobe.
     */
    protected void notifyTestingEvent(int type, String hostname,
	    int portno, String department) {
	TestingEvent te = new TestingEvent(this, type, hostname,
		portno, department);
	Vector targets;
	synchronized (this) {
	    // The snapshot keeps the loop's indices stable if a listener adds or removes listeners
	    // inside testingAction. An exception from one listener stops delivery to the rest and
	    // reaches the caller.
	    targets = (Vector)  listeners.clone();
	    } //sync
	for(int i = 0; i < targets.size(); i++) {
	    TestingListener tl = (TestingListener) targets.elementAt(i);
	    tl.testingAction(te);
	}
    }

    public void removeTestingListener(TestingListener tl) {
	listeners.removeElement(tl);
    }

    /**
     * Returns the controls to idle: stop is off, the other buttons and both menus are on, and
     * suspend and resume are off. Any exception is printed only when debug is set.
     */
    public void resetButtons() {
	try {
	    stopButton.setEnabled(false);
	    stopButton.repaint();
	    startButton.setEnabled(true);
	    startButton.repaint();
	    schedButton.setEnabled(true);
	    schedButton.repaint();
	    checkButton.setEnabled(true);
	    checkButton.repaint();
	    testing.setEnabled(true);
	    testing.repaint();
	    resetItem.setEnabled(true);
	    suspendItem.setEnabled(false);
	    resumeItem.setEnabled(false);
	    reprobeItem.setEnabled(true);
	    logs.setEnabled(true);
	    logs.repaint();
	} catch (Exception ex) {
	    if( debug )
		System.out.println("resetButtons: " + ex);
	}
    }

    /**
     * Disables every button, including stop, and both menus before sending code 2; nothing here
     * enables them again, and resetButtons is what restores them.
     */
    public void scheduleTesting() {
	try {
	    testing.setEnabled(false);
	    testing.repaint();
	    logs.setEnabled(false);
	    logs.repaint();
	    stopButton.setEnabled(false);
	    stopButton.repaint();
	    startButton.setEnabled(false);
	    startButton.repaint();
	    schedButton.setEnabled(false);
	    schedButton.repaint();
	    checkButton.setEnabled(false);
	    checkButton.repaint();
	    notifyTestingEvent(2, null, 0, null);
	} catch (Exception ex) {
	    if( debug )
	    System.out.println("scheduleTesting: " + ex);
	}
    }

    public void selectHost() {
	notifyTestingEvent(6, null, 0, null);
    }

    /**
     * For a host view, the diagnose button is removed and start, stop, schedule and check are laid
     * out left to right in row 0. Otherwise those four are removed and the diagnose button is
     * centred alone.
     */
    public void setControl(boolean isHost) {
	GridBagConstraints c = new GridBagConstraints();
	if(isHost) {
	    controlPanel.remove(diagButton);
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.gridx = 0;
	    c.gridy = 0;
	    c.insets = new Insets(5,5,5,5);
	    controlBag.setConstraints(startButton, c);
	    startButton.setEnabled(true);
	    controlPanel.add(startButton);
	    // RELATIVE puts each later button just right of the one added before it. One constraints
	    // object can be reused because GridBagLayout keeps its own copy on each setConstraints
	    // call.
	    c.gridx = GridBagConstraints.RELATIVE;
	    controlBag.setConstraints(stopButton, c);
	    stopButton.setEnabled(false);
	    controlPanel.add(stopButton);
	    c.gridx = GridBagConstraints.RELATIVE;
	    controlBag.setConstraints(schedButton, c);
	    schedButton.setEnabled(true);
	    controlPanel.add(schedButton);
	    c.gridx = GridBagConstraints.RELATIVE;
	    controlBag.setConstraints(checkButton, c);
	    checkButton.setEnabled(true);
	    controlPanel.add(checkButton);
	}
	else {
	    if (startButton != null) {
		controlPanel.remove(startButton);
		controlPanel.remove(stopButton);
		controlPanel.remove(schedButton);
		controlPanel.remove(checkButton);
	    }
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    c.gridy = 0;
	    c.insets = new Insets(5,5,5,5);
	    controlBag.setConstraints(diagButton, c);
	    controlPanel.add(diagButton);
	}
	controlPanel.getSize();
    }

    public void setDiagButton(String hostname) {
	// Enables the diagnose button only if this exact host name is in hasDiag, so a null or unknown
	// name leaves it disabled.
	if (hasDiag.contains(hostname)){
	    diagButton.setEnabled(true);
	    diagButton.repaint();
	}
	else {
	    diagButton.setEnabled(false);
	    diagButton.repaint();
	}
    }

    /**
     * Running mode: only stop and suspend are usable, and reset, reprobe and the log menu are
     * blocked until resetButtons runs.
     */
    public void startButtons() {
	try {
	    stopButton.setEnabled(true);
	    stopButton.repaint();
	    startButton.setEnabled(false);
	    startButton.repaint();
	    schedButton.setEnabled(false);
	    schedButton.repaint();
	    checkButton.setEnabled(false);
	    checkButton.repaint();
	    resetItem.setEnabled(false);
	    suspendItem.setEnabled(true);
	    reprobeItem.setEnabled(false);
	    logs.setEnabled(false);
	    logs.repaint();
	} catch (Exception ex) {
	    if( debug )
	    System.out.println("startButtons: " + ex);
	}
    }

    public void startTesting() {
	try {
	    // The controls switch before listeners hear code 0, so a second start press cannot arrive
	    // while the event is being handled.
	    startButtons();
	    testingNow = true;
	    notifyTestingEvent(0, null, 0, null);
	} catch (Exception ex) {
	    if( debug )
	    System.out.println("startTesting: " + ex);
	}
    }

    public void stopTesting() {
	try {
	    // Listeners hear code 1 before the flag and buttons are reset; if a listener throws, the
	    // catch skips both, and testingNow stays true with the controls left in running mode.
	    notifyTestingEvent(1, null, 0, null);
	    testingNow = false;
	    resetButtons();
	} catch (Exception ex) {
	    if( debug )
	    System.out.println("stopTesting: " + ex);
	}

    }
}
