/*
 * Shows, in a dialog, the alarm rules defined on one module instance and the thresholds of
 * whichever rule the user picks. The constructor stores the request and module URL and starts a
 * thread whose run method builds the whole window. Building the rule table model calls
 * getAttribute, which fetches the module's alarm info and fills ruleVector in table-row order;
 * building the threshold model afterwards calls getThreshold for the rule at selectRule. Selecting
 * a row runs valueChanged, which shows that rule's translated description and parameter notes and
 * reloads the threshold table, with ruleVector and selectRule as the state shared between these
 * steps.
 */
package com.sun.symon.base.console.modules;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMUrlContext;
import com.sun.symon.base.client.module.SMModuleAlarmInfo;
import com.sun.symon.base.client.module.SMModuleRequest;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Runnable lets run build the window on its own thread, started from the constructor, and
 * ListSelectionListener lets the dialog react to row changes in the rule table.
 */
public class CmRuleDialog extends JDialog implements ListSelectionListener, 
		Runnable {

    /**
     * These are resource keys, not display text: translate prefixes each with the module bundle
     * name, and ATTRIBUTE_NAME through CAUTION give the rule table headers in the same order as
     * the columns getAttribute fills.
     */
    final static String CLOSE = "close";
    final static String ATTRIBUTE_NAME =  "attributeName";
    final static String RULE_NAME = "ruleName";
    final static String CRITICAL = "critical";
    final static String ALERT = "alert";
    final static String CAUTION = "caution";
    final static String DETAIL = "detail";
    final static String DESCRIPTION = "description";
    final static String THRESHOLDS = "thresholds";
    final static String HELP = "help";
    final static String TITLE = "title";
    final static String THRESHOLD_NAME = "thresholdName";
    final static String THRESHOLD_VALUE = "thresholdValue";
    final static String RULE = "Rule";
    final static String PARAM_DESC = "paramDesc";

    /**
     * Request handle wrapped in a new SMModuleRequest for each remote lookup.
     */
    private SMRawDataRequest req;
    /**
     * Module URL, parsed by SMUrlContext each time it is needed to get the host, agent port,
     * module and instance.
     */
    private String modUrl;
    private JLabel statusLabel;
    private JButton closeBtn;
    private JButton helpBtn;
    private JTable pageTable;
    private JTable thresTable;
    /**
     * Row last chosen in the rule table, used as an index into ruleVector; it stays 0 until a
     * selection is made, so the first threshold load uses the first rule.
     */
    private int selectRule;
    /**
     * Holds one RuleTableRow per rule table row, in the same order, so a table row index picks the
     * matching rule.
     */
    private Vector ruleVector;
    private JTextArea descArea;
    private JTextArea pDescArea;

    /**
     * Dialog to display rules 
     */
    public CmRuleDialog(SMRawDataRequest request, String title, 
			String url) {
	super();

	// The title is the translated TITLE text, a space, then the caller's title.
	this.setTitle(new StringBuffer(String.valueOf(translate(TITLE))).append(" ").append(title).toString());
        this.req = request;
        this.modUrl = url;
        // The window is built on the new thread, so the constructor returns before any remote
        // fetch or layout has happened.
        start();
    }

    /**
     * Get the specified module's instance level alarm info
     */
    private Object[][] getAttribute() {
        /* Do this to make sure the ruleVector from previous trip 
         * is cleaned
         */
        ruleVector.clear();
        Object[][] data = null;
        try {
            SMUrlContext urlContext = new SMUrlContext(modUrl);
            SMModuleRequest mreq = new SMModuleRequest(req);
            SMModuleAlarmInfo[] minfo = mreq.getModuleAlarmInfo(
					    urlContext.getHost(),
					    urlContext.getAgentPort(),
					    urlContext.getModule(),
					    urlContext.getInstance());
            // One row per alarm info entry, with five columns: description, rule name, critical,
            // alert and caution.
            data = new Object[Array.getLength(minfo)][5];
            for (int i = 0; i < Array.getLength(minfo); i++) {
                String urlName = minfo[i].getTargetUrl();
                // With a target URL ending in #cpu1 and the description Load, the first column
                // becomes Load (cpu1); with no '#', it is the description alone.
                int anchorIndex = urlName.indexOf('#');
                if (anchorIndex == -1) {
                    data[i][0] = minfo[i].getDescription();
                } else {
		    /* each attribute has a url name which corresponds to
		     * an attribute that the rule is defined against. If an 
		     * alarm is defined on an array attribute, the url name 
		     * contains the instance name embed to describe the 
		     * alarm's target attribute. The following code parses
		     * the url name to find out the instance name of the
		     * real target attribute for a alarm that is defined 
		     * for array
                     */
                    data[i][0] = new StringBuffer(String.valueOf(minfo[i].getDescription()))
				.append(" (")
				.append(urlName.substring(anchorIndex + 1, 
					urlName.length()))
				.append(")").toString();
                }
                data[i][1] = minfo[i].getRuleName();
                String criValue = minfo[i].getCritical();
                // Null or empty threshold levels are shown as a dash, so an unset level never
                // appears as a blank cell; the alert and caution columns follow the same rule.
                data[i][2] = (criValue == null ? "-": (criValue.length() == 0 ? "-": criValue));
                String alertValue = minfo[i].getAlert();
                data[i][3] = (alertValue == null ? "-": (alertValue.length() == 0 ? "-" : alertValue));
                String cautionValue = minfo[i].getCaution();
                data[i][4] = (cautionValue == null ? "-":(cautionValue.length() == 0 ? "-" : cautionValue));
                // The row object keeps the same display values plus the unmodified target URL, and
                // is added in the same order as the data rows, which keeps table rows and
                // ruleVector aligned.
                RuleTableRow aRule = new RuleTableRow((String)data[i][0], (String)data[i][1], (String)data[i][2], (String)data[i][3], (String)data[i][4], minfo[i].getTargetUrl());
                ruleVector.add(aRule);
            }
        } catch (SMAPIException e) {
            // On failure the error is only logged and data is returned as it stands; a null result
            // gives the rule table zero rows.
            UcDDL.logErrorMessage("Failed to get attribute.");
        }
        return data;
    }

    /**
     * Get the thresholds for the selected rule
     */
    private Object[][] getThreshold() {
        Object[][] data = null;
        // Without any rules there is nothing to look up, so null is returned and the threshold
        // model reports zero rows.
        if (ruleVector == null || ruleVector.size() == 0) {
            return data;
	} else {
            RuleTableRow selRule = (RuleTableRow)ruleVector.elementAt(selectRule);

            // rCompare rules get no threshold rows here; null leaves the table empty.
            if (selRule.ruleName.equals("rCompare")){
                    return data;
            }
            SMModuleRequest mreq = new SMModuleRequest(req);
            SMUrlContext urlContext = new SMUrlContext(modUrl);
            // Key prefix for the parameter labels: for module m and rule rX, a parameter named
            // limit is looked up as base.modules.m:editAtt.rX.limit.
            String resourceName = new String(
			new StringBuffer(
			    "base.modules.")
			    .append(urlContext.getModule())
			    .append(":editAtt.")
			    .append(selRule.ruleName)
			    .append(".").toString());
            try {
                // Each returned row holds a parameter name in slot 0 and its value in slot 1; only
                // the name is translated, the value is shown as returned.
                String rulesData[][] = mreq.getRuleParamsValue(selRule.targetUrl);
                data = new Object[rulesData.length][2];
                for (int i=0; i < rulesData.length; i++) {
                    data[i][0] = UcInternationalizer.translateKey(new StringBuffer(resourceName).append(rulesData[i][0]).toString());
                    data[i][1] = rulesData[i][1];
                }
            } catch (SMAPIException e) {
                // The message goes to standard output as well as the error log, and data stays
                // null, so the threshold table shows no rows.
                System.out.println(e.getMessage());
                UcDDL.logErrorMessage("Failed to get thresholds.");
            }
        }
        return data;
    }
        
    public void run() {
	// Must exist before the rule table model is built, because that model's constructor calls
	// getAttribute, which clears and refills this vector.
	ruleVector = new Vector();

	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
	mainPanel.setBorder(new EmptyBorder(17,17,17,17));
	
	/* Build rule panel for entire rule block
	 */
	JPanel rulePanel = new JPanel();
	rulePanel.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(0, 0, 0, 0),
		BorderFactory.createTitledBorder(translate(RULE))));
	rulePanel.setLayout(new BoxLayout(rulePanel, BoxLayout.Y_AXIS));
	rulePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	mainPanel.add(rulePanel);

	Container contentPane = getContentPane();

	JPanel pagePanel = new JPanel();
	pagePanel.setLayout(new BoxLayout(pagePanel, BoxLayout.Y_AXIS));
	pagePanel.setAlignmentY(Component.TOP_ALIGNMENT);
	pagePanel.setBorder(new EmptyBorder(0,8,8,6));
	// Both arguments are this dialog: the first supplies the translated headers, the second the
	// rows from getAttribute.
	PageTableModel pageTableModel = new PageTableModel(this, this);
	pageTable = new JTable(pageTableModel);
	// Single selection keeps getMinSelectionIndex in valueChanged equal to the one row chosen.
	pageTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	pageTable.getSelectionModel().addListSelectionListener(this);
	JScrollPane pageTableSP = new JScrollPane(pageTable);
	pageTableSP.setPreferredSize(new Dimension(300, 200));
	pageTableSP.setAlignmentX(Component.LEFT_ALIGNMENT);
	pagePanel.add(pageTableSP);
	rulePanel.add(pagePanel);
        pageTable.setBackground(UcCommon.getLightGrayColor());
	
	/*
	 * Set column width
	 */
	TableColumnModel pageColumnModel = pageTable.getColumnModel();
	// Preferred widths give most of the space to the attribute column; the table may still stretch
	// them to fill the scroll pane.
	pageColumnModel.getColumn(0).setPreferredWidth(120);
	pageColumnModel.getColumn(1).setPreferredWidth(20);
        pageColumnModel.getColumn(2).setPreferredWidth(5);
	pageColumnModel.getColumn(3).setPreferredWidth(5);
        pageColumnModel.getColumn(4).setPreferredWidth(5);

	// Rigid area between panels...
	mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));


	/*
	 * Rule Description Panel
	 */
	JPanel descPanel = new JPanel();
	descPanel.setLayout(new BoxLayout(descPanel, BoxLayout.Y_AXIS));
	descPanel.setAlignmentY(Component.TOP_ALIGNMENT);
	descPanel.setBorder(new EmptyBorder(0,8,8,6));
	JLabel descLabel = new JLabel(translate(DESCRIPTION));
	descLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	descPanel.add(descLabel);
	// Read-only and word-wrapped, with its background set to the panel's below so the description
	// reads like a label.
	descArea = new JTextArea(3, 60);
	descArea.setLineWrap(true);
	descArea.setWrapStyleWord(true);
	descArea.setEditable(false);
	JScrollPane descAreaSP = new JScrollPane(descArea);
	descAreaSP.setVerticalScrollBarPolicy(
	    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	descAreaSP.setHorizontalScrollBarPolicy(
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	descAreaSP.setAlignmentX(Component.LEFT_ALIGNMENT);
	descPanel.add(descAreaSP);
	rulePanel.add(descPanel);
	descArea.setBackground(descPanel.getBackground());

	// Add the details panel (threshold and description)
	JPanel detailPanel = new JPanel();
	detailPanel.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(0, 0, 0, 0),
		BorderFactory.createTitledBorder(translate(DETAIL))));
	// A 1 by 2 grid splits the detail area into two equal halves, thresholds on the left and
	// parameter notes on the right, in the order they are added.
	detailPanel.setLayout(new GridLayout(1, 2));
	detailPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

	/*
	 * Thresholds
	 */
	JPanel thresholdsPanel = new JPanel();
	thresholdsPanel.setLayout(new BoxLayout(thresholdsPanel, BoxLayout.Y_AXIS));
	thresholdsPanel.setAlignmentY(Component.TOP_ALIGNMENT);
	thresholdsPanel.setBorder(new EmptyBorder(0,6,8,8));
	JLabel thresLabel = new JLabel(translate(THRESHOLDS));
	thresLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	thresholdsPanel.add(thresLabel);
	// Created after the rule table model so ruleVector is already filled when this model's
	// constructor calls getThreshold.
	thresTableModel thresModel = new thresTableModel(this, this);
	thresTable = new JTable(thresModel);               
	// Threshold rows are for display only and cannot be selected.
	thresTable.setRowSelectionAllowed(false);
	JScrollPane thresTableSP = new JScrollPane(thresTable);
	thresTableSP.setPreferredSize(new Dimension(80,40));
	thresTableSP.setAlignmentX(Component.LEFT_ALIGNMENT);
	thresholdsPanel.add(thresTableSP);
	thresTable.setBackground(thresholdsPanel.getBackground());  
	
	/*
	 * Param Description Panel
	 */
	JPanel pDescPanel = new JPanel();
	pDescPanel.setLayout(new BoxLayout(pDescPanel, BoxLayout.Y_AXIS));
	pDescPanel.setAlignmentY(Component.TOP_ALIGNMENT);
	pDescPanel.setBorder(new EmptyBorder(0,6,8,8));
	JLabel pDescLabel = new JLabel(translate(PARAM_DESC));
	pDescLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	pDescPanel.add(pDescLabel);
	pDescArea = new JTextArea(5, 30);
	pDescArea.setLineWrap(true);
	pDescArea.setWrapStyleWord(true);
	pDescArea.setEditable(false);
	JScrollPane pDescAreaSP = new JScrollPane(pDescArea);
	pDescAreaSP.setVerticalScrollBarPolicy(
		    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	pDescAreaSP.setHorizontalScrollBarPolicy(
		    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	pDescAreaSP.setAlignmentX(Component.LEFT_ALIGNMENT);
	pDescPanel.add(pDescAreaSP);
	pDescArea.setBackground(pDescPanel.getBackground());  

	detailPanel.add(thresholdsPanel);
	detailPanel.add(pDescPanel);
	mainPanel.add(detailPanel);

	// Button Panel
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	buttonPanel.setBorder(new EmptyBorder(17,17,17,17));
	// Add horizontal glue to do a Right Justify
	buttonPanel.add(Box.createHorizontalGlue());
	closeBtn = new JButton(translate(CLOSE));
	buttonPanel.add(closeBtn);
	// Close only hides the dialog; it is not disposed here, so its components and data remain.
	closeBtn.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    setVisible(false);
		}
	    });

	// Rigid area between Buttons... 
	buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
	helpBtn = new JButton(translate(HELP));
	buttonPanel.add(helpBtn);
	// Pressing Help opens the rule help topic through the console session.
	helpBtn.addActionListener(new HelpActionListener());
		
	// An empty status line placed under the buttons; nothing in this class changes its text.
	statusLabel = new JLabel("");
	statusLabel.setBorder(new EmptyBorder(0, 17, 17, 0));

	// Now assemble the dialog...
	contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
	contentPane.add(mainPanel);
	contentPane.add(new JSeparator());
	contentPane.add(buttonPanel);
	contentPane.add(statusLabel);
	setContentPane(contentPane);
	// pack sizes the window from the preferred sizes set above before it is shown.
	pack();
	setVisible(true);
    }

    /**
     * Runs run on a new thread named getRule, so the remote lookups done while building the table
     * models happen off the caller's thread.
     */
    public void start() {
	Thread ruleDlgThread = new Thread(this, "getRule");
	ruleDlgThread.start();
    }

    /**
     * Looks the key up in the console module bundle; CLOSE, for example, is looked up as
     * com.sun.symon.base.console.modules.ModuleBundle:close.
     */
    private String translate(String key) {
	return UcInternationalizer.translateKey(
	        new StringBuffer("com.sun.symon.base.console.modules.ModuleBundle:")
	        .append(key).toString());

    }

    /**
     * Uses the translated text as a MessageFormat pattern, so a pattern such as {0} rules with the
     * argument 3 yields 3 rules.
     */
    private String translate(String key, Object []args) {
	MessageFormat mf = new MessageFormat("");
	mf.applyPattern(translate(key));
	return mf.format(args);
    }

    /* This is the event handler for list selection events.
     */
    public void valueChanged(ListSelectionEvent e) {
	ListSelectionModel listSelectionModel = (ListSelectionModel)e.getSource();
	if (e.getValueIsAdjusting()) {
	    // Don't do anything until adjusting is done.
	    return;
	}
	// Only selection changes from the rule table are handled; the row index is saved in selectRule
	// for getThreshold and also picks the matching RuleTableRow.
	if (listSelectionModel == pageTable.getSelectionModel()) {
	    int firstIndex = listSelectionModel.getMinSelectionIndex();
	    selectRule = firstIndex;
	    RuleTableRow r = (RuleTableRow)ruleVector.elementAt(firstIndex);
            SMUrlContext modContext = new SMUrlContext(modUrl);
            String resourceName;
            // rCompare takes its description from the generic console bundle and has no parameter
            // notes, so that area is cleared.
            if (r.ruleName.equals("rCompare")) {
                resourceName = new String("base.console.ConsoleGeneric:editAtt.rCompare"); 
                pDescArea.setText("");
            } else {
                resourceName = new String(
		    new StringBuffer("base.modules.").append(modContext.getModule())
		    .append(":editAtt.").append(r.ruleName).toString());
                // A result that begins with the resource name is taken as no translation found, so
                // the notes area is cleared rather than showing the key.
                String paramsDesc = UcInternationalizer.translateKey(new StringBuffer(resourceName).append(".paramsdesc").toString());
                if (paramsDesc.startsWith(resourceName)) {
                    pDescArea.setText("");
                } else {
                    pDescArea.setText(paramsDesc);
                }
                // Moving the caret to 0 scrolls the replaced text back to its start.
                pDescArea.setCaretPosition(0);
            }
	    descArea.setText(UcInternationalizer.translateKey(
		    new StringBuffer(resourceName).append(".desc").toString())); 
	    descArea.setCaretPosition(0);    
	    // Reload thresholds for the newly selected row; a null result from getThreshold leaves the
	    // threshold table empty.
	    thresTableModel tmodel = (thresTableModel)thresTable.getModel();
	    tmodel.setNewData(getThreshold());
	    tmodel.fireTableChanged(new TableModelEvent(tmodel));
	}
    }

    /**
     * This TableModel acts as a connection between the 
     * attributeList Table and the data. 
     */
    static class PageTableModel extends AbstractTableModel {

        private final CmRuleDialog owner;
    	final String[] columnNames;
    	Object [][] data;
    	
    	/**
    	 * The owner is used only to translate the headers; the rows come from getAttribute on the
    	 * second argument.
    	 */
    	public PageTableModel(CmRuleDialog outer, CmRuleDialog dlg) {
    	    super();
            this.owner = outer;
        	    columnNames = new String[] {owner.translate(ATTRIBUTE_NAME),
    	    				owner.translate(RULE_NAME),			
    	    				owner.translate(CRITICAL),
    				        owner.translate(ALERT),
    					owner.translate(CAUTION)};
    	    data = null;
    	    //grab the rules from the current module instance
            data = dlg.getAttribute();

    	}
    	
    	public int getColumnCount() {
    	    return columnNames.length;
    	}
    	
    	public String getColumnName(int column) {
    	    return columnNames[column];
    	}
    	
    	public int getRowCount() {
            // Null data, as after a failed fetch, counts as zero rows, so getValueAt is not asked
            // for any cell.
            if (data == null) {
                return 0;
            } else {
                return data.length;
            }
    	}
    	
    	public Object getValueAt(int row, int column) {
    	    return data[row][column];
    	}
    	
    	public boolean isCellEditable(int row, int column) {
    	    return false;
    	}
    	
    	/**
    	 * Replaces the whole row array and notifies listeners so the table redraws from the new
    	 * data.
    	 */
    	void setNewData(Object[][] newData) {
    	    data = newData;
    	    fireTableChanged(new TableModelEvent(this));
    	}
    }

    /**
     * This TableModel acts as a connection between the 
     * thresholdList Table and the data. 
     */
    static class thresTableModel extends AbstractTableModel {

        private final CmRuleDialog owner;
    	final String[] columnNames;
    	Object [][] data;
    	
    	/**
    	 * getThreshold runs here at construction, so this model shows rows only if ruleVector was
    	 * already filled by the rule table model.
    	 */
    	public thresTableModel(CmRuleDialog outer, CmRuleDialog dlg) {
    	    super();
            owner = outer;
    	    columnNames = new String[] {owner.translate(THRESHOLD_NAME),
    	    			owner.translate(THRESHOLD_VALUE)};
    	    data = null;
    	    //grab the selected attribute's thresholds from module
            data = dlg.getThreshold();

    	}
    	
    	public int getColumnCount() {
    	    return columnNames.length;
    	}
    	
    	public String getColumnName(int column) {
    	    return columnNames[column];
    	}
    	
    	public int getRowCount() {
            // Null data, from an empty rule list, an rCompare rule or a failed fetch, counts as
            // zero rows.
            if (data == null) {
                return 0;
            } else {
                return data.length;
            }
    	}
    	
    	public Object getValueAt(int row, int column) {
    	    return data[row][column];
    	}
    	
    	public boolean isCellEditable(int row, int column) {
    	    return false;
    	}

    	/**
    	 * Replaces all threshold rows at once and notifies the table to redraw.
    	 */
    	void setNewData(Object[][] newData) {
    	    data = newData;
    	    fireTableChanged(new TableModelEvent(this));
    	}
    }

    /**
     * A data class used to display the rules in the control panel
     */
    private class RuleTableRow {
        /**
         * medDesc holds the attribute display text, including any instance suffix in parentheses;
         * the three threshold fields hold the dash-substituted display values.
         */
        public String medDesc;
        public String ruleName;
        public String criticalValue;
        public String alertValue;
        public String cautionValue;
        /**
         * The unaltered target URL from the alarm info, passed to getRuleParamsValue when this
         * rule's thresholds are fetched.
         */
        public String targetUrl;

        public RuleTableRow(String medDesc, String ruleName, String criticalValue, String alertValue, String cautionValue, String targetUrl) {
            this.medDesc = medDesc;
            this.ruleName = ruleName;
            this.criticalValue = criticalValue;
            this.alertValue = alertValue;
            this.cautionValue = cautionValue;
            this.targetUrl = targetUrl;
         }
    }
}
