/*
 * Listens to a select button and builds a modal dialog for editing an alarm's action field on the
 * first press. Later presses only reshow the dialog. The dialog offers three radio choices: an
 * email panel, an "other" script panel and clear. Each panel's components follow its radio button
 * through a change listener. The existing action string is parsed to preset the choice. OK writes
 * the chosen panel's "name:args" string back to the action field and shows it with spaces in place
 * of colons.
 */
package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Title: Class CtActionSelectionListener</p>
 * <p>Description: action dialog construction</p>
 */

class CtActionSelectionListener implements ActionListener
{


private CtActionField actionField;
private CtActionEmail email;
private CtActionOther other;

private JRadioButton radioEmail = new JRadioButton(translate("email"));
private JRadioButton radioOther = new JRadioButton(translate("other"));
private JRadioButton radioClear = new JRadioButton(translate("clear"));
private ButtonGroup radioGroup = new ButtonGroup();

private Component comp;
private String title;
/**
 * Parsed parts of the action string: 0 is the action name, 1 and 2 are its arguments. The array is
 * reused on each parse.
 */
private String[] actionItem = new String[4];

private Dialog parentDialog = null;
private JDialog dialog = null;
private boolean multiSelect = false;

/**
 * <p>Description: constructor
 * <p>@param c component
 * <p>@param caf action field to be set
 */

public CtActionSelectionListener (Component c,CtActionField caf)
    {

	comp = c;
	actionField = caf;
    }

/**
 * <p>Description: deal with select button event
 * <p>@param ActionEvent
 * <p>action diaolg setting and data input / output
 */

public void actionPerformed (ActionEvent e)
    {

	// After the first build the dialog is reused as is, so the panels keep their last state and
	// none of them is rebuilt.
	if (dialog!= null)
	{
	    if (dialog.isVisible()) return;
	    else if (!dialog.isVisible())
	    {
		dialog.show();
		return;
	    }
	}

	if (dialog == null)
	{
	    String mark = translate("title");
	    // Walks up from the button to the nearest enclosing Dialog, which becomes the owner. The
	    // walk overwrites the comp field, so it ends on that Dialog or on null.
	    while (comp != null)
	    {
		comp = comp.getParent();
		if (comp instanceof Dialog)
		{
		    parentDialog = (Dialog)comp;
		    break;
		}
	    }
	    dialog = new JDialog(parentDialog,mark,true);}

	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	Container contentPane = dialog.getContentPane();
	contentPane.setLayout(gridbag);

    radioGroup.add(radioEmail);
	radioGroup.add(radioOther);
	radioGroup.add(radioClear);
	// Clear starts selected, so the selection below to email or other is a real change. That
	// change fires ActionTypeListener, which enables that panel.
	radioClear.setSelected(true);

    c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.fill = GridBagConstraints.NONE;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioEmail, c);

	email = new CtActionEmail();
	email.setBorder(LineBorder.createGrayLineBorder());

	class ActionTypeListener implements ChangeListener
	{
	    private JPanel radioPanel;

	    public ActionTypeListener( JPanel p )
	    {
		 radioPanel = p;
	    }

        /**
         * A ChangeListener fires on arming and rollover as well as on selection. Each call sets
         * every child of the panel to the button's current selected state. For the email panel's
         * scroll pane, the inner message area is also switched.
         */
        public void stateChanged(ChangeEvent event) {

		multiSelect = true;
		Component[] comps = radioPanel.getComponents();
            boolean checked = ((JRadioButton)event.getSource()).isSelected();

		for (int i=0; i<comps.length;i++)
		{
		    comps[i].setEnabled(checked);
		    if ((comps[i] instanceof JScrollPane))
		    {
			email.message.setEnabled(checked);
		    }
		}
	    }
	}

	radioEmail.addChangeListener(new ActionTypeListener(email));
	c.insets = new Insets(3, 30,0,12);
	c.fill = GridBagConstraints.BOTH;
	c.weightx=1;c.weighty=1;
	contentPane.add(email,c);

