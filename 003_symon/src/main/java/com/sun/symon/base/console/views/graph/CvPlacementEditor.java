/*
 * Presents eight placement sites as a single-selection scrolling list and converts between list
 * index, keyword and numeric position code. getPlacement maps the selected index to a keyword,
 * getPlacementNumber passes that keyword to CvGraphFormat.getPositionNumber, and setPlacement maps
 * a numeric code back to a list index. The constructor calls makeSitePanel, which creates
 * titleSite, so the list exists before any getter or setter runs.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
	A CvPlacementEditor allows the user to edit the 
	placement site of an element of the graph
 */
public class CvPlacementEditor extends JPanel {
    /**
     * These labels are translated once, at construction; only their order in makeSitePanel decides
     * the indices that the other methods use.
     */
    private String i18nPlacement = UcInternationalizer.translateKey("base.console.views.graph.Graph:i18nPlacement");
    private String i18nSouth = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.south");
    private String i18nSouthWest = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.southwest");
    private String i18nSouthEast = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.southeast");
    private String i18nWest = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.west");
    private String i18nEast = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.east");
    private String i18nNorth = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.north");
    private String i18nNorthWest = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.northwest");
    private String i18nNorthEast = UcInternationalizer.translateKey("base.console.views.graph.Graph:position.northeast");
    private JList titleSite;

/**
	builds a new CvPlacementEditor
 */
    public CvPlacementEditor() {
	add(makeSitePanel());
	setBorder(BorderFactory.createTitledBorder(i18nPlacement));
    }
    /**
	@return the placement of CvPlacementEditor
     */
    public String getPlacement() {
	// getSelectedIndex returns -1 when nothing is selected; that case falls to the final branch
	// and yields "south".
	int index = titleSite.getSelectedIndex();
	String place = "south";
	if (index == 1) {
	  place = "southwest";
	} else if (index == 2) {
	   place = "southeast";
	} else if (index == 3) {
	   place = "west";
	} else if (index == 4) {
	   place = "east";
	} else if (index == 5) {
	    place = "north";
	} else if (index == 6) {
	   place = "northwest";
	} else if (index == 7) {
	   place = "northeast";
	} else {
	   place = "south";
	}
	return place;
    }
    /**
	@return the placement number of this CvPlacementEditor
     */
   public int getPlacementNumber() {
       return CvGraphFormat.getPositionNumber(getPlacement());
    }

/**
	@return a panel holding the scrollable list of placement sites
 */
    public JPanel makeSitePanel() {
	// The order fixes the indices 0 to 7 as south, southwest, southeast, west, east, north,
	// northwest and northeast; reordering these lines breaks both getPlacement and setPlacement.
	Vector positions = new Vector();
	positions.addElement(i18nSouth);
	positions.addElement(i18nSouthWest);
	positions.addElement(i18nSouthEast);
	positions.addElement(i18nWest);
	positions.addElement(i18nEast);
	positions.addElement(i18nNorth);
	positions.addElement(i18nNorthWest);
	positions.addElement(i18nNorthEast);
	titleSite = new JList(positions);
	// Four of the eight rows are visible, so the rest are reached by scrolling.
	titleSite.setVisibleRowCount(4);
	// Single selection lets getPlacement read exactly one index.
	titleSite.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
	JScrollPane scrollPane = new JScrollPane();
	scrollPane.getViewport().setView(titleSite);
	JPanel panel = new CtMarginPanel(new Insets(3, 4, 4, 4));
	panel.setLayout(new BorderLayout());
	panel.add("Center", scrollPane);
	return panel;
    }
/**
	sets the placement of this CvPlacementEditor by selecting
	the list entry matching the given position number
 */
  public void setPlacement(int placement) {
     // Codes 1 and 2 mean east and west, and 16 and 32 mean north and south; the combined codes
     // add these together. For example, 17 = 16 + 1 selects index 7, which getPlacement reports as
     // "northeast". Any other code leaves the selection unchanged.
     if(placement == 1){
	titleSite.setSelectedIndex(4);
     }
     else if(placement == 2){
	titleSite.setSelectedIndex(3);
     }
     else if(placement == 16){
	titleSite.setSelectedIndex(5);
     }
     else if(placement == 32){
	titleSite.setSelectedIndex(0);
     }
     else if(placement == 17){
	titleSite.setSelectedIndex(7);
     }
     else if(placement == 18){
	titleSite.setSelectedIndex(6);
     }
     else if(placement == 33){
	titleSite.setSelectedIndex(2);
     }
     else if(placement == 34){
	titleSite.setSelectedIndex(1);
     }
  }

}
