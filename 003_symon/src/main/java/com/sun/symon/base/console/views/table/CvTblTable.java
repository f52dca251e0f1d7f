/*
 * Extends CvCommonTable with per-cell custom editors, loadable menu generators and context-popup
 * data. getCellEditor tries getCustomEditor first. That method returns an editor cached in
 * CvTblTableModel, or else builds one from the model's editor-name list: the first entry is a
 * class name loaded through BsRMIClassLoader for the console API handle, and the remaining entries
 * are init arguments. A successfully built editor is cached back in the model. Menu generators are
 * loaded the same way by loadMenuGenerator from the two setters and read back by getMenuGenerator
 * and getHeaderMenuGenerator. getSelectionInfo turns the last context selection into a
 * CvContextPopupEvent, and saveAgentData hands saves to the model's owner CvTable.
 */
package com.sun.symon.base.console.views.table;

import com.sun.symon.base.bootstrap.BsRMIClassLoader;
import com.sun.symon.base.client.console.SMConsoleContext;
import com.sun.symon.base.client.console.SMMenuGenerator;
import com.sun.symon.base.client.console.SMTblCellEditor;
import com.sun.symon.base.client.table.SMTableFormat;
import com.sun.symon.base.client.topology.SMFamilyCommands;
import com.sun.symon.base.console.views.CvContextPopupEvent;
import com.sun.symon.base.console.views.CvSelectionInfo;
import com.sun.symon.base.console.views.CvToolTip;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.table.TableCellEditor;

public class CvTblTable extends CvCommonTable {
    /**
     * Set by setTableMenuGenerator; it stays null when the name is empty or the load fails.
     */
    private SMMenuGenerator tableMenuGenerator = null;
    /**
     * Indexed by model column, or by model row for a vertical model; slots stay null for empty
     * keys or failed loads.
     */
    private SMMenuGenerator[] tableHeadersMenuGen = null;
    private CvTblSlider slider = null;

    public CvTblTable() {
	super();
    }

    public JToolTip createToolTip() {
        return new CvToolTip();
    }

    /**
     * Get the table cell editor
     * @param row  table row
     * @param col  table col
     * @returns custom TableCellEditor if exist otherwise the default editor
     */
    public TableCellEditor getCellEditor(int row, int col) {
        TableCellEditor result = null;
	// Does a custom editor exist for this cell?
	if ( (result = getCustomEditor(row,col)) != null ) {
		return result;
	}
	return super.getCellEditor(row,col);
    }

    public TableCellEditor getCustomEditor(int row, int col) {
        TableCellEditor result = null;

	// Get connection to table model
        CvTblTableModel model = (CvTblTableModel)getModel();
	// The model caches and names editors by model column, so the view index is converted; after
	// columns are reordered the raw view index would address the wrong column.
	col = convertColumnIndexToModel(col);
	
	// check for a custom editor
	TableCellEditor customEditor = model.getCustomerEditor(row,col);
	if ((customEditor != null))
		return  customEditor;
	// if above is null, then try to get custom editor from the console
        String classNameStr = model.getCustomEditorName(row,col);
	if (classNameStr == null || classNameStr.equals("") ) {
		return null;
	}
	
	try {
                String[] argValues = null;
                Vector listResults = new Vector();

                // Try to decompose class name defintion
                if (!UcListUtil.decomposeList(classNameStr, listResults)) {
                        // Do not append any information
                        return null;
                }

                try {
                        // Element 0 is the class name and the rest become init arguments; e.g. a
                        // list decomposed to [cls, a, b] gives argValues [a, b], while a
                        // one-element list leaves argValues null.
                        classNameStr = (String)listResults.get(0);
                        if (classNameStr == null || classNameStr.equals("")) {
                                return null;
                        }

                        // Get arguments list
                        if (listResults.size()>1) {
                                argValues = new String[listResults.size() -1];
                                for (int i=1; i< listResults.size(); i++) {
                                        argValues[i-1] = (String)listResults.get(i);
                                }
                        }
                }
                catch (Exception ex) {
                        // Do not append any information
                        ex.printStackTrace();
                        return null;
                }

		// The class is resolved through the loader bound to the console API handle and needs a
		// no-argument constructor for newInstance; a class that is not an SMTblCellEditor yields
		// null and nothing is cached.
		Class editClass = BsRMIClassLoader.getClassLoader(
				SMConsoleContext.getInstance().getAPIHandle().getHandle()).loadClass(classNameStr, true);
		Object fc = editClass.newInstance();
		if ((fc instanceof SMTblCellEditor)) {
			result = (TableCellEditor)fc;
			(((SMTblCellEditor)result)).init(argValues);
			// Additional code for CvTblComboBoxEditor
			if (fc instanceof CvTblComboBoxEditor) {
				// A combo box editor also needs its items: the optionList console hint for the
				// cell URL is decomposed and each entry translated, and without that hint the
				// method returns null so the cell gets no custom editor.
				String encodedOptionList = null;
				// get URL command
				String url = model.getURL(row,col);
				try {
					encodedOptionList = 
					SMConsoleContext.getInstance().getAPIHandle().getConsoleHint(url,
						"optionList");
				
					if (encodedOptionList == null || encodedOptionList.equals("") ) {
						UcDDL.logWarningMessage("Can't init comboBox without" +
							 "consoleHint:optionList defined");
						return null; // treate as un-editable
					}
					Vector listResults2 = new Vector();
                			if (UcListUtil.decomposeList(encodedOptionList, listResults2)
							&& listResults2.size() > 0 ) {
                				String []argTmps = new String[listResults2.size()];
						for (int i=0; i<listResults2.size(); i++) {
							argTmps[i] = 
							UcInternationalizer.translateKey(
							(String)listResults2.get(i));
						}
						if (argTmps == null) {
							UcDDL.logWarningMessage("Can't init comboBox without" +
								"consoleHint:optionList defined");
							return null;
						}
						(((CvTblComboBoxEditor)fc)).addItems(argTmps);
					}
				} catch (Exception e){
					UcDDL.logErrorMessage(" exception occur during init customizedcomboBox cell editor ");
					return null;
				}
			}
			//cache the result for next use
			model.setCustomerEditor(row,col,result);
		} else {
			result = null;
		}
	} catch (Exception e) {
		// Any failure while loading, instantiating or initializing is logged and treated as having
		// no custom editor.
		UcDDL.logErrorMessage(" exception occur during load custom cell editor class");
		result = null;
	}
	return result;

    }



