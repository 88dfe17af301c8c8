package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAuthAction;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * Implementation of <strong>Action</strong> which processes the file manager requests
 * for the index element of the file manager.
 */
public class EAFileMgrAction extends VModuleAuthAction {
  /**
   * This method is called by the VModuleAction to provide the selected
   * administration element and display it for the user.
   */
  public String dispatchVModuleElement(HttpServletRequest request, String element,
      ActionForm form, VModule vm, User user) {
    // Element names match case-insensitively, but the forward keeps the spelling received, so
    // "INDEX" yields "eadmin.INDEX". Null leaves the element to another action.
    if ((element.compareToIgnoreCase(FileMgrConstants.ELEMENT_INDEX)) == 0) {
      return "eadmin."+element;
    }
    else {
      // Other admin element?
      return (null);
    }
  }
}
