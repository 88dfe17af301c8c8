package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
  * Action to manage all assigned resources (file links).
  *
  */
public class EAFileMgrAssignedAction extends VModuleAuthAction {

  /**
   * This method is called by the VModuleAction to provide the selected
   * administration element and display it for the user.
   */
  public String dispatchVModuleElement(HttpServletRequest request, String element,
      ActionForm form, VModule vm, User user) {
    // A null return means this action does not handle the element.
    if ((element.compareToIgnoreCase(FileMgrConstants.ELEMENT_ASSIGNED)) == 0) {

      EAFileMgrAssignedBean assignedbean = (EAFileMgrAssignedBean)form;

      // Check if action must be executed
      String action = request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION);
      // A request without an action parameter only lists the links.
      if (action == null) action = FileMgrConstants.VMODULE_ACTION_LIST;

      if ((action.compareToIgnoreCase(FileMgrConstants.VMODULE_ACTION_UNLINK)) == 0) {
        int linkid = 0;
        try {
          if (request.getParameter(FileMgrConstants.HTTPGET_PARAM_LINKID) != null) {
            linkid = Integer.parseInt(request.getParameter(FileMgrConstants.HTTPGET_PARAM_LINKID));
          }
          // A missing linkid stays 0, so nothing is unlinked; a non-numeric one is logged below
          // and the page still renders.
          if (linkid != 0) {
            GlobalResources gres = new GlobalResources();
            FileMgrUnlinkObject unlinkobj = new FileMgrUnlinkObject(gres);
            unlinkobj.unLink(linkid);
            // Refresh page
            assignedbean.setList(gres.loadFileLinks());
          }
        }
        catch (NumberFormatException nfe) {
          LoggingManager.log("Wrong number supplied as linkid for deleting:"+nfe.getMessage(), this);
        }
        catch (SQLException sqle) {
          LoggingManager.log("Could not delete flink from database"+sqle.getMessage(), this);
        }
      }

      // Load all file links if not loaded yet
      if (!assignedbean.isListLoaded()) {
        // A list the bean already holds, even an empty one, is reused; only an unlink above
        // replaces it.
        try {
          GlobalResources gres = new GlobalResources();
          assignedbean.setList(gres.loadFileLinks());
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
