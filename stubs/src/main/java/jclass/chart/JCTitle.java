/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the header or footer of a chart.
 */
package jclass.chart;

public class JCTitle extends ChartText {
}
