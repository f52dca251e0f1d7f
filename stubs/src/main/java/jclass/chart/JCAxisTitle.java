/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the title of an axis and where it stands
 * (EAST 1, WEST 2, NORTH 16, SOUTH 32).
 */
package jclass.chart;

public class JCAxisTitle extends ChartText {

    private int placement;

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }
}
