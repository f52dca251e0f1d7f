package com.sun.symon.base.console.views.table;

import com.sun.symon.base.client.alarm.SMAlarmStatusData;
import com.sun.symon.base.client.topology.SMFamilyStatusIcon;
import com.sun.symon.base.console.views.CvToolTip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;

/**
 * Cell in a CvTable
 */

public class CvTblCell extends JLabel implements Icon  {

    /**
     * Applied on all four sides in setAlarmMode.
     */
    public static final int BORDER_WIDTH = 2;// leave two pixel border around the cell
    private Font alarmFont = CvTable.DEFAULT_ALARM_FONT; // use table's font
    private Font headerFont = CvTable.DEFAULT_HEADER_FONT; // use table's font
    private Font normalFont = CvTable.DEFAULT_NORMAL_FONT; // use table's font
    private static final int ICON_TEXT_GAP_RIGHT = 0;
    private static final int ICON_TEXT_GAP_LEFT = 10;
    private SMAlarmStatusData alarmStatus = null; 	// alarm status for this cell
    private String dataValue = ""; 					// data value for this cell.
    /**
     * Recognised values are "background", "dot_left" and "dot_right". Any other value leaves the
     * mode unchanged.
     */
    private String alarmMode = "background"; // how to display alarm
    private boolean fieldIsColumnHeader = false;  // true when the cell is a column header
    private String columnHeading = "";


    public CvTblCell() {
        setupCell(false, "", null);
    }

    public CvTblCell(boolean isColumnHeader) {
        setupCell(isColumnHeader, "", null);
    }

    public CvTblCell(boolean isColumnHeader, SMAlarmStatusData alarmStatus) {
        setupCell(isColumnHeader, "", alarmStatus);
    }

    public CvTblCell(boolean isColumnHeader, String dataValue) {
        setupCell(isColumnHeader, dataValue, null);
    }

    public CvTblCell(boolean isColumnHeader, String dataValue, SMAlarmStatusData alarmStatus) {
        setupCell(isColumnHeader, dataValue, alarmStatus);
    }

    /**
     * Configures cell based on the cell data.
     */
    private void configureCell() {

        // set cell specific data
        if (fieldIsColumnHeader) {
            // Headers use normalFont, not headerFont.
            setFont(normalFont);

            // set tooltip
            setToolTipText(getDataValue());

        } else {

        // set tooltip text
        if (alarmStatus != null)
            setToolTipText(alarmStatus.getStatusInToolTip("\n"));
        else
        if (columnHeading.length() > 0)
            setToolTipText(columnHeading + ": " + getDataValue());
        else
            setToolTipText(getDataValue());
        
        // set background status color or disabled color, use background color set in table
        if ((alarmStatus != null) && (alarmStatus.getStatusColor() !=  null)) {
            // display in alarm font
            setFont(alarmFont);
            // A disabled ("DIS") status falls back to the parent's background instead of the
            // status colour.
            if (alarmMode.equals("background")) {
                // use the table's background if disabled, otherwise status color
                if ("DIS".equals(alarmStatus.getState())) {
                    // Before the cell has a parent, the background is left as it was.
                    if (getParent() != null)
                        setBackground(getParent().getBackground());
                } else
                    setBackground(alarmStatus.getStatusColor());
            } else {
                // dot alarm type
                if (getParent() != null)
                    setBackground(getParent().getBackground());
            }
        } else {
            // clear the background and display in normal font
            setFont(normalFont);
            if  (getParent() != null)
                setBackground(getParent().getBackground());
        }

        }

        // set text color relative to background color
        Color bgColor = getBackground();
        // Weighted brightness from 0 to 1. Pure red (255,0,0) gives 0.63 and gets black text. Pure
        // blue (0,0,255) gives 0.15, which is below 0.25, so it gets white text.
        double bright = (double)bgColor.getRed()   * 0.63/255 +
                (double)bgColor.getBlue()  * 0.15/255 +
                (double)bgColor.getGreen() * 0.22/255	;

        Color fgColor = Color.black;
        if (bright < 0.25)
            fgColor = Color.white;

        setForeground(fgColor);
    }

    /**
     * Returns an instance of CvToolTip
     */
    public JToolTip createToolTip() {
        return new CvToolTip();
    }

    /**
     * Gets this cell's alarm font.
     */
    public Font getAlarmFont() {
        return alarmFont;
    }

    /**
     * Gets this cell's alarm mode.
     */
    public String getAlarmMode() {
        return alarmMode;
    }

    /**
     * Gets this cell's alarm status data.
     */
    public SMAlarmStatusData getAlarmStatus() {
        return alarmStatus;
    }

    /**
     * Gets this cell's column heading.
     */
    public String getColumnHeading() {
        return columnHeading;
    }

    /**
     * Gets this cell's string data value.
     */
    public String getDataValue() {
        return dataValue;
    }

    /**
     * Gets this cell's header font.
     */
    public Font getHeaderFont() {
        return headerFont;
    }

    /**
     * Returns the height of the status icon.
     */
    public int getIconHeight() {
        // The icon is sized from the cell itself, so it is 0x0 until the cell has been laid out.
        return getSize().height;
    }

    /**
     * Returns the width of the status icon.
     */
    public int getIconWidth() {
        // make icon width the same size as the hight
        return getIconHeight();
    }

    /**
     * Gets this cell's normal font.
     */
    public Font getNormalFont() {
        return normalFont;
    }

