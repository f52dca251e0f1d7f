package com.sun.symon.base.console.tools.editor;

import com.sun.symon.base.client.attribute.SMAttributeEntryData;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/** CtEditorListPanel is the swing component that displays the attributes
 *  in a particular group in the CtAttributeEditor. 
 */
public class CtEditorListPanel extends JPanel {
    private CtAttributeEditor theEditor;
    private SMAttributeEntryData[] attributes;
    private int attSize;
    private String currentGroupKey;
    private GridBagLayout gridbag = new GridBagLayout();
    /**
     * Every add method reuses this one constraints object and sets only the fields it needs, so
     * any field it leaves alone (anchor, weighty, insets, gridheight) carries over from the
     * previous row.
     */
    private GridBagConstraints c = new GridBagConstraints();
    JPanel top = new JPanel();
    Hashtable editableComps = new Hashtable();

/**
 * Builds the panel for one attribute group.
 * 
 * @param    key Key of the attribute group
 * @param    attributeSet Attributes to display
 * @param    theEditor The owning editor
 */
public CtEditorListPanel(String key, SMAttributeEntryData[] attributeSet, CtAttributeEditor theEditor) {

    // An empty group, or one whose first entry is null, leaves the panel with no layout, no rows
    // and a null editor. Later calls that need the editor will then fail.
    if (attributeSet == null || attributeSet.length == 0 || attributeSet[0] == null)
        return;

    this.theEditor = theEditor;
    this.currentGroupKey = key;

    // Stores the input attributes in a local array.
    attSize = attributeSet.length;
    attributes = attributeSet;
    top.setLayout(gridbag);

    // The returned index is discarded here.
    lastFocusableIndex(); // Calculates the index of the last focusable field

    // Loads each attribute name with its value, check the format for how
    // to display the name/value pair. Calls CtTextField constructor if
    // the attribute is editable, creates a JLabel if readonly.
    
    for (int i=0; i<attSize; i++) {   
        
        SMAttributeEntryData temp = attributes[i];
        // Only the part before the first ':' picks the row type. For example, "list:a|b" gives
        // "list".
        String format = getRealFormat(temp.getFormat());
        String value = temp.getValue();
        String desc = temp.getDescId();
        String attKey = temp.getKey();
        boolean isEditable = temp.getAccess();
                                
        // Replaces the tab char with space for the formating purpose.
        desc = desc.replace('\t', ' ');

        // Displays separator, blank line, header, or name/value pair
        // according the haint in the format field.
        if (format.equals("separator")) {
            addSeparator();
        } else if (format.equals("blank")) {
            addBlankLine(); 
        } else if (format.equals("header")) {
            addHeader(desc,value);
        } else if (format.equals("comment")) {
            addComments(desc, value);
        }  else if (format.equals("i18ncomment")) {
            addInternationalizedComments(desc, value);
            // A translated comment is always followed by an empty spacer row.
            addBlankLine();
        }  else if (format.equals("i18n")) {
            addInternationalizedText(desc, value);
        } else if (format.equals("boolean")) {
            addCheckBox(temp);
        } else if (format.equals("list")) {
            addList(temp);
        } else if (format.equals("password")) {
            addPassword(temp);
        } else if (format.equals("timex")) {
            addTimex(temp, false);
        } else if (format.equals("timewindow")) {
            addTimex(temp, true);
        } else if (format.equals("scheduletime")) {
            addModuleScheduleTime(temp);
        } else if (format.equals("multi-line")) {
            addMultiLines(temp);
        } else if (format.equals("action")) {
            addAction(temp, false);
        } else if (format.equals("actionauto")) {
            addAction(temp, true);
        } else if (format.length() > 5 && format.substring(0,5).equals("width")) {
            addFixedLengthText(temp);
        } else { // editable attribute if attributeAccess is true
            if (!isEditable){
                if (!format.equals("nodisplay")){
                    addReadonlyField(desc, value);  
                }
            } else {
                addTextField(temp);
            }
        }
    } // for

    // Putting top in the North slot keeps the rows at their preferred height instead of spreading
    // them over the whole panel.
    setLayout(new BorderLayout()); // Places top to the top portion of the class.
    add("North",top); 
    // This must come after top is added, because getAllComponents returns null while this panel
    // has no children.
    firstGrabFocus(); // Requests focus for the first focusable field.
}

/** Formats and display an action field
 * 
 *  @param          temp      Attribute with the action value
 *  @param          autoFlag  True for automatic actions
 *  
 */
private void addAction(
    SMAttributeEntryData temp,                        
    boolean autoFlag) {

    String name = temp.getDescId();

    // Format and display the attribute name.
    JComponent compName = new JLabel(name +":");
    compName.setFont(theEditor.getLabelFont());
    c.weightx = 0.0; 
    c.anchor = c.NORTHEAST;
    c.fill = c.NONE;
    c.gridwidth = 1;
    c.insets = new Insets(12,12,0,0);
    top.add(compName,c);

    // Now add it
    CtActionField actionField = new CtActionField(temp, currentGroupKey, theEditor, autoFlag);
    editableComps.put(temp.getKey(), actionField);
    c.anchor = c.NORTHWEST;
    c.fill = c.HORIZONTAL;
    c.weightx = 1.0;
    c.insets = new Insets(11,5,0,0);
    top.add(actionField, c);

    String actionsLabel = UcInternationalizer.translateKey("base.console.tools.editor.ActionLabels:actions");
    String title = UcInternationalizer.translateKey("base.console.tools.editor.ActionLabels:title");
    JButton select = new JButton(actionsLabel);
    select.addActionListener(new CtActionSelectionListener(this, actionField));
    c.weightx = 0.0;
    c.fill = c.NONE;
    c.insets = new Insets(11, 6, 0, 0);

    // In auto mode the button ends the row, and the check box is created and linked to the field
    // but never placed.
    if (autoFlag) {
        c.gridwidth = c.REMAINDER;
    }
    top.add(select, c);
    // If we're not in autoflag mode, the boolean
    // ends the row after the button
    CtActionBoolean box = new CtActionBoolean(theEditor, actionField);
    // The field is linked to its button and box before the box gets its initial value.
    actionField.setComps(select, box);
    box.setSelected(actionField.getInitialManualValue());
    box.setFont(theEditor.getAttValueFont());
    if (!autoFlag) {
        c.gridwidth = c.REMAINDER;
        top.add(box, c);
    }
}

/** Adds a blank line between name/value pairs.
 */
private void addBlankLine() {
    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    // This resets the three-row height that addMultiLines leaves behind.
    c.gridheight = 1;
    c.insets = new Insets(0,0,0,0);
    JLabel blankLine = new JLabel(" ");
    top.add(blankLine,c);
}

/** Formats and displays an boolean attribute
 * 
 * @param temp the attribute that contains the name/value information
 */
private void addCheckBox(SMAttributeEntryData temp) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name+":",SwingConstants.RIGHT); // Displays a title. 
    JComponent  compValue = new CtBooleanField(temp, currentGroupKey, theEditor);
    // This copies a plain label's background so the check box blends with the panel instead of
    // using the value background.
    compValue.setBackground((new JLabel()).getBackground());
    editableComps.put(temp.getKey(), compValue);
    JComponent junk = new JLabel("");

    addRow(compName, compValue);
}

