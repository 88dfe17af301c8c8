package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.VModuleAuthAction;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

public class EACategoryContentsAction extends VModuleAuthAction {

	
	/** 
	 * Create a new instance of <code>EACategoryContentsAction</code> class
	 *
	 */
	public EACategoryContentsAction() {
		super();
	}


	/**
	 * Overwrites {@link VModuleAuthAction#dispatchVModuleElement(HttpServletRequest, String, ActionForm, VModule, User)}.
	 * It's called to relocate current user request.
	 * 
	 * @param req current user request
	 * @param element name of the section element to be relocated
	 * @param form bean associated with element
	 * @param vm virtual module currently running
	 * @param u User object representing the user who made the request.
	 * @return A String specifying where request should be located.
	 */
	public String dispatchVModuleElement(HttpServletRequest req, String element,
			ActionForm form, VModule vm, User u) {
			   // Only "contents" is handled, compared case-insensitively; any other element gets
			   // null.
			   if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_CONTENTS)==0) {
						EACategoryContentsBean contentsbean = (EACategoryContentsBean)form;
						// if we have an unlink request, first let's unlink it
						String action="";
						// action defaults to "" so the comparison below works when the parameter
						// is absent.
						if (req.getParameter(CategoryConstants.HTTPGET_PARAM_ACTION) != null)
							action = req.getParameter(CategoryConstants.HTTPGET_PARAM_ACTION);
						if (action.compareToIgnoreCase(CategoryConstants.VMODULE_ACTION_UNLINK)==0) {
							int linkid=0;
							try {
								if (req.getParameter(CategoryConstants.HTTPGET_PARAM_LINKID) != null)
									linkid=Integer.parseInt(req.getParameter(CategoryConstants.HTTPGET_PARAM_LINKID));
							}catch (NumberFormatException nfe){
								// the linkid parameter was not a number
							}
							// 0 stands for a missing or non-numeric linkid, so nothing is
							// unlinked; a link whose id really is 0 cannot be removed here.
							if (linkid!=0) {
								CategoriesObject catobj = new CategoriesObject();
								int deleteres = catobj.deleteCatLink(linkid);
								// we should try to display an error message if deleteres yields 0
								ActionErrors errors = new ActionErrors();
								// Only an SQL failure (result 0) is reported, as a global error.
								if (deleteres == 0) {
									errors.add(ActionErrors.GLOBAL_ERROR, 
											new ActionError("module.categories.error.sqlerror"));
								}
								if (errors.size()>0) {
									// There was an error
									saveErrors(req, errors);
								}
							}
						}
						// The selector is created after any unlink. A failure is only logged, the
						// bean keeps its earlier selector, and the page is still shown.
						try {
							contentsbean.setCategorySelector(new CategorySelector(vm.getLocales(), u.getLocale()));
						}catch (Exception e) {
							LoggingManager.log("Error while adding the CategorySelector!" + e, this);
						}
						return("eadmin." + element);
			   }
			   else
			   	return null;
  }

}
