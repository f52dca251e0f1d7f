package com.sun.symon.base.console.didgets;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.client.topology.SMUserDomainData;
import com.sun.symon.base.client.topology.SMUserDomainRequest;
import com.sun.symon.base.client.topology.SMUserDomainResponse;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.utility.UcCommon;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcURL;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Shows domains in a single-selection table. Rows come from the periodic domain request callback
 * when local, or from the remote load thread. values holds the cell text and current the matching
 * domain data, row for row.
 */
public class CdDomainTable extends JScrollPane implements ItemListener, ListSelectionListener, MouseListener, AwxServiceManager, SMUserDomainResponse, Runnable {

/**
* Constant domain request handle
*/
    private SMUserDomainRequest RequestHandle = null;
/**
* Last displayed domains
*/
    private SMUserDomainData[] current = null;
/**
* Service provider handle
*/
    private AwxServiceProvider provider = null;
/**
* Column count
*/
    private int columns = 0;
/**
* Entry data set
*/
    private String[][] values = null;
/**
* Column headings
*/
    private String[] headers = null;
/**
* Display all domains for select instead of user
*/
    private boolean showAll = true;
/**
* Table display widget
*/
    private JTable table = new JTable();
/**
* Handle for default domain name
*/
    private JLabel defaultDomain = null;
/**
* Handle for parent group of system
*/
    private JLabel parentGroup = null;
/**
* URL for parent group display
*/
    private String parentGroupUrl = "";
/**
* Interval for list refresh
*/
    private int RefreshInterval = 300;
/**
* Handler for data request
*/
    private Object handle = null;
/**
* Constant raw request used for updates
*/
    private SMRawDataRequest Requestor = null;
/**
* Remote display flag
*/
    private boolean remote = false;
/**
* Remote host
*/
    private String Host = null;
/**
* Remote port
*/
    private String Port = null;
/**
* Number of get size calls
*/
    private int count = 0;
/**
* How to do the first get size hack
*/
    private boolean nameSetFirst = true;
/**
* Table holding the data to be displayed.
*/
    private MyTableModel dataModel = new MyTableModel(this);

/**
* Constructor
*/
    public CdDomainTable() {
        table.setBackground(UcCommon.getLightGrayColor());
        getViewport().add(table);
        setColumnHeaderView(table.getTableHeader());

        getHorizontalScrollBar().setUnitIncrement(10);
        getHorizontalScrollBar().setBlockIncrement(10);

        table.addMouseListener(this);
    }

/**
* Clear the domain selection in the list
*/
    public void clearSelection() {
        table.clearSelection();
    }

/**
* Domain request callback
*
* @param     status    request status
* @param     domains   domain data
* @param     context   request context
*/
    public void getDomainDataResponse(SMRequestStatus status, SMUserDomainData[] domains, Object context) {
        // A non-zero return code is logged and the table keeps its previous rows. Return code 4
        // also raises the timeout notification for "both".
        if (status.getReturnCode() != 0) {
            UcDDL.logErrorMessage(new StringBuffer("Domain list request unsuccessful: ").append(status.getMessageText()).toString());
        if (status.getReturnCode() == 4) {
                Requestor.launchTimeoutNotification("both");
        }
        return;
        }
//set default domain
        if (domains[0] != null) {
            // Element 0 is the default domain and only sets the label. A null entry there clears
            // the label to an empty string.
            setDefaultDomain(domains[0].getDomainName());
        } else {
            setDefaultDomain("");
        }
//strip out the domain that represents the primary domain
        SMUserDomainData[] entries = new SMUserDomainData[domains.length - 1];
        // Drops element 0, so 4 domains give 3 rows with entries[0] = domains[1]. A single-element
        // response gives an empty table.
        for (int i = 0; i < domains.length - 1; i++) {
            entries[i] = domains[i + 1];
        }
        if (entries != null) {
            synchronized(this) {
                // setColumns must have run with at least one column, since column 0 is always
                // written. Columns past 1 stay null.
                values = new String[entries.length][columns];
                for (int i = 0; i < entries.length; i++) {
                    values[i][0] = entries[i].getDomainName();
                    if (columns > 1)
                        values[i][1] = entries[i].getDomainOwner();
    //check to see if this domain is the parent group
                    if (parentGroupUrl.compareTo("") != 0) {
                        // Matching only runs when a parent group URL is set. If several domains
                        // match, the label ends with the last one.
                        String domainRootUrl = entries[i].getDomainRootUrl();
                        if (UcURL.areURLsEqual(parentGroupUrl, domainRootUrl)) {
                            setParentGroup(values[i][0]);
                        }
                    }
                }
            }
        } else {
            values = null;
        }
        // current is replaced together with values so a table row index maps to the same domain in
        // getSelectedDomain.
        current = entries;
        table.invalidate();
        // Makes the JTable re-read the row count and cells from values.
        dataModel.fireTableDataChanged();
    }

/**
* Returns the selected domain
*
* @return     data for domain
*/
    public SMUserDomainData getSelectedDomain() {
        // Returns null when no row is selected. Otherwise the row indexes current directly, which
        // holds because both arrays were built in the same order.
        int row = table.getSelectedRow();
        if (row < 0) {
            return null;
        }
        return current[row];
    }

/**
* Overload default vertical size
*
* @return     size
*/
    public Dimension getSize() {
        // Only the first size query clears nameSetFirst. After that, setDefaultDomain no longer
        // forces a relayout of the whole pane.
        if (count == 0) {
            nameSetFirst = false;
        }
        count++;
        return super.getSize();
    }

/**
* Loads itself with domains
*/
    public void init() {
        // The periodic request is sent only for a local display with a raw request set. Remote
        // tables are filled by loadRemoteList instead. The handle is kept so
        // registerServiceProvider(null) can remove the request.
        if (Requestor != null && !remote) {
            try {
                // The refresh interval is passed as text, "300" by default.
                handle = RequestHandle.getUserDomainsRequest("", new Integer(RefreshInterval).toString(), this, null);
            } catch (SMAPIException E) {
                UcDDL.logErrorMessage("Failed to send get user domains request with exception", E);
            }
        }
    }

/**
* Handle combo box state changes
*/
    public void itemStateChanged(ItemEvent event) {
        // Events from a source other than a JComboBox are logged and ignored.
        if (event.getID() != ItemEvent.ITEM_STATE_CHANGED) {
            return;
        }
        JComboBox cb = null;
        try {
            cb = (JComboBox) event.getSource();
        } catch (Exception ex) {
            UcDDL.logErrorMessage("unknown state change", ex);
            return;
        }

        // Index 0 limits the view to the user's domains and drops any current selection. Every
        // other index shows all domains.
        if (cb.getSelectedIndex() == 0) {
            showAll = false;
            clearSelection();
        } else {
            showAll = true;
        }
    }

/**
* Load domains
*/
    private SMUserDomainData[] loadDomains() {
        if (RequestHandle == null) {
            return null;
        }
        SMUserDomainData[] info = null;
        try {
            if (showAll) {
                info = RequestHandle.getAllConfiguredDomains();
            } else {
                info = RequestHandle.getUserConfiguredDomains();
            }
        } catch (SMAPIException E) {
            UcDDL.logErrorMessage("Domain entries retrieval exception ",E);
        }
        return info;
    }

/**
* Loads itself with domains from the remote console
*/
    public void loadRemoteList(String host, String port) {
        // Host and port go into fields because run() takes no arguments. The load then runs on its
        // own thread so the caller is not blocked by the remote request.
        Host = host;
        Port = port;
        Thread loader = new Thread(this, "remote-domain-load");
        loader.start();
    }

/**
* Notification of mouse click
*
* @param     evt    the mouse event
*/
    public void mouseClicked(MouseEvent evt) {
         if (evt.getID() != MouseEvent.MOUSE_CLICKED) {
             return;
         }
         // Single clicks are ignored here, since selection changes arrive through valueChanged.
         if (evt.getClickCount() <= 1) {
             return;
         }
//double click notification, if a row in the domain table is selected, notify the didget's listening to the service
         if (table.getSelectedRow() < 0) {
             return;
         }
         provider.triggerService("doubleSelect");
    }

/**
* Notification of mouse enter
*
* @param     evt    the mouse event
*/
    public void mouseEntered(MouseEvent evt) { }


/**
* Notification of mouse exit
*
* @param     evt    the mouse event
*/
    public void mouseExited(MouseEvent evt) { }

/**
* Notification of mouse press
*
* @param     evt    the mouse event
*/
    public void mousePressed(MouseEvent evt) { }

/**
* Notification of mouse release
*
* @param     evt    the mouse event
*/
    public void mouseReleased(MouseEvent evt) { }

/**
* Register the service provider with the service manager interface
* If are are removing a service provider then also stop listening
* to the user domains
*/
    public void registerServiceProvider(AwxServiceProvider providerParam) {
        // A null provider means teardown: the domain request is dropped and, for a local display,
        // the periodic request made by init is cancelled.
        provider = providerParam;
        if (providerParam == null) {
            RequestHandle = null;
//free request
            if (Requestor != null && !remote) {
                try {
                    Requestor.removeURLRequest(handle);
                } catch (SMAPIException E) {
                    UcDDL.logErrorMessage("Error removing periodic domain list request", E);
                }
            }
        }
    }

/**
* Thread work routine to support remote loading
*/
    public void run() {
        try {
            // busyEnd is sent on both the success path and the SMAPIException path.
            provider.triggerService("busyStart");
//send the message, if any
            String[] args = new String[1];
            args[0] = "base.console.ConsoleTopology:remote.requestinglist";
            provider.triggerService("message",args);
//request list of domains
            SMUserDomainData[] domains = RequestHandle.getRemoteDomains(Host,Port);
            if (domains != null) {
                synchronized (this) {
                    values = new String[domains.length][columns];
                    for (int i=0; i<domains.length; i++) {
                        values[i][0] = domains[i].getDomainName();
                        if (columns > 1)
                            values[i][1] = domains[i].getDomainOwner();
//check to see if this domain is the parent group
                        if (parentGroupUrl.compareTo("") != 0) {
                            String domainRootUrl = domains[i].getDomainRootUrl();
                            if (UcURL.areURLsEqual(parentGroupUrl, domainRootUrl)) {
                                setParentGroup(values[i][0]);
                            }
                        }
                    }
                }
            } else {
                values = null;
            }
            current = domains;
            table.invalidate();
            dataModel.fireTableDataChanged();
//unset the busy message
            args[0] = "";
            provider.triggerService("message",args);
//reset busy state
            provider.triggerService("busyEnd");
        } catch (SMAPIException E) {
            UcDDL.logErrorMessage(new StringBuffer("Domain list request unsuccessful: ").append(E).toString() );
//display error
            String[] message = new String[1];
            // Reason code 1 selects the no-access message. Any other code selects the general
            // error message.
            if (E.getReasonCode() == 1) {
                message[0] = "base.console.ConsoleTopology:remote.listnoaccess";
            } else {
                message[0] = "base.console.ConsoleTopology:remote.listerror";
            }
            provider.triggerService("messageBell",message);
//reset busy state
            provider.triggerService("busyEnd");
        }
    }

/**
* Set the column headers
*
* @param     headings    column headings comma delimited
*/
    public synchronized void setColumns(String headings) {
        // Empty tokens are skipped, so "Name,Owner" gives 2 columns and "Name,,Owner" also gives
        // 2. An empty string gives 0 columns.
        StringTokenizer parser = new StringTokenizer(headings, ",");
        columns = parser.countTokens();
        headers = new String[columns];
        int i = 0;
        while (parser.hasMoreTokens()) {
            headers[i] = parser.nextToken();
            i++;
        }
        // The table shows nothing and reports no selection until this attaches the model and
        // listener.
        table.setModel(dataModel);
        table.getSelectionModel().addListSelectionListener(this);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

/**
* Set the display for the default domain name
*
* @param     name    default domain name
*/
    private synchronized void setDefaultDomain(String name) {
        // Forces a full relayout only while no size query has happened yet.
        if (nameSetFirst) {
            invalidate();
            validate();
            repaint();
        }
        // The label is optional. Without one, the name is not displayed anywhere.
        if (defaultDomain != null) {
            defaultDomain.setText(name);
            defaultDomain.invalidate();
            defaultDomain.revalidate();
            defaultDomain.repaint();
            defaultDomain.invalidate();
            defaultDomain.revalidate();
            defaultDomain.repaint();
        }
    }

/**
* Set the widget handle for the display of the default domain
*
* @param     handle    label widget for display
*/
    public void setDefaultDomainObject(Object handle) {
        // The handle must be a JLabel, otherwise the cast throws ClassCastException.
        defaultDomain = (JLabel)handle;
    }

/**
* Set the display for the parent group name
*
* @param     name    domain name of parent group name
*/
    private synchronized void setParentGroup(String name) {
        if (parentGroup != null) {
            parentGroup.setText(name);
            parentGroup.invalidate();
            parentGroup.revalidate();
            parentGroup.repaint();
            parentGroup.invalidate();
            parentGroup.revalidate();
            parentGroup.repaint();
        }
    }

/**
* Set the widget handle for the display of the group
*
* @param     handle    label widget for display
*/
    public void setParentGroupObject(Object handle) {
        parentGroup = (JLabel)handle;
    }

/**
* Set root url for parent group
*
* @param     url    root URL for parent group
*/
    public void setParentGroupUrl(String url) {
        // An empty URL turns off parent group matching and makes a selection report
        // noParentDomainSelect.
        parentGroupUrl = url;
    }

/**
* Set remote flag
*
* @param     flag    true indicates remote
*/
    public void setRemoteFlag(boolean flag) {
        remote = flag;
    }

/**
* Set the raw data request object for use with update requests
*
* @param     req    raw data request
*/
    public void setRequestHandle(SMRawDataRequest req) {
        // A null request clears only the domain request. Requestor keeps the previous raw request.
        if (req == null) {
            RequestHandle = null;
        } else {
            RequestHandle = new SMUserDomainRequest(req);
            Requestor = req;
        }
    }

/**
* Set the grid enable for the table model
*
* @param     flag    true to show the grid
*/
    public void setShowGrid(boolean flag) {
        table.setShowGrid(flag);
    }

/**
* Set horizontal grid enable  for the table model
*
* @param     flag    true to show horizontal grid lines
*/
    public void setShowHorizontalLines(boolean flag) {
        table.setShowHorizontalLines(flag);
    }

/**
* Set vertical grid enable  for the table model
*
* @param     flag    true to show vertical grid lines
*/
    public void setShowVerticalLines(boolean flag) {
        table.setShowVerticalLines(flag);
    }

/**
* Routine to determine the column width
* Based on the number of characters for each entry plus padding
*/
    private void sizeColumnWidths() {
        FontMetrics metrics = null;
        TableColumn col = null;
        int max = 0;
        int width = 0;

        metrics = table.getFontMetrics(table.getFont());

        for (int i = 0; i < columns; i++) {
            max = 0;
            for (int j = 0; j < values.length; j++) {
                String vs = new StringBuffer(" ").append(values[j][i]).append(" ").toString();
                width = metrics.stringWidth(vs);
                if (width > max) {
                    max = width;
                }
            }
            col = table.getColumnModel().getColumn(i);
            if (max > 75) {
                col.setMinWidth(max);
            } else {
                col.setMinWidth(75);
            }
        }
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

/**
* Respond to messages about the changing state of the select list
* and notify the service provider of selection or deselection
*/
    public void valueChanged(ListSelectionEvent event) {
//determine if anything is selected
        ListSelectionModel lsm = null;
        lsm = (ListSelectionModel)event.getSource();
        // An empty selection reports domainDeselect. A selection reports domainSelect, or
        // noParentDomainSelect when no parent group URL is set.
        if (lsm.isSelectionEmpty()) {
//nothing selected
            if (provider != null) {
                provider.triggerService("domainDeselect");
            }
        } else {
//something selected
            if (provider != null) {
                if (parentGroupUrl.compareTo("") != 0) {
                    provider.triggerService("domainSelect");
                } else {
                    provider.triggerService("noParentDomainSelect");
                }
            }
        }
    }
/**
* Custom table model to bind to simple string array data
*/
    static class MyTableModel extends AbstractTableModel {
/**
* Outer class instance handle
*/
        private final CdDomainTable owner;

        /**
         * Reads the owner's fields directly, so changing columns, headers or values changes what
         * the table shows.
         */
        MyTableModel(CdDomainTable owner) {
            super();
            this.owner = owner;
        }
/**
* Return column count
*
* @return     column count
*/
        public int getColumnCount() {
                return owner.columns;
        }

/**
* Retrieve column header label
*
* @param     col    column index
* @return     header label
*/
        public String getColumnName(int col) {
            return owner.headers[col];
        }

/**
* Retrieve row count
*
* @return     row entry count
*/
        public int getRowCount() {
            // A null values array reads as an empty table rather than an error.
            if (owner.values == null) {
                return 0;
            } else {
                return owner.values.length;
            }
        }

/**
* Retrieve table value
*
* @param     row, col    table coordinates
* @return     table entry value
*/
        public synchronized Object getValueAt(int row, int col) {
            // Coordinates outside values return null instead of throwing, for example a column
            // beyond a short row.
            if (owner.values == null) {
                return null;
            } else if (row >= owner.values.length) {
                        return null;
                    } else if (col >= owner.values[row].length) {
                            return null;
                            } else {
                                return owner.values[row][col];
                            }
        }
    }
}
