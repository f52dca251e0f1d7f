/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): how one series of a data view is shown.
 */
package jclass.chart;

public class ChartDataViewSeries {

    private String label;
    private boolean isIncluded = true;
    private boolean isShowing = true;
    private boolean isShowingInLegend = true;
    private int firstPoint;
    private boolean lastPointIsDefault = true;

    String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Whether the series is drawn. */
    boolean isDrawn() {
        return isIncluded && isShowing;
    }

    public void setIsIncluded(boolean isIncluded) {
        this.isIncluded = isIncluded;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    boolean getIsShowingInLegend() {
        return isShowingInLegend;
    }

    public void setIsShowingInLegend(boolean isShowingInLegend) {
        this.isShowingInLegend = isShowingInLegend;
    }

    int getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(int firstPoint) {
        this.firstPoint = firstPoint;
    }

    public void setLastPointIsDefault(boolean lastPointIsDefault) {
        this.lastPointIsDefault = lastPointIsDefault;
    }
}
