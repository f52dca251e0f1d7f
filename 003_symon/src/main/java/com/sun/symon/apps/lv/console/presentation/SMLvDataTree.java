/*
 * Builds a linked tree of SMLvNode objects for one module on an agent, rooted at a chosen element
 * name and instance. After the setters and setBeanReference, init() takes the bean's shared cache
 * tables, forms the base URL, calls loadHierarchySpec and then SMLvBuildTree, which recursively
 * creates each node, its brothers and its first child. Each node's name and links come from a
 * colon-separated tree-property string, read either from per-element agent requests or from
 * rawTreePropCache, which loadHierarchySpec fills from the tables that processTree and
 * processSchema populate. Caches keyed by module and element let later trees for the same module
 * reuse earlier results.
 */
package com.sun.symon.apps.lv.console.presentation;

import com.sun.symon.apps.pv.console.presentation.SMPvGlobals;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMPropertyData;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * data tree for local view
 *
 */
public class SMLvDataTree {
    /**
     * Agent port, host and module name form baseURL in init and the ad hoc command URLs in
     * loadHierarchySpec.
     */
    protected int agentPort;
    protected String hostName;
    protected String moduleName;
    /**
     * Name and instance of the root element; instances are 1-based, since instance n reads column
     * n-1 of a tree-property value.
     */
    String elementName;
    int elementInstance;
    protected SMLvBean bean;

    String     baseURL;


    /**
     * Milliseconds summed over the build for visible-property requests (total_time) and
     * tree-property value requests (total_time1).
     */
    long total_time=0;
    long total_time1=0;

    /**
     * Scratch list of tree-property URLs; it is replaced by a fresh Vector rather than cleared, so
     * a list already stored in treePropOrderCache is not altered.
     */
    Vector treePropList;//list of tree property names
    Vector pvParentList;//list of propertyviewer URLs
    SMLvNode rootLvNode;

    /**
     * These tables are the bean's own, set in init, so every tree built for that bean shares them;
     * most keys are "module.element", while rawTreePropCache also holds "module.element.instance"
     * lines and a bare module-name marker.
     */
    Hashtable treeDataCache;
    Hashtable compDataCache;
    Hashtable propCache;
    Hashtable treePropOrderCache;
    Hashtable rawTreePropCache;

    protected SMRawDataRequest dReq = null;


    SMManagedEntityRequest mReq;

    /**
     * Staging tables filled by processTree and processSchema, copied into the shared caches only
     * when both reads return data.
     */
    Hashtable raws=new Hashtable();
    Hashtable props=new Hashtable();



