/*
 * Table model over one page of alarms that turns each alarm record into the value for each of five
 * columns: start time and message as text, and severity, state and action as icons. The icons sit
 * in static fields and arrays that the constructor fills by loading images through the panel's raw
 * request handle. Code outside the model reads those fields directly, so a model must be built
 * before that code runs. The table supplies each new page through setAlarmList, and column names
 * come from fixed keys translated by the panel.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMResourceAccess;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class AlarmTableModel extends AbstractTableModel {

    /**
     * Array sizes: ten severity icons (five levels, each plain and acknowledged), two states,
     * three action states and ten view slots.
     */
    static final int SEVERITY_IMAGE_COUNT = 10;
    static final int STATE_IMAGE_COUNT = 2;
    static final int ACTION_IMAGE_COUNT = 3;
    static final int VIEW_IMAGE_COUNT = 10;

    // index constants for image arrays
    static final int SEVERITY1 = 0;
    /**
     * Plain severity n is at index 2(n-1) and its acknowledged form comes right after it, e.g.
     * severity 3 at 4 and 5.
     */
    static final int SEVERITY1_ACK = 1;
    static final int SEVERITY2 = 2;
    static final int SEVERITY2_ACK = 3;
    static final int SEVERITY3 = 4;
    static final int SEVERITY3_ACK = 5;
    static final int SEVERITY4 = 6;
    static final int SEVERITY4_ACK = 7;
    static final int SEVERITY5 = 8;
    static final int SEVERITY5_ACK = 9;

    /**
     * Indexes into stateImage.
     */
    static final int OPEN = 0;
    static final int CLOSED = 1;

    // column constants
    static final int SEVERITY = 0;
    /**
     * Model column indexes; columnNames and emAttribute follow the same order.
     */
    static final int START = 1;
    static final int STATE = 2;
    static final int ACTION = 3;
    static final int MESSAGE = 4;
    /**
     * Resource keys that the panel translates into header text; they are not shown as written.
     */
    static final String[] columnNames = {"severity", "startTime", "state", 
	"action", "message"};

    // sort attribute constants
    static final String[] emAttribute = {"als", "otim", "evs","acts", "smsg"};

    /**
     * Starts as an empty list, so the table has zero rows before the first page arrives.
     */
    private AlarmList alarmList = new AlarmList();
    private AlarmPanel ap;
    private boolean domain = false;

    /**
     * These icons are static, so other classes read them without a model instance; each new model
     * loads and replaces them again.
     */
    static ImageIcon ackImage;
    static ImageIcon runImage;
    static ImageIcon refreshOnImage;
    static ImageIcon optionsImage;
    static ImageIcon firstImage;
    static ImageIcon prevImage;
    static ImageIcon nextImage;
    static ImageIcon lastImage;
    static ImageIcon upArrow;
    static ImageIcon downArrow;

    static ImageIcon[] sevImage = new ImageIcon[SEVERITY_IMAGE_COUNT];
    static ImageIcon[] stateImage = new ImageIcon[STATE_IMAGE_COUNT];
    static ImageIcon[] actionImage = new ImageIcon[ACTION_IMAGE_COUNT];
    static ImageIcon[] viewImage = new ImageIcon[VIEW_IMAGE_COUNT];

    public AlarmTableModel(AlarmPanel ap) {

        this.ap = ap; 
        SMResourceAccess sra = new SMResourceAccess(ap.getRawRequestHandle());

        downArrow = new ImageIcon(sra.getImage("stdimages/downArrow.gif"));
        upArrow = new ImageIcon(sra.getImage("stdimages/upArrow.gif"));
        ackImage = new ImageIcon(sra.getImage("stdimages/alarmAck.gif"));
        runImage = new ImageIcon(sra.getImage("stdimages/Run-24x24.gif"));
        refreshOnImage = new ImageIcon(
            sra.getImage("stdimages/Refresh-24x24.gif"));
        optionsImage = new ImageIcon(
            sra.getImage("stdimages/OptionsMenu-24x24.gif")); 
        firstImage = new ImageIcon(sra.getImage("stdimages/First-16x16.gif"));
        prevImage = new ImageIcon(
            sra.getImage("stdimages/Previous-16x16.gif"));
        nextImage = new ImageIcon(sra.getImage("stdimages/Next-16x16.gif"));
        lastImage = new ImageIcon(sra.getImage("stdimages/Last-16x16.gif"));

        // Action icons in the order no action, pending, executed, selected by the alarm's
        // actionStatusIndex in getValueAt.
        actionImage[0] = new ImageIcon(
            sra.getImage("stdimages/NoAction-16x16.gif"));
        actionImage[1] = new ImageIcon(
            sra.getImage("stdimages/Pending-16x16.gif"));
        actionImage[2] = new ImageIcon(
            sra.getImage("stdimages/Executed-16x16.gif"));


        sevImage[0] = new ImageIcon(sra.getImage("stdimages/alarmSev1.gif"));
        sevImage[1] = new ImageIcon(
            sra.getImage("stdimages/alarmSev1Ack.gif"));
        sevImage[2] = new ImageIcon(sra.getImage("stdimages/alarmSev2.gif"));
        sevImage[3] = new ImageIcon(
            sra.getImage("stdimages/alarmSev2Ack.gif"));
        sevImage[4] = new ImageIcon(sra.getImage("stdimages/alarmSev3.gif"));
        sevImage[5] = new ImageIcon(
            sra.getImage("stdimages/alarmSev3Ack.gif"));
        sevImage[6] = new ImageIcon(sra.getImage("stdimages/alarmSev4.gif"));
        sevImage[7] = new ImageIcon(
            sra.getImage("stdimages/alarmSev4Ack.gif"));
        sevImage[8] = new ImageIcon(sra.getImage("stdimages/alarmSev5.gif"));
        sevImage[9] = new ImageIcon(
            sra.getImage("stdimages/alarmSev5Ack.gif"));

        stateImage[0] = new ImageIcon(
            sra.getImage("stdimages/alarmOpen.gif"));
        stateImage[1] = new ImageIcon(
            sra.getImage("stdimages/alarmClosed.gif"));

        // The view slots reuse the five plain severity icons, the two state icons and the
        // acknowledge icon; the last two slots hold no icon.
        viewImage[0] = sevImage[0];
        viewImage[1] = sevImage[2];
        viewImage[2] = sevImage[4];
        viewImage[3] = sevImage[6];
        viewImage[4] = sevImage[8];
        viewImage[5] = stateImage[0];
        viewImage[6] = stateImage[1];
        viewImage[7] = ackImage;
        viewImage[8] = null;
        viewImage[9] = null;
    }

    /**
     * The column class comes from row 0's value. With no rows getValueAt returns a plain Object,
     * so the class is Object, and a severity or state cell holding the empty string reports
     * String.
     */
    public Class getColumnClass(int c) {
        return  getValueAt(0, c).getClass();
    }

    public int getColumnCount() { 
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return ap.translate(columnNames[column]);
    }

    public int getRowCount() {
        return alarmList.size();
    }
    
    /**
     * Rows past the end of the list return a plain Object, which the cell renderer shows as blank
     * text.
     */
    public Object getValueAt(int row, int col) {

	if (row >= alarmList.size()) {
	    return (new Object());
	}

    	AlarmData tmp = (AlarmData)alarmList.get(row);

    	if (col == START) {
            return (tmp.start);

        } else if (col == ACTION) {
            // The alarm's action index picks one of the three action icons.
            return (actionImage[tmp.actionStatusIndex]);

        } else if (col == MESSAGE) {
            return (tmp.message);

        } else if (col == SEVERITY) {
            // A severity index of -1 means no icon, and the empty string is drawn as blank text.
            int sev = tmp.getSevIndex();
            if (sev == -1) {
                return("");
            }
            return(sevImage[sev]);

        } else if (col == STATE) {
            if (tmp.stateIndex == -1) {
                return("");
            }
            return(stateImage[tmp.stateIndex]);
        }
        return (new Object());
    }

    /**
     * The table calls this with each new page before firing its change event, so row count and
     * values follow the new list.
     */
    void setAlarmList(AlarmList alarmList) {
        this.alarmList = alarmList;
    }
}
