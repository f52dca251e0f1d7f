/*
 * Stand-in for the JClass Chart library (jclass.chart, commercial, not in any registry): the
 * chart component. It draws the series of its data views with plain Swing: header, footer,
 * legend, axes with numbers, optional grid, lines (or areas or bars) and repaints when its model
 * changes, unless batched.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import javax.swing.JComponent;

public class JCChart extends JComponent implements Observer {

    private static final Color[] LINE_COLORS = { Color.blue, Color.red, new Color(0, 128, 0), Color.magenta,
        Color.orange, Color.cyan };

    private JCTitle header = new JCTitle();
    private JCTitle footer = new JCTitle();
    private JCLegend legend = new JCLegend();
    private JCChartArea chartArea = new JCChartArea();
    private Vector dataViews = new Vector();
    private Vector triggers = new Vector();
    private boolean isBatched;
    private int borderType;
    private int borderWidth;

    public JCChart() {
        dataViews.addElement(new ChartDataView(this, chartArea.getXAxis(0), chartArea.getYAxis(0)));
        setBackground(Color.white);
        setForeground(Color.black);
        setOpaque(true);
    }

    public JCTitle getHeader() {
        return header;
    }

    public JCTitle getFooter() {
        return footer;
    }

    public JCLegend getLegend() {
        return legend;
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    /** The data view with the index; a new one is made for an index past the end. */
    public ChartDataView getDataView(int i) {
        while (i >= dataViews.size())
            dataViews.addElement(new ChartDataView(this, chartArea.getXAxis(0), chartArea.getYAxis(0)));
        return (ChartDataView) dataViews.elementAt(i);
    }

    public ChartDataView[] getDataView() {
        ChartDataView[] views = new ChartDataView[dataViews.size()];
        dataViews.copyInto(views);
        return views;
    }

    /** While batched, changes are not drawn. */
    public void setIsBatched(boolean isBatched) {
        this.isBatched = isBatched;
        if (!isBatched)
            repaint();
    }

    public void update() {
        repaint();
    }

    public void update(Observable model, Object change) {
        if (!isBatched)
            repaint();
    }

    public int getBorderType() {
        return borderType;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getNumTriggers() {
        return triggers.size();
    }

    public EventTrigger getTrigger(int i) {
        return (EventTrigger) triggers.elementAt(i);
    }

    /** Sets, adds (at the end) or, with null, removes a trigger; the list stays without gaps. */
    public void setTrigger(int i, EventTrigger trigger) {
        if (trigger == null) {
            if (i >= 0 && i < triggers.size())
                triggers.removeElementAt(i);
        } else if (i >= triggers.size()) {
            triggers.addElement(trigger);
        } else {
            triggers.setElementAt(trigger, i);
        }
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
        frame(g, r, borderWidth);
        r.grow(-borderWidth - 4, -borderWidth - 4);
        r = text(g, header, r, true);
        r = text(g, footer, r, false);
        ChartDataView view = getDataView(0);
        ChartDataModel model = view.getDataSource();
        int series = model == null ? 0 : model.getNumRows() / 2;
        if (legend.getIsShowing() && series > 0)
            r = legend(g, view, model, series, r);
        plot(g, view, model, series, r);
    }

    private void frame(Graphics g, Rectangle r, int width) {
        g.setColor(Color.gray);
        for (int i = 0; i < width; i++)
            g.drawRect(r.x + i, r.y + i, r.width - 1 - 2 * i, r.height - 1 - 2 * i);
    }

    /** Draws a header (top) or footer (bottom) and returns the space left. */
    private Rectangle text(Graphics g, JCTitle title, Rectangle r, boolean top) {
        if (!title.getIsShowing() || title.getText().length() == 0)
            return r;
        g.setFont(title.getFont());
        FontMetrics fm = g.getFontMetrics();
        int h = fm.getHeight() + 4;
        int x = r.x + (r.width - fm.stringWidth(title.getText())) / 2;
        g.setColor(getForeground());
        g.drawString(title.getText(), x, top ? r.y + fm.getAscent() : r.y + r.height - fm.getDescent());
        return new Rectangle(r.x, top ? r.y + h : r.y, r.width, r.height - h);
    }

    private Rectangle legend(Graphics g, ChartDataView view, ChartDataModel model, int series, Rectangle r) {
        g.setFont(legend.getFont());
        FontMetrics fm = g.getFontMetrics();
        int w = 0;
        for (int s = 0; s < series; s++)
            w = Math.max(w, fm.stringWidth(label(view, model, s)));
        w += 24;
        int y = r.y + fm.getHeight();
        for (int s = 0; s < series; s++) {
            if (!view.getSeries(s).getIsShowingInLegend())
                continue;
            g.setColor(LINE_COLORS[s % LINE_COLORS.length]);
            g.fillRect(r.x + r.width - w, y - fm.getAscent() + 2, 10, 10);
            g.setColor(getForeground());
            g.drawString(label(view, model, s), r.x + r.width - w + 14, y);
            y += fm.getHeight();
        }
        return new Rectangle(r.x, r.y, r.width - w - 4, r.height);
    }

    private static String label(ChartDataView view, ChartDataModel model, int s) {
        String label = view.getSeries(s).getLabel();
        return label != null ? label : model.getSeriesLabel(s);
    }

    /** Fits the axes to the data and draws them and the series. */
    private void plot(Graphics g, ChartDataView view, ChartDataModel model, int series, Rectangle r) {
        JCAxis xAxis = view.getXAxis();
        JCAxis yAxis = view.getYAxis();
        double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
        for (int s = 0; s < series; s++)
            if (view.getSeries(s).isDrawn())
                extend(range, model, view, s);
        if (range[0] > range[1])
            range = new double[] { 0, 1, 0, 1 };
        xAxis.fit(range[0], range[1]);
        yAxis.fit(Math.min(range[2], 0), range[3]);
        g.setFont(yAxis.getFont());
        FontMetrics fm = g.getFontMetrics();
        Rectangle p = new Rectangle(r.x + fm.stringWidth("000000.00") + 4, r.y + 4,
            r.width - fm.stringWidth("000000.00") - 12, r.height - 2 * fm.getHeight() - 8);
        if (p.width <= 0 || p.height <= 0)
            return;
        g.setColor(Color.white);
        g.fillRect(p.x, p.y, p.width, p.height);
        frame(g, p, Math.max(1, chartArea.getBorderWidth()));
        axes(g, xAxis, yAxis, p, fm);
        Graphics clip = g.create(p.x, p.y, p.width + 1, p.height + 1);
        for (int s = 0; s < series; s++)
            if (view.getSeries(s).isDrawn())
                series(clip, view, model, s, xAxis, yAxis, new Rectangle(0, 0, p.width, p.height));
        clip.dispose();
    }

    private static void extend(double[] range, ChartDataModel model, ChartDataView view, int s) {
        Vector xs = model.getRow(2 * s);
        Vector ys = model.getRow(2 * s + 1);
        if (xs == null || ys == null)
            return;
        for (int i = view.getSeries(s).getFirstPoint(); i < Math.min(xs.size(), ys.size()); i++) {
            double x = ((Number) xs.elementAt(i)).doubleValue();
            double y = ((Number) ys.elementAt(i)).doubleValue();
            if (y == view.getHoleValue())
                continue;
            range[0] = Math.min(range[0], x);
            range[1] = Math.max(range[1], x);
            range[2] = Math.min(range[2], y);
            range[3] = Math.max(range[3], y);
        }
    }

    private void axes(Graphics g, JCAxis xAxis, JCAxis yAxis, Rectangle p, FontMetrics fm) {
        double step = yAxis.getNumSpacing();
        for (double v = yAxis.getMin(); step > 0 && v <= yAxis.getMax() + step / 1000; v += step) {
            int y = p.y + pos(v, yAxis, p.height, true);
            if (yAxis.getGridIsShowing()) {
                g.setColor(Color.lightGray);
                g.drawLine(p.x, y, p.x + p.width, y);
            }
            g.setColor(getForeground());
            if (yAxis.getIsShowing())
                g.drawString(yAxis.annotate(v), p.x - fm.stringWidth(yAxis.annotate(v)) - 3, y + fm.getAscent() / 2);
        }
        step = xAxis.getNumSpacing();
        for (double v = xAxis.getMin(); step > 0 && v <= xAxis.getMax() + step / 1000; v += step) {
            int x = p.x + pos(v, xAxis, p.width, false);
            if (xAxis.getGridIsShowing()) {
                g.setColor(Color.lightGray);
                g.drawLine(x, p.y, x, p.y + p.height);
            }
            g.setColor(getForeground());
            if (xAxis.getIsShowing())
                g.drawString(xAxis.annotate(v), x - fm.stringWidth(xAxis.annotate(v)) / 2,
                    p.y + p.height + fm.getHeight());
        }
        g.setColor(getForeground());
        String xt = xAxis.getTitle().getText();
        if (xAxis.getTitle().getIsShowing())
            g.drawString(xt, p.x + (p.width - fm.stringWidth(xt)) / 2, p.y + p.height + 2 * fm.getHeight());
        if (yAxis.getTitle().getIsShowing())
            g.drawString(yAxis.getTitle().getText(), p.x + 4, p.y + fm.getAscent());
    }

    /** The offset of a value along an axis of the given length in pixels. */
    private static int pos(double v, JCAxis axis, int length, boolean vertical) {
        double f = (v - axis.getMin()) / (axis.getMax() - axis.getMin());
        if (axis.getIsReversed() != vertical)
            f = 1 - f;
        return (int) Math.round(f * length);
    }

    private void series(Graphics g, ChartDataView view, ChartDataModel model, int s, JCAxis xAxis, JCAxis yAxis,
        Rectangle p) {
        Vector xs = model.getRow(2 * s);
        Vector ys = model.getRow(2 * s + 1);
        if (xs == null || ys == null)
            return;
        g.setColor(LINE_COLORS[s % LINE_COLORS.length]);
        int base = pos(Math.max(yAxis.getMin(), Math.min(yAxis.getCrossing(), yAxis.getMax())), yAxis, p.height, true);
        int lastX = 0;
        int lastY = 0;
        boolean last = false;
        for (int i = view.getSeries(s).getFirstPoint(); i < Math.min(xs.size(), ys.size()); i++) {
            double yv = ((Number) ys.elementAt(i)).doubleValue();
            if (yv == view.getHoleValue()) {
                last = false;
                continue;
            }
            int x = pos(((Number) xs.elementAt(i)).doubleValue(), xAxis, p.width, false);
            int y = pos(yv, yAxis, p.height, true);
            if (view.getChartType() == 9) {
                g.fillRect(x - 2, Math.min(y, base), 4, Math.abs(base - y));
            } else if (view.getChartType() == 8 && last) {
                g.fillPolygon(new int[] { lastX, x, x, lastX }, new int[] { lastY, y, base, base }, 4);
            } else if (last) {
                g.drawLine(lastX, lastY, x, y);
            }
            lastX = x;
            lastY = y;
            last = true;
        }
    }
}