    /**
     * Builds the subtree rooted at the given element instance
     */
    private SMLvNode SMLvBuildTree(SMLvNode parent, String elementName, String elementInstance) throws Exception {

        // Appended to a tree-property URL when the first property's type flag is true; a URL with
        // "#0" reads column 0, one without it reads column instance-1.
        String pvUrlSeparator="#0";

        String brotherName="",
               childName ="",
               brotherInst="",
               childInst ="";

        if (elementName == null || elementName.equals("")) {
            return null;
        }

        //
        //Create a new node
        //
        SMLvNode newNode = new SMLvNode(elementName);

        newNode.setNodeInstance(elementInstance);

        Vector propDataList;
        // On a cache miss the visible properties are requested and cached; a failed request
        // returns null, so this node's brothers and children are not built either.
        if ((propDataList = (Vector)propCache.get(moduleName + "." + elementName)) == null) {

            long bbtime=System.currentTimeMillis();

            try {
               propDataList = mReq.getVisiblePropertyDataList(baseURL,elementName);
            }
            catch(Exception e) {
                return null;
            }
            long bctime=System.currentTimeMillis();

            total_time += (bctime - bbtime);
            propCache.put(moduleName + "." + elementName, propDataList);
        }

        if (propDataList == null) {
            return null;
        }


        // Per-element requests are used when no hierarchy was loaded for the module, or for the
        // root element, whose schema lines processSchema skips; other elements read the loaded
        // hierarchy.
        if ((rawTreePropCache.get(moduleName) == null) || elementName.equals(this.elementName)) {
            Vector treeData=null;//data variable
            Vector treeData1=null;//data variable
            if ((treeData = (Vector) treeDataCache.get(moduleName + "." + elementName)) == null) {

                //Reset treePropList for each element in the tree

                if (treePropList.size() != 0) {
                    treePropList = null;
                    treePropList = new Vector();
                }

                int index = 0;
                String propName = null;

                // Stops at the first property ending in sunSmNodeName; propName stays null only
                // when the list is empty.
                for (int i = 0; i < propDataList.size(); i++) {
                    propName = ((SMPropertyData)(propDataList.elementAt(i))).getPropertyName();
                    if (propName.endsWith("sunSmNodeName")) {
                        break;
                    }
                }
                if (propName == null) {
                    return null;
                }

                index = propName.indexOf("sunSmNodeName");

                // The text before sunSmNodeName prefixes the tree-property name, e.g.
                // "x.sunSmNodeName" leads to a URL for "x.sunSmTreeProp".
                String prefix = new String("");

                //
                // Prefix in front of sunSmNodeName; the node is ignored
                // (return null) if it cannot be taken
                //
                if (index > 0) {
                    try {
                        prefix = propName.substring(0,index);
                    }
                    catch (Exception e) {
                        return null;
                    }
                }

                if (index >= 0) {

                    //
                    // Create tree property name
                    //
                    if(((SMPropertyData)(propDataList.elementAt(0))).getPropertyType()){

                      treePropList.addElement(SMRawDataRequest.createURL(baseURL, elementName, prefix +
                      "sunSmTreeProp", "", "") + pvUrlSeparator);
                      // The system element of a module whose name starts with Config also fetches
                      // total_config_changes, which the loop below stores in compDataCache.
                      if (elementName.equals("system") && moduleName.startsWith("Config")) {

                        treePropList.addElement(SMRawDataRequest.createURL(baseURL, elementName,
                                                prefix + "total_config_changes", "",
                                                "") + pvUrlSeparator);

                      }

                    }
                    else{
                       treePropList.addElement(SMRawDataRequest.createURL(baseURL, elementName, prefix +
                       "sunSmTreeProp", "", "") );
                       if (elementName.equals("system") && moduleName.startsWith("Config")) {
                         treePropList.addElement(SMRawDataRequest.createURL(baseURL, elementName,
                                                 prefix + "total_config_changes", "",
                                                 "") );

                       }


                    }

                }

                // Kept so that a later call finding treeData in cache can still match column i to
                // URL i.
                treePropOrderCache.put(moduleName + "." + elementName, treePropList);
                //
                // Retrieve Tree property for the Current level
                //

                long bbtime=System.currentTimeMillis();
                try {
                     // Returns one column vector per requested URL; a failure, null or empty
                     // result drops the node.
                     treeData1 = dReq.getURLValue(treePropList);
                }
                catch(Exception e) {
                    return null;
                }
                long bctime=System.currentTimeMillis();
                total_time1 += ((bctime) - (bbtime));


                if (treeData1 == null || treeData1.size() == 0) {
                    return null;
                }
                treeData = new Vector();

                 for(int i=0;i<treePropList.size();i++){
                    Vector tempVector1=null;
                    tempVector1 = (Vector)treeData1.elementAt(i);
                    if(tempVector1!=null){
                        // values of non-scalar properties come as one list string
                        if(((treePropList.elementAt(0)).toString()).indexOf("#0")== -1){

                            String elNameForStrTokenizer = tempVector1.elementAt(0).toString();
                            if(elNameForStrTokenizer != null && !elNameForStrTokenizer.equals("") &&
                               !elNameForStrTokenizer.equals(" "))
                            {
                               tempVector1 = new Vector();

                               UcListUtil.decomposeList(elNameForStrTokenizer, tempVector1);

                            };
                        };

                        treeData.addElement(tempVector1);
                    };

                }

                treeDataCache.put(moduleName+"."+elementName, treeData);
            }
                //
                // Get element name, first child, and next (brother) pointer
                //

            treePropList = null;
            treePropList = (Vector) treePropOrderCache.get(moduleName + "." + elementName);
            for (int i = 0; i < treeData.size(); i ++) {
               Vector cols = (Vector) treeData.elementAt(i);

               String currentPropName = treePropList.elementAt(i).toString();

               int noElement;

               // With "#0" the value is column 0; otherwise instance "3" reads column 2.
               if(treePropList.elementAt(i).toString().indexOf("#0") != -1){
                 noElement =0;
               }
               else{
                 noElement = Integer.parseInt(elementInstance)-1;
               };

               if (elementName.equals("system") && moduleName.startsWith("Config") &&
                   (currentPropName.indexOf("total_config_changes") != -1)) {

                  compDataCache.put(moduleName + ".total_config_changes",cols.elementAt(noElement).toString());

               }
               else if ((currentPropName.indexOf("sunSmTreeProp") != -1)) {

                  String tempString = cols.elementAt(noElement).toString();
                  StringTokenizer strTkn1 = new StringTokenizer(
                              tempString   ,
                              ":");

                  // The value must split on ':' into exactly 11 fields, else the node is dropped;
                  // the first five are node name, child name, brother name, child instance and
                  // brother instance.
                  if(!strTkn1.hasMoreTokens() || (strTkn1.countTokens() != 11))
                  {
                    return null;
                  };

                  newNode.setNodeName(strTkn1.nextToken());
                  childName   = new String(strTkn1.nextToken());
                  brotherName = new String(strTkn1.nextToken());
                  childInst   = new String(strTkn1.nextToken());
                  brotherInst = new String(strTkn1.nextToken());

               }
            }
           }
           else{

                // Use the hierarchy loaded by loadHierarchySpec
                 Object treeDataObj = rawTreePropCache.get(moduleName + "." + elementName + "." + elementInstance);

                 if (treeDataObj == null) {
                       return null;
                 }

                 String treeData = treeDataObj.toString();
                 if (treeData == null) {
                       return null;
                 }

                 StringTokenizer strTkn1 = new StringTokenizer(treeData, ":");

                 if(strTkn1!=null){
                    // A stored line begins with the instance name, number and quoted field that
                    // processTree split off, so these three are skipped and 11 must remain, 14
                    // fields in all.
                    strTkn1.nextToken();
                    strTkn1.nextToken();
                    strTkn1.nextToken();
                 };

                 if(!strTkn1.hasMoreTokens() || (strTkn1.countTokens() != 11))
                 {
                   return null;
                 }

                 newNode.setNodeName(strTkn1.nextToken());
                 childName   = new String(strTkn1.nextToken());
                 brotherName = new String(strTkn1.nextToken());
                 childInst   = new String(strTkn1.nextToken());
                 brotherInst = new String(strTkn1.nextToken());

          }

         // Set node ref of parent
         newNode.parent = parent;

         // Set node path
         newNode.setPath();

         // Get brother
         if (SMPvGlobals.isManagedObjectValid(brotherName)) {
             // Brothers share this node's parent and are built recursively before children, so
             // each sibling adds a stack frame; the node with no valid brother becomes the
             // parent's last_child.
             newNode.brother = SMLvBuildTree(parent,
                                        SMPvGlobals.removeCommas(SMLvNode.getName(brotherName)
                                        ), brotherInst);
         }else {
             if(parent!=null)
             parent.last_child = newNode;
             newNode.brother = null;
         }

         // Get first child
         if (SMPvGlobals.isManagedObjectValid(childName)) {
             // Children get this node as parent; with no valid child name both child links are
             // null.
             newNode.first_child = SMLvBuildTree(newNode,
                                        SMPvGlobals.removeCommas(SMLvNode.getName(childName)
                                        ), childInst);
         }
         else {
             newNode.first_child = null;
             newNode.last_child = null;
         }

         return newNode;

      }


