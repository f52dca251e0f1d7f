/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the notice a data model gives its chart when its data changed.
 */
package jclass.chart;

public class ChartDataModelUpdate {

    private int type;
    private int row;
    private int column;

    public ChartDataModelUpdate(int type, int row, int column) {
        this.type = type;
        this.row = row;
        this.column = column;
    }
}
