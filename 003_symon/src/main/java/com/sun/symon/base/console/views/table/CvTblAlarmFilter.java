package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMResourceAccess;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the alarm filter that displays the alarm icons and their filtering conditions.
 */
 
public class CvTblAlarmFilter extends JPanel implements ActionListener, CvTblFilterListener {

	/**
	 * Index order is shared with iconFiles, toolTips and ButtonStatus.bits. Index 0 is the "show
	 * all" button and indexes 1 to 4 are the severities.
	 */
	String[] buttonKey = {"OK", "ERR", 
						   "WRN", "INF", "DWN"};
	static final String ERR = "ERR";
	static final String WRN = "WRN";
	static final String INF = "INF";
	static final String DWN = "DWN";

	String[] toolTips = new String[5];
	JButton[] buttons = new JButton[5];
	ButtonStatus buttonStat;
	CvTblTable table;
    Vector alarmListeners = new Vector();
	SMRawDataRequest handle;
	/**
	 * Entry i is the icon for button i, so this array must stay in step with buttonKey.
	 */
	String[] iconFiles = {"stdimages/AllTableRows-16x16.gif","stdimages/alarmSev2.gif","stdimages/alarmSev3.gif",
						"stdimages/alarmSev4.gif","stdimages/alarmSev5.gif"};

	/*
	 * constructor
	 */
	public CvTblAlarmFilter(CvTblTable table, SMRawDataRequest handle)
	{
		this(table,handle,"");
	}

	/*
	 * constructor
	 */
	public CvTblAlarmFilter(CvTblTable table, SMRawDataRequest handle, String alarmFilter)
	{
		setBackground(Color.white);
		this.table = table;
		this.handle = handle;

		BoxLayout box = new BoxLayout(this, BoxLayout.X_AXIS);
		setLayout(box);

		// create internal status stored, initially set filter
		buttonStat = new ButtonStatus(alarmFilter);
		// The buttons must exist before updateButtonStatus, which reads buttons[]. Tooltips are
		// filled later and are only read by labelsChanged.
		createUI();
		
		// update the ui to display the initial filter
		updateButtonStatus(buttonStat.getStatus());

		// create tooltips
		toolTips[0] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:status.All");
		toolTips[1] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:status.Critical");
		toolTips[2] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:status.Alert");
		toolTips[3] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:status.Caution");
		toolTips[4] = UcInternationalizer.translateKey("base.console.ConsoleGeneric:status.Off");

	}

	/*
	 * implements ActionListener. The action command of the buttons are the key of the filter
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// The action command is the buttonKey entry set in createUI, so the index found here is
		// also the ButtonStatus bit index.
		int index = getButtonIndex(command);

		// update button status
		buttonStat.pressButton(index);
		// Pressing a severity only ORs its bit into the mask, so pressing it again does not clear
		// it. Index 0 resets the mask to show all.
		updateButtonStatus(buttonStat.getStatus());

		//fire filter event
		fireAlarmChanged();
	}

	/*
	 * add alarm listener
	 */
	public void addAlarmListener(CvTblAlarmListener l)
	{
		alarmListeners.add(l);
	}

	/*
	 * create the user interface
	 */
	private void createUI()
	{
		JButton button;

		Font buttonFont = new Font("dialog", Font.PLAIN, 8);
		// create buttons and add to container
		for (int i=0; i<buttonKey.length; i++)
		{
			Image icon = new SMResourceAccess(handle).getImage(iconFiles[i]);
			ImageIcon alarmIcon = new ImageIcon(icon);
			button = new JButton("0", alarmIcon);
			// The custom model lets updateButtonStatus draw a button as pressed without a mouse
			// click.
			button.setModel(new MyButtonModel(this));
			button.setSize(new Dimension(20,20));
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			Insets buttonM = new Insets(0,0,0,0);
			button.setFont(buttonFont);
			button.setMargin(buttonM);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setActionCommand(buttonKey[i]);
			buttons[i] = button;
			button.addActionListener(this);
			add(button);
		}

		// make the down button invisible
		buttons[4].setVisible(false);

	}
	
	/*
	 * fire alarm change event
	 */
	public void fireAlarmChanged()
	{
		for (int i=0; i<alarmListeners.size(); i++)
		{
			// Every listener gets its own event carrying the same alarm string.
			String alarm = buttonStat.getAlarmString();
			CvTblAlarmEvent event = new CvTblAlarmEvent(table,alarm);
			((CvTblAlarmListener)alarmListeners.get(i)).alarmFilterChanged(event);
		}
	}
	
	/*
	 * return the button index
	 */
	private int getButtonIndex(String command)
	{
		if (command == null)
			return (-1);

		for (int i=0; i<buttonKey.length; i++)
		{
			if (buttonKey[i].equals(command))
				return (i);
		}

		return (-1);
	}
	
