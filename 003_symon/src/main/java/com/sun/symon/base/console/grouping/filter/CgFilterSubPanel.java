/*
 * Builds one criterion block of the filter dialog: a title check box that switches the block on
 * and off, include and exclude radio buttons, a combo box of choices, a list of chosen values and
 * a delete button. Picking a combo entry appends it to the list once, selecting list rows enables
 * delete, and delete removes the selected rows. Switching the block on or off through setStatus
 * also resets it to include and empties the list, so callers fill the list only after enabling it.
 * The panel listens to its own widgets and routes each event to a matching handler.
 */
package com.sun.symon.base.console.grouping.filter;

import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CgFilterSubPanel
    extends JPanel 
    implements ActionListener, ListSelectionListener {

    private JCheckBox titleCheckBox;
    private JRadioButton include;
    private JRadioButton exclude;
    private JComboBox type;
    private JButton delete;
    private JList list;

    private String title;
    
    public CgFilterSubPanel(String ttl, boolean status) {
    	
	list = new JList(new DefaultListModel());
    	title = ttl;

	GridBagLayout gbl;
	GridBagConstraints gbc;

	// Include starts selected, and the button group keeps exactly one of the two selected.
	include = new JRadioButton(translate("include"), true);
	exclude = new JRadioButton(translate("exclude"), false);

	ButtonGroup bG = new ButtonGroup();
	bG.add(include);
	bG.add(exclude);

	delete = new JButton(translate("delete"));
	titleCheckBox = new JCheckBox(ttl);

	// Row 0 holds the check box, include and exclude; row 1 holds the combo box, the list and the
	// delete button. Every field is reset before each add because the constraints object is
	// reused.
	gbl = new GridBagLayout();
	gbc = new GridBagConstraints();

	Container subPanel = new JPanel(gbl);

	// add the title of the sub panel
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	subPanel.add(titleCheckBox, gbc);

	// add the include radio button
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 12, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	subPanel.add(include, gbc);

	// add the exclude radio button
	gbc.gridx = 2;
	gbc.gridy = 0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 12, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	subPanel.add(exclude, gbc);

	// add the type combo box
	type = new JComboBox();
        type.setPreferredSize(new Dimension(220, 25));
	type.setMaximumRowCount(4);

	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 18, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
	subPanel.add(type, gbc);

	// set jlist display parameters
	list.setBackground(UcCommon.getLightGrayColor());
	// Fixed cells of 180 by 15 pixels with four visible rows give the list a viewport about 60
	// pixels high, whatever its content.
	list.setFixedCellWidth(180);
	list.setFixedCellHeight(15);
	list.setVisibleRowCount(4);

	JScrollPane listScroll = 
	    new JScrollPane(list,
			    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
			    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	// add the list scroll pane
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.gridwidth = 2;
	gbc.gridheight = 1;
	// Only the list column has horizontal weight, so any extra width goes to the list.
	gbc.weightx = 1.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 12, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
	subPanel.add(listScroll, gbc);

	// set the gbc default for the following buttons
	gbc.gridx = 3;
	gbc.gridy = 1;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.gridheight = 1;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(0, 12, 0, 0);
	gbc.fill = GridBagConstraints.HORIZONTAL;

	// add the delete button to the panel
	delete = new JButton(translate("delete"));
	subPanel.add(delete, gbc);

	add(subPanel);

	titleCheckBox.addActionListener(this);
	delete.addActionListener(this);
	list.addListSelectionListener(this);
	type.addActionListener(this);

	// Runs last because setStatus touches every widget; it also clears the list and reselects
	// include.
	setStatus(status);
    }
    
    /**
     * All four listener registrations point here, and the event source decides which handler runs.
     */
    public void actionPerformed(ActionEvent ae) {
    	
    	Object source = ae.getSource();

	if (source == titleCheckBox)
	    checkBoxActivated();
	else if (source == delete)
	    deleteActivated();
	else if (source == type)
	    typeActivated();
	else if (source == list)
	    listActivated();
    }
    
    public void checkBoxActivated() {
    	
    	// Because setStatus clears the list, unticking and then ticking the box again loses the
    	// chosen values.
    	setStatus(titleCheckBox.isSelected());
    }
    
    public void deleteActivated() {
    	
	// Selected indices come back in ascending order, so removing from the end keeps the others
	// valid. For a selection of [1, 3], index 3 goes first and then 1; going forward, removing 1
	// would shift the old row 3 to index 2.
	int[] indices = list.getSelectedIndices();
	DefaultListModel model = (DefaultListModel) list.getModel();
	
	// remove from the end so the remaining indices stay valid
	for (int i = indices.length - 1; i >= 0; i--)
	    model.removeElementAt(indices[i]);

    	// No row is selected after removal, so delete stays off until a new row is picked.
    	delete.setEnabled(false);
    }
    
    public boolean getCheckBoxSelected() {
    	
    	return titleCheckBox.isSelected();
    }
    
    public boolean getExcludeSelected() {
    	
    	return exclude.isSelected();
    }
    
    public boolean getIncludeSelected() {
    	
    	return include.isSelected();
    }
    
    public JList getList() {
    	
    	return list;
    }
    
    public void listActivated() {
    	
    	// Delete is enabled exactly while at least one row is selected.
    	if (list.getSelectedIndex() != -1)
	    delete.setEnabled(true);
    	else
	    delete.setEnabled(false);
    }
    
    public void setCheckBoxSelected(boolean bool) {
    	
    	titleCheckBox.setSelected(bool);
    }
    
    public void setExcludeSelected() {
    	
    	// doClick selects exclude through the button group, deselecting include as a user click
    	// would.
    	exclude.doClick();
    }
    
    public void setIncludeSelected() {
    	
    	include.doClick();
    }
    
    public void setList(Object[] objs) {
    	
	// A fresh model replaces the old one, so earlier entries are dropped rather than kept and
	// appended to.
	DefaultListModel model = new DefaultListModel();
	for (int i = 0; i < objs.length; i++)
	    model.addElement(objs[i]);
	list.setModel(model);
    }
    
    public void setStatus(boolean status) {
    	
	titleCheckBox.setSelected(status);
	include.setEnabled(status);
	exclude.setEnabled(status);
        type.setEnabled(status);
        // Delete is forced off only when disabling; when enabling, listActivated decides it from
        // the selection.
        if(!status)
	    delete.setEnabled(status);
        list.setEnabled(status);
	// Every status change, on or off, resets the choice to include and empties the list.
	setIncludeSelected();
	((DefaultListModel) list.getModel()).clear();
    }
    
    public void setTypeList(Object[] objs) {
    	
    	// Items are appended to the combo box, and entries already present are kept.
    	for (int i = 0; i < objs.length; i++)
	    type.addItem(objs[i]);
    }
    
    public String translate(String key) {

        // The key is prefixed with the bundle name and a colon, e.g. "delete" becomes
        // "com.sun.symon.base.console.grouping.filter.CgFilterBundle:delete".
        final String bundle = 
	    "com.sun.symon.base.console.grouping.filter.CgFilterBundle";
        StringBuffer sb = new StringBuffer(bundle);
        sb.append(":");
        sb.append(key);
        return UcInternationalizer.translateKey(sb.toString());
    }
    
    public void typeActivated() {

	Object typeStr = type.getSelectedItem();
	DefaultListModel model = (DefaultListModel) list.getModel();
	
	// add the selected string if it is not already added
	if (! model.contains(typeStr)) {

	    model.addElement(typeStr);
	    list.setModel(model);

	    if (list.isShowing())
		list.revalidate();
	}
    }
    
    public void valueChanged(ListSelectionEvent le) {
    	
    	// List selection changes arrive here rather than as action events and are routed to
    	// listActivated.
    	if (le.getSource() == list)
	    listActivated();
    }
}
