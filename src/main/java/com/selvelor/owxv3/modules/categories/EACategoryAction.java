package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAuthAction;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class EACategoryAction extends VModuleAuthAction {

	
	/** 
	 * Create a new instance of <code>EACategoryAction</code> class
	 *
	 */
	public EACategoryAction() {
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
			   
			   // Only "index" is handled, compared case-insensitively; the view name keeps the
			   // element as given. Any other element gets null.
			   if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_INDEX)==0)
							return("eadmin." + element);
			   else
			   	return null;
  }

}
