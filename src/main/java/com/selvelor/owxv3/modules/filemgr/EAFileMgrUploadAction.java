package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.AllFileSelector;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
 * Implementation of <strong>Action</strong> which processes the file manager requests
 * for uploads.
 */
public class EAFileMgrUploadAction extends VModuleAuthAction {
  /**
   * This method is called by the VModuleAction to provide the selected
   * administration element and display it for the user.
   */
  public String dispatchVModuleElement(HttpServletRequest request, String element,
      ActionForm form, VModule vm, User user) {
    if ((element.compareToIgnoreCase(FileMgrConstants.ELEMENT_UPLOAD)) == 0) {
      EAFileMgrUploadBean uploadbean = (EAFileMgrUploadBean)form;
      // Validation drops the uploaded file on any error, so the user must pick it again.
      ActionErrors acterrors = uploadbean.validate(request);
      if ((acterrors != null)&&(acterrors.size()>0)) {
        saveErrors(request, acterrors);
        return "eadmin."+element;
      }

      String action = "";
      if (request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION) != null) {
        action=request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION);
      }

      // Has action to be executed?
      if ((action.compareToIgnoreCase(FileMgrConstants.VMODULE_ACTION_SAVE)) == 0) {
        // Create new object for the upload
        FileMgrUploadObject filemanager = new FileMgrUploadObject(vm, uploadbean);
        try {
          // The file is written to disk before it is registered; if registration throws, the file
          // already on disk stays, and any exception is only logged with the form keeping its
          // values.
          if (filemanager.isEnoughFreeSpace()) {
            // Save on disk
            filemanager.saveToDisk();
            // Register as global resource
            filemanager.saveAsGlobalResource();

            // Reset the form values to their defaults
            uploadbean.reset();
          }
          else {
            // Out of space: nothing is written and the form keeps its values.
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(FileMgrConstants.VMODULE_UPLOAD_ERROR_NODISKSPACE));
            this.saveErrors(request, errors);
          }
        }
        catch (Exception e) {
          LoggingManager.log("Error while saving file:"+e, this);
        }
      }

      // Set the FileSelector member of the Bean
      try {
          // Rebuilt on every request that reaches here, also after an upload.
          GlobalResources gres = new GlobalResources();
          AllFileSelector fileselector = new AllFileSelector(gres);
          uploadbean.setFileSelector(fileselector);
      }
      catch (SQLException sqle) {
          LoggingManager.log("Error while instantiating the FileSelector object", this);
      }

      // At the end make sure we return this element something to display
      return "eadmin."+element;
    }
    else {
      // Other admin element?
      return (null);
    }
  }
}
