/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): a part of a chart that can be shown or hidden,
 * with a border and a font.
 */
package jclass.chart;

import java.awt.Font;

public class ChartRegion {

    private boolean isShowing = true;
    private int borderType;
    private int borderWidth;
    private Font font = new Font("Dialog", Font.PLAIN, 12);

    public boolean getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public int getBorderType() {
        return borderType;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        if (font != null)
            this.font = font;
    }
}
