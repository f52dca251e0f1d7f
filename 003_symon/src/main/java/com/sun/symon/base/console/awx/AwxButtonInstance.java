package com.sun.symon.base.console.awx;

import com.sun.symon.base.utility.UcDDL;
import com.sun.symon.base.xobject.XObjectBase;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Button component that, once activated, joins the button group named by the "buttonGroup"
 * resource.
 */
public class AwxButtonInstance extends AwxComponent
   {
   // -------------------------------------------------------------------------

   /**
    * This is the button group we are a member of (or nothing).
    */
   ButtonGroup MyGroup = null;

   // -------------------------------------------------------------------------

   /**
    * Here is where the association with the buttongroup occurs.
    */
   public void activate()
      {
      // first let parent do work
      super.activate();

      // if the button has no contents, we are done
      if (Bean == null) { return; }

      // look up the button group that this button will possibly be part of
      String strGroupPath = lookup("res","buttonGroup",null);

      // if the button group was not specified, we are done
      if (strGroupPath == null) { return; }

      // find the button group object
      XObjectBase objGroup = locate(strGroupPath,true);

      // if it is not a valid object, post and error and ignore
      if (objGroup == null)
         {
         // The path was given but names no object, so the button stays ungrouped.
         UcDDL.logErrorMessage("["+fullName()+"] Invalid button group object specified.");
         return;
         }

      // configure the button group
      try
         {
         // Throws ClassCastException if the located object is not an AwxObject, its bean is not a
         // ButtonGroup, or this bean is not an AbstractButton.
         MyGroup = (ButtonGroup)((AwxObject)objGroup).getBean();
         MyGroup.add((AbstractButton)Bean);
         }

      // if we encounter a conflict, post an error and ignore
      catch (ClassCastException e)
         {
         // Any of those casts failing lands here; the error is logged and activation still
         // completes.
         UcDDL.logErrorMessage("["+fullName()+"] Specified button group is not!");
         }

      } // activate

   // -------------------------------------------------------------------------

   /**
    * Happy destruction. Disassociate us from the button group.
    * @see #activate
    */
   public void destruct()
      {
      // dis-associate us from the button group
      if (MyGroup != null)
            MyGroup.remove((AbstractButton)Bean);

      // let parent do work
      super.destruct();

      } // destruct

   // -------------------------------------------------------------------------


} // AwxButtonInstance
