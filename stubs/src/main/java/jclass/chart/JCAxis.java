/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): an axis: its range (taken from
 * the data while min/max are default), spacings, grid, direction, placement and annotation (0 values,
 * 2 times: timeBase + value * timeUnit ms).
 */
package jclass.chart;

import java.util.Date;

public class JCAxis extends ChartRegion {

    private JCAxisTitle title = new JCAxisTitle();
    private boolean isReversed;
    private boolean gridIsShowing;
    private double min;
    private double max = 1;
    private boolean minIsDefault = true;
    private boolean maxIsDefault = true;
    private double gridSpacing;
    private double tickSpacing;
    private double numSpacing;
    private JCAxis placementAxis;
    private double placement;
    private int annotationMethod;
    private int timeUnit = 1;
    private Date timeBase = new Date(0);

    public JCAxisTitle getTitle() {
        return title;
    }

    public boolean getIsReversed() {
        return isReversed;
    }

    public void setIsReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    public boolean getGridIsShowing() {
        return gridIsShowing;
    }

    public void setGridIsShowing(boolean gridIsShowing) {
        this.gridIsShowing = gridIsShowing;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
        minIsDefault = false;
    }

    public void setMin(long min) {
        setMin((double) min);
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
        maxIsDefault = false;
    }

    public void setMax(long max) {
        setMax((double) max);
    }

    public boolean getMaxIsDefault() {
        return maxIsDefault;
    }

    public void setMaxIsDefault(boolean maxIsDefault) {
        this.maxIsDefault = maxIsDefault;
    }

    public void setMinIsDefault(boolean minIsDefault) {
        this.minIsDefault = minIsDefault;
    }

    public double getGridSpacing() {
        return gridSpacing > 0 ? gridSpacing : getTickSpacing();
    }

    public void setGridSpacing(double gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setGridSpacing(int gridSpacing) {
        setGridSpacing((double) gridSpacing);
    }

    public void setGridSpacingIsDefault(boolean isDefault) {
        if (isDefault)
            gridSpacing = 0;
    }

    /** The spacing of the ticks; by default a tenth of the range. */
    public double getTickSpacing() {
        return tickSpacing > 0 ? tickSpacing : (max - min) / 10;
    }

    public void setTickSpacing(double tickSpacing) {
        this.tickSpacing = tickSpacing;
    }

    public void setTickSpacing(int tickSpacing) {
        setTickSpacing((double) tickSpacing);
    }

    public void setTickSpacingIsDefault(boolean isDefault) {
        if (isDefault)
            tickSpacing = 0;
    }

    /** The spacing of the numbers along the axis; by default a fifth of the range. */
    public double getNumSpacing() {
        return numSpacing > 0 ? numSpacing : (max - min) / 5;
    }

    public void setNumSpacing(double numSpacing) {
        this.numSpacing = numSpacing;
    }

    public void setNumSpacingIsDefault(boolean isDefault) {
        if (isDefault)
            numSpacing = 0;
    }

    /** Makes this axis cross the other one at the value given. */
    public void setPlacement(JCAxis axis, double value) {
        placementAxis = axis;
        placement = value;
    }

    public void setPlacement(JCAxis axis, int value) {
        setPlacement(axis, (double) value);
    }

    public void setPlacementIsDefault(boolean isDefault) {
        if (isDefault)
            placementAxis = null;
    }

    public void setAnnotationMethod(int annotationMethod) {
        this.annotationMethod = annotationMethod;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeBase(Date timeBase) {
        this.timeBase = timeBase;
    }

    /** Takes the range from the data where min or max are default. */
    void fit(double dataMin, double dataMax) {
        if (minIsDefault)
            min = dataMin;
        if (maxIsDefault)
            max = dataMax > dataMin ? dataMax : dataMin + 1;
    }

    /** The value where the other axis crosses this one (its minimum by default). */
    double getCrossing() {
        return placementAxis == null ? min : placement;
    }

    /** The text of a value as the annotation method shows it. */
    String annotate(double value) {
        if (annotationMethod == 2)
            return new java.text.SimpleDateFormat("HH:mm:ss")
                .format(new Date(timeBase.getTime() + (long) (value * timeUnit)));
        return Math.abs(value) >= 1000 || value == Math.rint(value) ? String.valueOf((long) value)
            : String.valueOf(Math.rint(value * 100) / 100);
    }
}
