package com.sun.symon.base.console.views.shells;

import com.sun.symon.base.console.views.hierarchy.CvHierarchyManager;
import com.sun.symon.base.xobject.XObjectBase;

import java.util.Vector;

/**
 * This class is the managed object that handles the handling of the hierarchy
 * manager view.  This class is a derivitive of the CvBaseShell.
 *
 **/
public class CvHierarchyShell 
	extends CvBaseShell
{

    /**
     * The public constructor sets this to true and the protected one to false. The value is passed
     * to configureComponent during activation.
     */
    private boolean 	AddToParent = true;
    
    /**
     * Constructor implementation.
     *
     **/
    public CvHierarchyShell() {
        super();
        this.AddToParent = true;
    }

    /**
     * Protected constructor implementation.
     *
     * @param p The parent object.
     * @param n The name of the object.
     * @param i The context object.
     *
     **/
    protected CvHierarchyShell(XObjectBase p,String n,Vector i) {
        super(p,n,i);
        this.AddToParent = false;
    }

    /**
     * This method merges the managed object state with the
     * underlying visualization Bean.
     **/
    public void activate() {
        //Create the bean.
        CvHierarchyManager bean = new CvHierarchyManager();
        // This activate does not call CvBaseShell.activate(), so the popup, navigation and
        // selection listeners are registered directly here.
        this.Bean = bean;

        //Register as a listener for context popup and navigation events.
        bean.addCvContextPopupListener(this);
        bean.addCvNavigationListener(this);

        //Register ourselves as a shell listener.
        bean.addCvHierarchySelectListener(this);

        //Determine if the root URL has been cached.  If so, assign it to the bean.
        String hierarchyUrl = lookup("value","hierarchyRootUrl",null);
        // A root URL stored by setRootUrl before activation is applied now, with console
        // parameters substituted at this point.
        if (hierarchyUrl != null) {
            //Substitute any appropriate console parameters found in the URL string.
            String url = substituteConsoleParameters(hierarchyUrl);

            //Assign the URL information to the bean.
            ((CvHierarchyManager)Bean).setRootUrl(url);
        }

        //Do the normal configure.
        configureComponent(AddToParent);

        //Activate the bean.
        bean.activateBean();
    } // activate

    /**
     * This method is used to set the managed object's URL.
     *
     * @param url A String specifying the location of the managed object.
     *
     **/
    public void setManagedObjectUrl(String url) {
        //Set the managed object's URL into the hierarchy bean.
        ((CvHierarchyManager)Bean).setManagedObjectUrl(url);
    }

    /**
     * This method is used to set the hierarchy managed object's root URL.
     *
     * @param url A String specifying the location of the root agent for the hierarchy.
     *
     **/
    public void setRootUrl(String url) {
        //If the URL is null or empty, return.
        if (url == null || url.trim().length() == 0)
            return;

        //If the hierarchy bean has not been established, then store the URL for later use. Othwerwise,
        //simply set the URL information into the hierarchy bean.
        if (Bean == null) {
            // Stored until activate() applies it. Null or blank URLs are ignored entirely, so an
            // earlier stored value is kept.
            define("value","hierarchyRootUrl",url);
        } else {
            ((CvHierarchyManager)Bean).setRootUrl(url);
        }
    }
} // CvHierarchyShell
