/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the data of a chart. With data interpretation 1
 * (general) rows 2n and 2n+1 hold the x and y values of series n. The chart observes the model.
 */
package jclass.chart;

import java.util.Observable;
import java.util.Vector;

public abstract class ChartDataModel extends Observable {

    public abstract int getDataInterpretation();

    public abstract Object getDataItem(int row, int column);

    public abstract int getNumRows();

    public abstract String[] getPointLabels();

    public abstract Vector getRow(int row);

    public abstract String getSeriesLabel(int series);

    public abstract String getSeriesName(int series);

    public abstract String getName();

    public abstract boolean setDataItem(int row, int column, Object data);
}