    public SMMenuGenerator getHeaderMenuGenerator(int col) {
        // col is a view index; in a vertical model the headers run down the rows, so it goes
        // through convertRowToModel instead of the column model. Expects setHeadersMenuGenerator
        // to have built the array first, and out-of-range indexes give null.
        col = ((CvTblTableModel)getModel()).getVertical() ?
                ((CvTblTableModel)getModel()).convertRowToModel(col) :
                convertColumnIndexToModel(col);
        if (col<0 || col>=tableHeadersMenuGen.length) {
                return null;
        }
        else {
                return (tableHeadersMenuGen[col]);
        }
    }
    public SMMenuGenerator getMenuGenerator() {
        return tableMenuGenerator;
    }

    /**
     * Returns null when there is no context selection, or for a header selection on a vertical
     * model; otherwise it wraps the popup event in a CvSelectionInfo with empty labels.
     */
    public CvSelectionInfo getSelectionInfo(CvTable srcTable,
			SMTableFormat format) {
        CvContextPopupEvent popupEvent = null;
        SMFamilyCommands cmds = null;

        getSelectionModel();
        getColumnModel().getSelectionModel();

        String exclusion = null;
	String url = null;
	String name = null;

	// get the last selected context event
	tblContextSelection = getContextSelection();

        if (tblContextSelection == null)
                return null;

	int selType = tblContextSelection.getSelectionType();
	if (format != null) {
	 	cmds = format.getTableRowCommands();
	}
        CvTblTableModel tblModel = (CvTblTableModel)getModel();
        CvTable ownerTable = (CvTable)tblModel.getOwnerTable();

        // The exclusion string collects space-separated "!" tokens for the popup event. cmds start
        // as the format's row commands and are replaced by the header commands, or null, for a
        // header selection. Other selection types keep the row commands with null url, name and
        // exclusion.
        switch (selType)
        {
                // cell selection
                case 1:
                case 2:
			int selRow = tblContextSelection.getSelectedRow();
			int selCol = tblContextSelection.getSelectedColumn();
			selCol = convertColumnIndexToModel(selCol);
			// In a vertical table loaded fromMDR, a click on model column 0 is moved to column 1;
			// e.g. selRow 3, selCol 0 reads the URL, name and exclusion of cell (3,1).
			if (tblModel.getVertical() && selCol == 0 && fromMDR){
				selCol++;
			}
			url = tblModel.getFullURL(selRow,selCol);
			name = tblModel.getFullName(selRow,selCol);
			exclusion = tblModel.getExclusionInfo(selRow,selCol);
			// Without fromMDR, !saveColumnValue is always added, plus three more tokens for column
			// 0 of a vertical model. With fromMDR it is added for a horizontal model, or for a
			// vertical one whose column 1 is not editable in that row.
			if (!fromMDR) {
				exclusion += " !saveColumnValue";
				if (tblModel.getVertical() && selCol == 0){
					exclusion += " !dvcell !graph !attEditor";
				}
			}
			else if (!tblModel.getVertical()) {
				exclusion += " !saveColumnValue";
			}
			else if (selRow >= 0 && !tblModel.isCellEditable(selRow,1)) {
				exclusion += " !saveColumnValue";
			}
			// Tells the owning CvTable whether this popup targets a column; a header selection
			// sets it true below.
			ownerTable.setIsForColumn(false);
                 	break;
                // column header selection
                case 3:
			if (tblModel.getVertical()) return null;
			selCol = convertColumnIndexToModel(tblContextSelection.getSelectedColumn());
			// Header data is read from row 0 of the selected model column.
			name = tblModel.getFullName(0,selCol);
			url = tblModel.getURL(0,selCol);
			exclusion = tblModel.getExclusionInfo(0,selCol);
			exclusion += " !dvcell !dvrow !graph";
			if (!tblModel.isCellEditable(0,selCol)) {
				exclusion += " !saveColumnValue";
			}
			// An empty table also gets !saveColumnValue when not fromMDR, even if row 0 was
			// reported editable.
			if (!fromMDR && tblModel.getRowCount() == 0){
				exclusion += " !saveColumnValue";
			}
			if (format != null) {
			 	cmds = format.getTableHdrCommands();
			}
			else {
				cmds = null;
			}
			ownerTable.setIsForColumn(true);
                	break;
                default:
                        break;
        }
        // The same url fills all three URL arguments, and the position is passed as 0,0.
        popupEvent = new CvContextPopupEvent(this, null, null, name,
			cmds, 0, 0, url, url, url, exclusion, null);
        return new CvSelectionInfo("", 
			new String[] { "" }, 
			popupEvent);
    }

    
    public CvTblSlider getSlider() {
        return slider;
    }