    /*
    ** Get base URL.
    */
    public String getBaseUrl()
    {
        return(baseURL);
    }


    public int getElementInstance()
    {
        return(elementInstance);
    }

    public String getElementName()
    {
        return(elementName);
    }

    /**
     * Null until init builds a tree, and stays null if init returned early for lack of a request
     * handle.
     */
    public SMLvNode getRoot()
    {
        return(rootLvNode);
    }

    /**
     * Initialize data tree
     * @exception Exception if data tree cannot be created
     */
    public void init() throws Exception {
        // All setters and setBeanReference must come first; these fields are reset so init can run
        // again, and with no request handle it returns without building.
        pvParentList    = null;
        treePropList    = null;
        rootLvNode      = null;
        pvParentList    = new Vector();
        treePropList    = new Vector();

        if (dReq == null) {
            return;
        }
        //Get the cache handles from the LVBean

        treeDataCache       = bean.treeDataCache;
        compDataCache       = bean.compDataCache;
        propCache           = bean.propCache;
        treePropOrderCache  = bean.treePropOrderCache;

        rawTreePropCache    = bean.rawTreePropCache;

        mReq = new SMManagedEntityRequest(dReq);

        Integer tempInteger;
        String  tempValue;

        tempValue     = "";
        tempInteger   = new Integer(elementInstance);

        //
        //init baseURL
        //
        baseURL = SMRawDataRequest.createURL(hostName, agentPort, moduleName, "",
                                            "", "", "", "");


        // Must run before building, since SMLvBuildTree picks its data source by the module marker
        // this call sets.
        loadHierarchySpec();

        //
        // Begin build Tree
        //
        rootLvNode = SMLvBuildTree(null, elementName, tempInteger.toString());

        // Any failure in the root node's data ends here as SMLvException with
        // DATA_NOT_AVAILABLE_ERROR.
        if (rootLvNode == null) {
            throw new SMLvException(SMLvErrorCode.DATA_NOT_AVAILABLE_ERROR,
                                    "lvNoData");
        }
    }

