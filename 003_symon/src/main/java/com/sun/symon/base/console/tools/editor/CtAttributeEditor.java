package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.attribute.SMAttributeDataException;
import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.client.attribute.SMAttributeGroupData;
import com.sun.symon.base.client.attribute.SMAttributeUpdateData;
import com.sun.symon.base.client.service.SMLengthException;
import com.sun.symon.base.client.task.SMTaskOperationData;
import com.sun.symon.base.console.manager.CmBrowserConsole;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;
import com.sun.symon.base.utility.UcURL;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * CtAttributeEditor displays and edits the attribute entries of
 * managed objects, with one tab per attribute group.
 */
public class CtAttributeEditor extends JPanel {

    /*****************************************************************
	 * Display settings
	******************************************************************/
	private Dimension editorSize 	= new Dimension(400, 500);
	private Font attValueFont 		= new Font("SansSerif", Font.PLAIN, 12);
	private Font tabTitleFont 		= new Font("SansSerif", Font.BOLD, 14);
	private Font attNameFont 		= new Font("SansSerif", Font.PLAIN, 12);
	private Font headerFont			= new Font("SansSerif", Font.BOLD, 14);
	private Font labelFont			= new Font("SansSerif", Font.BOLD, 12);
	private Font attEditedFont 		= new Font("SansSerif", Font.BOLD, 12);
	
	private Color attValueBackground= Color.white;
	private Color nonEditableBackground = new Color(174, 178, 195);
	private Color nonEditableForeground = new Color(240, 100, 100);
	private Color labelForeground	= Color.black ;
	private Color attValueForeground= Color.black ;
	private Color headerForeground	= Color.black ;
	private Color editedForeground	= Color.blue;
	private Color focusedBorderColor= Color.blue;
	private Color chosenAttBackground = new Color(174, 178, 195);
	private Color chosenAttForeground = Color.black;
	
	/*****************************************************************
	 * Instance fields
	******************************************************************/
	private String 						url = null;
	private CtEditorDataSource 			editorDataSource = null;
	private SMManagedEntityRequest 		managedEntityRequest = null;
	private SMRawDataRequest 			rawDataSource = null;
	private boolean 					editorSourceSet		= false;
	private boolean 					requestSourceSet	= false;
	private SMAttributeGroupData[] 	attGroups;
	private int 						groupSize 		= 0;
	private SMAttributeGroupData 		currentGroup 	;
	private int 						selectedIndex 	= 0;
	private Hashtable 					groupKeyIndex 	= new Hashtable();
	private String 						currentGroupKey ;
	private SMAttributeEntryData[]  	currentAtt 		;
	private Vector 						allAttributes 	= new Vector();
	private Vector 						originalAttributes = new Vector();
	private Vector 						saveData = new Vector() ;
	private JTabbedPane 				tabPane 		;
	CtEditorListPanel 					currentPanel 	;
	private int numberOfObjects = 1;
	private String[] 					urls = null ;
	private boolean 					loadAsRequired = true;
	private boolean 					LARSet = false;
	private Vector 						resetListener 	= new Vector();
	private Vector 						editListener 	= new Vector();
	private Vector 						saveListener 	= new Vector();
	private boolean 					dead = false;
	private boolean 					forColumn = false;
	private Vector						taskOpListeners = new Vector();
	private CtTaskOperandProviderInterface operandProvider = null;
	private String						moduleBuilderAgentIP = null;
	
	/*
	 * Error handling messages
	 */
	public String 						requiredMesg ; 					
	public String 						invalidIntMesg ;
	public String 						invalidUintMesg ;
	public String 						invalidFloatMesg;
	public String 						instanceMesg1 ;
	public String 						instanceMesg2 ;
	public String 						nonAsciiMesg ;
	public String						crashMesg;
	public String 						nospaceMesg;
	public String 						filenameMesg;	
	
	/**
	 * Create a <code>CtAttributeEditor</code> instance.   
	 */
	public CtAttributeEditor() {
		// BorderLayout lets initialize place the tab pane at "Center".
		this.setLayout(new BorderLayout());
	}
	
	/**
	 * Add the specified Edited listener. 
	 * @param listener the specified Edited listener to be added 
	 */
	public synchronized void addCtEditedListener (CtEditedListener listener) {
		if ( !editListener.contains(listener) ) {
			editListener.addElement(listener);
		}
	}
	
	/**
	 * Add the specified Reset listener. 
	 * @param listener the specified Reset listener to be added 
	 */
	public synchronized void addCtResetListener (CtResetListener listener) {
		if ( !resetListener.contains(listener) ) {
			resetListener.addElement(listener);
		}
	}

	/**
	 * Add the specified Saved listener. 
	 * @param listener the specified Saved listener to be added 
	 */
	
	public synchronized void addCtSaveListener(CtSaveListener listener) {
		if (!saveListener.contains(listener) ) {
			saveListener.addElement(listener);
		}
	}
	/**
	 * Add all CtTaskOperationListeners using this editor.
	 * @param l: CtTaskOperationListener
	 */
	public void addTaskOperationListeners(CtTaskOperationListener l) {
		// Unlike the other add methods, duplicates are not checked, so a listener added twice is
		// notified twice.
		taskOpListeners.add(l);
	}
	/**
	 * check if this pairs of (attName, attValue) has been edited.
	 * @param data SMAttributeUpdateData
	 * @return alreadyEdited index if the data has been edited
	 *	or return -1
	 */
	private int alreadyEdited(SMAttributeUpdateData data){
		// Both key and group must match; the first match is returned.
		for (int i=0; i < saveData.size() ; i++){
			String key = data.getKey();
			String group = data.getGroup();
			SMAttributeUpdateData saveDataUpdate = (SMAttributeUpdateData) saveData.elementAt(i);
			String key1 = saveDataUpdate.getKey();
			String group1 = saveDataUpdate.getGroup();
			if (key.equals(key1) && group.equals(group1) ){
				return i ;
			}
		}
		return -1;
	}
	