    /**
     * Shared by both setters. It returns null for an empty name, a missing API handle or loader,
     * an undecomposable list, an empty class name, a class that is not an SMMenuGenerator, or any
     * load or init exception (which is logged). Otherwise it returns the instance after init with
     * the trailing list elements as arguments.
     */
    private SMMenuGenerator loadMenuGenerator(String menuGeneratorName){
        SMMenuGenerator menuGen = null;
        if (menuGeneratorName == null || menuGeneratorName.compareTo("") == 0) {
                return null;
        }
        else {
                if (SMConsoleContext.getInstance().getAPIHandle() == null) {
			return null;
                }

		BsRMIClassLoader loader =
		   BsRMIClassLoader.getClassLoader(
			SMConsoleContext.getInstance().getAPIHandle().
								getHandle());
                if (loader == null) {
			return null;
                }
        	String classNameStr

                = new String(menuGeneratorName);

                String[] argValues = null;
                Vector listResults = new Vector();

                // Try to decompose class name defintion
                if (!UcListUtil.decomposeList(classNameStr, listResults)) {
                        // Do not append any information
                        return null;
                }

                try {
                        classNameStr = (String)listResults.get(0);
                        if (classNameStr == null || classNameStr.equals("")) {
                                return null;
                        }
                }
                catch (Exception ex) {
                        return null;
                }

                // Get arguments list
                if (listResults.size()>1) {
                        argValues = new String[listResults.size() -1];
                        for (int i=1; i< listResults.size(); i++) {
                                argValues[i-1] = (String)listResults.get(i);
                        }
                }
		
                try {
			Class fc1 = loader.loadClass(classNameStr, true);
			Object fc = fc1.newInstance();
			if ((fc instanceof SMMenuGenerator))
			{
				menuGen = (SMMenuGenerator)fc;
                		(((SMMenuGenerator)menuGen)).init(argValues);
				return (SMMenuGenerator) menuGen;
			}
			else
			{
				return null;
			}
		 } catch (Exception e) {
		       	UcDDL.logErrorMessage(" Can't get menu Generator "
					+ menuGeneratorName);
		       	return null;
                 }
        }

    }
    /**
     * Save input valued for a especific row and column
     */
    public void saveAgentData(int row, int col, String query, String value){
        // The save is delegated to the owning CvTable together with this table's model; row and
        // col are passed on unconverted, with 0 as the last argument.
        CvTblTableModel tableModel = (CvTblTableModel)getModel();
    	CvTable owner = (CvTable)tableModel.getOwnerTable();
	owner.saveAgentData(tableModel,row, col, query, value,0);
    }
    public void setHeadersMenuGenerator(String[] menuKeys) {
        if (menuKeys == null) {
                return;
        }
        // A fresh array replaces any earlier one and is sized to menuKeys, so index i matches
        // header i; null or empty keys leave that slot null.
        tableHeadersMenuGen = new SMMenuGenerator[menuKeys.length];
        for (int i=0; i< menuKeys.length;i++)
        {	if (menuKeys[i] == null || menuKeys[i].compareTo("")==0) {
	       		continue;
		}
                tableHeadersMenuGen[i] = loadMenuGenerator(menuKeys[i]);
        }
    }
    
    public void setSlider(CvTblSlider sl) {
        slider = sl;
    }

    public void setTableMenuGenerator(String menuGeneratorName) {
        // A null or empty name leaves the current generator unchanged, whereas a failed load
        // replaces it with null.
        if (menuGeneratorName == null || menuGeneratorName.compareTo("") == 0) {
                return;
        }
        else {
                tableMenuGenerator = loadMenuGenerator(menuGeneratorName);
        }
    }
}
