package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 * Implementation of Action that dispatches the request to the specified VModule.
 * This class should be used as a base class to create the application ones. The common 
 * parameters are <b>element</b> and <b>vmodule</b>.
 * 
 * <h2>Usage (custom) with Struts</h2>
 * The request <code>.../vmdisp?vmodule=contracts&element=List&args=...</code> will
 * invoke the dispatch method on contracts VMod instance.
 * <pre>
 * &lt;action  path="/vmdisp"
 *    type="com.selvelor.owxv3.api.VModuleAuthAction"
 *    name="OmniaWebBean"
 *   scope="request"
 *   input="/jsps/errors/input.jsp"
 * unknown="false"
 * validate="true"&gt;
 *  &lt;forward name="unknownelement" path="/jsps/errors/unknownelement.jsp"/&gt;
 *  &lt;forward name="unknownvmodule" path="/jsps/errors/unknownvmodule.jsp"/&gt;
 *  &lt;forward name="accessdenied" path="/jsps/errors/accessdenied.jsp"/&gt;
 *  &lt;forward name="login" path="/jsps/errors/login.jsp"/&gt;
 *  &lt;forward name="contracts.List" path="/jsps/contracts/list.jsp"/&gt;
 *  &lt;forward name="contracts.Preview" path="/jsps/contracts/preview.jsp"/&gt;
 *  &lt;forward name="contracts.View" path="/jsps/contracts/view.jsp"/&gt;
 *  &lt;forward name="contracts.Manage" path="/jsps/contracts/manage.jsp"/&gt;
 * &lt;/action&gt;
 * </pre>
 * Implementation needs to override method <code>dispatchVModuleElement</code> that gets the
 * parameters as specified. The returned String is the dispatch pattern for a mapping that
 * the dispatched action will forward to. Therefore correct dispatch path needs to be manually 
 * defined according to the form shown above. Missing dispatch path will fail the execution.
 */
public class VModuleAuthAction extends OmniaWebAction {

	/**
	 * Method that does the dispatch. It also requires a VModule to get the VModInstance and
	 * descriptor (mapping for where to forward to). After the descriptor is found, the 
	 * dispatchVModuleElement method is called to do the low-level dispatching. Before that
	 * the user in session and its access to the virtual module are checked.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
						 		HttpServletResponse response) 
	throws IOException, ServletException {
		String element, vmid, fwdTo;
		HttpSession session;
		User user;
		VModule vm;
		
		// 1. Get the target element.
		element = getSelectedElement(form, request);
		// Element was not found -> unknownelement
		if (element == null || element.length() == 0) {
			LoggingManager.log("Parameter <element> not specified. Displaying error screen.", this);
			// Failed checks map to named forwards, so the mapping must define unknownelement,
			// unknownvmodule, login and accessdenied.
			return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNELEMENT));
		}
		
		// 2. See for what virtual module this element is targeted
		vmid = getSelectedVModule(form, request);
		// Virtual module was not found -> unknownvmodule
		if (vmid == null || vmid.length() == 0) {
			LoggingManager.log("Parameter <vmodule> not specified. Element was " + element +
							   ". Displaying error screen.", this);
			return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNVMODULE));
		}
		
		// 3. Get a virtual module; now the security side, before that - current user
		session = request.getSession();
		// A user is required before any module access. Without one the login forward is used
		// rather than accessdenied.
		user = checkForUserInSession(session);
		if (user == null) {
			LoggingManager.log("Cannot find user in session. Displaying login screen.", this);
			return(mapping.findForward(Constants.SCREEN_LOGIN));
		}
		// Now the request would be OK, but user may not have the access for requested VModule
		vm = null;
		if (user.checkAccess(vmid)) {
			// The module is fetched only after access is granted, so a denied user never triggers
			// a lookup.
			vm = cachedVModuleAccess(session, vmid);
			// VModule was not loaded
			if (vm == null) {
				// Here access was granted but the module could not be loaded, hence unknownvmodule
				// rather than accessdenied.
				LoggingManager.log("Failed to retrieve a valid virtual module from session.", this);
				return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNVMODULE));
			}
		}
		else {
			// Denial is only logged here; vm stays null and the check below sends accessdenied.
			LoggingManager.log("Access to virtual module " + vmid + " denied for user " +
						user.getIdentification(), this);
		}
		// User has no access to this VModule
		if (vm == null)
			return(mapping.findForward(Constants.SCREEN_ERROR_ACCESSDENIED));

		// Title tag

		// We need to extract the title tag.
		// First we have to load the desired message resource of the virtual module.
		MessageResources msgRes = MessageResources.getMessageResources(vm.getResources());
		// Title lookup uses the module's own resource bundle and the user's locale. For element
		// List the key is module.element.List.titletag. The request attribute owxtitletag is set
		// only when a message is found, so JSPs must handle its absence.
		if (msgRes != null) {
			// Then we look up the tag for which we want to look up in the property file.
			// They are always respecting the following schema here
			final String key = ("module.element." + element + ".titletag");
			// Finally we load the message translation and set it.
			final String titleTag = msgRes.getMessage(user.getLocale(), key);
			//Check if a tag has been found.
			if(titleTag != null){
				//if so, let's set it.
				request.setAttribute(Constants.SESSIONKEY_TITLETAG, titleTag);
			}
		}
		// And dispatch
		fwdTo = dispatchVModuleElement(request, element, form, vm, user);
		// Element cannot be dispatched -> unknownelement
		if (fwdTo == null) {
			// The base dispatchVModuleElement always returns null, so without an override every
			// request ends at unknownelement.
			LoggingManager.log("Dispatcher wasn't able to dispatch element " + element, this);
			return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNELEMENT));
		}
		
		// Make the real forward to the JSP
		return mapping.findForward(vm.getIdentification() + "." + fwdTo);
	}

	/**
	 * THE method that this class was done for. Override it in final implementation and give this
	 * method some reason to live. The parameters are all available from within perform. 
	 * @param request the current HttpServletRequest instance
	 * @param element the element name, ready to be processed by switch statement or anything 
	 * @param form the submitted form - YOU SHOULD KNOW WHAT TO CAST ActionForm TO
	 * @param vmod the pointer to the VModule class identified in current session by parameter vmodule
	 * @param user the current user that is logged in
	 * @return the dispatch descriptor, or <code>null</code> if the element cannot be dispatched
	 */	
	public String dispatchVModuleElement(HttpServletRequest request, String element,
										 ActionForm form, VModule vmod, User user) {
		// Receives the User instead of a locale. A returned descriptor such as List becomes
		// forward contracts.List for module contracts. That forward must be defined, or
		// findForward returns null.
		return(null);
	}

}
