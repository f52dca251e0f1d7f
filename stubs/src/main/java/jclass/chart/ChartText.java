/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): a region showing a text, turned by a rotation
 * (0-3 quarter turns).
 */
package jclass.chart;

public class ChartText extends ChartRegion {

    private String text = "";
    private int rotation;
    private int adjust;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }
}
