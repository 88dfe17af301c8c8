package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
  * Action to list and delete file resources.
  *
  */
public class EAFileMgrListAction extends VModuleAuthAction {

  /**
   * This method is called by the VModuleAction to provide the selected
   * administration element and display it for the user.
   */
  public String dispatchVModuleElement(HttpServletRequest request, String element,
      ActionForm form, VModule vm, User user) {
    if ((element.compareToIgnoreCase(FileMgrConstants.ELEMENT_LIST)) == 0) {

      EAFileMgrListBean listbean = (EAFileMgrListBean)form;

      // Check if action must be executed
      String action = request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION);
      // Without an action parameter the request only lists files.
      if (action == null) action = FileMgrConstants.VMODULE_ACTION_LIST;

      if ((action.compareToIgnoreCase(FileMgrConstants.VMODULE_ACTION_DELETE)) == 0) {
        int fileid = 0;
        try {
          if (request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID) != null) {
            fileid = Integer.parseInt(request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID));
          }
          // A missing fileid stays 0 and nothing is deleted.
          if (fileid != 0) {
            GlobalResources gres = new GlobalResources();
            FileMgrDeleteObject delobj = new FileMgrDeleteObject(vm, gres);
            // False means the file is still in use or its disk file was not removed; the list is
            // then kept and an error shown.
            if (delobj.deleteFile(fileid)) {
              // Refresh page
              listbean.setList(gres.loadFiles());
            }
            else {
              ActionErrors errors = new ActionErrors();
              errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(FileMgrConstants.VMODULE_LIST_ERROR_INVALIDDELETE));
              this.saveErrors(request, errors);
            }
          }
        }
        catch (NumberFormatException nfe) {
          LoggingManager.log("Wrong number supplied as fileid for deleting:"+nfe.getMessage(), this);
        }
        catch (SQLException sqle) {
          LoggingManager.log("Could not delete file from database"+sqle.getMessage(), this);
        }
        catch (Exception e) {
          LoggingManager.log("Could not delete file from disk"+e.getMessage(), this);
        }
      }

      // Load all files if not loaded yet
      if (!listbean.isListLoaded()) {
        // A list the bean already holds is reused; only a successful delete above reloads it.
        try {
          GlobalResources gres = new GlobalResources();
          listbean.setList(gres.loadFiles());
        }
        catch (SQLException sqle) {
          // No use to propagate the exception to the caller... Just log the exception
          LoggingManager.log("Error while calling loadFiles() from GlobalResources"+sqle.getMessage(), this);
        }
      }

      return "eadmin."+element;
    }
    else {
      // Other admin element?
      return (null);
    }
  }
}
