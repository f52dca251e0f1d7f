/*
 * Shows a list of probe labels and tells the GUI which probe command belongs to the selected one.
 * init parses a nested list string into parallel label and command arrays and loads the labels
 * into the JList given to setListObject, which must be set first for the labels to appear.
 * Selection changes and double clicks then look up the command at the selected index and pass it
 * on through the service provider.
 */
package com.sun.symon.base.console.manager;

import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Manager for the JList display of the ProbeSelect page item.
 *
 */
public class CmProbeSelect implements AwxServiceManager, ListSelectionListener, MouseListener {
        
    /**
     * Set by registerServiceProvider; every list handler calls through it, so it must be
     * registered before list events arrive.
     */
    AwxServiceProvider SvcProvider = null;

    /** Object used to display the list */
    private JList DisplayList = null;

    /** Labels shown in the list */
    private String[] Labels;
    
    /** Probe commands, one per label */
    private String[] Commands;
   
/**
 *
 * Initializes the manager with the list of default choices.
 *
 */
public void init(String initString) {
        
        Vector vec = new Vector();
	// If the outer list cannot be decomposed, the error is logged and the earlier labels and
	// commands stay as they were.
	if (UcListUtil.decomposeList(initString, vec) == false) {
            UcDDL.logErrorMessage("Invalid probe select information");
            return;
        }
   
        int i;

        Labels = new String[vec.size()];
        Commands = new String[vec.size()];
        
        // Each element is itself a list that must hold exactly a label and a command; anything
        // else becomes the placeholder label "***" with an empty command, so Labels and Commands
        // keep one entry per element and stay index-aligned with the list rows.
        for (i = 0; i < vec.size(); i++) {
            Vector vec2 = new Vector();
            UcListUtil.decomposeList((String) vec.elementAt(i), vec2);

            if (vec2.size() != 2) {
                Labels[i] = "***";
                Commands[i] = "";
            } else {
                Labels[i] = (String) vec2.elementAt(0);
                Labels[i] = UcListUtil.AsciiToUnicode(Labels[i]);
                Commands[i] = (String) vec2.elementAt(1);
            }
        }

        if (DisplayList != null) {
            DisplayList.setListData(Labels);
            DisplayList.revalidate();
            DisplayList.repaint();
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        // Only a double (or higher) click acts; single-click selection is handled by valueChanged.
        if (e.getClickCount() <= 1) {
            return;
        }
        
        int index = DisplayList.getSelectedIndex();

        if (index < 0) {
            return;
        }

        String[] s = new String[1];
        // Relies on init having filled Commands for the row that is selected.
        s[0] = Commands[index];
        SvcProvider.triggerService("setProbeCmd", s);
        SvcProvider.triggerService("doubleSelect");
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void registerServiceProvider(AwxServiceProvider serviceProvider) {
        SvcProvider = serviceProvider;
    }
    
    public void setListObject(Object obj) {
        DisplayList = (JList) obj;
	DisplayList.addListSelectionListener(this);
        DisplayList.addMouseListener(this);
    }
    
    public void valueChanged( ListSelectionEvent e )
    {
        if (e.getValueIsAdjusting()) {
            /* wait until the selection has settled */
            return;
        }
	String s[] = new String[1];
	s[0] = "";	
	SvcProvider.triggerService("message",s);
	int selected = DisplayList.getSelectedIndex();

        // A negative index means nothing is selected, so the deselect service fires instead of
        // passing a command.
        if ( selected < 0 ) {
		SvcProvider.triggerService("deselect");
	} else {
                // Receive 'enter' key events on the list
               DisplayList.addKeyListener(new KeyAdapter() {
                  public void keyTyped(KeyEvent KE) {
                      if (KE.getKeyChar() == '\n') {
                        SvcProvider.triggerService("enterKey");
                      }
                  }
               });

		// Fires select before setProbeCmd, handing over the command at the same index as the
		// selected label.
		SvcProvider.triggerService("select");
                String[] cmd = new String[1];
                cmd[0] = Commands[selected];
		SvcProvider.triggerService("setProbeCmd", cmd);
	}
    }
}
