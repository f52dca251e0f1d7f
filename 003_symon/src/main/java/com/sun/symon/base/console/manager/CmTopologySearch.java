/*
 * Searches a topology tree breadth-first for entries matching a typed pattern, starting from the
 * domain root set by setStartPath. Each queued path's node URL is sent to topologySearch. That
 * call returns matches, which are appended to TargetMatches and shown in the list, and children,
 * which are queued for later rounds. SearchThread is shared between the UI thread and the search
 * thread as a run/stop flag. beginSearch sets it, and stopSearch or registerServiceProvider(null)
 * clears it. The loop checks it after each node. The list, document and mouse listeners keep the
 * Start and GoTo buttons in step with the pattern and the selection. A double-click, or
 * gotoSelection, triggers "goto" for the chosen match.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.topology.SMHierarchyViewData;
import com.sun.symon.base.client.topology.SMTopologyRequest;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcURL;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class CmTopologySearch 
    implements AwxServiceManager, Runnable, DocumentListener, MouseListener,
	ListSelectionListener
{
// IMPLEMENTATION INSTANCE
    private SMTopologyRequest RequestHandle         // Remote request handle
	= null;
    private AwxServiceProvider SvcProvider          // Service provider
	= null;
    /**
     * Non-null while a search runs; setting it to null asks the running loop to stop after its
     * current node.
     */
    private Thread SearchThread                     // Search thread
	= null;

