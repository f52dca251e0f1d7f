/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): a mouse action the chart reacts to (action 1 zoom,
 * 2 translate).
 */
package jclass.chart;

public class EventTrigger {

    private int modifiers;
    private int action;

    public EventTrigger(int modifiers, int action) {
        this.modifiers = modifiers;
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
