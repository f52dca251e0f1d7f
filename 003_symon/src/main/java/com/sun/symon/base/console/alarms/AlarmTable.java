/*
 * Swing table that shows one page of host alarms and receives the replies to its own asynchronous
 * alarm requests. selectAlarms sends a filtered, sorted selection. selectHostAlarmResponse turns
 * the total count into a page count for the panel, and getPageOfAlarms asks for one page whose
 * rows arrive in pageHostAlarmResponse, which gives the model a new list and refreshes.
 * setAlarmPanel and init must run before any request, because init takes the request handle from
 * the panel and every request reads the panel's id and filters. The selected rows are cached as
 * IDs and alarm records for the delete listeners and the detail view.
 */
package com.sun.symon.base.console.alarms;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.alarm.SMAlarmPageAsyncRequest;
import com.sun.symon.base.client.alarm.SMAlarmPageResponse;
import com.sun.symon.base.utility.UcDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class AlarmTable extends JTable
    implements SMAlarmPageResponse {

    /**
     * Alarms per page; selectHostAlarmResponse divides the total count by this to get the page
     * count.
     */
    private final int PAGE_SIZE = 50;
    private final int VISIBLE_ROWS = 10;
    private int columns;
    private boolean firstTime = true;
    /**
     * IDs of the selected alarms, rebuilt in valueChanged in the same order as selectedADs; empty
     * until the first selection.
     */
    private String[] selectedIDs = {};
    private JLabel status;
    private AlarmPanel ap;
    /**
     * Rows of the current page. Each page reply replaces this list and passes it to the model
     * through setAlarmList, so row indexes used in valueChanged point at the rows the model draws.
     */
    private AlarmList alarmList = new AlarmList();
    private AlarmData[] selectedADs = {};
    private AlarmTableModel tableModel;
    private SMRawDataRequest rawRequest;
    private SMAlarmPageAsyncRequest request;
    /**
     * Model column whose sort attribute and direction go with every select and sort request; it
     * starts on the start-time column.
     */
    int sortColumn = 1;
    /**
     * Sort direction for each model column, indexed like AlarmTableModel.columnNames. Only the
     * start-time entry starts descending, and a header double-click flips the entry for its
     * column.
     */
    boolean[] descend = {false, true, false, false, false};

    public AlarmTable(AlarmTableModel tableModel) {
        this.tableModel = tableModel;
    }

    AlarmData[] getAlarmData() {
        return selectedADs;
    }

    AlarmList getAlarmList() {
        return alarmList;
    }

    boolean getDescend() {
        return (descend[sortColumn]);
    }

    public void getExceptionResponse (
        SMRequestStatus status,
        Object context) {
    }

    /**
     * Asks for one page of the current selection; the rows come back later in
     * pageHostAlarmResponse. A request failure is shown in a dialog instead of being thrown.
     */
    void getPageOfAlarms(int page) {

        try {
            request.pageHostAlarms(
                ap.getRequestId(), page, (SMAlarmPageResponse)this, 
                    new Object());
        } catch (SMAPIException e) {
            UcDialog.showSMAPIexception(
                ap.translate("pageReqException"), e);
        }
    }
            
    /**
     * Vertical scrolling moves one row per step: with the row height of 20 set in init and a
     * spacing height of 1, each step is 21 pixels. Horizontal scrolling moves 1 pixel.
     */
    public int getScrollableUnitIncrement (
        Rectangle visibleRect,
        int orientation,
        int direction) {


        Dimension spacing = getIntercellSpacing();

        if (orientation == SwingConstants.VERTICAL) {
            return (rowHeight + spacing.height);
        } else {
            return (1);
        }
    }

    String[] getSelectedIDs() {
        return (selectedIDs);
    }

    int getSortColumn() {
        return sortColumn;
    }

    /**
     * Installs the model, sizes each column from a sample alarm and its header, and adds the
     * header double-click that re-sorts. It reads the request handle and status field from the
     * panel, so setAlarmPanel must be called first.
     */
    public void init() {

        int totalWidth = 0;
        int colunit = 0;
        request = ap.getRequestHandle();

        status = ap.getWindowStatusField();
        if (status != null) {
            status.setText("");
        }

        setModel(tableModel);
        setAutoCreateColumnsFromModel(true);
        setRowHeight(20);
        setRowSelectionAllowed(true);
        
        setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);    
        columns = tableModel.getColumnCount();

        // An AlarmData built for this panel and column count supplies sample cell values, and
        // their rendered width sizes each column.
        AlarmData ad = new AlarmData(ap, columns);

        for (int i = 0; i < columns; i++) {
            TableColumn column = 
                getColumn(this.getColumnName(i));
                HeaderRenderer headerRenderer = new HeaderRenderer();
                CellRenderer cellRenderer = new CellRenderer();

                // Rendering the header and the sample cell with the same renderers the column will
                // use gives the widths the column must fit.
                Component comp = 
                    headerRenderer.getTableCellRendererComponent(
                        this, column.getHeaderValue(), true, false, 0, 0);
                int headerWidth = comp.getPreferredSize().width;

                comp = cellRenderer.getTableCellRendererComponent(
                    this, ad.cell[i], false, false, 0, i);
                int cellWidth = comp.getPreferredSize().width;

                // The width is the larger of the two, e.g. a 60-pixel header over a 45-pixel cell
                // gives 60. The start-time column gets 8 more only when its translated name is
                // exactly Start Time.
                colunit = Math.max(headerWidth, cellWidth);
                if (this.getColumnName(i).compareTo("Start Time") == 0) {
                    colunit += 8;
                }
                column.setMinWidth(colunit);
                // only the message column may grow beyond its minimum
                if (i != 4) {
                    column.setMaxWidth(colunit);
                }
                column.setResizable(true);
                column.setHeaderRenderer(headerRenderer);
                column.setCellRenderer(cellRenderer);
                totalWidth += column.getPreferredWidth() +1;
        }
        // Fits the columns to the table width, with the last model column taking up the difference
        // because the others have fixed widths.
        this.sizeColumnsToFit(columns -1);

        // add mouse listeners to process double clicks

        getTableHeader().addMouseListener(

            new MouseAdapter() {

                public void mouseClicked(MouseEvent e) {
                   
                    // Single clicks are ignored; only a double-click on a header re-sorts.
                    if (e.getClickCount() != 2)  {
                        return;
                    }
                    TableColumnModel tcm = getColumnModel();

                    int vcol = tcm.getColumnIndexAtX(e.getX());

                    // The click position gives a view index. It is converted to a model index
                    // because descend and the sort attributes are indexed by model column, and the
                    // two can differ once columns are dragged.
                    int mcol = convertColumnIndexToModel(vcol);

                    // A second double-click on the same header restores the earlier direction.
                    // Every double-click makes that column the sort column and sends a fresh
                    // selection in the new order.
                    descend[mcol] = !descend[mcol];
                    sortColumn = mcol;
                    selectAlarms();
                }
            }
        );
    }

    /**
     * Callback for getPageOfAlarms. On an error code or null data it shows a dialog and re-enables
     * the page panel. Otherwise it replaces the page list, notifies the table and clears the
     * status text.
     */
    public void pageHostAlarmResponse (
        SMRequestStatus status,
        Vector pageAlarms,
        Object context) {

        if  (status.getReturnCode() != 0) {
            UcDialog.showSMAPIerror(
                ap.translate("pageResError"), status);
            ap.setPagePanel(true);
            return;
        }     

        if (pageAlarms == null) {
            UcDialog.showOk(ap.translate("noAlarmData"));
            ap.setPagePanel(true);
            return;
        }

        // A pending clear flag, which the delete listener sets, drops the old selection before the
        // new rows arrive. The flag is then reset, so later pages keep their selection.
        if (ap.getClear()) {
            this.clearSelection();
            ap.setClear(false);
        }

        ap.setRefreshTime();
        // The reply Vector is copied into an ArrayList before it becomes the page list.
        alarmList = new AlarmList(new ArrayList(pageAlarms));

        tableModel.setAlarmList(alarmList);
        // A model event with no row range tells the table that all data changed, so it reads the
        // row count and cells again from the new list.
        tableChanged(new TableModelEvent(getModel()));

        repaint();

        if (this.status != null) {
            this.status.setText("");
        }
        ap.setPagePanel(true);
    }

    /**
     * Starts a new selection using the panel's alarm URL, the view's severity, state and
     * acknowledge filters, and the current sort column and direction. The page panel is disabled
     * while the request is out.
     */
    void selectAlarms() {
        
        if (status != null) {
            status.setText(ap.translate("loadingAlarms"));
        }

        ap.setPagePanel(false);
        try {
            request.selectHostAlarms(
                ap.getRequestId(), null, 
                ap.getAlarmUrl(), ap.getView().getSeverity(), 
                ap.getView().getState(), ap.getView().getAcknowledge(), 
                null, null, null, AlarmTableModel.emAttribute[sortColumn], 
                descend[sortColumn], (SMAlarmPageResponse)this, 
                new Object());

         } catch (SMAPIException e) {
            UcDialog.showSMAPIexception(
                ap.translate("selectReqException"), e);
        }
    }

    /**
     * Callback for selectAlarms. It turns the total count into the panel's last page and total.
     * When nothing matched, it empties the shown list and updates the refresh time.
     */
    public void selectHostAlarmResponse (
        SMRequestStatus status,
        int totalCnt,
        Object context) {

        if  (status.getReturnCode() != 0) {
            UcDialog.showSMAPIerror(
                ap.translate("selectResError"), status);
            ap.setPagePanel(true);
            return;
        }

        // Pages are rounded up and there is always at least one: 120 alarms give 2 + 1 = 3 pages,
        // 100 give 2, and 0 gives 1.
        int page = totalCnt/PAGE_SIZE;
        if ((totalCnt%PAGE_SIZE) != 0 || totalCnt == 0) {
            page++;
        }
        ap.setLastPage(page);

        ap.setTotalAlarms(totalCnt);
        
        if (totalCnt <= 0) {
            if (this.status != null) {
                this.status.setText("");
            }
            // Empties the list instance that pageHostAlarmResponse last gave the model, so the
            // table shows no rows.
            alarmList.clear();

            tableChanged(new TableModelEvent(getModel()));
            repaint();
            ap.setRefreshTime();

        }
    }

    public void setAlarmPageSizeResponse (
        SMRequestStatus status,
        Object context) {
    }

    void setAlarmPanel(AlarmPanel ap) {
        this.ap = ap;
    }

    void sortAlarms() {

        try {
            // get sort info and sort
            request.sortHostAlarms(
                ap.getRequestId(), 
                AlarmTableModel.emAttribute[sortColumn], descend[sortColumn], 
                (SMAlarmPageResponse)this, new Object());

        } catch (SMAPIException e) {
            UcDialog.showSMAPIexception(
                ap.translate("sortReqException"), e);
        }
    }

    public void sortHostAlarmResponse (
        SMRequestStatus status,
        Object context) {
    }

    /**
     * Callback for an update. On success it fetches the panel's current page again so the rows
     * reflect the change. On an error it only shows a dialog.
     */
    public void updateHostAlarmResponse (
        SMRequestStatus status,
        int totalCnt,
        Object context) {

        if  (status.getReturnCode() != 0) {
            UcDialog.showSMAPIerror(
                ap.translate("updateResError"), status);
            return;
        }

        getPageOfAlarms(ap.getCurrentPage());
    }

    /**
     * Rebuilds the cached selection from the selected row indexes, which point into the current
     * page list, and shows details only when exactly one row is selected.
     */
    public void valueChanged(ListSelectionEvent e) {

        int[] rows = getSelectedRows();

        // With no list, nothing is cached and the superclass is not notified.
        if (alarmList == null) {
            return;
        }

        selectedIDs = new String[rows.length];
        selectedADs = new AlarmData[rows.length];

        for (int i = 0; i < rows.length; i++) {
            // Each selected row index maps to the alarm at the same index in the page list, and
            // the IDs array keeps that order.
            selectedADs[i] = (AlarmData)alarmList.get(rows[i]);
            selectedIDs[i] = (String)(selectedADs[i]).alarmId;
        }

        if (alarmList.size() > 0 && rows.length == 1) {
            // a single selected alarm gets its details shown
            AlarmData ad = (AlarmData)alarmList.get(rows[0]);
            ap.updateMore(ad);
        } else {
            // no alarms or a multiple selection: show empty details
            AlarmData ad = new AlarmData();
            ap.updateMore(ad);
        } 
        // Passing the event on lets JTable repaint the changed selection.
        super.valueChanged(e);
    }
}
