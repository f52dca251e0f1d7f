/*
 * Edits a font and previews it in a sample text field. The three style check boxes, a list of
 * three logical font names and a list of even sizes from 6 to 26 each rebuild selectFont when
 * changed, then call update to apply it to the sample. In legend mode, a combo box of ordinal
 * labels beside the sample swaps the sample text among the strings given to setTextList.
 * setSelectFont pushes a font back into the controls through resetFontSelection, and
 * getConfiguration writes text and font as caret-delimited strings.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// This font editor uses a group of check boxes (JCheckBoxes) rather than the ButtonGroup selector.

public class CvFontEditor extends JPanel implements ActionListener, ListSelectionListener, KeyListener {
    /**
     * Starting font when the constructor gets none; its size 12 is one of the size list entries.
     */
    public static Font DEFAULTFONT = new Font("Serif", Font.PLAIN, 12);
    private String i18nText = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nText");
    private String i18nSize = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nSize");
    private String i18nName = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nName");
    private String i18nStyle = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nStyle");

    /**
     * Preview field whose font follows selectFont through update; its text is what getSampleText
     * returns.
     */
    JTextField sampleArea = new JTextField("Sample text");
    /**
     * Current font, replaced by a new Font on every style, name or size change rather than
     * modified.
     */
    Font selectFont = DEFAULTFONT;
    Vector sizes = new Vector();
    Vector fontNames = new Vector();
    JCheckBox plain = new JCheckBox(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.style.plain"));
    JCheckBox bold = new JCheckBox(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.style.bold"));
    JCheckBox italic = new JCheckBox(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.style.italic"));

    JPanel styleList = new JPanel();
    JList fontList, sizeList;
    JComboBox textList = new JComboBox();
    /**
     * Strings behind the legend combo, indexed the same as its items.
     */
    String[] legendTexts;
    /**
     * Set only by the boolean constructor before setups runs, because makeSamplePanel reads it to
     * decide whether the combo is shown.
     */
    boolean usedForLegend = false;

    String delimit = "^";

    public CvFontEditor(){
	super();
	setups();
    }
    /**
     * selectFont is assigned before setups so the lists and check boxes open on this font.
     */
    public CvFontEditor(Font f){	
	selectFont = f;
	setups();
    }
    public CvFontEditor(boolean legend){
	super();
	usedForLegend = legend;
	setups();
    }
    /**
     * Works out the new style from the three boxes after a click: checking plain clears bold and
     * italic, and checking bold or italic clears plain. Example: with italic already on, checking
     * bold first sets BOLD, then the combined test below makes it BOLD+ITALIC. Unchecking every
     * box falls back to PLAIN, and name and size come from the current font.
     */
    public void actionPerformed(ActionEvent e) {
	int style = Font.PLAIN;

	if (e.getSource() == plain) {
	    if (plain.isSelected()) {
		style = Font.PLAIN;
		bold.setSelected(false);
		italic.setSelected(false);
	    }
	} else if (e.getSource() == bold) {
	    if (bold.isSelected()) {
		style = Font.BOLD;
		plain.setSelected(false);
	    }
	    if (italic.isSelected()) {
		style = Font.ITALIC;
		plain.setSelected(false);
	    }
	} else if (e.getSource() == italic ) {
	    if (italic.isSelected()) {
		style=Font.ITALIC;
		plain.setSelected(false);
	    }
	    if (bold.isSelected()) {
		style=Font.BOLD;
		plain.setSelected(false);
	    }
	}
	// turn on BOLD and ITALIC
	if (bold.isSelected() && italic.isSelected()) {
	    style = Font.ITALIC + Font.BOLD;
	    plain.setSelected(false);
	}

	if ( !bold.isSelected() && !italic.isSelected() && !plain.isSelected()) {
	    style = Font.PLAIN;
	}
	selectFont = new Font(selectFont.getName(), style, selectFont.getSize());
	update();
    }
    /**
     * comp1 gets weightx 1 and comp2 0.2, so extra width is shared 5 to 1, and REMAINDER on comp2
     * ends the row.
     */
    private void addRow(JPanel p, GridBagLayout gbag, GridBagConstraints c, JComponent comp1, JComponent comp2){
	c.weightx=1; c.weighty=0;
	c.fill=GridBagConstraints.HORIZONTAL;
	c.gridwidth=1;
	gbag.setConstraints(comp1, c);
	p.add(comp1);
	
	c.weightx=.2; c.weighty=0;
	c.fill=GridBagConstraints.HORIZONTAL;
	c.gridwidth=GridBagConstraints.REMAINDER;
	gbag.setConstraints(comp2, c);
	p.add(comp2);
    }
    /**
     * Prefixes the sample text, giving e.g. "Sample text^plain^Serif^12".
     */
    public String getConfiguration(){
	StringBuffer sb = new StringBuffer();

	sb.append(getSampleText());
	sb.append(delimit);
	sb.append(getFontConfiguration());

	return sb.toString();
    }
    /**
     * Writes style^name^size, so a bold 14-point SansSerif font gives "bold^SansSerif^14". The
     * style words are fixed English, not translated.
     */
    public String getFontConfiguration(){
	StringBuffer sb = new StringBuffer();
	String name = selectFont.getName();
	String size = new Integer(selectFont.getSize()).toString();
	String style = "plain";

	if (selectFont.getStyle() == Font.PLAIN) { style = "plain"; }
	else if (selectFont.getStyle() == Font.BOLD) { style = "bold"; }
	else if (selectFont.getStyle() == Font.ITALIC) { style = "italic"; }
	else if (selectFont.getStyle() == Font.BOLD + Font.ITALIC) { style = "bolditalic"; }
	sb.append(style);	sb.append(delimit);
	sb.append(name);	sb.append(delimit);
	sb.append(size);

	return sb.toString();
    }
    public String getSampleText(){ return sampleArea.getText(); }
    public Font getSelectFont(){ return selectFont; }
    /**
     * Any name other than the three logical fonts maps to index 0, Serif.
     */
    private int getSelectedFontIndex(String s){
	// index in the font name list: Serif, SansSerif, Monospaced
	if (s.equals("SansSerif")) { return (1);}
	if (s.equals("Monospaced")) { return (2);}
	return (0);			
    }    
    /**
     * Index -1, from an empty selection, gives Serif.
     */
    private String getSelectedFontName(int i){
	// name by index in the font name list: Serif, SansSerif, Monospaced
	if (i == 1) { return ("SansSerif"); }
	if (i == 2) { return ("Monospaced"); }
	return ("Serif");
    }
    public int getSelectedIndex(){
	return (textList.getSelectedIndex());
    }
    public JComboBox getTextList(){
	return textList;
    }
    public void keyPressed(KeyEvent e){
    }
    public void keyReleased(KeyEvent e){
    }
    /**
     * Refreshes the preview after a keystroke.
     */
    public void keyTyped(KeyEvent e){
	update();
    }
    /**
     * The shown names are translated, but selection goes by index through getSelectedFontIndex, so
     * the order Serif, SansSerif, Monospaced must match getSelectedFontName.
     */
    private JList makeFontList(){
      JList list;

      fontNames.addElement(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.name.Serif"));
      fontNames.addElement(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.name.SansSerif"));
      fontNames.addElement(UcInternationalizer.translateKey("base.console.views.graph.Graph:font.name.Monospaced"));
      list = new JList(fontNames);

      for(int i=0; i<fontNames.size(); i++){
	  String fname = (String) fontNames.elementAt(i);
      }      

      list.setSelectedIndex(getSelectedFontIndex(selectFont.getName()));
      list.setVisibleRowCount(3);

      return list;
    }
    private JPanel makeFontPanel(){
      JPanel holder = new JPanel();
      JPanel style = new JPanel();
      JPanel names = new JPanel();
      JPanel size = new JPanel();
      JScrollPane n = null;
      JScrollPane s = null;

      holder.setLayout(new BoxLayout(holder, BoxLayout.X_AXIS));
      style.add(styleList);

      n = new JScrollPane();
      n.getViewport().setView(fontList);
      s = new JScrollPane();
      s.getViewport().setView(sizeList);

      names.add(n);  
      size.add(s); 

      style.setBorder(BorderFactory.createTitledBorder(i18nStyle));
      names.setBorder(BorderFactory.createTitledBorder(i18nName));
      size.setBorder(BorderFactory.createTitledBorder(i18nSize));

      holder.add(style);
      holder.add(names);
      holder.add(size);

      return holder;
    }
    private JPanel makeSamplePanel(){
	JPanel p = new JPanel();
	GridBagLayout g = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();

	c.insets = new Insets(4, 4, 4, 4);
	p.setLayout(g);
	if (!usedForLegend) {
	    addRow(p, g, c, sampleArea, new JLabel());
	} else {
	    addRow(p, g, c, sampleArea, textList);
	}
	p.setBorder(BorderFactory.createTitledBorder(i18nText));
	return p;
    }
    /**
     * Builds eleven strings, "6", "8" up to "26". They are strings so the selection can be matched
     * against Integer.toString of the font size: size 12 selects "12".
     */
    private JList makeSizeList(){
	JList list;
	String fname = "";
	sizes = new Vector();

	for(int i=6; i<27; i+= 2){
	    fname = new Integer(i).toString();
	    sizes.addElement(fname);
	}
	list = new JList(sizes);
	list.setSelectedValue(new Integer(selectFont.getSize()).toString() , true);

	list.ensureIndexIsVisible(list.getSelectedIndex());
	list.setFixedCellWidth(60);
	list.setVisibleRowCount(3);

	return list;
    }
    private JPanel makeStyleList(){
	JPanel p = new JPanel();
	p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));	

	p.add(plain); 
	p.add(bold);  
	p.add(italic);

	return p;
    }
    /**
     * Syncs the controls to selectFont. BOLD+ITALIC matches none of the three single-style tests,
     * so both boxes are turned on afterwards. Changing a list selection here fires valueChanged,
     * which rebuilds selectFont from the lists.
     */
    private void resetFontSelection(){
	plain.setSelected((selectFont.getStyle() == Font.PLAIN) ? true : false);
	bold.setSelected((selectFont.getStyle() == Font.BOLD) ? true : false);
	italic.setSelected((selectFont.getStyle() == Font.ITALIC) ? true : false);
	if (selectFont.getStyle() == (Font.BOLD + Font.ITALIC)) {
	    bold.setSelected(true);
	    italic.setSelected(true);
	}
	// Test if font name is in the default list.
	// If not, then select the default Serif font item.
	String name = selectFont.getName();
	int i=0;
	// A font outside the three logical names shows Serif selected.
	if (name.equals("Serif") || name.equals("SansSerif") || name.equals("Monospaced")) { 
	    fontList.setSelectedValue(name, true);
	} else {
	    fontList.setSelectedValue("Serif", true);
	}
	String size = new Integer(selectFont.getSize()).toString();
	sizeList.setSelectedValue(size, true);
	i = sizeList.getSelectedIndex();
	sizeList.ensureIndexIsVisible(i);
    }
    public void setSampleText(String s){
	sampleArea.setText(s);
	update();
    }
    public void setSelectFont(Font f){
	selectFont = f;
	resetFontSelection();
    }
    /**
     * Fills the combo with ordinal labels first to fifth, and a sixth or later string also gets
     * the fifth label. s must hold at least one string, since the sample field is set to its first
     * entry.
     */
    public void setTextList(String[] s){
	textList.removeAllItems();
	legendTexts = s;
	for(int i=0; i<s.length; i++){
	    if (i == 0) {
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:first"));
	    } else if (i == 1){
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:second"));
	    } else if (i == 2){
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:third"));
	    } else if (i == 3){
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:fourth"));
	    } else if (i == 4){
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:fifth"));
	    } else {
		textList.addItem(UcInternationalizer.translateKey("base.console.views.graph.Graph:fifth"));
	    }
	}
	sampleArea.setText(legendTexts[0]);
	// Picking a combo entry copies the string at the same index into the sample field. Index -1,
	// seen while the combo is emptied, is ignored.
	textList.addItemListener(new ItemListener(){
	  public void itemStateChanged(ItemEvent e){
	      int i = -1;
	      
	      i = textList.getSelectedIndex();
	      if (i >= 0) {
		  sampleArea.setText(legendTexts[i]);
	      }
	  }}
	);
    }
    /**
     * Order matters here. The check box panel and both lists must exist before makeFontPanel wraps
     * them in scroll panes, and resetFontSelection runs last because it needs both lists and the
     * listeners.
     */
    private void setups(){
	sampleArea.setFont(selectFont);
	setLayout(new BorderLayout());

	styleList = makeStyleList();

	fontList = makeFontList();
	sizeList = makeSizeList();
	// turn on single selection mode
	fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // add listeners to this class
	plain.addActionListener(this);
	bold.addActionListener(this);
	italic.addActionListener(this);
	fontList.addListSelectionListener(this);
	sizeList.addListSelectionListener(this);

	JPanel sample = makeSamplePanel();
        JPanel fonts = makeFontPanel();
	add("North", sample);
	add("Center", fonts);

	resetFontSelection();
    }
    /**
     * setScrollOffset(0) brings the field back to its first character, and validate lets the
     * layout follow a changed font size before repainting.
     */
    private void update(){
	sampleArea.setFont(selectFont);
	sampleArea.setScrollOffset(0);
	validate();
	super.repaint();
    }
    /**
     * A size entry is parsed back to an int. With nothing selected the value is null, parsing
     * throws NumberFormatException, and the catch leaves selectFont unchanged.
     */
    public void valueChanged(ListSelectionEvent e){
	if(e.getSource() == fontList){
	    try{
		String face = getSelectedFontName(fontList.getSelectedIndex());
		selectFont = new Font(face, selectFont.getStyle(), 
				      selectFont.getSize());
		update();
	    } catch (NumberFormatException err) {}
	} else {   
	    try{
		String size = (String)sizeList.getSelectedValue();
 		int sizeNumber = (new Integer(size)).intValue();
		selectFont = new Font(selectFont.getName(), 
				      selectFont.getStyle(),
				      sizeNumber);
		update();
	    } catch (NumberFormatException err) {}
	}
    }
}
