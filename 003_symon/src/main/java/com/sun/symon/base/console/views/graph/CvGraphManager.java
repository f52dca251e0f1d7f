/*
 * Drives one graph-editing window: editType selects which editor or file list is in use, init
 * copies the chart's current state into that editor, and okPressed or applyPressed start a worker
 * thread whose run pushes the editor's settings back into the graph. Collaborators arrive through
 * the Object-typed setters, which cast and log on a wrong type, and all user feedback goes through
 * the registered provider's "message", "messageBell", "enterKey" and "destroyWindow" services. The
 * expected order is registerServiceProvider, setGraphBean and the other setters, setEditType, then
 * init, then OK, Apply or Cancel. The shared success flag links the run branches to the final
 * close decision.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.console.awx.AwxServiceManager;
import com.sun.symon.base.console.awx.AwxServiceProvider;
import com.sun.symon.base.console.tools.editor.CtMarginPanel;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcInternationalizer;
import com.sun.symon.base.utility.UcListUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jclass.chart.ChartRegion;
import jclass.chart.ChartText;
import jclass.chart.JCAxis;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCChart;
import jclass.chart.JCLegend;
import jclass.chart.JCTitle;

/**
 *
 * CvGraph Manager 
 *
 */
public class CvGraphManager implements AwxServiceManager, Runnable, 
                                      KeyListener, ActionListener, 
                                      DocumentListener {

     /**
      * Every feedback path calls triggerService on this, so registerServiceProvider must run
      * before init, OK, Apply, Cancel or any listener callback.
      */
     private AwxServiceProvider SvcProvider = null;
     /**
      * Chart bean under edit; many methods cast it to JCChart, so the object passed to
      * setGraphBean must be both a CvGraph and a JCChart or those casts throw ClassCastException.
      */
     private CvGraph graph = null;
     /**
      * Same key drives both init and run; the empty default falls into init's final else branch
      * and matches no branch in run.
      */
     private String editType = "";
     /**
      * Each editor is set only through its setter and read only when editType selects it, so
      * unused editors may stay null.
      */
     private CvTitleEditor headerEditor;
     private CvTitleEditor footerEditor;
     private CvLabelEditor xLabelEditor;
     private CvLabelEditor yLabelEditor;
     private CvLegendEditor legendEditor;
     private CvBordersEditor borderEditor;
     private CvStyleEditor styleEditor;
     private CvAxisEditor axesEditor;
     
     /**
      * Save managers supply the typed file name field and the list of existing names.
      */
     private CvGraphSaveManager saveTemManager;
     private CvGraphSaveManager saveGraphManager;
     /**
      * CvGraphOpenManager serves the open, delete-graph, delete-template and apply-template lists;
      * each supplies the selected name through getFileName.
      */
     private CvGraphOpenManager openGraphManager;
     private CvGraphOpenManager deleteGraphManager;
     private CvGraphOpenManager applyTemManager;
     private CvGraphOpenManager deleteTemManager;
     
     /**
      * Outcome of the last run branch; it starts true and each branch sets it, so run closes the
      * window only if the branch it just ran succeeded.
      */
     private boolean success = true;
     /**
      * Text field of whichever save manager init prepared; keyTyped compares event sources against
      * it to avoid firing "enterKey" twice.
      */
     private JTextField fileName;
     /**
      * List of the open, delete or apply manager; Enter typed in it reaches keyTyped.
      */
     private JList fileList;

     /**
      * Mirrors of the graph's display flags; resetCheckMenuItems sets all seven from the graph, so
      * each must have been set first.
      */
     private JCheckBoxMenuItem showHeader;
     private JCheckBoxMenuItem showFooter;
     private JCheckBoxMenuItem showTitle;
     private JCheckBoxMenuItem showAxes;
     private JCheckBoxMenuItem showGrids;
     private JCheckBoxMenuItem showLegend;
     private JCheckBoxMenuItem liveDataItem;

     /**
      * True for OK and false for Apply; run reads it after the branch finishes.
      */
     private boolean closeOnSuccess = true;
     /**
      * confirmDialog1 asks before overwriting a graph, confirmDialog2 before overwriting a
      * template.
      */
     private NewDialog confirmDialog1, confirmDialog2;
     /**
      * Kept in fields so the Overwrite button listeners, which run after saveGraph or saveTemplate
      * has returned, still see the name that was entered.
      */
     private String temName, graName;

     /**
      * Created once per manager and reused by each overwrite prompt it builds.
      */
     private JButton yes1 = new JButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:overwriteButt"));
     private JButton yes2 = new JButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:overwriteButt"));

     private JButton cancel1 = new JButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:cancelButt"));
     private JButton cancel2 = new JButton(UcInternationalizer.translateKey("base.console.views.graph.Graph:cancelButt"));

     /**
      * Title of both overwrite dialogs; the validation branches of saveGraph and saveTemplate
      * declare a local warn that hides this field, but the dialog constructors use the field.
      */
     private String warn = UcInternationalizer.translateKey("base.console.views.graph.Graph:warn");

     /**
      * overT is the template overwrite prompt text, overG the graph overwrite prompt text.
      */
     private String overT = UcInternationalizer.translateKey("base.console.views.graph.Graph:overwriteT");
     private String overG = UcInternationalizer.translateKey("base.console.views.graph.Graph:overwriteG");

     /**
      * Disabled by the list-based inits when there is nothing to select.
      */
     private JButton okButt;
 
     /**
     * Enter pressed in the file name field: triggers "enterKey".
     */
    public void actionPerformed(ActionEvent ent) {
 
          // The save managers' file name field sends Enter here via addActionListener; keyTyped
          // deliberately skips Enter from that field so the service fires once.
          SvcProvider.triggerService("enterKey");

    } 

     /**
     * apply/ok/cancel
     */
    public void applyPressed(){

         // Without a graph no thread is started and nothing changes.
         if(graph == null)
	     return;   

         // Apply keeps the window open even when the change succeeds.
         closeOnSuccess = false;
	
         // Set closeOnSuccess before start, because run reads it on the new thread after its
         // branch finishes.
         new Thread (this, "apply pressed").start();

    }

     /**
     * apply the selected template
     */
    private void applyTem(){

         // Applies the template chosen in the apply list to the graph identified by its user id.
         String graphUserId = graph.getGraphUserId();

	 String fileName = applyTemManager.getFileName();	 

	 try{
	
	      graph.applyTemplate(graphUserId, fileName);

	      success = true;

	 } catch (CvGraphInvalidInputException e) {

	      // An invalid template leaves the window open and shows the exception text with a bell.
	      success = false;

	      SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	 }

	 // Runs on both paths, since a template can change which parts of the chart are shown.
	 resetCheckMenuItems();

    }

     /**
     * close the window
     */
    public void cancelPressed(){

         // No editor values are pushed to the graph; the window is simply destroyed.
         SvcProvider.triggerService("destroyWindow");

    }

     /**
     * DocumentListener
     */
    public void changedUpdate(DocumentEvent event) {

         // Any edit in a watched field clears a stale error message.
         clearMessage();
    }


     /**
     * Clear Message Field
     */
    private void clearMessage(){

         // An empty string clears the message line.
         SvcProvider.triggerService("message", 
		                     new String[] {""});

    }

     /**
     * delete the selected graph
     */
    private void deleteGraph(){

         // No exception is caught here; an unchecked exception from deleteGraph would end the
         // worker thread before run reaches its close check.
         String graphUserId = graph.getGraphUserId();

	 String fileName = deleteGraphManager.getFileName();	 

	 graph.deleteGraph(graphUserId, fileName);

	 // Reaching this point counts as success, so OK closes the window.
	 success = true;
    
    }

     /**
     * delete the selected template
     */
    private void deleteTem(){

         String graphUserId = graph.getGraphUserId();

	 String fileName = deleteTemManager.getFileName();	 

	 // Same flow as deleteGraph but on the template store.
	 graph.deleteTemplate(graphUserId, fileName);

	 success = true;

    }

     /**
     * Get toplevel window in which graph resides.
     */
    private Window getTopWindow (Component component) {

         // Walks up the parent chain and returns the first Window found; returns null when the
         // component is not inside a window.
         Component c = component;
	 while (c != null) {
	     if (c instanceof Window)
		 return (Window) c;
	     else
		 c = c.getParent();
	 }
	 return null;
    }

     
     /**
     * init  
     */
    public void init(){

	 // Prepares the editor named by editType; the keys match run's except for the final else
	 // branch, which only refreshes menu items.
	 if(editType.equals("header"))
	    initHeader();

	 else if(editType.equals("xlabel"))
	     initXLabel();
	 
	 else if(editType.equals("footer"))
	     initFooter();
	 
	 else if(editType.equals("ylabel"))
	     initYLabel();
	 
	 else if(editType.equals("legend"))
	     initLegend();
	 
	 else if(editType.equals("border"))
	     initBorder();
	 
	 else if(editType.equals("style"))
	     initStyle();

	 else if(editType.equals("savetem"))
	     initSaveTem();
	 
	 else if(editType.equals("savegraph"))
	     initSaveGraph();
	 
	 else if(editType.equals("opengraph"))
	     initOpenGraph();

	 else if(editType.equals("deletegraph"))
	     initDeleteGraph();

    	 else if(editType.equals("deletetem"))
	     initDeleteTem();

	 else if(editType.equals("applytem"))
	     initApplyTem();

	 else if(editType.equals("axes"))
	     initAxes();

	 else{

	     // Default case, used for the empty editType: sync the check menu items with the graph.
	     resetCheckMenuItems();

	     // Warns the user with a bell when the graph holds history data.
	     if(graph.hasHistoryData()){

		 SvcProvider.triggerService("messageBell", 
				      new String[] {UcInternationalizer.translateKey(
						    "base.console.views.graph.Graph:hasHistoricalData")});
	     }
		 
	 }

    }

     /**
     * init Apply Template 
     */
    private void initApplyTem(){

         // Fills the list with existing template names for the user to pick from.
         String[] temName = graph.getAllTemplates();
	 
	 applyTemManager.setDescription(UcInternationalizer.translateKey(
	                                "base.console.views.graph.Graph:availabletemplates"));

	 // A null or empty array means there is nothing to apply, so OK is disabled and a bell message
	 // is shown instead of a list.
	 if((temName != null) && (temName.length != 0)){

	    applyTemManager.setFileNames(temName);
	    
	    fileList = applyTemManager.getFileList();

	    // Lets Enter in the list trigger "enterKey" through keyTyped.
	    fileList.addKeyListener(this);
	 
	 }else{

	    okButt.setEnabled(false);

	    SvcProvider.triggerService("messageBell", 
				      new String[] {UcInternationalizer.translateKey(
						     "base.console.views.graph.Graph:noTemplates")});
	 }

    }

   /**
     * init Axes
     */
    private void initAxes(){

         // X settings come from the stored graph format, Y settings from the graph's current Y
         // axis configuration.
         String xAxisFormat = graph.getGraphFormat().getXAxisFormat().getConfiguration(); 	   

	 String yAxisFormat = graph.getCurrentYAxisConfiguration();
	 
	 // A string the editor rejects is only logged, so the editor keeps whatever values it already
	 // held.
	 try{

	   axesEditor.setXConfiguration(xAxisFormat);
	   
	   axesEditor.setYConfiguration(yAxisFormat);

	 }catch (CvGraphInvalidInputException e) {

	   UcDDL.logDebugMessage("CvGraphManager::initAxes  " + 
			e.getMessage());
	 }

	 // Editing any axis field clears the message line through the DocumentListener methods.
	 axesEditor.getXGridField().getDocument().addDocumentListener(this);
	 axesEditor.getMinutesField().getDocument().addDocumentListener(this);
	 axesEditor.getXTickField().getDocument().addDocumentListener(this);

	 axesEditor.getYGridField().getDocument().addDocumentListener(this);
	 axesEditor.getMinField().getDocument().addDocumentListener(this);
	 axesEditor.getMaxField().getDocument().addDocumentListener(this);
	 axesEditor.getYLabelField().getDocument().addDocumentListener(this);
	 axesEditor.getYTickField().getDocument().addDocumentListener(this);

	 // Turning X auto-scale off seeds the fields from chart axis 0; turning it on disables them.
	 axesEditor.getXAutoScale().addActionListener(new ActionListener(){

                 public void actionPerformed(ActionEvent event) {
 
	           if(!axesEditor.getXAutoScale().isSelected()){

                     // Reads the live chart axis, not the saved format, so the fields show what is
                     // currently drawn.
                     JCAxis axis = ((JCChart)(graph)).getChartArea().getXAxis(0);
 
		     // Example: min 0 and max 3630 seconds give a span of 3630; intValue/60 yields 60
		     // minutes because integer division drops the remaining 30 seconds, while tick 600
		     // becomes 10.0.
		     Double db =  new Double(axis.getMax() - axis.getMin());

                     // axis values are in seconds, the editor shows minutes
                     axesEditor.updateXFields((db.intValue()/60), (axis.getTickSpacing()/60.0), (axis.getGridSpacing()/60.0));

                   }else{

		      axesEditor.disableXFields();
		   }

                 }
                    
		 });

	 // Turning Y auto-scale off copies the live Y axis values unchanged; unlike X there is no unit
	 // conversion.
	 axesEditor.getAutoScale().addActionListener(new ActionListener(){

                 public void actionPerformed(ActionEvent event) {

                   if(!axesEditor.getAutoScale().isSelected()){

                     // Uses Y axis 0 of the chart area, the same axis index the X listener uses.
                     JCAxis axis = ((JCChart)(graph)).getChartArea().getYAxis(0);
 
                     axesEditor.updateYFields(axis.getMin(),axis.getMax(),axis.getNumSpacing(),axis.getTickSpacing(),axis.getGridSpacing());

                   }else{

                      axesEditor.disableYFields();

                   }

                 }
                    
		 });

    }

     /**
     * init Border 
     */
    private void initBorder(){

         // The first argument is the outer chart border, the second the border of the chart area
         // inside it; widths follow the same order.
         borderEditor.setBorderType(((JCChart)(graph)).getBorderType(), 
				    ((ChartRegion)((JCChart)(graph)).getChartArea()).getBorderType());
	 
	 borderEditor.setBorderWidth(((JCChart)(graph)).getBorderWidth(), 
			        ((ChartRegion)((JCChart)(graph)).getChartArea()).getBorderWidth());

	 // Editing either width field clears the message line.
	 borderEditor.getInsideWidthField().getDocument().addDocumentListener(this);
	 borderEditor.getOutsideWidthField().getDocument().addDocumentListener(this);

    }	

     /**
     * init Delete Graph
     */
    private void initDeleteGraph(){

         // Lists saved graphs so the user can pick one to delete.
         String[] graphName = graph.getAllGraphs();

	 deleteGraphManager.setDescription(UcInternationalizer.translateKey(
	                                   "base.console.views.graph.Graph:savedgraphs"));

	 // A null or empty array disables OK and shows a bell message instead of a list.
	 if((graphName != null) && (graphName.length != 0)){

	    if(graphName.length != 0)deleteGraphManager.setFileNames(graphName);

	    // Enter in this list reaches keyTyped and triggers "enterKey".
	    fileList = deleteGraphManager.getFileList();

	    fileList.addKeyListener(this);

	 }else{

	    okButt.setEnabled(false);

	    SvcProvider.triggerService("messageBell", 
				      new String[] {UcInternationalizer.translateKey(
						     "base.console.views.graph.Graph:noGraphs")});
	 }

    }

     /**
     * init Delete Template 
     */
    private void initDeleteTem(){

         // Same flow as initDeleteGraph, but over saved templates.
         String[] temName = graph.getAllTemplates();

	 deleteTemManager.setDescription(UcInternationalizer.translateKey(
	                                "base.console.views.graph.Graph:savedtemplates"));

	 if((temName != null) && (temName.length != 0)){

	    if(temName.length != 0)deleteTemManager.setFileNames(temName);
	    
	    fileList = deleteTemManager.getFileList();

	    fileList.addKeyListener(this);
	 
	 }else{

	    okButt.setEnabled(false);

	    SvcProvider.triggerService("messageBell", 
				      new String[] {UcInternationalizer.translateKey(
						     "base.console.views.graph.Graph:noTemplates")});
	 }

    }
    
     /**
     * init Footer 
     */
    private void initFooter(){

         // Text properties are read through ChartText, frame and visibility through ChartRegion,
         // from the same footer object.
         JCTitle footer = ((JCChart)(graph)).getFooter();

	 footerEditor.setTitleFont(((ChartText)(footer)).getFont());

	 footerEditor.setTitleText(((ChartText)(footer)).getText());

	 footerEditor.setBorderType(((ChartRegion)(footer)).getBorderType());
	 
	 footerEditor.setBorderWidth(((ChartRegion)(footer)).getBorderWidth());
	 
	 footerEditor.setTitleOrientation(((ChartText)(footer)).getRotation());
	 
	 footerEditor.setShowTitle(((ChartRegion)(footer)).getIsShowing());
	 
	 // Editing the border width clears the message line.
	 footerEditor.getBorderWidthField().getDocument().addDocumentListener(this);
         
	 footerEditor.getBorderWidthField().getDocument().addDocumentListener(this);

    }

     /**
     * init Header 
     */
    private void initHeader(){

         // Same mapping as initFooter, applied to the chart header.
         JCTitle header = ((JCChart)(graph)).getHeader();

	 headerEditor.setTitleFont(((ChartText)(header)).getFont());
	             
	 headerEditor.setTitleText(((ChartText)(header)).getText());
	 
	 headerEditor.setBorderType(((ChartRegion)(header)).getBorderType());
	 
	 headerEditor.setBorderWidth(((ChartRegion)(header)).getBorderWidth());
	 
	 headerEditor.setTitleOrientation(((ChartText)(header)).getRotation());
	 
	 headerEditor.setShowTitle(((ChartRegion)(header)).getIsShowing());
	 
	 headerEditor.getBorderWidthField().getDocument().addDocumentListener(this);
         
    }

     /**
     * init Legend 
     */
    private void initLegend(){

         // Font, border, anchor and visibility come from the legend region, but the entry texts
         // come from the graph itself.
         JCLegend legend = ((JCChart)(graph)).getLegend();

	 String[] graphLegend = graph.getLegendTexts();

	 legendEditor.setLegendFont(((ChartRegion)(legend)).getFont());
	             
	                 legendEditor.setLegendTexts(graphLegend);

	 legendEditor.setBorderType(((ChartRegion)(legend)).getBorderType());
	 
	 legendEditor.setBorderWidth(((ChartRegion)(legend)).getBorderWidth());
	 
	 // The anchor decides the legend's position relative to the chart.
	 legendEditor.setLegendSite(legend.getAnchor());
	 
	 legendEditor.setShowLegend(((ChartRegion)(legend)).getIsShowing());
     
    }

     /**
     * init open Graph - file list etc
     */
    private void initOpenGraph(){

         // Lists saved graphs so one can be opened.
         String[] graphName = graph.getAllGraphs();

	 openGraphManager.setDescription(UcInternationalizer.translateKey(
	                                 "base.console.views.graph.Graph:availablegraphs"));

	 // A null or empty array disables OK and shows a bell message instead of a list.
	 if((graphName != null) && (graphName.length != 0)){

	    openGraphManager.setFileNames(graphName);
	    
	    fileList = openGraphManager.getFileList();

	    fileList.addKeyListener(this);

	 }else{

	       okButt.setEnabled(false);

	       SvcProvider.triggerService("messageBell", 
				      new String[] {UcInternationalizer.translateKey(
						     "base.console.views.graph.Graph:noGraphs")});
	 }
	 
    }

      /**
     * init Save Graph - text field etc
     */
    private void initSaveGraph(){

         // Besides the name field, lays out a summary of the graph's legend entries above the list
         // of existing graphs.
         String[] graphName = graph.getAllGraphs();

	 saveGraphManager.setDescription(UcInternationalizer.translateKey(
	                                 "base.console.views.graph.Graph:graphname"));

	 saveGraphManager.setListDescription(UcInternationalizer.translateKey(
	                                 "base.console.views.graph.Graph:existgraphs"));

	 String[] graphLegend = graph.getLegendTexts();
	   
	 // Rows sit at even indices: with three legend texts they land at 0, 2 and 4, and the
	 // separator at 6.
	 for(int i=0;i<graphLegend.length;i++){

	     // Only the first row carries the description label; later rows get an empty label so the
	     // texts line up in one column.
	     if(i == 0)
	        saveGraphManager.addTwo(0, new JLabel(saveGraphManager.getDescLabel()), new JLabel(graphLegend[i]));
	     
		else
		    saveGraphManager.addTwo((i*2), new JLabel(""), new JLabel(graphLegend[i]));

	 }
	 
	 // The separator always goes in the slot right after the last legend row.
	 saveGraphManager.addOne((graphLegend.length*2), new JSeparator());

	 // Existing names are listed only when there are some; the text field still accepts a new name
	 // either way.
	 if((graphName != null) && (graphName.length != 0)){

	    saveGraphManager.setFileNames(graphName);
	    
	 }

	 fileName = saveGraphManager.getFileNameField();

	 // Enter in the field goes to actionPerformed; other typed keys go to keyTyped, which clears
	 // the message.
	 fileName.addActionListener(this);

	 fileName.addKeyListener(this);
	 
    }

      /**
     * init Save Template - text field etc
     */
    private void initSaveTem(){

         // Unlike initSaveGraph, this sets no descriptions and no legend rows, only the existing
         // names and the field listeners.
         String[] temName = graph.getAllTemplates();

	 // Existing template names are listed only if there is at least one.
	 if(temName.length != 0){

	    saveTemManager.setFileNames(temName);

	 }


	 // Same listener wiring as initSaveGraph, so Enter fires "enterKey" once through
	 // actionPerformed.
	 fileName = saveTemManager.getFileNameField();

	 fileName.addActionListener(this);

	 fileName.addKeyListener(this);
    
    }

     /**
     * init Style
     */
    private void initStyle(){

         // The style editor shows the chart type of data view 0 only.
         int style = ((JCChart)(graph)).getDataView(0).getChartType();
	 
	 styleEditor.setStyle(style);
        
    }
    
     /**
     * init X label
     */
    private void initXLabel(){
	
         // Reads the title of the X axis that belongs to data view 0.
         JCAxisTitle xLabel = ((JCChart)(graph)).getDataView(0).getXAxis().getTitle();
	
	 xLabelEditor.setLabelFont(((ChartText)(xLabel)).getFont());
	             
	                 xLabelEditor.setLabelText(((ChartText)(xLabel)).getText());

	 xLabelEditor.setBorderType(((ChartRegion)(xLabel)).getBorderType());
	 
	 xLabelEditor.setBorderWidth(((ChartRegion)(xLabel)).getBorderWidth());
	 
	 xLabelEditor.setLabelOrientation(((ChartText)(xLabel)).getRotation());

	 // Placement decides where the title sits next to its axis.
	 xLabelEditor.setLabelSite(xLabel.getPlacement());
	 
	 xLabelEditor.setShowLabel(((ChartRegion)(xLabel)).getIsShowing());

	 xLabelEditor.getBorderWidthField().getDocument().addDocumentListener(this);
         
	 xLabelEditor.getBorderWidthField().getDocument().addDocumentListener(this);
        
    }

     /**
     * init Y label
     */
    private void initYLabel(){
	
         // Same mapping as initXLabel, applied to the Y axis title of data view 0.
         JCAxisTitle yLabel = ((JCChart)(graph)).getDataView(0).getYAxis().getTitle();
	
	 yLabelEditor.setLabelFont(((ChartText)(yLabel)).getFont());
	             
	                 yLabelEditor.setLabelText(((ChartText)(yLabel)).getText());

	 yLabelEditor.setBorderType(((ChartRegion)(yLabel)).getBorderType());
	 
	 yLabelEditor.setBorderWidth(((ChartRegion)(yLabel)).getBorderWidth());
	 
	 yLabelEditor.setLabelOrientation(((ChartText)(yLabel)).getRotation());

	 yLabelEditor.setLabelSite(yLabel.getPlacement());
	 
	 yLabelEditor.setShowLabel(((ChartRegion)(yLabel)).getIsShowing());

	 yLabelEditor.getBorderWidthField().getDocument().addDocumentListener(this);
         
	 yLabelEditor.getBorderWidthField().getDocument().addDocumentListener(this);
    
    }

     /**
     * DocumentListener interface
     */
    public void insertUpdate(DocumentEvent event) {

         // Typing in a watched field clears the message line.
         clearMessage();

    }
  
     /**
     * KeyListener interface
     */
    public void keyPressed(KeyEvent event){ 

    } 

    /**
     * KeyListener interface
     */
    public void keyReleased(KeyEvent event) {

    } 

    /**
     * Enter triggers "enterKey", any other key clears the message field
     */
    public void keyTyped(KeyEvent event) {

         // Enter from anything but the file name field, such as a file list, triggers "enterKey";
         // other keys, including Enter typed in that field, only clear the message, and the
         // field's Enter reaches actionPerformed instead.
         if (event.getKeyChar() == '\n' && event.getSource() != fileName){

	      SvcProvider.triggerService("enterKey");

	 }else
	    SvcProvider.triggerService("message", 
			      new String[] {""});

    }

    /**
     * apply/ok/cancel
     */
    public void okPressed(){

         // Same as applyPressed, except that a successful change also closes the window.
         if(graph == null)
	     return;   

         closeOnSuccess = true;
	
         new Thread (this, "ok pressed").start();

    }

     /**
     * open the selected graph
     */
    private void openGraph(){

         // Loads the chosen saved graph into the chart bean.
         String graphUserId = graph.getGraphUserId();

	 String fileName = openGraphManager.getFileName();	 

	 try{
	
	      graph.openGraph(graphUserId, fileName);

	      success = true;
	 
	 } catch (CvGraphInvalidInputException e) {

	      // A rejected file keeps the window open and shows the exception text with a bell.
	      success = false;

	      SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	 }

	 // The opened graph may show different parts, so the menu checks are resynced on both paths.
	 resetCheckMenuItems();

    }

    /**
     * Register a message Provider
     */
    public void registerServiceProvider(AwxServiceProvider p) {

        // Replaces any earlier provider; later feedback goes only to the new one.
        SvcProvider = p;
    
    }
    
     /**
     * DocumentListener interface
     */
    public void removeUpdate(DocumentEvent event) {

         // Deleting text in a watched field clears the message line.
         clearMessage();

    }

     /**
     * reset Axes
     */
    private void resetAxes(){
	
         // Joins both axis settings into one string: X "a" and Y "b" become "a|b"; String.valueOf
         // turns a null X value into "null".
         String xFormat = axesEditor.getXConfiguration();

	 String yFormat = axesEditor.getYConfiguration();
        
	 try{

	    graph.setAxisConfiguration(new StringBuffer(String.valueOf(xFormat)).append("|").append(yFormat).toString());

	    success = true;

	} catch (CvGraphInvalidInputException e) {


	    success = false;
	    SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	} catch (Exception e) {

	    success = false;
	    SvcProvider.triggerService("messageBell", 
				      new String[] { " resetting axes failed"});
				      
	}
   
    }

     /**
     * reset Border 
     */
    private void resetBorder(){

         // Only CvGraphInvalidInputException is caught here; other exceptions end the worker
         // thread before the close check.
         String border = borderEditor.getConfiguration();

	 try{

	    graph.setBorderConfiguration(border);

	    success = true;

	}catch (CvGraphInvalidInputException e) {

	    success = false;

	    SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	}
      
    }

     /**
     * reset Check Menu Items - display etc
     */
    private void resetCheckMenuItems(){

         // Each item takes the matching flag from the graph, so the menu always shows what the
         // chart currently displays.
         showHeader.setState(graph.getHeaderShown());

	 showFooter.setState(graph.getFooterShown());
	 
	 showTitle.setState(graph.getTitleShown());
	 
	 showAxes.setState(graph.getAxesShown());
	 
	 showLegend.setState(graph.getLegendShown());
	 
	 showGrids.setState(graph.getGridShown());
	 
	 liveDataItem.setState(graph.getDataState());
	
    }

     /**
     * reset footer
     */
    private void resetFooter(){

         // The text travels separately from the format string produced by the editor.
         String footerFormat = footerEditor.getFooterConfiguration();
         
	 String footerText = footerEditor.getTitleText();
         
	 try{

	    graph.setFooterConfiguration(footerText, footerFormat);

	    success = true;
	 
	 }catch (CvGraphInvalidInputException e) {

	     success = false;

	     SvcProvider.triggerService("messageBell", 
				                   new String[] {e.getMessage()});

	 } catch (Exception e) {

              // Any other exception gives a fixed English bell message and keeps the window open.
              success = false;
              SvcProvider.triggerService("messageBell", 
			                 new String[] {" resetting type failed"});
              
	}
	
    }

     /**
     * reset header
     */
    private void resetHeader(){

         // Same pattern as resetFooter: text and format are passed as two arguments.
         String headerFormat = headerEditor.getHeaderConfiguration();
         
	 String headerText = headerEditor.getTitleText();

         try{

	    graph.setHeaderConfiguration(headerText,headerFormat);
	    
	    success = true;

	 }catch (CvGraphInvalidInputException e) {

	     success = false;

	     SvcProvider.triggerService("messageBell", 
				                      new String[] {e.getMessage()});

	 } catch (Exception e) {
              
              success = false;
	      SvcProvider.triggerService("messageBell", 
		      	           new String[] { " resetting header failed"});

	 }
         
    
    }

     /**
     * reset Legend 
     */
    private void resetLegend(){

         ((JCChart)(graph)).getLegend();

	 // Only the legend entry selected in the editor is updated, together with the shared format
	 // string.
	 String legendFormat = legendEditor.getConfiguration();

	 int item = legendEditor.getSelectedIndex();

	 String text = legendEditor.getText();

	 try{
	    
	    graph.setLegendConfiguration(item, text, legendFormat);

	    success = true;

	 }catch (CvGraphInvalidInputException e) {

	     success = false;

	     SvcProvider.triggerService("messageBell", 
				     new String[] {e.getMessage()});

	 } catch (Exception e) {

              success = false;
              SvcProvider.triggerService("messageBell", 
			                 new String[] { " resetting x label failed"});

	 }
      
    }

     /**
     * reset Style 
     */
    private void resetStyle(){

         // The chosen style is passed as the editor's configuration string.
         String style = styleEditor.getConfiguration();

	 try{

	    graph.setStyleConfiguration(style);

	    success = true;
          
	 }catch (CvGraphInvalidInputException e) {

	     success = false;
	     SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	 } catch (Exception e) {

              success = false;
              SvcProvider.triggerService("messageBell", 
			                 new String[] { " resetting type failed"});

	 }
      
    }
	
     /**
     * reset X label
     */
    private void resetXLabel(){

         // X axis title text and format, applied the same way as the header.
         String xFormat = xLabelEditor.getXConfiguration();

	 String xLabel = xLabelEditor.getLabelText();
         
	 try{

	    graph.setXLabelConfiguration(xLabel, xFormat);

	    success = true;

	}catch (CvGraphInvalidInputException e) {

	    success = false;

	    SvcProvider.triggerService("messageBell", 
				      new String[] {e.getMessage()});

	} catch (Exception e) {

              success = false;

	      SvcProvider.triggerService("messageBell", 
			      	 new String[] { " resetting x label failed"});

	}
    
    }

     /**
     * reset Y label
     */
    private void resetYLabel(){

         // Y axis title text and format, applied the same way as the header.
         String yFormat = yLabelEditor.getYConfiguration();

	 String yLabel = yLabelEditor.getLabelText();
         
	 try{

	    graph.setYLabelConfiguration(yLabel, yFormat);

	    success = true;

	}catch (CvGraphInvalidInputException e) {

	    success = false;

	    SvcProvider.triggerService("messageBell", 
				     new String[] {e.getMessage()});

	} catch (Exception e) {

              success = false;
              SvcProvider.triggerService("messageBell", 
			                  new String[] { " resetting y label failed"});
              
                 }
         
    
    }

     /**
     * Reset graph information, depending on editType
     */
    public void run () {

	    // Runs on the thread started by okPressed or applyPressed and calls the branch matching
	    // editType; an unmatched value runs no branch and leaves success as it was.
	    if(editType.equals("header"))
	       resetHeader();
   
	    else if(editType.equals("footer"))
	       resetFooter();

	    else if(editType.equals("xlabel"))
		resetXLabel();

	    else if(editType.equals("ylabel"))
		resetYLabel();
     
	    else if(editType.equals("legend"))
		resetLegend();

	    else if(editType.equals("border"))
		resetBorder();

	    else if(editType.equals("style"))
		resetStyle();

	    else if(editType.equals("savetem"))
		saveTemplate();

	    else if(editType.equals("savegraph"))
		saveGraph();

	    else if(editType.equals("opengraph"))
		openGraph();

	    else if(editType.equals("deletegraph"))
		deleteGraph();

	    else if(editType.equals("deletetem"))
		deleteTem();

	    else if(editType.equals("applytem"))
		applyTem();

	    else if(editType.equals("axes"))
		resetAxes();
	
        // Closes only for OK after a successful branch; an overwrite prompt keeps success false,
        // and its Overwrite button closes the window itself.
        if (closeOnSuccess && success) 
          SvcProvider.triggerService("destroyWindow");
    }
 
     /**
     * checks filename for valid characters, then saves the graph;
     * asks for confirmation before overwriting an existing one
     */
    private void saveGraph(){

         // Stored in a field because the Overwrite listener reads it after this method returns.
         graName = saveGraphManager.getFileName();

	 // Non-ASCII names are rejected first with their own message; validFileName runs only on ASCII
	 // names.
	 if(!UcListUtil.isAsciiString(graName)){

              success = false;

	      String warn = UcInternationalizer.translateKey(
	                    "base.console.views.graph.Graph:graAscii");

              SvcProvider.triggerService("messageBell", 
			                 new String[] { warn});

	 }else if(!validFileName(graName)){

              success = false;

	      String warn = UcInternationalizer.translateKey(
	                    "base.console.views.graph.Graph:invalidGraph");
                        
              SvcProvider.triggerService("messageBell", new String[] {warn});

	 }else{

	     try{
	
		 // A false return starts the overwrite confirmation instead of counting as success.
		 if(!graph.saveGraph(graName)){

		     success = false;

		     // Parented to the window that holds the save manager; the title is the shared warn
		     // field.
		     confirmDialog1 = new NewDialog(getTopWindow(saveGraphManager), 
					       warn, false);

		     JLabel titleLabel = new JLabel(overG);

		     // Cancel closes only the prompt; the edit window stays open with success false.
		     cancel1.addActionListener(new ActionListener() {

                      public void actionPerformed(ActionEvent e) {

			  confirmDialog1.dispose();

			  success = false;
				   
                      }

		     });

		     // Button row: Overwrite, a spacer label, then Cancel, with a separator above the
		     // whole row.
		     Container mainPanel = new CtMarginPanel(new Insets(5, 0, 5, 0));
		     mainPanel.add(yes1);
		     mainPanel.add(new JLabel("      "));
		     mainPanel.add(cancel1);

		     Container p = new CtMarginPanel(new Insets(5, 0, 5, 0));
		     p.setLayout(new BorderLayout());
		     p.add("North", new JSeparator());
		     p.add("Center", mainPanel);

		     Container titlePanel = 
			 new CtMarginPanel(new Insets(10, 0, 0, 0));

		     titlePanel.add(titleLabel);
			
		     confirmDialog1.getContentPane().add("Center", titlePanel);
		     confirmDialog1.getContentPane().add("South", p);
		     confirmDialog1.pack();

		     confirmDialog1.show();

		     // Overwrite writes the graph under the saved name, then closes both the prompt and
		     // the edit window; on SMAPIException it logs, closes the prompt and reports the error
		     // while the window stays open.
		     yes1.addActionListener(new ActionListener() {

                       public void actionPerformed(ActionEvent e) {

			   try{

			       graph.overwriteGraph(graName);

			   }catch (SMAPIException pe) {

			       UcDDL.logErrorMessage("CvGraphManager::saveGraph -- " +
					     pe.toString());

			       confirmDialog1.dispose();

			       SvcProvider.triggerService("messageBell", 
						    new String[] {pe.getMessage()});

			       return;

			   }

			   confirmDialog1.dispose();

			   SvcProvider.triggerService("destroyWindow");

                       }

		     });
	
			 
		 }else
		     success = true; 

	     }catch (SMAPIException pe) {
	   
		 // A failed save keeps the window open and reports the server message with a bell.
		 success = false;

		 SvcProvider.triggerService("messageBell", 
				      new String[] {pe.getMessage()});

	     }

	}

    }
    
     /**
     * checks filename for valid characters, then saves the template;
     * asks for confirmation before overwriting an existing one
     */
    private void saveTemplate(){

         // Same three-step flow as saveGraph, using template storage and the template prompt.
         temName = saveTemManager.getFileName();

	 if(!UcListUtil.isAsciiString(temName)){

              success = false;
              String warn = UcInternationalizer.translateKey(
	                    "base.console.views.graph.Graph:temAscii");

              SvcProvider.triggerService("messageBell", 
			                 new String[] { warn });

	 }else if(!validFileName(temName)){

              success = false;
	      String warn = UcInternationalizer.translateKey(
	                    "base.console.views.graph.Graph:invalidTemp");
	      SvcProvider.triggerService("messageBell", new String[] { warn });

	 }else{

	     try{

		 if(!graph.saveTemplate(temName)){

		     success = false;

		     confirmDialog2 = new NewDialog(getTopWindow(saveTemManager), 
					       warn, false);

		     JLabel titleLabel = new JLabel(overT);

		     // Cancel only closes the prompt; success is already false, so the window stays open.
		     cancel2.addActionListener(new ActionListener() {

                       public void actionPerformed(ActionEvent e) {

			   confirmDialog2.dispose();
				   
                          }

		      });

		      Container mainPanel = new CtMarginPanel(new Insets(5, 0, 5, 0));
		      mainPanel.add(yes2);
		      mainPanel.add(new JLabel("      "));
		      mainPanel.add(cancel2);

		      Container p = new CtMarginPanel(new Insets(5, 0, 5, 0));
		      p.setLayout(new BorderLayout());
		      p.add("North", new JSeparator());
		      p.add("Center", mainPanel);

		      Container titlePanel = 
			  new CtMarginPanel(new Insets(10, 0, 0, 0));

		      titlePanel.add(titleLabel);
			
		      confirmDialog2.getContentPane().add("Center", titlePanel);
		      confirmDialog2.getContentPane().add("South", p);
		      confirmDialog2.pack();

		      confirmDialog2.show();

		      // Overwrite replaces the template, then closes the prompt and the edit window; a
		      // failure is logged and reported and the window stays open.
		      yes2.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
			
			    try{

				graph.overwriteTemplate(temName);

			    }catch (SMAPIException pe) {

				UcDDL.logDebugMessage("CvGraphManager -- failed to overwrite temp");

				confirmDialog2.dispose();

				SvcProvider.triggerService("messageBell", 
						     new String[] {pe.getMessage()});

				return;

			    }

			    confirmDialog2.dispose();

			    SvcProvider.triggerService("destroyWindow");

                        }

		      });
			 
		 }else
		     success = true; 

	     }catch (SMAPIException pe) {
	   
		 success = false;

		 SvcProvider.triggerService("messageBell", 
				      new String[] {pe.getMessage()});

	     }

	}

    }
    
    /**
     * A null argument passes the cast and sets the field to null without a log entry; only a wrong
     * type reaches the catch.
     */
    public void setApplyTemManager(Object temp){
        
	try{

	    applyTemManager = (CvGraphOpenManager)temp;
	   
    	}catch (Exception e) {
	
               UcDDL.logErrorMessage("applyTemManager : invalid graph instance");
               applyTemManager = null;
	
	}
    }
	
     /**
     * MenuItem
     */
    public void setAxesCheckMenuItem (Object temp) {
        
	try{

	    // A wrong type logs an error and leaves the item null.
	    showAxes = (JCheckBoxMenuItem)temp;
    
	}catch (Exception e) {
    	
	    UcDDL.logErrorMessage("CvGraphManager -- " + 
				     "invalid JCheckBoxMenuItem");
    	    
	    showAxes = null;
    	
	}
    }

     /**
     * Axis Editor
     */
    public void setAxesEditor (Object temp) {

	try{

	    // Needed only when editType is "axes".
	    axesEditor = (CvAxisEditor)temp;
    	
	}catch (Exception e) {

	    UcDDL.logErrorMessage("axisEditor : invalid axis editor instance");
    	    axesEditor = null;
    	}

    }
    
     /**
     * Border Editor
     */
    public void setBorderEditor (Object temp) {
        
	try{

            // Needed only when editType is "border".
            borderEditor = (CvBordersEditor)temp;
    
	}catch (Exception e) {
    	    
	    UcDDL.logErrorMessage("borderEditor : invalid graph instance");
    
    	    borderEditor = null;
    
	}
    }

     /**
     * MenuItem
     */
    public void setDataStateCheckMenuItem(Object temp){

        try{

            // Shows whether live data is on; resetCheckMenuItems sets it from getDataState.
            liveDataItem = (JCheckBoxMenuItem)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("CvGraphManager -- " +
                                     "invalid JCheckBoxMenuItem");

            liveDataItem = null;

        }

   }

    public void setDeleteGraphManager(Object temp){

        try{

            // Supplies the list and selected name for "deletegraph".
            deleteGraphManager = (CvGraphOpenManager)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("deleteGraphManager : invalid graph instance");

            deleteGraphManager = null;

        }
    }
    
    public void setDeleteTemManager(Object temp){

        try{

            // Supplies the list and selected name for "deletetem".
            deleteTemManager = (CvGraphOpenManager)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("deleteTemManager : invalid graph instance");

            deleteTemManager = null;

        }
    }
    
       /**
     * set editor type
     */
    public void setEditType (String type) {
	
	// Must be set before init, and left unchanged until OK or Apply, because both dispatch on this
	// value.
	editType = type;
    
    }
    
     /*
     * MenuItem
     */
     public void setFooterCheckMenuItem (Object temp) {
        
	try{

	    // A wrong type logs an error and leaves the item null.
	    showFooter = (JCheckBoxMenuItem)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("CvGraphManager -- " + 
			          "invalid JCheckBoxMenuItem");

	    showFooter = null;
    
	}
    }

    public void setFooterEditor (Object temp) {

	try{

	   // Header and footer share the CvTitleEditor type; this one is used for "footer".
	   footerEditor = (CvTitleEditor)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("footerEditor : invalid graph instance");
    
	    footerEditor = null;
		
	}
    }

     /**
     * set Graph
     */
    public void setGraphBean (Object temp) {
	
	try{
		
            // If this ends up null, okPressed and applyPressed do nothing, but init still
            // dereferences the graph.
            graph = (CvGraph)temp;

	}catch (Exception e) {

	     UcDDL.logErrorMessage("CvGraphManager -- " + 
				      "invalid graph instance");
	
	     graph = null;

        }

    }

     /**
     * MenuItem
     */
    public void setGridsCheckMenuItem (Object temp) {
        
	try{

	    // A wrong type logs an error and leaves the item null.
	    showGrids = (JCheckBoxMenuItem)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("CvGraphManager -- " + 
			          "invalid JCheckBoxMenuItem");

	    showGrids = null;
    
	}
    }

     /**
     * MenuItem
     */
    public void setHeaderCheckMenuItem (Object temp) {

	try{

	    // A wrong type logs an error and leaves the item null.
	    showHeader = (JCheckBoxMenuItem)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("CvGraphManager -- " + 
				              "invalid JCheckBoxMenuItem");

	    showHeader = null;

	}
    }

     /**
     * Header Editor Pointer
     */
    public void setHeaderEditor (Object temp) {
	
	try{

	     // Used for "header".
	     headerEditor = (CvTitleEditor)temp;
    
	}catch (Exception e) {
	
            UcDDL.logErrorMessage("headerEditor : invalid graph instance");

	     headerEditor = null;

	}
    }

     /** 
     * MenuItem
     */
    public void setLegendCheckMenuItem (Object temp) {

        try{

            // A wrong type logs an error and leaves the item null.
            showLegend = (JCheckBoxMenuItem)temp;
    
        }catch (Exception e) {

            UcDDL.logErrorMessage("CvGraphManager -- " +
	     		              "invalid JCheckBoxMenuItem");

	    showLegend = null;
    
        }
    }

     /**
     * Legend Editor Pointer
     */
    public void setLegendEditor (Object temp) {

	try{

	    // Used for "legend".
	    legendEditor = (CvLegendEditor)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("legendEditor : invalid graph instance");

	    legendEditor = null;
	}
    }

     /**
     * Ok Button
     * 
     */
    public void setOkButton(Object temp){
        
	try{

	    // The list-based inits disable this button when there is nothing to select.
	    okButt = (JButton)temp;
	   
    	}catch (Exception e) {
	
               UcDDL.logErrorMessage("CvGraphManager -- invalid button instance");
	       okButt = null;
	
	}
    }

    public void setOpenGraphManager(Object temp){

        try{

            // Supplies the list and selected name for "opengraph".
            openGraphManager = (CvGraphOpenManager)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("openGraphManager : invalid graph instance");

            openGraphManager = null;

        }
    }
    
    public void setSaveGraphManager(Object temp){

        try{

            // Also the parent for the graph overwrite prompt via getTopWindow.
            saveGraphManager = (CvGraphSaveManager)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("CvGraph: invalid graph instance");

            saveGraphManager = null;

        }
    }
    
    public void setSaveTemManager(Object temp){

        try{

            // Also the parent for the template overwrite prompt via getTopWindow.
            saveTemManager = (CvGraphSaveManager)temp;

        }catch (Exception e) {

            UcDDL.logErrorMessage("CvGraph: invalid graph instance");

            saveTemManager = null;

        }
    }
    
    
     /**
     * Style Editor Pointer
     */
    public void setStyleEditor (Object temp) {

	try{

	    // Used for "style".
	    styleEditor = (CvStyleEditor)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("styleEditor : invalid graph instance");

	    styleEditor = null;
	
	}
    }

     /**
     * MenuItem
     */
    public void setTitleCheckMenuItem (Object temp) {
        
	try{

	    // A wrong type logs an error and leaves the item null.
	    showTitle = (JCheckBoxMenuItem)temp;
    
	}catch (Exception e) {

	    UcDDL.logErrorMessage("CvGraphManager -- " + 
				     "invalid JCheckBoxMenuItem");
    
		    showTitle = null;
    
        }
    }

     /**
     * x label Editor Pointer
     */
    public void setXLabelEditor (Object temp) {

	try{

	    // Used for "xlabel".
	    xLabelEditor = (CvLabelEditor)temp;
	
	}catch (Exception e) {

	    UcDDL.logErrorMessage("xLabelEditor : invalid graph instance");

	    xLabelEditor = null;
	
	}
    }

     /**
     * y Label Editor Pointer
     */
    public void setYLabelEditor (Object temp) {
        
	try{
    
	    // Used for "ylabel".
	    yLabelEditor = (CvLabelEditor)temp;
    
	}catch (Exception e) {
    
	    UcDDL.logErrorMessage("yLabelEditor : invalid graph instance");
    
	    yLabelEditor = null;
	
	}
    
    }

     /**
     * checks filename for valid characters
     */
    private boolean validFileName(String name){

         // False for null or empty names, and for any name that contains a quote, backslash, angle
         // bracket, #, %, brace, |, ^, ~, backtick, square bracket or space: "cpu load" fails
         // because of the space, "cpu_load" passes.
         boolean valid = false;

	 if((name != null) && (name.length() != 0)){

	    if((name.indexOf("\"") == -1) && (name.indexOf("\\") == -1) &&
	       (name.indexOf("<") == -1) && (name.indexOf(">") == -1) &&
	       (name.indexOf("#") == -1) && (name.indexOf("%") == -1) &&
	       (name.indexOf("{") == -1) && (name.indexOf("}") == -1) &&
	       (name.indexOf("|") == -1) && (name.indexOf("^") == -1) &&
	       (name.indexOf("~") == -1) && (name.indexOf("`") == -1) &&
	       (name.indexOf("[") == -1) && (name.indexOf("]") == -1) &&
	       (name.indexOf(" ") == -1))
	    
	       valid = true;


	 }

	 return valid;

    }

}