/** Formats and display a comments field. The comments could have
 *  multiple lines.
 *  
 *  @param          desc    Textual description for the field
 *  @param          value   Multi-line text to be displayed
 */
private void addComments(String desc, String value) {

    JComponent compName = new JLabel(desc+":",SwingConstants.RIGHT);
    compName.setFont(theEditor.getLabelFont());

    c.weightx = 0.0; 
    c.fill = c.NONE;
    c.gridwidth = 1;
    c.anchor = c.NORTHEAST;
    c.insets = new Insets(12,12,0,0);
    top.add(compName, c);
    CommentArea taIdentifier = new CommentArea(value);
    taIdentifier.setEditable(false);
    taIdentifier.setLineWrap(true);
    taIdentifier.setWrapStyleWord(true);
    JComponent compValue = new JScrollPane(taIdentifier);
    compValue.setFont(theEditor.getAttValueFont());
    compValue.setForeground(theEditor.getAttValueForeground());

    // The comment area shows four rows and scrolls if the text is longer.
    int lines = 4;
    taIdentifier.setRows(lines);
    taIdentifier.setMargin(new Insets(4,5,5,5));

    c.weightx = 1.0;
    // weighty is never set back to 0, so every row added after a comment keeps a vertical weight
    // of 1.0.
    c.weighty = 1.0;
    c.fill = c.BOTH;
    c.gridwidth = c.REMAINDER;
    c.anchor = c.NORTHWEST;
    c.insets = new Insets(12,5,0,6);
    top.add(compValue, c);

}

/** Formats and displays an text attribute whose width is specified as
 *  part of the format.
 *  
 * @param          temp        The field to be displayed
 */
