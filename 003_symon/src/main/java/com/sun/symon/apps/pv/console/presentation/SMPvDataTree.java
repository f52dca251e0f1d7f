/*
 * Builds an in-memory tree of SMPvData nodes for one module element on an agent, reading each
 * node's name, child and sibling references and display fields, then linking the nodes by
 * recursion. Callers set the bean, raw data handle, module, element, host and port, then call
 * initTree. initTree shares the bean's caches, runs loadHierarchySpec and starts SMPvBuildTree at
 * the root. When the hierarchy prefetch succeeds, node data comes from cached tree lines;
 * otherwise it comes from per-element property and URL requests. After the build, nodes that name
 * another parent are moved under it.
 */
package com.sun.symon.apps.pv.console.presentation;

import com.sun.symon.base.client.SMLogin;
import com.sun.symon.base.client.SMManagedEntityRequest;
import com.sun.symon.base.client.SMPropertyData;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMPvDataTree {

    protected int agentPort;
    protected String hostName;
    protected String moduleName;
    String elementName;
    int elementInstance;
    protected SMPvBean bean;
    String baseURL;
    static Vector objList;
    SMPvData rootPvData = null;
    SMPvNode rootPvNode = null;
    protected SMRawDataRequest dReq = null;
    SMManagedEntityRequest mReq = null;
    Vector pvParentList;
    Hashtable treeDataCache;
    Hashtable compDataCache;
    Hashtable propCache;
    Hashtable treePropOrderCache;
    Hashtable rawTreePropCache;
    /**
     * Milliseconds spent in property list requests, summed over all SMPvBuildTree calls;
     * total_time1 sums the time spent in URL value requests.
     */
    long total_time = 0;
    long total_time1 = 0;
    /**
     * Scratch maps filled during loadHierarchySpec: raws holds tree lines from processTree, and
     * props holds per-element property lists from processSchema, both keyed starting with the
     * module name.
     */
    Hashtable raws;
    Hashtable props;

    /**
     * Builds the node for one element instance, then its later siblings and its children by
     * recursion, and returns null when properties or node data cannot be read. Node data is a
     * colon-separated record of eleven fields: node name, child reference, brother reference,
     * child instance, brother instance, image, pdistr, view point, pv parent, link target and menu
     * flag.
     */
    private SMPvData SMPvBuildTree(
            SMPvData parent,
            String elementName,
            String elementInstance)
        throws Exception {

	String childRef, brotherRef;
	String childI, brotherI; 
	
        Vector hData = null;
        Vector hProps = new Vector();
	String s = ""; 
	Vector props = null;
        
	childRef = brotherRef = "";
        childI = brotherI = "";
	
	if (elementName == null || elementName.equals(""))
	    return(null);

        SMPvData data = new SMPvData(elementName);
        data.setNodeInstance(elementInstance);
        
	// Property lists are cached per module and element name, so the cache is shared by every
	// instance of an element; a request that throws makes this node null.
	if ((props = (Vector)propCache.get(moduleName + "." + elementName)) == null) {
            long t0 = System.currentTimeMillis();
            try {
                props = mReq.getVisiblePropertyDataList(baseURL, elementName);
            } catch (Exception e) {
                return(null);
            }
            long t1 = System.currentTimeMillis();
            total_time = total_time + (t1 - t0);
            propCache.put(moduleName + "." + elementName, props);
        }
        
	if (props == null)
	    return (null);
	
	// The prefetched raw line is used only after loadHierarchySpec has stored its marker for this
	// module, and never for the root element or for sena, which also need machine and platform
	// values from live requests.
	if (rawTreePropCache.get(moduleName) != null &&
	    !elementName.equals(this.elementName) && !elementName.equals("sena")) {
	
	  
	    // Raw lines are keyed by module, element and instance, as processTree stored them; a
	    // missing line ends this branch of the tree.
	    Object t = rawTreePropCache.get(moduleName + "." + elementName + "." + elementInstance);
	    if (t == null)
		  return(null);
		  
	    s = t.toString();
	
            if (s == null)
                return(null);
            // The first three fields are element name, instance and value, as written by
            // processTree; the eleven node fields follow them.
            StringTokenizer tok = new StringTokenizer(s,":");
            if (tok != null) {
                tok.nextToken(); /* skip element name */   
                tok.nextToken(); /* skip instance */
                tok.nextToken(); /* skip value */
            }
            
            // Exactly eleven node fields are required; the loop body consumes all eleven, so it
            // runs once.
            if (!tok.hasMoreTokens() || tok.countTokens() != 11)
                return(null);
            while (tok.hasMoreTokens()) {
                try {
                    data.setNodeName(tok.nextToken());
                    childRef = new String(tok.nextToken());
                    brotherRef = new String(tok.nextToken());
                    childI = new String(tok.nextToken());
                    brotherI = new String(tok.nextToken());
                } catch (Exception e) {
                    return(null);
                }
                try {
                    data.setImageName(tok.nextToken());
                } catch (NoSuchElementException e) {
                    data.setImageName(null);
                }
                try {
                    data.setPdistr(tok.nextToken());
                } catch (NoSuchElementException e) {
                    data.setPdistr(null);
                }
                try {
                    data.setPvViewPnt(tok.nextToken(),bean);
                } catch (NoSuchElementException e) {
                    data.setPvViewPnt(null,bean);
                }
                try {
                    data.setPvParent(tok.nextToken());
                    // Nodes with a pv parent field are queued so that SMPvSetupPvParent can move
                    // them once the whole tree exists.
                    pvParentList.addElement(data);
                } catch (NoSuchElementException e) {
                    data.setPvParent(null);
                }
                try {
                    data.setLinkTo(tok.nextToken());
                } catch (NoSuchElementException e) {
                    data.setLinkTo(null);
                }
                try {
                    data.setHasMenu(tok.nextToken());
                } catch (NoSuchElementException e) {
                    data.setHasMenu(null);
                }
            }
            
	} else {
	
   
	    hData = (Vector)treeDataCache.get(moduleName + "." + elementName);
	    // Column data is fetched again for the root element and sena even when cached; other
	    // elements reuse the cached columns.
	    if (hData == null || elementName.equals(this.elementName) || elementName.equals("sena")) {   
                String  prop = null;
                String  prefix = new String("");
                int     base = 0;
                
		// Finds the property ending in sunSmNodeName; the text before it becomes the prefix for
		// every URL built below, so node.sunSmNodeName gives base 5 and prefix node.
		for (int i = 0; i < props.size(); i++) {
		    prop = ((SMPropertyData)props.elementAt(i)).getPropertyName();
		    if (prop.endsWith("sunSmNodeName")) break;
		}    
                if (prop == null) return(null);
                
                base = prop.indexOf("sunSmNodeName");
                
                if (base > 0) {
                    try {
                        prefix = prop.substring(0, base);
                    } catch (Exception e) {
                        return(null);
                    }        
                }
                
                if (base >= 0) {
                   // The first property's type selects the URL form: true appends #0, so each
                   // column is used as returned and read at index 0; false leaves the URL plain,
                   // so the first value is a list that is decomposed and indexed by instance.
                   if (((SMPropertyData)props.elementAt(0)).getPropertyType()) {
                        s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"sunSmTreeProp", "", "");
                        hProps.addElement(s + "#0");

                        // Only the root element and sena also request machine and platform, plus
                        // total_config_changes for system in modules whose name starts with
                        // Config.
                        if (elementName.equals(this.elementName) || elementName.equals("sena")) {
                            s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"machine", "", "");
                            hProps.addElement(s + "#0");
                            s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"platform", "", "");
                            hProps.addElement(s + "#0");
                            if (elementName.equals("system") && moduleName.startsWith("Config")) {
                                s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"total_config_changes", "", "");
                                hProps.addElement(s + "#0");
                            }
                        }
                    } else {
                        s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"sunSmTreeProp", "", "");
                        hProps.addElement(s);
                         
                        if (elementName.equals(this.elementName) || elementName.equals("sena")) {
                            s = SMRawDataRequest.createURL(baseURL, elementName,prefix+ "machine", "", "");
                            hProps.addElement(s);
                            s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"platform", "", "");
                            hProps.addElement(s);
                            if (elementName.equals("system") && moduleName.startsWith("Config")) {
                                s = SMRawDataRequest.createURL(baseURL, elementName, prefix+"total_config_changes", "", "");
                                hProps.addElement(s);
                            }
                        }
                    }
                }
                // The URL list is cached in the same order as the data vector, so index i of the
                // cached columns matches URL i here.
                treePropOrderCache.put(moduleName + "." + elementName,hProps);
		long t0 = System.currentTimeMillis();
		Vector r;
		try {
            	    r = dReq.getURLValue(hProps);
		} catch (Exception e) {
		    return (null);
		}
		long t1 = System.currentTimeMillis();

		total_time1 = total_time1 + (t1 - t0);
		// An empty or missing reply ends this branch.
		if (r == null || r.size() == 0)
                    return(null);
                hData = new Vector();
                for (int i = 0; i < hProps.size(); i++) {
                    Vector columnData = (Vector) r.elementAt(i);
		    Vector temp1 = new Vector();
		    // A null slot is added first so that each index stays aligned with hProps even when a
		    // column has no usable value; such slots are skipped later.
		    hData.addElement(null);
		    
		    if (columnData != null) {
                    	// Without #0, the first value is a list string, decomposed into a vector
                    	// unless it is empty, a single space or the text null.
                    	if (hProps.elementAt(0).toString().indexOf("#0") == -1) {
                    	  String t = columnData.elementAt(0).toString();
                    	  if (t != null && !t.equals("") && !t.equals(" ") && !t.equals("null")) {
                    	    UcListUtil.decomposeList(t, temp1);
                    	    hData.setElementAt(temp1, i);
                    	  }
                    	} else {
                    	    hData.setElementAt(columnData, i);
                    	}
		    }									
		}
	        treeDataCache.put(moduleName + "." + elementName, hData);
	    }
	    
       Vector temp = null;
	   Vector temp1 = null;

       temp1 = (Vector)treePropOrderCache.get(moduleName + "." + elementName);

       for (int i = 0 ; i < hData.size(); i++) {

       	temp = (Vector)hData.elementAt(i);
       	if (temp == null) continue;
       	String prop = temp1.elementAt(i).toString();
       	int instance;

       	if (temp1.elementAt(i).toString().indexOf("#0") != -1) {
       	  instance = 0;
       	} else {
       	  // Plain URLs hold one value per instance and instances count from one, so element
       	  // instance 3 reads index 2.
       	  instance = Integer.parseInt(elementInstance) - 1;
       	}
        
		// For the root element and sena, machine and platform values go onto the node and
		// total_config_changes goes into compDataCache under the module; these columns carry no
		// node fields.
		if (elementName.equals(this.elementName) || elementName.equals("sena")) {
           if (prop.endsWith("machine") || prop.endsWith("machine#0")) {
           	data.setMachine(temp.elementAt(instance).toString());
           	continue;
           } else if (prop.endsWith("platform") || prop.endsWith("platform#0")) {
           	data.setPlatform(temp.elementAt(instance).toString());
           	continue;
           } else if (elementName.equals("system") && (prop.endsWith("total_config_changes") || prop.endsWith("total_config_changes#0"))) {
           	compDataCache.put(moduleName + "." + "total_config_changes", temp.elementAt(instance).toString());
           	continue;
	   }
	}
	
	// The sunSmTreeProp column holds the same eleven-field record as a raw tree line, without the
	// three leading fields.
	if (prop.indexOf("sunSmTreeProp") != -1) {
	  String s1 = temp.elementAt(instance).toString();
	  StringTokenizer tok = new StringTokenizer(s1,":");
	  if (!tok.hasMoreTokens() || tok.countTokens() != 11)
	    return(null);
	  while (tok.hasMoreTokens()) {
        try {
           data.setNodeName(tok.nextToken());
           childRef = new String(tok.nextToken());
           brotherRef = new String(tok.nextToken());
           childI = new String(tok.nextToken());
           brotherI = new String(tok.nextToken());
        } catch (Exception e) {
          return(null);
        }
        try {
           data.setImageName(tok.nextToken());
    } catch (NoSuchElementException e) {
          data.setImageName(null);
        }
        try {
         data.setPdistr(tok.nextToken());
        } catch (NoSuchElementException e) {
          data.setPdistr(null);
    }

        try {
          data.setPvViewPnt(tok.nextToken(),bean);
        } catch (NoSuchElementException e) {
          data.setPvViewPnt(null,bean);
        }
        try {
          data.setPvParent(tok.nextToken());
          pvParentList.addElement(data);
        } catch (NoSuchElementException e) {
          data.setPvParent(null);
        }
        try {
          data.setLinkTo(tok.nextToken());
        } catch (NoSuchElementException e) {
          data.setLinkTo(null);
        }
        try {
          data.setHasMenu(tok.nextToken());
        } catch (NoSuchElementException e) {
          data.setHasMenu(null);
        }
      } // end while
 	} // end token
      } // end for
    } /* end else */
	/* descend one level */
        data.parent = parent;
	data.setPath();
        // Siblings are built before children and share this node's parent; the last sibling in the
        // chain becomes the parent's last_child. Each sibling adds one level of recursion.
        if (SMPvGlobals.isManagedObjectValid(brotherRef)) {
	    data.brother = SMPvBuildTree(parent, SMPvGlobals.removeCommas(SMPvData.getName(brotherRef)), brotherI);
        } else {
	    if (parent != null) parent.last_child = data;
	    data.brother = null;
        }
        // Children are built with this node as parent; a node without a valid child reference gets
        // no first or last child.
        if (SMPvGlobals.isManagedObjectValid(childRef)) {
	    data.first_child = SMPvBuildTree(data, SMPvGlobals.removeCommas(SMPvData.getName(childRef)), childI);
        } else {
	    data.first_child = null;
	    data.last_child = null;
        }
	return(data);
    }
    
    /**
     * Moves each queued node from its built position to the node named by its pv parent field, as
     * located by findNode; when no such node is found, the node stays in place. It runs after the
     * whole tree is built so that targets built later can be found.
     */
    private void SMPvSetupPvParent() {
    
        
	SMPvData t; 
	SMPvData t1; 

	for (int i = 0; i < pvParentList.size(); i++) {
	    t = null;
            t1 = (SMPvData)pvParentList.elementAt(i);
 
	    if (t1 != null && !t1.getNodeName().equals("")) t = t1.findNode(t1.getPvParent());
	    if (t != null) {
                t1.getNodeParent().removePvDataChild(t1);
		t.insertChild(t1);
	    }
	}
    }

    /**
     * Null until initTree has built the URL.
     */
    public String getBaseUrl() {
	 return(baseURL);
    }
    
    /**
     * get element instance
     */
    public int getElementInstance() {
	 return(elementInstance);
    }
    
    /**
     * get element name
     */
    public String getElementName() {
	 return(elementName);
    }
    
     /**
     * get pv base node.
     * @return The access SMPvData instance.
     */
    public SMPvData getRoot() {
	 return(rootPvData);
    }

    /**
     * Builds the tree from the current settings. setBeanReference must be called first because the
     * caches come from the bean, and without a raw data handle the method returns with no root. A
     * null build result is reported as SMPvException with DATA_NOT_AVAILABLE_ERROR.
     */
    public void initTree() throws Exception {
	Integer eltInst; 
                
	// Reset so that a repeat call starts a fresh tree and pv parent queue; the caches live in the
	// bean and stay shared across calls.
	rootPvData = null;
	pvParentList = null;
	pvParentList = new Vector();
        
	treeDataCache = bean.treeDataCache;
	compDataCache = bean.compDataCache;
	propCache = bean.propCache;
	treePropOrderCache = bean.treePropOrderCache;
	rawTreePropCache = bean.rawTreePropCache;

	if(dReq == null)return;
	mReq = new SMManagedEntityRequest(dReq);

	eltInst = new Integer(elementInstance);
	// Base URL for the module on the agent; property and data URLs for each element are built from
	// it.
	baseURL = SMRawDataRequest.createURL(hostName, agentPort,
					     moduleName, "", "", "", "", "");

        loadHierarchySpec();
        
        try {
	    if ((rootPvData = SMPvBuildTree(null, elementName, eltInst.toString())) == null)
		throw new SMPvException(SMPvErrorCode.DATA_NOT_AVAILABLE_ERROR, "pvNoData");
        } catch (Exception ee) {
	    throw ee;
        }
        
        SMPvSetupPvParent();

    	return;
	
    }
	
    /**
     * Runs the ad hoc tree and schema commands through connections given this object, while
     * processTree and processSchema fill raws and props. The maps are copied into the shared
     * caches and the module marker is set only when both replies are non-empty. Any failure
     * returns without the marker, so SMPvBuildTree falls back to per-element requests.
     */
    public void loadHierarchySpec() {

        if (rawTreePropCache.get(moduleName) != null) return;

	raws = new Hashtable();
	
	String urls = "snmp://" + hostName + ":" + agentPort + "/mod/" + moduleName + "?" + "runadhoccommand" + "." + "tree";

	try {
            TreeConnection con = new TreeConnection(this);
            con.connect(urls);
            con.readLines();
            con.close();
	    if (con.isEmpty()) return;
	} catch (Throwable t) {
	    return;
	}

	SchemaConnection con; 
	props = new Hashtable();	

	urls = "snmp://" + hostName + ":" + agentPort + "/mod/" + moduleName + "?" + "runadhoccommand" + "." + "schema";
	
	try {
	    con = new SchemaConnection(this);
            con.connect(urls);
            con.readLines();
            con.close();
	
	    if (con.isEmpty()) {
	       UcDDL.logInfoMessage(" #### no properties....");
	    }
 	 
	    if (!con.isEmpty()) {
	    
	      String s = "";
	      for (Enumeration e = raws.keys() ; e.hasMoreElements() ;) {
	         s = (String)e.nextElement();
                 rawTreePropCache.put(s, raws.get(s));
	      }
	      for (Enumeration e = props.keys() ; e.hasMoreElements() ;) {
	         s = (String)e.nextElement();
                 propCache.put(s, props.get(s));
	      }
	      // The marker is set only after both maps are copied, so its presence means the cached
	      // lines for this module are in place.
	      rawTreePropCache.put(moduleName, "true");
            }
	} catch (Throwable t) {
	  return;
	}
        return;
    }
    
    /**
     * Command-line check: logs in to the server host, builds the tree for the system element of
     * one Config module on the given agent, then prints the summed request times and the tree.
     */
    public static void main(String[] args) {

      SMPvDataTree treeData = null;
      
      if (args.length != 3) {
	System.out.println("Usage: SMPvDataTree agentHost agentPort serverHost");
	System.exit(1);
      }
     
      try {
      
        String uuid = "687a8398ad4a85077d33b72a94e16ffde0c4ba023e9c9ba77b247cc25bd3cd0015bc24b7429916751e681fd02e5ad6eb5345eb7c75b39a1c304e0f000846aa470b755b0640af974e7fc70daa6191dff6efa31a09431bb5e9848b7dc4cf4b97e1dbca31792d2860ca5a5990dfb369e1bcf296274a4e4984c8089329679dd304cd";
        treeData = new SMPvDataTree();
	SMLogin s = new SMLogin();
	s.connect(args[2], 0, "demo_user","<password>",uuid);
	System.out.println("getting data.............");
	treeData.setRawDataRequestHandle(s.getRawDataRequest());
	treeData.setBeanReference(new SMPvBean());
	treeData.setModuleName("Config-Reader4u");
	treeData.setElementName("system");
	treeData.setElementInstance(1);
	treeData.setAgentHost(args[0]);
	treeData.setAgentPort(Integer.parseInt(args[1]));
	treeData.initTree();
      } catch (Exception e) {
          e.printStackTrace();
      }
        
      System.out.println("total property time is .............".concat(String.valueOf(treeData.total_time)));
      System.out.println("total data time is .................".concat(String.valueOf(treeData.total_time1)));
      
      if (treeData.getRoot() != null) treeData.getRoot().printTree();
      
    }
    
    /**
     * Parses one schema line into a property entry for its element, stored in props under module
     * and element. Blank lines, lines starting with #, lines without a period, sunSmTreeProp lines
     * and lines for the root element are skipped.
     */
    public void processSchema(String s) {
	String module;
	Vector l = null;
	
	if (s.equals("") || s.charAt(0) == '#' || s.indexOf(".") == -1 || s.indexOf("sunSmTreeProp") != -1) {
	    return;
	}

       
	s = s.trim();
	
	String periodhash = ".";
	
	int colonLocation;
	StringTokenizer t1;

	// With a colon, the element is the text before it and the property name is everything after
	// it; otherwise the element is the first period-separated part and the name follows the first
	// period.
	if ((colonLocation = s.indexOf(":")) != -1) {
	    String tempString = s.substring(0, colonLocation);
	    module = SMPvGlobals.removeCommas(tempString);
	    t1 = new StringTokenizer(s.substring(colonLocation + 1, s.length()), ".");
	    periodhash = ":";
	    
	} else {
	    t1 = new StringTokenizer(s, ".");
	    String tempString = t1.nextToken();
	    module = SMPvGlobals.removeCommas(tempString);
	}
	if (module.equals(this.elementName)) {
	    return;
	}
	 
        if ((l = (Vector)props.get(moduleName + "." + module)) == null) {
	   l = new Vector();
	   props.put(moduleName + "." + module, l);
	}
	
	// The type is true when the name has one period-separated part: disk.size gives size and true,
	// while disk.a.b gives a.b and false.
	if (t1.countTokens() == 1) {
	  l.addElement(new SMPropertyData(s.substring(s.indexOf(periodhash) + 1, s.length()), true));
	} else {
	  l.addElement(new SMPropertyData(s.substring(s.indexOf(periodhash) + 1, s.length()), false));
	}
    }
    
    /**
     * Stores one tree line under module.element.instance for SMPvBuildTree, and its third field
     * without the surrounding double quotes under the same key plus .SNMP. When the field has
     * fewer than two quotes, the substring call throws and the field is stored unchanged.
     */
    public void processTree(String s) {
	s = s.trim();
	StringTokenizer t1 = new StringTokenizer(s, ":");
	String tempString = t1.nextToken();
	String A = SMPvGlobals.removeCommas(tempString);
	String I = t1.nextToken();
	raws.put(moduleName + "." + A + "." + I, s);
	String M = t1.nextToken();
	try {
	  String V = M.substring(M.indexOf("\"") + 1,M.lastIndexOf("\""));
	  raws.put(moduleName + "." + A + "." + I + ".SNMP", V);
	} catch (Exception ex) {
	  raws.put(moduleName + "." + A + "." + I + ".SNMP", M);
	}
    }

    
    public void setAgentHost(String hostname) {
        this.hostName = new String(hostname);
    }

    public void setAgentPort(int port) {
        this.agentPort = port;
    }

    public void setBeanReference(SMPvBean b) {
	this.bean = b;
    }

    public void setElementInstance(int instance) {
	this.elementInstance = instance;
    }
   
    public void setElementName(String name) {
        this.elementName = name;
    }

    /**
    * set module name
    * @param modName The module name.
    */
    public void setModuleName(String modName) {
        this.moduleName = new String(modName);
    }


     /**
     * Set common raw data request handle. Set using
     * handle obtained using SMLogin instance as
     * shown below:
     * <pre>
     * SMLogin s = new SMLogin();
     * s.connect(...);
     * dReq = s.getRawDataRequest();
     * </pre>
     * @param dreq The raw data request instance.
     * @see com.sun.symon.base.client.SMLogin
     * @see com.sun.symon.base.client.SMRawDataRequest
     */
    public void setRawDataRequestHandle(SMRawDataRequest dreq) {

        // Only the first handle is kept, and later calls change neither request; initTree builds a
        // new managed entity request from the stored handle anyway.
        if (this.dReq == null)this.dReq = dreq;
	if (this.mReq == null) {
	   this.mReq = new SMManagedEntityRequest(this.dReq);
	}
	
    }
	
}
