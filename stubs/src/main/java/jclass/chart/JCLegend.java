/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the legend of a chart, with its orientation and
 * anchor (compass points: 1 east, 2 west, 16 north, 32 south and their sums).
 */
package jclass.chart;

public class JCLegend extends ChartRegion {

    private int orientation;
    private int anchor = 1;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }
}