private void addFixedLengthText(SMAttributeEntryData temp) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name, SwingConstants.RIGHT); // Displays a title. 
    
    c.weightx = 0.0;
    c.fill = c.NONE;
    c.gridwidth = 1;
    c.insets = new Insets(12,12,0,0);
    top.add(compName, c);
    compName.setFont(theEditor.getLabelFont());

    CtTextField theField = new CtTextField(temp, currentGroupKey, theEditor);
    editableComps.put(temp.getKey(), theField);

    // Try to get the size, default to what it already is
    int width = theField.getPreferredSize().width;
    int height = theField.getPreferredSize().height;
    try {
        // The width starts at character 6 of the raw format, so "width 120" gives 120. A format of
        // exactly six characters yields "", which fails to parse and keeps the default.
        String widthStr = temp.getFormat().substring(6);
        width = Integer.parseInt(widthStr.trim());
        theField.setPreferredSize(new Dimension(width, height));
    } catch (NumberFormatException nfe) {
        // Just let it default 
    }

    theField.setFont(theEditor.getAttValueFont());
    theField.setForeground(theEditor.getAttValueForeground());
    c.weightx = 0.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = 1;
    c.insets = new Insets(11,5,0,0);
    top.add(theField, c);

    // Add a blank one to take up the rest of the space
    JComponent blank = new JLabel("");
    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = c.REMAINDER;
    top.add(blank, c);
}

/** Formats and displays a title
 * 
 * @param  desc   Descriptive label
 * @param  title  Key for the title value
 */
private void addHeader(String desc, String title) {
    JLabel label = new JLabel(desc);
    JLabel header = new JLabel(UcInternationalizer.translateKey(title));

    String actionHeaderName = UcInternationalizer.translateKey("com.sun.symon.base.console.ConsoleGeneric:editAtt.actionstate");
    // The comparison is locale-aware and requires equality with the translated action-state title.
    // For that header, a three-column spacer pushes the label into the fourth column, above the
    // check boxes of action rows, and the title value is not shown.
    if (Collator.getInstance().compare(desc, actionHeaderName) == 0) {
        c.anchor = c.NORTHWEST;
        c.fill = c.NONE;
        c.weightx = 1.0;
        c.gridwidth = 3;
        c.insets = new Insets(0,0,0,0);
        top.add(new JLabel(""), c);
        c.weightx = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(8,6,0,6);
        top.add(label, c);
    } else {
        // The header fonts are set after addRow so they replace the label fonts that addRow
        // applies.
        addRow(label,header);
        label.setForeground(theEditor.getHeaderForeground());
        label.setFont(theEditor.getHeaderFont());
        header.setFont(theEditor.getHeaderFont());
    }
}

/** Translate the incoming value against the key 
 */
private void addInternationalizedComments(String desc, String value) {
    addComments(desc, UcInternationalizer.translateKey(value));
}

/** Translate the incoming value against the key and display */
private void addInternationalizedText(String desc, String value) {
    addReadonlyField(desc, UcInternationalizer.translateKey(value));
}

/** Formats and displays an list attribute
 * 
 * @param temp the attribute that contains the name/value information
 */
private void addList(SMAttributeEntryData temp) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name+":",SwingConstants.RIGHT); // Displays a title. 
    JComponent  compValue = new CtListField(temp, currentGroupKey, theEditor);
    compValue.setBackground(theEditor.getAttValueBackground());
    editableComps.put(temp.getKey(), compValue);
    JComponent junk = new JLabel("");

    addRow(compName, compValue);
}

private void addModuleScheduleTime(SMAttributeEntryData temp) { addTimex(temp, true); }


/** Formats and displays a multi-line text area.
 *  Both name and value are optional.
 * 
 * @param temp the attribute that contains the name/value information
 */
private void addMultiLines(SMAttributeEntryData temp) {

    JComponent compName = new JLabel(temp.getDescId(),SwingConstants.RIGHT); // Displays a title. 
    compName.setFont(theEditor.getAttNameFont());
    compName.setForeground(theEditor.getLabelForeground());
    JComponent compValue = new CtTextArea(temp, currentGroupKey, theEditor);
    editableComps.put(temp.getKey(), compValue);
    compValue.setFont(theEditor.getAttValueFont());
    compValue.setForeground(theEditor.getAttValueForeground());

    c.weightx = 0.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = 1;
    top.add(compName,c);

    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = c.REMAINDER;
    // The text area spans three grid rows. gridheight goes back to 1 right after so the following
    // rows are one row high.
    c.gridheight = 3;
    top.add(compValue,  c);
    c.gridheight = 1;
}