// VIEW AND CONFIG COMPONENTS
    private AbstractButton StartButton;             // "Start" button
    private AbstractButton StopButton;              // "Stop" button
    private AbstractButton GoToButton;              // "GoTo" button
    private JTextComponent PatternField;            // Search pattern
    private JLabel ListStatusLabel;                 // Status meter
    private JLabel DomainLabel;                     // Search domain
    private JList DisplayList;                      // Proposed matches
    private CmTopologyPath DomainRootPath;          // Starting node
    /**
     * Row i of DisplayList always shows element i here, which is how gotoSelection maps a selected
     * row back to its path.
     */
    private Vector TargetMatches                    // Complete 
	= new Vector<>();				//  matches list

    /** Notify that search has begun
    */
    public void beginSearch()
    {
	// Synchronized so that two quick beginSearch calls cannot start two threads; the second one
	// sees the thread and returns.
	synchronized(this) {
	    if (SearchThread != null)
		return;
	    SearchThread = new Thread(this, "search");
	}
	// The pattern field is locked while running because run() reads the pattern only once; run()
	// re-enables these controls at its end.
	StartButton.setEnabled(false);
	StopButton.setEnabled(true);
	PatternField.setEnabled(false);
	SearchThread.start();
    }

    public void changedUpdate(DocumentEvent e)
    {
    }

    /** Take the selected object to it's domain view.
    */
    public void gotoSelection()
    {
	int i = DisplayList.getSelectedIndex();
	if (i < 0)
	    return;
	CmTopologyPath toGo = 
	    (CmTopologyPath)TargetMatches.elementAt(i);
	if (toGo == null)
	    return;

	// The registered path string is the only argument passed to "goto".
	String path = CmConsoleSession.pathRegister(null, toGo);
	String args[] = new String[] 
	    {
		path
	    };
	if (SvcProvider != null)
	    SvcProvider.triggerService("goto", args);
    }

    public void insertUpdate(DocumentEvent e)
    {
	// Checks the untrimmed length, so spaces alone enable Start even though run() trims the
	// pattern.
	if (PatternField.getText().length() == 0) {
	    StartButton.setEnabled(false);
	} else {
	    StartButton.setEnabled(true);
	}
    }
    
    public void mouseClicked(MouseEvent e)
    {
	if (e.getClickCount() > 1)
	    gotoSelection();
    }

    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}

    public void registerServiceProvider(AwxServiceProvider prov)
    {
	SvcProvider = prov;
	// Dropping the provider also stops any running search.
	if (SvcProvider == null)
	    SearchThread = null;
    }

    public void removeUpdate(DocumentEvent e)
    {
	if (PatternField.getText().length() == 0) {
	    StartButton.setEnabled(false);
	} else {
	    StartButton.setEnabled(true);
	}
    }

    public void run()
    {
	// hadFailure covers general errors and changes the final message; hadAccessFailure collects
	// denied paths for one warning dialog at the end.
	boolean hadFailure = false;
	boolean hadAccessFailure = false;
	String insertBase = 
	    UcInternationalizer.translateKey
	    ("base.console.ConsoleTopology:search.noaccess");
	String insertTitle = 
	    UcInternationalizer.translateKey
	    ("base.console.ConsoleTopology:search.noaccess.title");

	// theJobs and uniqueUrls are parallel queues, so element 0 of each belongs together. Each job
	// carries the URLs already visited on its own path. For example, for A → B → A, the second A
	// sees {A, B} and is skipped.
	Vector theJobs = new Vector();
	Vector uniqueUrls = new Vector();
	int i;

	/** Set up initial queue of tasks and clear display
	*/
	theJobs.addElement(DomainRootPath);
	uniqueUrls.addElement(new Hashtable());

	TargetMatches.removeAllElements();
	DisplayList.setListData(new Object[0]);

	/** Iterate to find all matches
	 */
	String matchPattern = PatternField.getText().trim();
	String searchString = UcInternationalizer.translateKey
	    ("base.console.ConsoleTopology:search.working");
	String countString = UcInternationalizer.translateKey
	    ("base.console.ConsoleTopology:search.count");
	String args[] = new String[1];
	args[0] = searchString;
	if (SvcProvider != null)
	    SvcProvider.triggerService("message", args);
	ListStatusLabel.setText
	    (UcInternationalizer.translateKey
	    ("base.console.ConsoleTopology:search.none"));

	String dots = " ";
	while (theJobs.size() != 0) {

	    /** Query the current search level
	     */
	    Vector currentLabels = new Vector();
	    Vector targetsFromLabels = new Vector();
	    try {
		CmTopologyPath current = (CmTopologyPath)theJobs.elementAt(0);
		String fullUrl = 
		    UcURL.standardizeURL(current.getEnd().getNodeUrl());
		Hashtable unique = (Hashtable) uniqueUrls.elementAt(0);
		// A skipped job removes both heads itself and continues. This skips the progress update
		// and the stop check at the bottom of the loop.
		if (unique.containsKey(fullUrl)) {
		    theJobs.removeElementAt(0);
		    uniqueUrls.removeElementAt(0);
		    continue;
		}
		unique.put(fullUrl, fullUrl);
		// Fills currentLabels with matches at this node and targetsFromLabels with child nodes to
		// descend into.
		RequestHandle.topologySearch(fullUrl, matchPattern, 
		    currentLabels, targetsFromLabels);
		// One dot per node; once the string passes 10 characters (a space plus 10 dots), it resets
		// to a single space.
		dots += ".";

		/** Turn labels on this search level into targets
		 */
		for (i = 0; i< currentLabels.size(); i++) {
		    SMHierarchyViewData next = 
			(SMHierarchyViewData) currentLabels.elementAt(i);
		    // Copies the current path and extends it by one step for the matched object.
		    CmTopologyPath addMe = new CmTopologyPath(current);
		    addMe.push(next.getObjectId(), next.getName(), 
			next.getTargetUrl());
		    TargetMatches.addElement(addMe);
		}
		
		/** Display possible match messages
		 */
		if (TargetMatches.size() == 1)
		    ListStatusLabel.setText
			(UcInternationalizer.translateKey
			("base.console.ConsoleTopology:search.countone"));
		else if (TargetMatches.size() > 1)
		    ListStatusLabel.setText(MessageFormat.format(countString,
			new Integer(TargetMatches.size())));

		/** Update the list display
		 */
		Vector toDisplay = new Vector();
		
		// The whole list is rebuilt after every node from each match's next step.
		for (i = 0; i < TargetMatches.size(); i++) {
		    toDisplay.addElement
			(((
			    CmTopologyPath)TargetMatches.elementAt(i))
			    .getNextStep().toString());
		}
		DisplayList.setListData(toDisplay);
		DisplayList.revalidate();
		DisplayList.repaint();

		/** Queue up children for next iteratative call
		 */
		for (i = 0; i < targetsFromLabels.size(); i++) {
		    SMHierarchyViewData next = 
			(SMHierarchyViewData) targetsFromLabels.elementAt(i);
		    CmTopologyPath addMe = new CmTopologyPath(current);
		    addMe.push(next.getObjectId(), next.getName(), 
			next.getTargetUrl());
		    theJobs.addElement(addMe);
		    // Each child gets its own copy of this path's visited set, so sibling branches do not
		    // mark each other's URLs.
		    uniqueUrls.addElement(unique.clone());
		}

	    } catch (SMAPIException e) {
		// Reason code 1 means access was denied
		if (e.getReasonCode() == 1) {
		    // The failing job is still at index 0, so its path is added to the dialog text; its
		    // children are never queued.
		    insertBase = insertBase + "\n" + 
			((CmTopologyPath)theJobs.elementAt(0)).toString();
		    hadAccessFailure = true;
		} else {
		    dots += ".";
		    hadFailure = true;
		}
	    }
	    args[0] = searchString + dots;
	    if (SvcProvider != null)
		SvcProvider.triggerService("message", args);
	    if (dots.length() > 10)
		dots = " ";

	    /** Continue if not asked to stop
	     */
	    if (SearchThread == null)
		break;
	    else {
		// Removal happens only after processing, so the exception handler can still read the
		// current job at index 0.
		theJobs.removeElementAt(0);
		uniqueUrls.removeElementAt(0);
	    }
	}

	// Order matters: a stop request outranks a failure, which outranks plain completion.
	// SearchThread is null here only after a stop, because run() clears it further down.
	if (SearchThread == null) {
	    args[0] = "base.console.ConsoleTopology:search.interrupt";
	    if (SvcProvider != null)
		SvcProvider.triggerService("messageBell", args);
	} else if (hadFailure) {
	    args[0] = "base.console.ConsoleTopology:search.completeerr";
	    if (SvcProvider != null)
		SvcProvider.triggerService("messageBell", args);
	} else {
	    args[0] = "base.console.ConsoleTopology:search.complete";
	    if (SvcProvider != null)
		SvcProvider.triggerService("message", args);
	}

	if (hadAccessFailure) {
	    String options[] = new String[1];
	    options[0] = UcInternationalizer.translateKey
		("base.console.ConsoleGeneric:standard.ok");
	    JOptionPane.showOptionDialog(null, insertBase, insertTitle,
		JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
		null, options, options[0]);
	}

	StartButton.setEnabled(true);
	StopButton.setEnabled(false);
	PatternField.setEnabled(true);
	// Clearing the thread lets the next beginSearch start a new search.
	SearchThread = null;
    }

    public void setDisplayList(Object o)
    {
	DisplayList = (JList) o;
	// Single selection keeps getSelectedIndex pointing at exactly one match.
	DisplayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	DisplayList.addListSelectionListener(this);
	DisplayList.addMouseListener(this);
    }

    public void setDomainLabel(Object o)
    {
	DomainLabel = (JLabel) o;
    }

    /** Display the domain string text
    */
    public void setDomainLabelText()
    {
	// Needs both the label and a start path; otherwise the label text is left unchanged.
	if (DomainLabel == null || DomainRootPath == null)
	    return;
	DomainLabel.setText
	    (UcInternationalizer.translateKey
	    ("base.console.ConsoleGeneric:navigator.domain.label") +
	    " " + DomainRootPath.toString());
    }

    public void setGoToButton(Object o)
    {
	GoToButton = (AbstractButton) o;
    }

    public void setListLabel(Object o)
    {
	ListStatusLabel = (JLabel) o;
    }

    public void setPatternField(JTextComponent field)
    {
	PatternField = field;
	PatternField.getDocument().addDocumentListener(this);
    }

    public void setRequestHandle(SMRawDataRequest orig)
    {
	RequestHandle = new SMTopologyRequest(orig);
    }

    public void setStartButton(Object o)
    {
	StartButton = (AbstractButton) o;
    }

    /** Specify the search domain.
    */
    public void setStartPath(String str)
    {
	// If decode returns null, DomainRootPath keeps its old value. Otherwise it becomes a new path
	// named "root" at the decoded node.
	CmTopologyPath vanilla = CmTopologyPath.decode(str);
	if (vanilla != null)
	    DomainRootPath = new CmTopologyPath
		("root", vanilla.getNodeName(), vanilla.getNodeUrl());
    }

    public void setStopButton(Object o)
    {
	StopButton = (AbstractButton) o;
    }

    /** Notify that search has stopped.
    */
    public void stopSearch()
    {
	// This only signals the loop; the node being queried finishes before the loop sees the
	// request.
	SearchThread = null;
    }

    public void valueChanged(ListSelectionEvent e)
    {
	// Intermediate events are ignored while the selection is still changing, so GoTo updates once
	// the selection settles.
	if (e.getValueIsAdjusting())
	    return;
	if (DisplayList.getSelectedIndex() < 0) {
	    GoToButton.setEnabled(false);
	} else {
	    GoToButton.setEnabled(true);
	}
    }
}
