/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the plot area of a chart and its axes.
 */
package jclass.chart;

public class JCChartArea extends ChartRegion {

    private JCAxis xAxis = new JCAxis();
    private JCAxis yAxis = new JCAxis();

    /** The x axis (a chart here has one of each). */
    public JCAxis getXAxis(int i) {
        return xAxis;
    }

    public JCAxis getYAxis(int i) {
        return yAxis;
    }
}