/** Formats and displays an password attribute
 * 
 * @param temp the attribute that contains the name/value information
 */
private void addPassword(SMAttributeEntryData temp) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name,SwingConstants.RIGHT); // Displays a title. 
    JComponent  compValue = new CtPasswordField(temp, currentGroupKey, theEditor);
    editableComps.put(temp.getKey(), compValue);

    addRow(compName, compValue);

}

/** Formats and displays a read only text field.
 *
 * @param          desc        Textual description of the attribute
 * @param          value       Textual value of the attribute
 */
private void addReadonlyField(String desc, String value) {
    JComponent compName = new JLabel(desc+":", SwingConstants.RIGHT);
    JComponent  junk2 = new JLabel(value);

    addRow(compName, junk2);
}

/** Adds a name/value pair to the panel. The input is a pair of component, 
 *  name and value.
 * 
 * @param    name Name of the row
 * @param    value Value of the row
 */
private void addRow(Component name, Component value) {

    name.setFont(theEditor.getLabelFont());
    value.setFont(theEditor.getAttValueFont());
    value.setForeground(theEditor.getAttValueForeground());

    // The name component.
    c.weightx = 0.0; // The amount of the extra space to assign to 
                    // component. If no weightx is specified 0 is assumed.
                    // Grid box won't be resized if weightx = 0.
    c.anchor = c.NORTHEAST;
    c.fill = c.NONE;
    c.gridwidth = 1;
    c.insets = new Insets(4,6,0,0);
    top.add(name, c);

    // The value component.
    c.weightx = 1.0;
    c.anchor = c.NORTHWEST;
    c.fill = c.HORIZONTAL;
    c.gridwidth =  GridBagConstraints.REMAINDER;
    c.insets = new Insets(4,5,0,6);
    top.add(value, c);
}

/** Adds a row to the panel with three components -- name, value, and 
 *  extra button.
 * 
 * @param    name Name of the row
 * @param    value Value of the row
 * @param    extra Extra component of the row
 */
private void addRow(Component name, Component value, Component extra) {

    name.setFont(theEditor.getLabelFont());
    value.setFont(theEditor.getAttValueFont());
    value.setForeground(theEditor.getAttValueForeground());

    // The name component.
    c.weightx = 0.0; // The amount of the extra space to assign to 
                    // component. If no weightx is specified 0 is assumed.
                    // Grid box won't be resized if weightx = 0.
    c.fill = c.HORIZONTAL;
    c.gridwidth = 1;
    top.add(name, c);

    // The value component.
    c.weightx = 0.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth =  1;
    top.add(value, c);

    // The extra component.
    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    top.add(extra, c);

}

/** Adds a separator.
 */
private void addSeparator() {
    c.weightx = 1.0;
    c.fill = c.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(12,6,0,6);
    JSeparator sp = new JSeparator();
    top.add(sp,c);
}

/** Formats and displays an text attribute
 * 
 * @param temp the attribute that contains the name/value information
 */
private void addTextField(SMAttributeEntryData temp) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name+":",SwingConstants.RIGHT); // Displays a title. 
    JComponent compValue = new CtTextField(temp, currentGroupKey, theEditor);
    editableComps.put(temp.getKey(), compValue);

    addRow(compName, compValue);
}

/** Formats and displays an time window attribute.
 * 
 * @param          temp        The timex to be displayed
 * @param          windowOnly  True for a time window
 */
private void addTimex(SMAttributeEntryData temp, boolean windowOnly) {

    String name = temp.getDescId();

    JComponent compName = new JLabel(name+":",SwingConstants.RIGHT); // Displays a title. 
    try {
        // A missing image resource makes loadImage return null rather than throw. Only a read
        // failure reaches the catch, which just logs it and leaves the label without an icon.
        Image icon = loadImage("timex16x16.gif");
        ((JLabel)compName).setIcon(new ImageIcon(icon));
    } catch (IOException ioe) {
        UcDDL.logErrorMessage("CtEditorListPanel::addTimex -- failed to load image timex16x16.gif");
    }    
    JComponent compValue = new CtTimexField(temp, currentGroupKey, theEditor, windowOnly);
    editableComps.put(temp.getKey(), compValue);
    compValue.setBackground((new JLabel()).getBackground());
    addRow(compName, compValue);

}

/** @return the first focusable field.
 *  @return null if no focusable field.
 */