	c.fill = GridBagConstraints.NONE;
	c.weightx=0;c.weighty=0;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioOther, c);

	String scope = actionField.getHost();
	int scopeType =  actionField.getPort();
	SMRawDataRequest apiHandle = actionField.getRawReqest();

	other = new CtActionOther(apiHandle, scope, scopeType);
	other.setBorder(LineBorder.createGrayLineBorder());

	radioOther.addChangeListener(new ActionTypeListener(other));
	c.insets = new Insets(3,30,0,12);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.weightx=1;
	contentPane.add(other, c);
	c.fill = GridBagConstraints.NONE;
	c.weightx=0;c.weighty=0;
	c.insets = new Insets(12,12,0,0);
	contentPane.add(radioClear, c);

	// An empty stored action defaults to the email choice. Any other value is split by
	// parseAction.
	String action = actionField.getAction_2();
	if (action == null || action.compareTo("") == 0)
	{
	    radioEmail.setSelected(true);
	}

	else
	{
	    parseAction(actionField.getAction_2());
	}

	JPanel bbox = new JPanel(new FlowLayout(FlowLayout.RIGHT,6,0));
        JButton OK = new JButton(translate("ok"));
	OK.setActionCommand("OK");

	class SelectOKListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
		String cs = null;
		if (radioEmail.isSelected()) cs = email.getData();
		else if (radioOther.isSelected()) cs = other.getData();
		else cs = "";

		actionField.setAction(cs);
		// For example, the stored value "notify:-v" is displayed as "notify -v". Every colon is
		// replaced, but the raw string keeps them.
		String showStr = cs.replace(':',' ');
		actionField.setText(showStr);
		dialog.setVisible(false);
	    }
	}

	OK.addActionListener(new SelectOKListener());
	bbox.add(OK);

        JButton cancel = new JButton(translate("cancel"));
	class ActionCancelListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
		dialog.setVisible(false);
	    }
	}

	cancel.addActionListener(new ActionCancelListener());
	bbox.add(cancel);

        JButton help = new JButton(translate("help"));
	class ActionHelpListener implements ActionListener
	{
	    public void actionPerformed(ActionEvent e)
	    {
		// Help only hides the dialog, just like cancel.
		dialog.setVisible(false);
	    }
	}

	help.addActionListener(new ActionHelpListener());
	bbox.add(help);
	c.insets = new Insets(17,0,11,5);
	c.anchor = GridBagConstraints.NORTHEAST;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 0;
	c.weighty = 0;
	contentPane.add(bbox, c);
	// The dialog is modal, so setVisible blocks here until OK, cancel or help hides it.
	dialog.pack();
     dialog.setVisible(true);
    }

/**
 * <p>Description: parse the alarm's action field string
 * <p>@param String
 * <p>action setting for Email or others
 */

    void parseAction(String str)
    {
	// The first token is the action name, which must exist or nextToken throws.
	StringTokenizer st = new StringTokenizer(str,":");
	actionItem[0] = st.nextToken();
	if (actionItem[0].compareTo("email.sh") == 0)
	{
	    if (st.hasMoreTokens()) actionItem[1] = st.nextToken();
	    if (st.hasMoreTokens()) actionItem[2] = st.nextToken();
	    radioEmail.setSelected(true);
	    email.setData(actionItem);
	}
	else
	{
	    // For other actions, the arguments may themselves contain colons. nextToken("") switches
	    // to an empty delimiter set and returns the rest of the string. For example, "run:a:b:c"
	    // gives "run", then "a", then ":b:c", so actionItem[1] becomes "a:b:c".
	    if (st.hasMoreTokens()) actionItem[1] = st.nextToken();
	    if (st.hasMoreTokens()) actionItem[1] += st.nextToken("");
	    radioOther.setSelected(true);
	    other.setData(actionItem);
	}
    }

public String translate( String key )
    {
	String i18nString = UcInternationalizer.translateKey( "base.console.tools.editor.ActionLabels:" + key );
	return i18nString;
    }
}
