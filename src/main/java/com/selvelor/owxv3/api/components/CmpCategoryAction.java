/*
 * Reads up to three request parameters in a fixed order and applies each to the category bean:
 * catid toggles a tree folder, selcatid links the current item to a category and unlinkcatid
 * unlinks it. A failed link saves a global error on the request and returns before the unlink step
 * runs.
 */
package com.selvelor.owxv3.api.components;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

public class CmpCategoryAction extends ComponentAction
{
    public void dispatchComponent(HttpServletRequest request,
                                  ComponentBean cbean)
    {
        String              scat;
        CmpCategoryBean     ccbean;
        String              selcat;
        int                 catid;
        ActionErrors        errors;
        boolean             linksuccess;
        String              unlinkcat;
        // The cast expects the dispatcher to pass a category bean; any other bean type throws
        // ClassCastException here.
        ccbean=(CmpCategoryBean)cbean;
        
        scat=request.getParameter("catid");
        if(scat!=null)
        {
            ccbean.toggleFolder(scat);
        }
        
        selcat=request.getParameter("selcatid");
        if(selcat!=null)
        {
            catid=0;
            try
            {
                catid=Integer.parseInt(selcat);
            }
            catch(NumberFormatException e){}
            // A selcatid that is not a number leaves catid at 0, which skips linking and still counts
            // as success.
            linksuccess=true;
            if(catid!=0)
            {
                linksuccess=ccbean.linkItemToCategory(catid);
            }
            // On failure the catfull message is saved as a global error and the method returns, so
            // an unlinkcatid sent in the same request is not processed.
            if(linksuccess==false)
            {
                //generate error
                errors=new ActionErrors();
                errors.add(ActionErrors.GLOBAL_ERROR,
                           new ActionError("owx.api.components.fc_categories.error.catfull"));
                this.saveErrors(request,errors);
                return;
            }
        }

        unlinkcat=request.getParameter("unlinkcatid");
        if(unlinkcat!=null)
        {
            // A non-numeric id or the value 0 leaves catid at 0, and nothing is unlinked.
            catid=0;
            try
            {
                catid=Integer.parseInt(unlinkcat);
            }
            catch(NumberFormatException e){}
            if(catid!=0)
            {
                ccbean.unlinkItemFromCategory(catid);
            }
        }
    }
}