JComponent firstFocusableComp() {

    JComponent[] temp = getAllComponents();

    // Null means no rows have been placed yet.
    if (temp == null || temp[0] == null) {
        return null;
    }

    for (int i = 0; i < temp.length; i++) {
        // The first component implementing CtFocusTraversable wins, in the order the rows were
        // added.
        if (temp[i] instanceof CtFocusTraversable) {
            return temp[i];
        }
    }
    return null;
}

/** Requests focus for the first focusable field, if the first field is 
 *  not focusable, focus goes to the next focusable field.
 */
void firstGrabFocus() {
    JComponent temp = firstFocusableComp();
    if (temp != null) {
        temp.requestFocus();
    } else {
        return;
    } 
}

/** Gets all of the components within the top panel.
 * 
 * @return An array of components, or null if there are none
 */
JComponent[] getAllComponents() {
    // This also returns null until the constructor has added top to this panel.
    if (getComponentCount() == 0 || top.getComponentCount() == 0) {
        return null;
    }

    int topCount = top.getComponentCount();
    JComponent[] temp = new JComponent[topCount];
    for (int i = 0; i < topCount; i++) {
        // The cast holds because every row component added here is a Swing component.
        temp[i] = (JComponent)top.getComponent(i);
    }

    return temp;
}

/** Override to define the margins around the panel.
 * @return Spaces around the panel.
 */
public Insets getInsets() {
    // This leaves a 4-pixel margin on the left and right only.
    return new Insets(0, 4, 0,4);
}

/** Returns the comp where the invalid field is 
 */
JComponent getInvalidField(String key) {
    // Only editable fields are registered, so keys of headers, comments and read-only rows give
    // null.
    return (JComponent)editableComps.get(key);
}

/** Returns the part of the format before the first ':'.
 *   
 * @param          str         The full format string
 */
String getRealFormat(String str) {
    int index = str.indexOf(':', 0);
    if (index == -1) {
        return str;
    } else {
        return str.substring(0, index);
    }
}

/** This panel is always a focus cycle root.
 */
public boolean isFocusCycleRoot() {
    return true;
}

/** The panel always accepts focus requests.
 */
public boolean isRequestFocusEnabled() {
    return true;
}

/** Returns the index of the last focusable field, returns -1 if no focusable
 *  field exist.
 */
int lastFocusableIndex() {
    // The scan runs from the end and returns the last attribute whose access flag is true. For
    // example, flags true, false, true, false give 2.
    for (int i = attSize - 1; i >= 0; i--) {
        if (attributes[i].getAccess()) {
            return i;
        }
    }
    return -1;
}

/** Loads an image resource
 *  @param filename Name of the file to load
 */
private Image loadImage(String filename) throws IOException {

    // Null is returned when the resource does not exist. A read failure is passed to the caller as
    // an IOException.
    InputStream is = this.getClass().getResourceAsStream(filename);
    if (is == null) {
        return null;
    } else {
        byte[] buffer = new byte[1024];
        byte[] temp = new byte[1024];
        int count = 0;

        while (true) {
            int n = is.read(temp);
            
            // End of file. Create the image and return it.
            if (n < 0) {
                is.close();
                return Toolkit.getDefaultToolkit().createImage(buffer, 
                                                               0, 
                                                               count);
            }             
            
            // The byte array is too small, keep doubling it.
            while ((n + count) >= buffer.length) {
                byte[] bigger = new byte[buffer.length * 2];
                System.arraycopy(buffer, 0, bigger, 0, count);
                buffer = bigger;
            }
            
            // Append the bytes just read to the image buffer.
            System.arraycopy(temp, 0, buffer, count, n);
            count += n;            
        }                  
    } // else
}// loadImage method

/** Splits a string against a delimiter.
 * 
 * @param          str         String to be splited
 * @param          delim       The delimiter
 */
private String[] splitString(String str, String delim) {
    Vector v = new Vector();
    int index1 = 0;
    int index2 = 0;
    while (index1 != -1) {
        index2 = str.indexOf(delim, index1);
        if (index2 == -1) {
            v.addElement(str.substring(index1));
            index1 = -1;
        } else {
            v.addElement(str.substring(index1, index2));
            // The search restarts one character after the match, so the delimiter is taken as a
            // single character. For example, "a,,b" split on "," gives "a", "", "b", and a
            // trailing delimiter adds an empty last piece.
            index1 = index2+1;
        }
    }
    String[] temp = new String[v.size()];
    for (int i = 0; i < v.size(); i++) {
        temp[i] = (String)v.elementAt(i);
    }
    return temp;
}
} // CtEditorListPanel class