	/**
	 * Recover the content of all panels by recopying the original
	 */	
	private void back2Original(){
		
		// Builds new arrays holding the original entries, so later writes into allAttributes never
		// reach originalAttributes.
		allAttributes.removeAllElements() ;
		for (int j=0 ; j < originalAttributes.size(); j ++ ){ 
			SMAttributeEntryData[] originalAttributesArray = (SMAttributeEntryData[]) (originalAttributes.elementAt(j));
			SMAttributeEntryData[] allAttributesArray = new SMAttributeEntryData[ originalAttributesArray.length];
			for (int i=0; i < originalAttributesArray.length ; i ++){
				allAttributesArray[i] = originalAttributesArray[i] ;
			}
			allAttributes.addElement(allAttributesArray) ;
		}
	}
	/**
	 * get the common attributes of two entries (for multiple objects)
	 * @parem attributes1 SMAttributtEntryData[]
	 * @param attributes2 SMAttributeEntryData[]
	 * @return common attribute entries
	 */
	SMAttributeEntryData[]
	commonPart (SMAttributeEntryData[] attributes1, SMAttributeEntryData[] attributes2 ){
		Vector commonAttributes = new Vector();
		
		// Entries match by key only and are taken from the first array, so the result keeps the
		// first object's order, values and metadata.
		for (int i=0; i < attributes1.length; i++){
			if ( isInAttributes(attributes1[i], attributes2)){
				commonAttributes.addElement(attributes1[i]);
			}		
		}
		int commonSize = commonAttributes.size() ;
		SMAttributeEntryData[] result = new SMAttributeEntryData[commonSize] ;
		for (int i=0 ; i< commonSize ; i ++){
			result[i] = (SMAttributeEntryData) commonAttributes.elementAt(i); 
		}		
		return result ;	
	}
	/**
	 * get the common attributs groups of two ojbects
	 * @param attributeGroups1 SMAttributeGroupData[]
	 * @param attributeGroups2 SMAttributeGroupData[]
	 * @return common attribute groups
	 */
	SMAttributeGroupData[] commonPartOfTwo (SMAttributeGroupData[] attributeGroups1,
				SMAttributeGroupData[] attributeGroups2){
		Vector commonGroups = new Vector();
		
		// Groups match by key only; the result keeps the order and data of the first array.
		for (int i=0; i < attributeGroups1.length;i++ ){
			if ( isInGroups(attributeGroups1[i], attributeGroups2)){
				commonGroups.addElement(attributeGroups1[i]);
			}
		}
		int commonSize = commonGroups.size();
		SMAttributeGroupData[] result = new SMAttributeGroupData[commonSize] ;
		for (int i=0 ; i< commonSize ; i ++){
			result[i] = (SMAttributeGroupData) commonGroups.elementAt(i);
		}
		return result;		
	}	
	/**
	 * Confirm the format of edited data
	 * @param data SMAttributeUpdateData
	 * @throws CtEditorISDException to catch illegal formatting
	 */
	public void confirmEditedData( SMAttributeUpdateData data) throws CtEditorISDException {
		
		confirmEditedData(data, false) ;
	}
	/**
	 * Confirm the format of edited data
	 * @param data SMAttributeUpdateData
	 * @throws CtEditorISDException to catch illegal formatting
	 */
	public void confirmEditedData( SMAttributeUpdateData data, boolean inQuote) throws CtEditorISDException {
		
		String groupKey = data.getGroup() ;
		String key = data.getKey() ;
		String value = data.getValue() ;
		String type = getType(groupKey, key); 
		String format = getFormat(groupKey, key) ;
		String description = getDescription(groupKey, key) ;
		
		value.indexOf("\"");
		value.indexOf("\\");
		// Unless the caller says the value will be quoted, double quotes and backslashes are
		// rejected for every format.
		if ( !inQuote &&	 ((value.indexOf("\"") != -1) ||
		    ( value.indexOf("\\") !=  -1 )) ) {
			int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
			// Switching tabs fires the change listener, whose update() points currentPanel at the
			// selected tab, so getInvalidField below searches the tab that holds this attribute.
			// If that tab is already selected, no event fires and currentPanel already shows it.
			tabPane.setSelectedIndex(groupIndex );
			JComponent component = currentPanel.getInvalidField(key);
			if (component != null) {component.requestFocus();}
			throw new CtEditorISDException("\"" + description + "\" " + crashMesg, data);
		}
		// Every format except "unicode" must be pure ASCII.
		if ( !format.equals("unicode") && !UcListUtil.isAsciiString(value)  ){
			int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue() ;
			tabPane.setSelectedIndex(groupIndex) ; 
			JComponent component = currentPanel.getInvalidField(key);
			if (component != null) {component.requestFocus();}
			throw new CtEditorISDException("\"" + description + "\" " + nonAsciiMesg, data);
		}
		
		if ( format.equals("instance")){
			char firstChar;	
			firstChar = (value.trim().length() == 0) ? ' ' : value.trim().charAt(0);
			// An empty or blank value becomes ' ', which is not a digit, so it passes this check.
			if ( Character.isDigit((char) firstChar)) {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + instanceMesg1 , data);
			}

			if ( (value.indexOf("\"") != -1) 
				|| (value.indexOf("\\") !=  -1 ) 
				|| (value.indexOf("<") != -1 ) 
				|| (value.indexOf(">") !=  -1 ) 
				|| (value.indexOf("#") != -1  )
				|| (value.indexOf("%") !=  -1 )
				|| (value.indexOf("{") != -1  )
				|| (value.indexOf("}") !=  -1 )
				|| (value.indexOf("|") != -1  )
				|| (value.indexOf("^") !=  -1 )
				|| (value.indexOf("~") != -1  )
				|| (value.indexOf("`") !=  -1 )
				|| (value.indexOf("[") != -1  )
				|| (value.indexOf("]") !=  -1 )
				|| (value.indexOf(":") != -1  )
				|| (value.indexOf(".") !=  -1 )
				|| (value.indexOf("$") != -1  )
				|| (value.indexOf("(") !=  -1 )
				|| (value.indexOf(")") != -1  )
				|| (value.indexOf("!") !=  -1 )
				|| (value.indexOf("@") != -1  )
				|| (value.indexOf("&") !=  -1 )
				|| (value.indexOf("*") != -1  )
				|| (value.indexOf("=") !=  -1 )
				|| (value.indexOf("'") != -1  )
				|| (value.indexOf("?") !=  -1 )
				|| (value.indexOf(",") != -1  )
				|| (value.indexOf(";") !=  -1 )
			 )
			 {
			 int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + instanceMesg2 , data);
			 }
			 // A trimmed string cannot start with a space, so any index above 0 means an inner
			 // space. An empty or single-word value gives -1 and passes.
			 int firstWhiteSpace = value.trim().indexOf(" ");
			 if (firstWhiteSpace > 0  ) {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + nospaceMesg , data);			 	
			 }
			
			value = value.trim() ;
			if ( value.length() > 32 ) {
				// The shortened value is written back into data, the same object held in saveData,
				// so it is what saveAttributes sends. For example, a 40-character trimmed value
				// keeps its first 32 characters.
				value = value.substring(0, 32) ;
				data.setValue(value);
			}
		} else if (format.equals("filename_nopath")  ){
			value = value.trim() ;
			if ((value.indexOf("/") != -1) 
				|| (value.indexOf("#") !=  -1 )
				|| (value.indexOf(";") != -1 )
				|| (value.indexOf(":") != -1 )
				|| (value.indexOf("?") != -1 )
			  )	{
				// There is no tab switch here, so the field is found only if its tab is the one
				// shown.
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + filenameMesg , data);			
			}							
		}
		
		if (type.equals("int")) {
			// Empty values pass the numeric checks. Only verifyRequiredData rejects empties, and
			// only for required entries.
			if ( (!typeMatch(value, type)) && (value.length() !=0)) {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + invalidIntMesg , data);			
			}
		} else if (type.equals("uint")) {
			if ( (!typeMatch(value, type)) && (value.length() !=0)) {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + invalidUintMesg , data);			
			}
		} else if (type.equals("float")) {
			if ( (!typeMatch(value, type)) && (value.length() !=0)) {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + invalidFloatMesg , data);			
			}			
		} else if (type.equals("nospace")) {
			int firstWhiteSpace = value.trim().indexOf(" ");
			// The value passes when it contains no inner space.
			if ( firstWhiteSpace <= 0  ) { return ;
			} else {
				int groupIndex =( (Integer) groupKeyIndex.get(groupKey)).intValue();
				tabPane.setSelectedIndex(groupIndex );
				JComponent component = currentPanel.getInvalidField(key);
				if (component != null) {component.requestFocus();}
				 throw new CtEditorISDException("\"" + description + "\" " + nospaceMesg , data);
			}
		}				
	}
	/**
	 * convert attribute update data from Vector to SMAttributeUpdateData[]
	 * @param v Vector to be converted from
	 * @return SMAttributeUpdateData[] 
	 */
	private SMAttributeUpdateData[] convertVector2Array (Vector v) {
		int length = v.size();
		SMAttributeUpdateData[] data = new SMAttributeUpdateData[length];
		for (int i = 0; i < length; i++) {
			data[i] = (SMAttributeUpdateData)v.elementAt(i);
		}
		return data;
	}
	
	
	/**
	 * Create an attribute edit task operation.
	 * @param operand: the operand URL
	 * @param identifier: identifier value, may be empty
	 * @param data: updated data
	 * @return SMTaskOperationData
	 * @exception SMLengthException thrown if requested data exceeds size
	 */
	public static SMTaskOperationData 
			createAttTaskOperation(
						String operand, 
						String identifier, 
					    SMAttributeUpdateData data) 
				throws SMLengthException {
					
		String editValue = genAttributeValue(identifier, data);

		SMTaskOperationData taskOp = new SMTaskOperationData();
		taskOp.setOperation("set");
		taskOp.setValue(editValue);
		taskOp.setValueType("com.sun.symon.base.server.types.StString");
		taskOp.setOperand(operand);
		// Joins group and key with "#$#"; group "g" and key "k" give "g#$#k".
		taskOp.setUserData(data.getGroup() + "#$#" + data.getKey());
		return taskOp;
	}

	/**
	 * Generate an string from editor values
	 * @param identifier: identifier value, may be empty
	 * @param data: updated data
	 * @return value string
	 */
	public static String genAttributeValue(
						String identifier, 
					    SMAttributeUpdateData data) {
		data.getValue();
						    
		StringBuffer value_sb = new StringBuffer();
		StringBuffer tuple_sb = new StringBuffer();
		
		// identifier
		if (identifier.length() != 0) {
			UcListUtil.appendElement(tuple_sb, "identifier");
			UcListUtil.appendElement(tuple_sb, identifier);		
			UcListUtil.appendElement(value_sb, tuple_sb.toString());
		}				
		
		// attribute tuple
		SMAttributeUpdateData nData = data;
		// Clears the buffer so the attribute tuple does not carry the identifier pair.
		tuple_sb.setLength(0);
		UcListUtil.appendElement(tuple_sb, nData.getKey());
		// The value is converted to its ASCII form before packing.
		UcListUtil.appendElement(tuple_sb, UcListUtil.UnicodeToAscii(nData.getValue()));
		UcListUtil.appendElement(value_sb, tuple_sb.toString());

		return value_sb.toString();
	}
	
			
	/**
	 * Get all the attributes
	 * 
	 * @return Vector containing all the attributes
	 */
	private Vector getAllAttributes() {
		String groupKey ;
		SMAttributeGroupData group; 
		Vector allAtt = new Vector()	;
		Vector validGroups = new Vector() ;
		 
		if (numberOfObjects != 1) {
			for (int i = 0; i < groupSize; i ++){
				SMAttributeEntryData[] data = new SMAttributeEntryData[groupSize] ;
				group = attGroups[i];
				groupKey = group.getGroupKey();
				try{
					// If this throws, data keeps its null-filled initial array, which later code
					// treats as an unloaded group.
					data = getCommonAttributeEntries(groupKey ) ;					
				} catch(SMAttributeDataException e ) {
					System.err.println(e.toString());
				}
				if (data.length != 0)	{		
					allAtt.addElement(data);
					validGroups.addElement(group);
				}
			}
			// Groups with no entry common to all objects are dropped. attGroups is compacted in
			// place and groupSize shrinks, leaving stale groups in the slots past groupSize.
			groupSize = validGroups.size();
			for (int i = 0; i < groupSize; i ++) {
				attGroups[i] = (SMAttributeGroupData) validGroups.elementAt(i);
			}
		} else {
			for (int i = 0; i < groupSize; i ++){
				// With load-as-required, every group starts as a one-slot null placeholder and is
				// fetched by update() the first time its tab is shown.
				if (loadAsRequired) {
					// placeholder, entries are loaded when the tab is shown
					allAtt.addElement(new SMAttributeEntryData[1]);
				} else {
					groupKey = attGroups[i].getGroupKey();
					SMAttributeEntryData[] entries = null;
					try {
						if (editorSourceSet) { 
							entries = editorDataSource.getAttributeEntries(url, groupKey );
						} else {
							entries = managedEntityRequest.getAttributeEntries(url, groupKey );
						}
						allAtt.addElement(entries);
					} catch(SMAttributeDataException e ) {
						// A failed eager load falls back to the placeholder, so showing the tab
						// tries the load again.
						System.err.println(e.toString());
						// placeholder, entries are loaded when the tab is shown
						allAtt.addElement(new SMAttributeEntryData[1]);
					}
				}
			}
		}		
		return allAtt;
	}
	
	/**
	 * Get customized font used for displaying edited attribute
	 * @return Font: bold
	 */
	public Font getAttEditedFont() {
		return attEditedFont;
	}
	
	/**
	 * Get customized font used for displaying attribute
	 * @return Font: 12 point, plain
	 */
	public Font getAttNameFont() {
		return attNameFont;
	}
	
	/**
	 * Get customized color for attribute value component background
	 * @return Color: absolute white
	 */
	public Color getAttValueBackground() {
		return attValueBackground;
	}
	
	/**
	 * Get customized font used for displaying attribute value
	 * @return Font: 12 point, plain
	 */
	public Font getAttValueFont() {
		return attValueFont;
	}
	
	/**
	 * Get customized color for attribute value component foreground
	 * @return Color: black
	 */
	public Color getAttValueForeground() {
		return attValueForeground;
	}
	
	/*
	 * Retrieve attribute groups for the edited object(s)
	 */
	private SMAttributeGroupData[]
	getAttributeGroups()
		throws SMAttributeDataException {
		if (numberOfObjects == 1) {
			if (editorSourceSet) {
				return editorDataSource.getAttributeGroups(url);
			}
			
			return managedEntityRequest.getAttributeGroups(url);
		} else {
			return getCommonGroups();
		}
	}
	public Color getChosenAttBackground() {
		return chosenAttBackground;
	}
	public Color getChosenAttForeground() {
		return chosenAttForeground;
	}
	/**
	 * get the common attributes entries of multiple objects
	 * @paran groupKey String
	 * @return SMAttributeEntryData[]
	 * @throws SMAttributeDataException 
	 */	
	SMAttributeEntryData[] 
	getCommonAttributeEntries(String groupKey ) 
		throws SMAttributeDataException {
		SMAttributeEntryData[] data1;
		if (editorSourceSet) {
			data1 = editorDataSource.getAttributeEntries(urls[0], groupKey);
		} else {
			data1 = managedEntityRequest.getAttributeEntries(urls[0], groupKey);
		}
		// Intersects the entries of every object by key, with one request per object. Each pass
		// can only shrink the set.
		for (int i = 1; i < numberOfObjects; i ++) {
			SMAttributeEntryData[] data2;
			if (editorSourceSet) {
				data2 = editorDataSource.getAttributeEntries(urls[i], groupKey);
			} else {
				data2 = managedEntityRequest.getAttributeEntries(urls[i], groupKey);
			}
			data1 = commonPart(data1, data2) ;
		}
		
		return data1;
	}	
	/**
	 * get the common attributs groups of multiple ojbects
	 * @return common attribute groups
	 * @throws SMAttributeDataException
	 */
	SMAttributeGroupData[] getCommonGroups() throws SMAttributeDataException {
		SMAttributeGroupData[] group1;
		if (editorSourceSet) {
			group1 = editorDataSource.getAttributeGroups(urls[0]);
		} else {
			group1 = managedEntityRequest.getAttributeGroups(urls[0]);
		}
		// Intersects the groups of every object by group key, in the order of urls[0].
		for (int i = 1; i < numberOfObjects; i ++ ) {
			SMAttributeGroupData[] group2;
			if (editorSourceSet) {
				group2 =editorDataSource.getAttributeGroups(urls[i]);
			} else {
				group2 = managedEntityRequest.getAttributeGroups(urls[i]);
			}
			group1 = commonPartOfTwo(group1, group2);
		}
		
		return group1;
	}	
	/**
	 * Get current panel.
	 * First we get current list panel (current displayed in tabbed panel)
	 * Then we get the scrollpanel and return it.
	 * @return current scroll component that's displayed in
	 *	the current selected tabbed pane
	 */	
	private CtEditorListPanel getCurrentPanel() {
		ListPanel lp = (ListPanel)tabPane.getComponentAt(selectedIndex);
		CtScrollPanel scrollPanel = lp.getScrollPanel() ;
		CtEditorListPanel currentPanel = (CtEditorListPanel) scrollPanel.getScrollComponent();
		return currentPanel;
	}	
	/**
	 * get raw data source
	 * @return rawDataSource SMRawDataRequest
	 */
	public SMRawDataRequest getDataSource(){
		return rawDataSource;
	}	
	/**
	 * get description for attribute (key, group)
	 * @parem key String
	 * @param groupKey String
	 * @return description 
	 */
	private String getDescription(String groupKey, String key) {
		String description = "" ;
		// The group must be in groupKeyIndex and loaded, since a placeholder's null entry is not
		// skipped. An absent key gives "".
		int groupIndex = ( (Integer) groupKeyIndex.get(groupKey)).intValue();
		SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(groupIndex);	
		for (int i= 0; i < attributes.length ; i++) {
			SMAttributeEntryData data = attributes[i];
			if (data.getKey().equals(key)) {
				description = data.getDescId();
				break ;
			}
		}	
		return description ;
	}

	/**
	 * get object's URL we're editing
	 * @return url String
	 */
	public String getEditObject(){
		return url ;
	}	
	/**
	 * Get customized color for edited attribute
	 * @return Color: blue
	 */
	public Color getEditedForeground() {
		return editedForeground;
	}
	
	/**
	 * Get customized size for this component
	 * @return Dimension: (400, 500)
	 */
	public Dimension getEditorSize() {
		return editorSize;
	}	
	
	/*
	 * Get the translated error message strings.
	 */
	private void getErrorMessages() {
		
		instanceMesg1	 =  translate("instance1");
		instanceMesg2	 =  translate("instance2");
		nonAsciiMesg	 =  translate("nonascii");
		invalidIntMesg	 =  translate("notint"); 
		invalidUintMesg	 =  translate("notuint"); 
		invalidFloatMesg =  translate("notfloat"); 
		requiredMesg	 =  translate("required"); 
		crashMesg		 =  translate("crash"); 
		nospaceMesg		 =  translate("nospace"); 
		filenameMesg	 =  translate("filename_nopath"); 		
	}
	/**
	 * Get control cursor focus color
	 * @return Color: blue
	 */
	public Color getFocusedBorderColor(){
		return focusedBorderColor;
	}
	/**
	 * get formating for attribute (key, value)
	 * @parem group
	 * @param key
	 * @return attribute format 
	 */
	private String getFormat( String groupKey, String key ){
		String format = "";
		// Same preconditions as getDescription. An absent key gives "", which matches none of the
		// format checks.
		int groupIndex = ( (Integer) groupKeyIndex.get(groupKey)).intValue();	
		SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(groupIndex);
		for (int i= 0; i < attributes.length ; i++) {
			SMAttributeEntryData data = attributes[i];
			if (data.getKey().equals(key)) {
				format = data.getFormat();
				break ;
			}
		}
		return	format ;
	}  	
	/**
	 * Get customized font used for group names of attribute entries
	 * @return 14 point font, bold
	 */
	public Font getHeaderFont() {
		return headerFont;
	}
	
	/**
	 * Get customized color for group names of attribute entries
	 * @return Color: black
	 */
	public Color getHeaderForeground() {
		return headerForeground;
	}
	
	/**
	 * Get customized font used for displaying attribute labels
	 * @return Font: 12 point, bold
	 */
	public Font getLabelFont() {
		return labelFont;
	}	

	/**
	 * Get customized color for attribute labels
	 * @return Color: black
	 */
	public Color getLabelForeground() {
		return labelForeground;
	}
	/**
	 * @return boolean if attributes should be loaded as required
	 */
	public boolean getLoadAsRequired() {
		return loadAsRequired;
	}
	
	/**
	 * Get customized color for non-editable attribute component background
	 * @return Color: grey blue
	 */
	public Color getNonEditableBackground() {
		return nonEditableBackground;
	}
	
	/**
	 * Get customized color for non-editable attribute component foreground
	 * @return Color: red
	 */	
	public Color getNonEditableForeground() {
		return nonEditableForeground;
	}
	/**
	 * get required information (true/false)
	 * @param group
	 * @param key
	 * @return true or fale indicating if this attribute entry
	 *	is required or not 
	 */
	private boolean getRequired(String groupKey, String key){
		int groupIndex = ( (Integer) groupKeyIndex.get(groupKey)).intValue();	
		SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(groupIndex);
		for (int i= 0; i < attributes.length ; i++) {
			SMAttributeEntryData data = attributes[i];
			if (data.getKey().equals(key)) {
				return data.getRequired();
			}
		}		
		// An absent key counts as not required.
		return false ;	
	}

	/**
	 * get the array whose elements are save pairs of 
	 *	(attribute-name, attribute-value)
	 * @return saveData Vector 
	 */
	public Vector getSaveData(){
		return saveData ;
	}	
	
	/**
	 * get current status of the editor
	 * @return dead true if loading the attribute groups failed
	 */
	public boolean getStatus(){
		return dead ;
	}	
	
	/**
	 * Get customized font used for tab titles.
	 * @return Font: 14 point, bold
	 */
	public Font getTabTitleFont() {
		return tabTitleFont;
	}
	
	/**
	 * get timezone data
	 * @return timezone of the current object 
	 */ 	
	public String[] getTimezoneInfo(){
		String[] timezoneData = null;
		Vector v = new Vector();
		String localtime_url; 
		
		// With no raw source, the editor data source answers instead.
		if (rawDataSource == null) {
			return editorDataSource.getTimezoneInfo();
		} else {
		    // Asks the agent at the edited object's host and port for its local time entry.
		    UcURL tmp = new UcURL(url);
			localtime_url = "snmp://" + tmp.getHost() + ":" + tmp.getPort() +
				"/sym/base/info/system/localtime#0";
		}

		try{
			String[] urls = {localtime_url};
			StObject[][] data = rawDataSource.getURLValue(urls);
			// A null at any level of the result gives null.
			if (  data == null  || data[0] == null || data[0][0] == null ) {
				return null;		
			}
			StObject obj = data[0][0];
			String url_value  = obj.toString() ;
			if (!UcListUtil.decomposeList(url_value, v)) {
				return null ;
			}		
		} catch(SMAPIException e){
			v = null;
			// Reason code 7 only adds a debug note; null is returned either way.
			if (e.getReasonCode() == 7) {
				UcDDL.logDebugMessage("CtAttributeEditor:: you are running an old agent");
			}
		}

		if ( v == null) {
		    return null;
		} else {
		    timezoneData = new String[v.size()] ;
		    for (int i=0; i < v.size() ; i ++){
			    String timezone = (String) v.elementAt(i) ;
			    timezoneData[i] = timezone ;			
		    }
		    // Replaces the first element with its translation, passing the second element to
		    // translateKey, so the list must hold at least two elements.
		    timezoneData[0] = UcInternationalizer.translateKey(
				timezoneData[0], timezoneData[1]);
		    return timezoneData ;
	    }
	}
	/**
	 * Get top frame of the component
	 * @return JFrame
	 */
	private JFrame getTopFrame() {
		Component container = this;
		while ((container != null) && !(container instanceof JFrame)) {
			container = container.getParent();
		}
		
		// Returns null when the editor is not inside a JFrame.
		return (JFrame)container;		
	}

	/**
	 * Get top window of the component
	 * @return Window
	 */
	public Window getTopWindow() {
		Component container = this;
		while ((container != null) && !(container instanceof Window)) {
			container = container.getParent();
		}
		
		// Returns null when the editor is not inside a Window.
		return (Window)container;		
	}
		
	/**
	 * get type for attribute (key, value)
	 * @parem groupKey Stirng
	 * @param key String
	 * @return type for entry 
	 */
	private String getType( String groupKey, String key ){
		String format = "";
		// An absent key gives "", which matches none of the type checks.
		int groupIndex = ( (Integer) groupKeyIndex.get(groupKey)).intValue();	
		SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(groupIndex);
		for (int i= 0; i < attributes.length ; i++) {
			SMAttributeEntryData data = attributes[i];
			if (data.getKey().equals(key)) {
				format = data.getType();
				break ;
			}
		}
		return	format ;
	}	

	/**
	 * Initialize this component
	 */
	private void initialize() {
		getErrorMessages();
		tabPane = new JTabbedPane();
		tabPane.setBorder(new BevelBorder(BevelBorder.RAISED));
		try {
			attGroups = getAttributeGroups();			
		} catch (SMAttributeDataException e) {	
			String message = e.getMessage() ;
			String key = UcInternationalizer.translateKey(
			    "base.console.ConsoleMessages:attedit.load.failed.title");
			String [] options = new String[1];
			options[0] = UcInternationalizer.translateKey(
			    "base.console.ConsoleGeneric:standard.ok");
			JOptionPane.showOptionDialog(this,
			    message, key, 
			    JOptionPane.DEFAULT_OPTION, 
			    JOptionPane.ERROR_MESSAGE, 
			    null, options, options[0]);
			dead = true;
		}
		// With no groups there is nothing to show, and no tab pane is added. When the load threw,
		// getStatus reports it.
		if (attGroups == null) {
			return ;
		}

		// Set before getAllAttributes, which may lower it for multiple objects. The tab loop below
		// uses the lowered value, so tab indices follow the compacted attGroups.
		groupSize = attGroups.length ;		
		allAttributes = getAllAttributes();
		updateOriginal() ;	
		
		for (int i = 0; i < groupSize ; i ++ ){
			SMAttributeGroupData group = attGroups[i] ;
			String groupDisplayID, groupKey  ;
			groupDisplayID = group.getGroupDisplayId();
			groupKey = group.getGroupKey();
			int index = i ;
			Integer groupIndex = new Integer( index );
			// Every lookup by group key in this class goes through this map from group key to tab
			// index. An unknown key ends in a NullPointerException when the Integer is unboxed.
			groupKeyIndex.put(groupKey, groupIndex );
			tabPane.setFont(tabTitleFont);
			CtScrollPanel scrollPanel = makeListPanel(groupKey, (SMAttributeEntryData[]) allAttributes.elementAt(i));
			ListPanel listPanel = new ListPanel(scrollPanel);
			tabPane.addTab(" " + groupDisplayID + " ", null, listPanel ) ;
		}
	
		add("Center", tabPane);
		// Loads and shows the selected tab before the listener is attached. Later tab switches
		// reach update() through the listener.
		tabPane.setSelectedIndex(selectedIndex);        
		update();
		 
		tabPane.addChangeListener( new ChangeListener()	{
			public void stateChanged(ChangeEvent evt) {
				update();				
			}
		} );
	}		
	
	/**
	 * internal method for checking whether one value is in attributes
	 * @parem onevalue SMAttributeData
	 * @param attributes SMAtributeEntryData
	 * @return boolean
	 */	
	boolean isInAttributes( SMAttributeEntryData data1, SMAttributeEntryData[] attributes) {
		String key = data1.getKey();
		for (int i=0; i< attributes.length ; i++){
			if (key.equals( (attributes[i]).getKey()) ) { return true; }
		}
		return false ;	
	}	
 /** 
  * internal method for checking attributes groups 
  * @param groups SMAttributeGroupData[]
  * @param group
  * @return boolean
  */
	 
	boolean isInGroups(SMAttributeGroupData value, SMAttributeGroupData[] groups){
		String key = value.getGroupKey();
		for (int i=0; i < groups.length; i++) {
			SMAttributeGroupData data = groups[i];
			if (key.equals( data.getGroupKey() )) {
				return true ;
			}			
		}
		return false;
	}	

	/**
	 * Make a list panel for current group
	 * @return JPanel 
	 */
	private CtScrollPanel makeListPanel(String groupKey, SMAttributeEntryData[] attributes){
		CtEditorListPanel panel = new CtEditorListPanel(groupKey, attributes, this);
        CtScrollPanel scollPanel = new CtScrollPanel(panel);
        return scollPanel;
	}
	/**
	 * Notify all Edited listeners of changes to the attributes
	 */
	public void notifyEdited(){
		CtEditedEvent event = new CtEditedEvent(this);
		Vector listeners;

		synchronized (this) {
			// The listener list is copied under the lock, so listeners may add or remove
			// themselves during the callback without disturbing this loop.
			listeners = (Vector)editListener.clone();	
		}
		for (int i = 0; i < listeners.size(); i ++ ) {
			CtEditedListener listener = (CtEditedListener) listeners.elementAt(i);
			listener.attributeEdited(event) ;
		}
		
	}
	/**
	 * Notify all Reset listeners to reset the attributes
	 * to previous values
	 */
	public void notifyReset(){
		CtResetEvent event = new CtResetEvent (this);
		Vector listeners;

		synchronized (this) {
			// Copied under the lock for the same reason as in notifyEdited.
			listeners = (Vector)resetListener.clone();	
		}
		for (int i = 0; i < listeners.size(); i ++ ) {
			CtResetListener listener = (CtResetListener) listeners.elementAt(i);
			listener.attributeReset(event) ;
		}		
	
	}
	/**
	 * Notify all Saved listeners to save the attributes
	 * which have been successfully modified.
	 */
	public void notifySaved(){
		CtSaveEvent event = new CtSaveEvent(this) ;		
		Vector listeners;

		synchronized (this) {
			// Copied under the lock for the same reason as in notifyEdited.
			listeners = (Vector)saveListener.clone();	
		}
		for (int i = 0; i < listeners.size(); i ++ ) {
			CtSaveListener listener = (CtSaveListener) listeners.elementAt(i);
			listener.attributeSaved(event) ;
		}			
	}	
	
	/**
	 * Remove the specified Edited listener. 
	 * @param listener the specified Edited listener to be removed 
	 */
	public synchronized void removeCtEditedListener(CtEditedListener listener){
		if (editListener.contains(listener)) {
			editListener.removeElement(listener);
		}
	}
	/**
	 * Remove the specified Reset listener. 
	 * @param listener the specified Reset listener to be removed 
	 */
	public synchronized void removeCtResetListener(CtResetListener listener){
		if (resetListener.contains(listener)) {
			resetListener.removeElement(listener);
		}
	}
	/**
	 * Remove the specified Save listener. 
	 * @param listener the specified Save listener to be removed 
	 */
	public synchronized void removeCtSaveListener(CtSaveListener listener){
		if (saveListener.contains(listener)) {
			saveListener.removeElement(listener);
		}
	}
	
	/**
	 * Reset current saveData according to user's choice
	 *  
	 */
	public void resetAttributes(){
		// Listeners are told first; then pending edits are dropped and every group goes back to
		// its last saved or loaded state.
		notifyReset();
		saveData.removeAllElements() ;
		back2Original();
	}
	
	/**
	 * Save the altered data
	 * @throw CtEditorISDException
	 * @throw SMAttributeDataException
	 */
	public void saveAttributes() throws  CtEditorISDException,
					SMAttributeDataException {
		// apply the pending edits to the attribute data

		for (int i = 0; i < saveData.size(); i ++ ) {
			SMAttributeUpdateData data = (SMAttributeUpdateData) saveData.elementAt(i);			
			// Edits are written into allAttributes first, so verifyRequiredData checks the values
			// about to be sent rather than the loaded ones.
			setNewAtt(data.getGroup(), data.getKey(), data.getValue()) ;
		}
		verifyRequiredData() ;
		
		//confirm the data before send it to agent
		for (int i = 0; i < saveData.size(); i ++ ) {
			// Runs before anything is sent. The first invalid edit throws, and no object is
			// updated.
			confirmEditedData( (SMAttributeUpdateData) saveData.elementAt(i));
		}

		if (numberOfObjects != 1) {
			SMAttributeUpdateData[] updateDataArray = convertVector2Array(saveData);
			if (editorSourceSet) { 
				for (int i = 0; i < numberOfObjects; i ++ ){
					// The same edits go to every object in urls order. If one update throws, later
					// objects are skipped, no save is notified, and saveData keeps the pending
					// edits.
					editorDataSource.updateAttributes(urls[i], updateDataArray);
				}
			} else { 	
				for (int i = 0; i < numberOfObjects; i ++ ){			
					managedEntityRequest.updateAttributes(urls[i], updateDataArray);
				}
			}
		} else {
			SMAttributeUpdateData[] updateDataArray = convertVector2Array(saveData);
			if (editorSourceSet) {
				editorDataSource.updateAttributes(url, updateDataArray) ;
			} else {
				if (forColumn) {
					// forColumn only affects single-object saves made through the managed entity
					// request.
					managedEntityRequest.updateAttributes(url, updateDataArray, true);
				} else
					managedEntityRequest.updateAttributes(url, updateDataArray);
			}
		}
		notifySaved();
		for (int i = 0; i <  saveData.size(); i++) {
			String groupKey = ((SMAttributeUpdateData)(saveData.elementAt(i))).getGroup();
			int groupIndex = ((Integer)(groupKeyIndex.get(groupKey))).intValue();
			SMAttributeEntryData[] dummy = new SMAttributeEntryData[1];
			// Each saved group becomes a placeholder so its values are refetched from the source.
			// update() reloads only the selected tab; other tabs reload when next shown.
			allAttributes.setElementAt(dummy,  groupIndex);
			update();
		}		
		// Takes the post-save state, placeholders included, as the new reset point.
		updateOriginal();	
		// Any vector obtained earlier from getSaveData is left empty and is no longer used by this
		// editor.
		saveData.removeAllElements();
		saveData = new Vector();
		//refresh Module Builder in the console
		if (moduleBuilderAgentIP != null) {
			CmBrowserConsole.refreshModuleBuilder(moduleBuilderAgentIP);
		}		
	}

	/**
	 * Save the configration as a task operation
	 * @throw CtEditorISDException
	 */
	public boolean saveTaskSettings() throws  CtEditorISDException, SMLengthException {
		// Returns false and saves nothing when setTaskWindow has set no operand provider.
		if (operandProvider == null) {
		    return false;
		}
			
		CtTaskOperandInterface taskSetting = operandProvider
					.getTaskOperandInterface(getTopFrame(), url, rawDataSource);
		
		String operand = "";
		//get operand---------------		
		try {
			operand = taskSetting.getOperand();

			// A null operand saves nothing and returns before any edit is applied.
			if (operand == null) return false;
			
			operand = SMRawDataRequest.buildShadowURL(
							operand, "getset", null);
	
		} catch (SMAPIException e) {
			UcDDL.logErrorMessage("Error to generate task operand " + e); 
		    return false;
		}

		for (int i = 0; i < saveData.size(); i ++ ) {
			SMAttributeUpdateData data = (SMAttributeUpdateData) saveData.elementAt(i);			
			setNewAtt(data.getGroup(), data.getKey(), data.getValue()) ;
		}
		
		verifyRequiredData() ;
		
		//confirm the data before send it to agent
		for (int i = 0; i < saveData.size(); i ++ ) {
			confirmEditedData( (SMAttributeUpdateData) saveData.elementAt(i));
		}

		// Nothing is sent to the agent here. The edits go to the task listeners as operations
		// instead.
		notifySaved();
		
		for (int i = 0; i < saveData.size(); i++) {
			String groupKey = ((SMAttributeUpdateData)(saveData.elementAt(i))).getGroup();
			int groupIndex = ((Integer)(groupKeyIndex.get(groupKey))).intValue();
			SMAttributeEntryData[] dummy = new SMAttributeEntryData[1];
			allAttributes.setElementAt(dummy,  groupIndex);
		}		
		// Unlike saveAttributes, update() runs once after all saved groups have become
		// placeholders.
		update();
		updateOriginal();	

		// Task operations are built only for a single object. With several objects the edits are
		// validated and cleared without being recorded.
		if (numberOfObjects == 1) {
			String identifier = taskSetting.getIdentifier();
			SMAttributeUpdateData[] updateDataArray = convertVector2Array(saveData);
			
			SMTaskOperationData[] taskOps = 
					new SMTaskOperationData[updateDataArray.length];
			
			for (int i = 0; i < updateDataArray.length; i++) {
				 taskOps[i] = createAttTaskOperation(operand, identifier, 
				 			updateDataArray[i]);
			}
					
			saveToTaskManager(taskOps);
		}
		
		saveData.removeAllElements();
		saveData = new Vector();
		return true;
	}
	
	/**
	 * Notify all taskOpListener.
	 */
	private void saveToTaskManager(SMTaskOperationData[] updateData) {
		CtTaskOperationEvent evt = new CtTaskOperationEvent(
				this, 
				1,
				updateData); 
		
		for (int i=0; i < taskOpListeners.size(); i++) {
			CtTaskOperationListener l = 
                           (CtTaskOperationListener) taskOpListeners.get(i);
			l.taskOperationChanged(evt);
		}
	}
	
	/**
	 * Set customized font used for displaying edited attribute
	 * @param font Font
	 */
	public void setAttEditedFont(Font font) {
		attEditedFont = font;
	}

	/**
	 * Set customized font used for displaying attribute
	 * @param font Font
	 */
	public void setAttNameFont(Font font) {
		attNameFont = font;
	}
	
	/**
	 * Set customized color for attribute value component background
	 * @param color Color
	 */
	public void setAttValueBackground(Color background) {
		attValueBackground = background;
	}
	
	/**
	 * Set customized font used for displaying attribute value
	 * @param font Font
	 */
	public void setAttValueFont(Font font) {
		attValueFont = font;
	}
	
	/**
	 * Set customized color for attribute value component foreground
	 * @param color Color
	 */
	public void setAttValueForeground(Color foreground) {
		attValueForeground = foreground;
	}
	public void setChosenAttBackground(Color chosenAttBackground) {
		this.chosenAttBackground = chosenAttBackground;
	}
	public void setChosenAttForeground(Color chosenAttForeground) {
		this.chosenAttForeground = chosenAttForeground;
	}
	/**
	 * Set raw data source
	 * @param SMRawDataRequest
	 */
	public void setDataSource( SMRawDataRequest rawDataSource){
		this.rawDataSource = rawDataSource ;
		// The first kind of source set wins; a later source of the other kind is ignored.
		if (! editorSourceSet) {
			this.managedEntityRequest = new SMManagedEntityRequest(rawDataSource);
			// initialize runs once a data source, an edit object and the load-as-required flag
			// have all been given, in any order. Each of the three setters checks for the other
			// two.
			if ((url != null || urls != null) && LARSet){ 
				initialize() ;
			}
			requestSourceSet = true;
		}
	}	
	/**
	 * set CtEditorDataSource. Ignored if a raw data source has already been set.
	 * @param source: CtEditorDataSource
	 */
	public void setDataSource(CtEditorDataSource source) {
		if (!requestSourceSet) {
			editorDataSource = source;
			if ((url != null || urls != null) && LARSet){ 	
				initialize();
			}
			editorSourceSet = true;
		}
	}
	
	/**
	 * Set object for editting
	 * @param url String
	 */
	public void setEditObject(String url ){
		if (url.indexOf("mod/builder") > 0 && url.indexOf("root") > 0) {
			//save Module Builder Agent IP
			int ipStart = url.indexOf("snmp://");
			if (ipStart >= 0) {
				moduleBuilderAgentIP = url.substring(ipStart + 7);
				int ipEnd = moduleBuilderAgentIP.indexOf('/');
				moduleBuilderAgentIP = moduleBuilderAgentIP.substring(0, ipEnd);
			}
		}
		this.url = url ;
		if ( (editorSourceSet || requestSourceSet) && LARSet ){ 
			initialize() ;
		}	
	}

	/**
	 * Set multiple objects for editting
	 * @param url String[]
	 */
	public void setEditObjects(String[] urls ){
		// The array is copied, so later changes by the caller do not reach the editor. urls[0]
		// sets the order of common groups and entries.
		numberOfObjects = urls.length ;
		this.urls = new String[numberOfObjects];
		for (int i = 0; i < numberOfObjects; i ++ ){
			this.urls[i]= urls[i] ;
		}
		if (( editorSourceSet || requestSourceSet) && LARSet) {
			initialize() ;
		}
	}
	
	
	/**
	 * Set customized color for edited attribute
	 * @param color Color
	 */
	public void setEditedForeground(Color foreground) {
		editedForeground = foreground;
	}
	
	/**
	 * Set customized size for this component
	 * @param size Dimension
	 */
	public void setEditorSize(Dimension size) {
		editorSize = size;
	}
	
	/**
	 * Set control cursor focus color
	 * @param color Color
	 */
	public void setFocusedBorderColor(Color color) {
		focusedBorderColor = color;
	}

	/**
	 * set forColumn flag, used when saving a single object
	 * @param flag
	 */
	public void setForColumn(boolean flag) {
		forColumn = flag;
	}
	
	/**
	 * Set customized font used for group names of attribute entries
	 * @param font Font
	 */
	public void setHeaderFont(Font font) {
		headerFont = font;
	}
	
	/**
	 * Set customized color for group names of attribute entries
	 * @param color Color
	 */
	public void setHeaderForeground(Color foreground) {
		headerForeground = foreground;
	}
	
	/**
	 * Set customized color for attribute label component foreground
	 * @param color Color
	 */
	public void setLabelForeground(Color foreground) {
		labelForeground = foreground;
	}	
	/**
	 * Set load attributes as required
	 * @param flag
	 */
	public void setLoadAsRequired(boolean flag) {
		loadAsRequired = flag;
		LARSet = true;
		if ( (url != null || urls != null) && ( editorSourceSet || requestSourceSet)){
			initialize() ;
		}	
	}
	/**
	 * Set new attributes values
	 * @param groupKey
	 * @param key
	 * @param value
	 */
	private void setNewAtt(String groupKey, String key, String value){	
		int groupIndex = ( (Integer) groupKeyIndex.get(groupKey)).intValue();
		SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(groupIndex);
		for (int i= 0; i < attributes.length ; i++) {
			SMAttributeEntryData data = attributes[i];
			
			// Placeholder groups hold a null entry, so an edit aimed at an unloaded group changes
			// nothing here.
			if (data != null && data.getKey().equals(key)  ) {
				// A new entry is built rather than the old one being changed, so
				// originalAttributes still holds the pre-edit entry for resetAttributes.
				attributes[i] = new SMAttributeEntryData(key, data.getDescId(), data.getAccess(), 
					data.getRequired(), data.getType(), data.getFormat(), value, data.getDefault());
			}
		}
		allAttributes.setElementAt(attributes, groupIndex);	
	}
	/**
	 * Set customized color for non-editable attribute component background
	 * @param color Color
	 */
	public void setNonEditableBackground(Color background) {
		nonEditableBackground = background;
	}
	
	/**
	 * Set customized color for non-editable attribute component foreground
	 * @param color Color
	 */
	public void setNonEditableForeground(Color foreground) {
		nonEditableForeground = foreground;
	}
	/**
	 * Set selected tab index 
	 * @param index int
	 */
	public void setSelectedIndex(int index) {
		if (index > 0 &&  index < tabPane.getTabCount()) {
			tabPane.setSelectedIndex(index);
		}
	}
	/**
	 * Set customized font used for tab titles
	 * @param font Font
	 */
	public void setTabTitleFont(Font font) {
		tabTitleFont = font;
	}	
	
	/**
	 * Set task setting provider and/or listener
	 * @param obj: could be null
	 */
	public void setTaskWindow(Object obj) {
		if (obj == null) return;
		
		// One object may be both listener and operand provider. A later provider replaces the
		// earlier one.
		if (obj instanceof CtTaskOperationListener) {
			addTaskOperationListeners((CtTaskOperationListener)obj); 
		}
		
		if (obj instanceof CtTaskOperandProviderInterface) {
			operandProvider = (CtTaskOperandProviderInterface) obj;
		}
	}	
	
	/**
	 * Translate the given key.
	 *
	 * @param key the key of the pair to be translated.
	 * @return the localized string.
	 */
	public String translate(String key) {
		return UcInternationalizer.translateKey(
				"base.console.tools.editor.Messages:" + key);
	}
	/*
	 * Check if the given value String matches the type expected for it.
	 * Note that any String will match a type of String, so we return
	 * true for the string type.
	 */
	private boolean typeMatch(String value, String type) {
		if (type.equals("int")) {
			try {
				// parseInt fails on surrounding spaces; values stored by updateSaveData are
				// already trimmed.
				Integer.parseInt(value);
				return true;
			} catch (NumberFormatException e) {
			    return false;
			}
		} else if (type.equals("uint")) { 
			try {
				// parseInt stops at 2147483647, so larger unsigned values such as "3000000000" are
				// rejected.
				if (  Integer.parseInt(value) < 0 ){
					return false;				 
				}
				return true;
			} catch (NumberFormatException e) {
			    return false;
			}
		} else if (type.equals("float")) {
			try {
				// Float.valueOf also accepts forms such as "NaN", "1e3" and "2.5f", and ignores
				// surrounding whitespace.
				Float.valueOf(value);
				return true;
			} catch (NumberFormatException e) {
			    return false;
			}
		} else {
			// Types other than int, uint and float always match.
			return true;
		}				
	}
	/**
	 * update current component
	 */
	protected void update(){
			try {
			// The tab index doubles as the index into attGroups, allAttributes and
			// originalAttributes, which all stay in tab order.
			selectedIndex = tabPane.getSelectedIndex() ;
			
		    currentGroup = attGroups[selectedIndex] ;
			currentGroupKey = currentGroup.getGroupKey() ;
			// load the group's entries if they have not been loaded yet
			SMAttributeEntryData[] entries = (SMAttributeEntryData[])allAttributes.elementAt(selectedIndex);   	
		  	// A group counts as unloaded when its array is null, empty, or a one-slot array whose
		  	// slot is null. That last form is the placeholder set by getAllAttributes and after a
		  	// save. Such a group is fetched only when its tab is shown.
		  	if( ( entries == null) || ( entries.length== 0)  || (entries[0] == null)) {
		  		//for single objects
		  		if (numberOfObjects == 1) {
				    if (editorSourceSet) {
				        currentAtt = editorDataSource.getAttributeEntries(url, currentGroupKey);
				    } else {
					    currentAtt = managedEntityRequest.getAttributeEntries(url, currentGroupKey) ;
				    }
				} else {
					 currentAtt = getCommonAttributeEntries(currentGroupKey);
				}
				allAttributes.setElementAt(currentAtt, selectedIndex);	
				// A shallow copy kept as this group's reset point. Sharing entries works because
				// setNewAtt swaps in new entry objects instead of changing existing ones.
				originalAttributes.setElementAt(currentAtt.clone(), selectedIndex) ;
				CtScrollPanel temp = makeListPanel( currentGroupKey, currentAtt) ;                        //  wrap up with scrollviewport
				ListPanel listPanel = new ListPanel(temp);		       
				// The freshly built panel replaces the placeholder tab, so the panel shown matches
				// allAttributes.
				tabPane.setComponentAt( selectedIndex, listPanel );			
			} else {
				currentAtt = entries;
			}
			
		} catch( SMAttributeDataException e) {
			System.out.println( e.toString()) ;
		}      
			// Runs even when loading failed, taking whatever panel the tab holds.
			currentPanel = getCurrentPanel() ;

		// move scrollbars to top 
		JScrollPane scrollPanel = ((ListPanel)tabPane
			.getComponentAt(selectedIndex)).getScrollPanel();
		JScrollBar sb = scrollPanel.getVerticalScrollBar();
		// Every tab change scrolls the new tab back to the top.
		if (sb.isVisible()) {
			sb.setValue(0);
		}
		sb = scrollPanel.getHorizontalScrollBar();
		if (sb.isVisible()) {
			sb.setValue(0);
		}

		Window win = getTopWindow();	
		if (win != null) {
			Component comp = win.getFocusOwner();
			// Lets the focused field react to the tab change.
			if (comp instanceof CtFocusTraversable) {
				((CtFocusTraversable)comp).notifyFocusChange();
			}
		}
		validate() ;	
	}	
	
	/**
	 * updae originalAttributes to front panels' contents
	 */	
	private void updateOriginal(){
		// update oritianlAttributes
		originalAttributes.removeAllElements();	
		// Arrays are copied and entries shared, so originals survive later slot writes into
		// allAttributes.
		for (int j=0 ; j < allAttributes.size (); j ++ ){
			SMAttributeEntryData[] allAttributesArray = (SMAttributeEntryData[])allAttributes.elementAt(j) ;
			SMAttributeEntryData[] oAArray = new SMAttributeEntryData[ allAttributesArray.length ] ;
			for (int i=0; i < allAttributesArray.length ; i ++){
				oAArray[i] = allAttributesArray[i] ;
			}
			originalAttributes.addElement(oAArray) ;
		}
	}
	
	/**
	 * update the SaveData once editing is done.
	 */	
	void updateSaveData(SMAttributeUpdateData data){
		// Stores a trimmed copy, so later changes to the caller's object do not reach saveData,
		// and leading or trailing spaces never reach validation.
		data = new SMAttributeUpdateData(data.getGroup(), data.getKey(), data.getValue().trim()) ;
		// Only the latest edit per group and key is kept. A repeat edit overwrites the earlier one
		// in its original position.
		if (alreadyEdited(data) == -1) {
			saveData.addElement(data) ;
		} else {
			saveData.setElementAt(data, alreadyEdited(data));	
		}
	}	
	/**
	 * verify the requird data -- don't allow empty value in required field
	 * @throws CtEditorISDException
	 */
	void verifyRequiredData() throws CtEditorISDException{
		
		for (int i=0; i< groupSize; i++ ){
			SMAttributeEntryData[] attributes = (SMAttributeEntryData[])allAttributes.elementAt(i);
			// Unloaded groups hold no values to check and are skipped.
			if ( ( attributes == null ) || ( attributes.length == 0 ) || (attributes[0] == null)){
				continue ;
			}
			for (int j=0; j < attributes.length; j ++){
				SMAttributeEntryData data = attributes[j];
				boolean required = data.getRequired();
				String value = data.getValue() ;
				String key = data.getKey() ;				
				if ( (required) && ( (value == null) || (value.length() == 0 ))) {
					// Switching tabs runs update() through the change listener, so currentPanel is
					// the tab holding the missing field before it is looked up.
					tabPane.setSelectedIndex(i);
					
					JComponent component = currentPanel.getInvalidField(key);
					if (component != null) {component.requestFocus();}
					// Throws on the first required entry whose value is null or empty. The
					// attached update data is all empty strings, not the offending edit.
					throw new CtEditorISDException("\"" + data.getDescId() + "\" "+ requiredMesg , 
						new SMAttributeUpdateData("", "" , "") ) ;
				}
			}
		}
	}	
}