    /**
     * Draws status icon at the position relative to the cell's component.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // nothing to draw when the alarm is shown as the background
        if (alarmMode.equals("background"))
            return;

        // fill the icon area with the background
        g.setColor(getBackground());
        // The whole icon box is cleared first, so an earlier dot does not remain when the status
        // is null or has no colour.
        g.fillRect(x, y, getIconWidth(), getIconHeight());

        if (alarmStatus == null) {
            return;
        }

        Color color = alarmStatus.getStatusColor();
        if (color == null)
            return;

        // The dot diameter is a quarter of the smaller side. A 20x16 cell gives 4.
        int iconWidth = getIconWidth();
        int iconHeight = getIconHeight();

        // just leave a portion of the height of the cell to draw ellipse
        int ellipseSize = iconWidth > iconHeight ? iconHeight / 4 : iconWidth / 4;

        // draw centered in box
        SMFamilyStatusIcon.drawLED(g, x + iconWidth / 2, y + iconHeight / 2, ellipseSize, color);

    }

    /**
     * Sets the alarm font for this cell.
     */
    public void setAlarmFont(Font font) {

        // The font setters do not reconfigure the cell. A new font shows only after the next
        // configureCell.
        alarmFont = (font == null) ? CvTable.DEFAULT_ALARM_FONT : font;
    }

    /**
     * Sets the alarm mode for this cell.
     */
    public void setAlarmMode(String mode) {

        // Column headers are always forced to background mode, whatever mode is passed.
        if (fieldIsColumnHeader) {
            alarmMode = "background";

            // get rid of icon
            setIcon(null);
            // make opaque so background color shows up
            setOpaque(true);
            // left justify text in cell
            setHorizontalAlignment(SwingConstants.LEFT);
            setHorizontalTextPosition(SwingConstants.RIGHT);
            setIconTextGap(ICON_TEXT_GAP_RIGHT);
        } else if (mode.equals("dot_left")) {
            // getState() must not be null when a status is set, since equals is called on it.
            alarmMode = mode;

            // do not show the dot for the disabled state
            if ((alarmStatus != null) && (alarmStatus.getState().equals("DIS")))
                setIcon(null);
            else
                // set dime in front
                setIcon(this);
            // separate text and icon
            setIconTextGap(ICON_TEXT_GAP_LEFT);

            // make opaque so background color shows up
            setOpaque(true);
            // right justify text in cell, dime will be before the text
            setHorizontalAlignment(SwingConstants.RIGHT);
            // With the text positioned RIGHT, the icon is drawn before the text.
            setHorizontalTextPosition(SwingConstants.RIGHT);
        } else if (mode.equals("dot_right")) {
            // else set dot to the right of text

            alarmMode = mode;
            // display icon after text
            setIcon(this);
            setIconTextGap(ICON_TEXT_GAP_RIGHT);
            // make opaque so background color shows up
            setOpaque(true);
            // right justify text in cell, dime will be after the text
            setHorizontalAlignment(SwingConstants.RIGHT);
            // With the text positioned LEFT, the icon is drawn after the text.
            setHorizontalTextPosition(SwingConstants.LEFT);

        } else if (mode.equals("background")) {
            // display color in cell background
            alarmMode = mode;
            setIcon(null);
            setIconTextGap(ICON_TEXT_GAP_RIGHT);
            // make opaque so background color shows up
            setOpaque(true);
            // right justify text in cell
            setHorizontalAlignment(SwingConstants.RIGHT);
            setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        // add 2 pixel border around cell
        setBorder(BorderFactory.createEmptyBorder(BORDER_WIDTH,
                BORDER_WIDTH,
                BORDER_WIDTH,
                BORDER_WIDTH));


        // reset cell's configuration
        configureCell();

    }

    /**
     * Set this cell's alarm status for this cell. If alarm status is null
     * cell is reset to have no severity.
     */
    public void setAlarmStatus(SMAlarmStatusData alarmStatus) {
        // Null clears the severity, so the cell falls back to the normal font and the parent
        // background.
        this.alarmStatus = alarmStatus;

        // set cell specific data
        configureCell();
    }

    /**
     * Sets the column heading for this cell.
     */
    public void setColumnHeading(String columnHeading) {
        // Null becomes "" so configureCell can call length() and concatenate safely.
        this.columnHeading = (columnHeading == null) ? "" : columnHeading;

        // reset cell's configuration
        configureCell();

    }

    /**
     * Sets this cell's value to the dataValue.
     */
    public void setDataValue(String dataValue) {

        // Null becomes "" so the label text and tooltip are never null.
        this.dataValue = (dataValue == null) ? "" : dataValue;
        setText(this.dataValue);

        // reset cell's configuration
        configureCell();
    }

    /**
     * Sets the header font for this cell.
     */
    public void setHeaderFont(Font font) {

        headerFont = (font == null) ? CvTable.DEFAULT_HEADER_FONT : font;
    }

    /**
     * Sets the normal font for this cell.
     */
    public void setNormalFont(Font font) {

        normalFont = (font == null) ? CvTable.DEFAULT_NORMAL_FONT : font;
    }

    /**
     *  initialize data constituting the table cell object
     */
    private void setupCell(boolean isColumnHeader,
                           String dataValue,
                           SMAlarmStatusData alarmStatus) {

        // This must be set first, because setAlarmMode and configureCell both branch on the header
        // flag.
        fieldIsColumnHeader = isColumnHeader;

        // set the data value
        setDataValue(dataValue);

        // set the alarm status
        setAlarmStatus(alarmStatus);

        // set alarm mode
        setAlarmMode(alarmMode);

        // configure the cell
        configureCell();
    }
}
