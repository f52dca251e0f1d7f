/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the series of one data model as a chart shows
 * them: chart type (0 plot, 8 area, 9 bar, 11 pie), axes, inversion and hole value.
 */
package jclass.chart;

import java.util.Observer;
import java.util.Vector;

public class ChartDataView {

    private ChartDataModel dataSource;
    private Observer chart;
    private int chartType;
    private boolean isInverted;
    private JCAxis xAxis;
    private JCAxis yAxis;
    private Vector series = new Vector();
    private double holeValue = Double.MAX_VALUE;

    ChartDataView(Observer chart, JCAxis xAxis, JCAxis yAxis) {
        this.chart = chart;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public void setDataSource(ChartDataModel model) {
        if (dataSource != null)
            dataSource.deleteObserver(chart);
        dataSource = model;
        if (model != null)
            model.addObserver(chart);
        chart.update(model, null);
    }

    ChartDataModel getDataSource() {
        return dataSource;
    }

    public int getChartType() {
        return chartType;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public boolean getIsInverted() {
        return isInverted;
    }

    public void setIsInverted(boolean isInverted) {
        this.isInverted = isInverted;
    }

    public JCAxis getXAxis() {
        return xAxis;
    }

    public JCAxis getYAxis() {
        return yAxis;
    }

    public int getNumSeries() {
        return series.size();
    }

    /** The series with the index; a new one is made for an index past the end. */
    public ChartDataViewSeries getSeries(int i) {
        while (i >= series.size())
            series.addElement(new ChartDataViewSeries());
        return (ChartDataViewSeries) series.elementAt(i);
    }

    public void addSeries(ChartDataViewSeries s) {
        series.addElement(s);
    }

    /** A y value equal to the hole value is a gap, not a point. */
    public void setHoleValue(double holeValue) {
        this.holeValue = holeValue;
    }

    double getHoleValue() {
        return holeValue;
    }
}