	/*
	 * labels changed for alarm filter, sets the text and tooltip of each button
	 */
	public void labelsChanged(CvTblFilterEvent e)
	{
		// this is called when a table is set. if the table set has too few labels, leave the buttons as they are
		String[] labels = e.getLabels();
		// With fewer labels than buttons the loop below would run past the array, so the old
		// labels stay.
		if ((labels == null) || (labels.length < buttons.length))
		{
			return;
		}			

		for (int i=0; i<buttons.length; i++)
		{
			buttons[i].setText(labels[i]);
			// toolTips is filled in the constructor, so this is only correct after construction
			// has finished.
			buttons[i].setToolTipText(toolTips[i] + ": "  + labels[i]);
		}

	}

	/*
	 * remove alarm listener
	 */
	public void removeAlarmListener(CvTblAlarmListener l)
	{
		alarmListeners.remove(l);
	}
	
	/*
	 * update the filter
	 */
	public void setFilter(String alarmFilter)
	{
		// update the button status that controls the image appearance
		buttonStat.updateMask(alarmFilter);
		updateButtonStatus(buttonStat.getStatus());
	}

	/*
	 * update the button status, controled by drawing the button as pressed or disabled
	 */
	private void updateButtonStatus(boolean pressed[])
	{

		// getStatus always returns five entries, one per button. A selected filter is drawn
		// unpressed because the state passed is negated.
		for (int i=0; i<pressed.length; i++)
		{
			((MyButtonModel)buttons[i].getModel()).setPressState(!pressed[i]);
		}
		
	}

	// My button model that allows pressed and disabled to be the same.
	// pressed state is controled by the armed (value 1) and pressed (value 4) in the state mask
	static class MyButtonModel extends DefaultButtonModel
	{
		private final CvTblAlarmFilter filter_;

		MyButtonModel(CvTblAlarmFilter filter)
		{
			filter_ = filter;
		}

		
		public void setPressState(boolean b)
		{
			// Nothing happens when the state is already as requested or the button is disabled, so
			// no redundant change events fire.
			if ((isPressed() != b) && isEnabled())
			{
				if (b){
					stateMask |= ARMED | PRESSED;
				}else
				{
					stateMask &= ~ARMED;
					stateMask &= ~PRESSED;
				}
				fireStateChanged();
			}else
				return;

		}
		
	}

	/*
	 * bit mask to represent the status of the buttons
	 */
	class ButtonStatus {
		/**
		 * No bits set means no severity filter, that is, show every row. Each severity owns one
		 * bit.
		 */
		public static final int ALL = 0x00;
		public static final int ERR = 0x01;
		public static final int WRN = 0x02;
		public static final int INF = 0x04;
		public static final int DWN = 0x08;

		/**
		 * bits[i] belongs to buttonKey[i], and severity[i-1] names bits[i].
		 */
		private int[] bits = {ALL, ERR, WRN, INF, DWN};
		private int alarmMask = ALL;
		String[] severity = {"ERR", "WRN", "INF", "DWN"};
		
		public ButtonStatus()
		{
			this ("");
		}

		public ButtonStatus(String alarmString)
		{
			alarmMask = 0;
			updateMask(alarmString);
		}

		/*
		 * return the alarm mask
		 */
		public int getAlarmMask()
		{
			return (alarmMask);
		}

		/*
		 * translates bit mask to string
		 */
		public String getAlarmString()
		{
			int i;
			String str = "";

			if (alarmMask == ALL)
				return (str);

			// check each bit
			for (i=1; i<bits.length; i++)
			{
				// For example, mask 0x03 gives "ERR WRN ", with a trailing space.
				if ((alarmMask & bits[i]) != 0)
					str = str + severity[i-1] + " ";
			}

			return (str);
		}
		/*
		 * return the selection state of every button
		 */
		
		public boolean[] getStatus()
		{
			boolean[] status = {true, true, true, true, true};

			// In "all" mode every button is reported as selected. Otherwise button 0 is off and
			// each severity follows its bit.
			if (alarmMask == ALL)
				return (status);

			status[0] = false;
			for (int i=1; i<bits.length; i++)
			{
				status[i] = ((alarmMask & bits[i]) != 0);
			}

			return (status);
			
		};

		/*
		 * change the status of button at index
		 */
		public void pressButton(int index)
		{
			// all is pressed, clear rest
			if (index == ALL)
				alarmMask = ALL;
			else
				alarmMask |= bits[index];
		}

		/*
		 * update the bit mask from the string
		 */
		public void updateMask(String filter)
		{
			int i;

			// filter must not be null because equals is called on it. An empty string means show
			// all.
			if (filter.equals(""))
			{
				alarmMask = ALL;
				return;
			}
			
			// Start from zero so bits from an earlier filter do not survive.
			alarmMask = ALL;
			for (i=0; i<severity.length; i++)
			{
				// This is substring matching, so the output of getAlarmString, such as "ERR WRN ",
				// parses back to the same mask.
				if (filter.indexOf(severity[i]) != -1)
				{
					alarmMask |= bits[i+1];
				}
			}
		}
		
	}
}
