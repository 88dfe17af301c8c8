package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.AllFileSelector;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
 * Implementation of <strong>Action</strong> which processes the file manager requests
 * for changing the category of a file.
 */
public class EAFileMgrChangeAction extends VModuleAuthAction {

  /**
   * This method is called by the VModuleAction to provide the selected
   * administration element and display it for the user.
   */
  public String dispatchVModuleElement(HttpServletRequest request, String element,
      ActionForm form, VModule vm, User user) {
    if ((element.compareToIgnoreCase(FileMgrConstants.ELEMENT_CHANGE)) == 0) {
      EAFileMgrChangeBean changebean = (EAFileMgrChangeBean)form;
      // Validation runs before any action, so a request with errors never saves and never prefills
      // from a fileid.
      ActionErrors acterrors = changebean.validate(request);
      if ((acterrors != null)&&(acterrors.size()>0)) {
        saveErrors(request, acterrors);
        return "eadmin."+element;
      }

      // Empty rather than null so the comparison below needs no null check.
      String action = "";
      if (request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION) != null) {
        action=request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION);
      }

      // Has action to be executed (only save category name will be executed so far...)
      if ((action.compareToIgnoreCase(FileMgrConstants.VMODULE_ACTION_SAVE)) == 0) {
        GlobalResources gres = new GlobalResources();

        String cname = changebean.getCategoryName();

        // The counter rises only when the save does not throw; the form is reset either way.
        try {
          gres.saveFileCategory(changebean.getFilelist(), cname);
          changebean.incChangedFileCount();
        }
        catch (SQLException sqle) {
          LoggingManager.log("Error saving changed category for a file" + sqle, this);
        }
        // Reset the form values to their defaults
        changebean.reset();
      }
      else {
        // Check if a file id was given
        if (request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID) != null) {
          // If yes, set it in the file list Bean
          int filelist = Integer.parseInt(request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID));
          // Picking a file starts a fresh choice: existing category, with both names cleared.
          changebean.setFilelist(filelist);
          changebean.setCategorytype(FileMgrConstants.EXISTING_CATEGORY);
          changebean.setCatname("");
          changebean.setNewcatname("");
        }
      }

      // Set the FileSelector member of the Bean
      try {
          // The selector is rebuilt on every request that reaches here, after a save as well.
          GlobalResources gres = new GlobalResources();
          AllFileSelector fileselector = new AllFileSelector(gres);
          changebean.setFileSelector(fileselector);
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