    public void loadHierarchySpec(){

        // The marker is set only after both reads return data, so an empty reply or any Throwable
        // leaves it unset; builds then use per-element requests and the next init tries loading
        // again.
        if(rawTreePropCache.get(moduleName) != null){
            return;
        }

        raws=new Hashtable();

        String demo_url_temp1 ="snmp://"+hostName+":"+agentPort+"/mod/"+moduleName+"?runadhoccommand.tree";
        try{
            TreeConnection conn1 = new TreeConnection(this);
            conn1.connect(demo_url_temp1);
            conn1.readLines();
            conn1.close();
            if(conn1.isEmpty()){
               return;
            }

            props=new Hashtable();
            String attr[]= new String[1];

            String demo_url_temp2 ="snmp://"+hostName+":"+agentPort+"/mod/"+moduleName+"?runadhoccommand.schema";

            SchemaConnection conn2 = new SchemaConnection(this);
            conn2.connect(demo_url_temp2);
            conn2.readLines();
            conn2.close();

            if(conn2.isEmpty()){
               return;
            }

            Enumeration tempEnu;
            // Entries from raws and props reach the caches only after both reads returned data, so
            // no tree lines are cached without their schema.
            tempEnu =raws.keys();
            String item1;
            Object item2;
            while(tempEnu.hasMoreElements()){

                 item1= (String)tempEnu.nextElement();
                 item2 = raws.get(item1);
                 rawTreePropCache.put(item1,item2);
            };

            tempEnu =props.keys();
            String item3;
            Object item4;
            while(tempEnu.hasMoreElements()){

                 item3= (String)tempEnu.nextElement();
                 item4 = props.get(item3);
                 propCache.put(item3,item4);
            };


           rawTreePropCache.put(moduleName,"true");

           return;

           }
           catch(Throwable e) {
                return;
           }
    };

