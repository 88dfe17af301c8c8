package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.OmniaWebAction;
import com.selvelor.owxv3.modules.base.BaseConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Handles the Files component: it either unlinks one file or applies the category switch and file
 * link from the form.
 */
public class CmpFilesAction extends ComponentAction
{
    /**
     * Dispatches the processed component to the processing method of the respective component.
     *
     * @param request   the servlet request
     * @param cbean             the component to process
     */
    public void dispatchComponent(HttpServletRequest request,
                                  ComponentBean cbean)
    {
        String              unlinkFileID;
        int                 ulfID;
        boolean             success;
        ActionErrors        errors;

        unlinkFileID=request.getParameter(ComponentConstants.HTTPGET_PARAM_UNLINKFILEID);
        if(unlinkFileID!=null)
        {
            ulfID=OmniaWebAction.convertToInteger(-1, unlinkFileID);
            // An id that converts to -1 is not unlinked.
            if(ulfID!=-1)
            {
                ((CmpFilesBean)cbean).getFilesSelector().unlinkFile(ulfID);
            }
        }
        else
        {
            //populate the 'fields' that are linked to the view
            success=((CmpFilesBean)cbean).populateViewFields();

            // something went wrong
            if(success==false)
            {
                //log into local erros collection
                errors=new ActionErrors();
                // populateViewFields returns false only when linkFile fails, which is reported as
                // the file limit error.
                errors.add(ActionErrors.GLOBAL_ERROR,
                                   new ActionError(BaseConstants.COMPONENT_FILES_ERROR_FILELIMIT));
                //save errors to the request
                this.saveErrors(request,errors);

            }
        }
    }
}