    public void processSchema(String schema_line) {


       // Skips empty lines, '#' comments, lines without '.', and sunSmTreeProp lines; the
       // first-character test runs before trimming.
       if("".equals(schema_line) || schema_line.charAt(0) == '#' ||
          schema_line.indexOf(".") == -1 ||
          schema_line.indexOf("sunSmTreeProp") != -1)
          return;

       schema_line = schema_line.trim();
       int seperatorIndex;
       String seperater = ".";
       String instance_name="";
       StringTokenizer strTkn1;
       // "inst:a.b" names the instance before ':' and tokenizes all after it; "inst.a" takes the
       // first dotted token as the instance.
       if((seperatorIndex = schema_line.indexOf(":"))!= -1){
           instance_name=SMPvGlobals.removeCommas(schema_line.substring(0,seperatorIndex));
           strTkn1 = new StringTokenizer(schema_line.substring(seperatorIndex+1,schema_line.length()),".");
           seperater = ":";
        }
       else{
           strTkn1 = new StringTokenizer(schema_line,".");
           instance_name=SMPvGlobals.removeCommas(strTkn1.nextToken());
       };

       if(instance_name.equals(elementName)){//these attributes are already loaded
           return;
       };

       // Keyed "module.instance", the key SMLvBuildTree looks up in propCache, so these lists
       // replace agent requests for that element.
       Vector prop_v=(Vector)props.get(moduleName+"."+instance_name);
       if(prop_v==null){
          prop_v=new Vector();
          props.put(moduleName+"."+instance_name,prop_v);
       };

       // The name is all text after the first separator, and the flag is true when one dotted
       // token remains: "disk.size" and "disk:size" give ("size", true), "disk:a.b" gives ("a.b",
       // false).
       if(strTkn1.countTokens() == 1)
          prop_v.addElement(new SMPropertyData(schema_line.substring(schema_line.indexOf(seperater)+1,schema_line.length()),true));
       else
          prop_v.addElement(new SMPropertyData(schema_line.substring(schema_line.indexOf(seperater)+1,schema_line.length()),false));

       return;

     };

    public void processTree(String tree_line) {
        // Needs at least three ':'-separated fields; fewer throw NoSuchElementException to the
        // caller.
        tree_line=tree_line.trim();
        StringTokenizer strTkn1 = new StringTokenizer(tree_line, ":");
        String instance=SMPvGlobals.removeCommas(strTkn1.nextToken());
        String num         = strTkn1.nextToken();

        // The whole line is kept under "module.instance.number", the key SMLvBuildTree reads for
        // non-root elements.
        raws.put(moduleName+"."+instance+"."+num,tree_line);

        String token= strTkn1.nextToken();
        try{
            // Keeps the text between the first and last double quote, e.g. a quoted ab gives ab;
            // with no quote or only one, substring throws and the raw token is stored.
            String snmpval=token.substring(token.indexOf("\"")+1,token.lastIndexOf("\""));
            raws.put(moduleName+"."+instance+"."+num+".SNMP",snmpval);
        }
        catch(Exception e1){
           	 raws.put(moduleName+"."+instance+"."+num+".SNMP",token);
        };

             return;
   }//end of method processTree

    /**
     * Set agent host
     * @param agentHost String
     */
    public void setAgentHost(String agentHost)
    {
	    // Copies the host; a null host throws NullPointerException.
	    hostName = new String(agentHost);
    } // setAgentHost


    public void setAgentPort(int port)
    {
        agentPort = port;
    }


    public void setBeanReference(SMLvBean inBean)
    {
        bean = inBean;
    }


    public void setElementInstance(int instance)
    {
        elementInstance = instance;
    }


    public void setElementName(String element)
    {
        elementName = element;
    }

    /**
     * Set module name
     * @param inModule String
     */

    public void setModuleName(String inModule) {
        moduleName = new String(inModule);
    }


    public void setRawDataRequestHandle(SMRawDataRequest dReq)
    {
        // Without this handle init returns before building anything.
        this.dReq = dReq;
    }



}
