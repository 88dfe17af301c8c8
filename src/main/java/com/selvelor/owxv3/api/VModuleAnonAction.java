package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Implementation of Action that dispatches the request to the specified VModule.
 * In contrast to VModuleAuthAction this Action doesn't authorize the calls. This class should
 * be used as a base class to create the application ones. See VModuleAuthAction for notes
 * about making the final implementaion. The common parameters are <b>element</b>, 
 * <b>vmodule</b> and <b>locale</b>. The <u>mapping</u> that is to be specified is about 
 * a found dispatcher and is always expected to be one of the following:
 * <ul>
 * <li>&lt;virtual module in dispatcher&gt;.&lt;&lt;descriptor&gt;&gt;</li>
 * <li>unknownelement (the <code>element</code> wasn't given or couldn't be dispatched)</li>
 * <li>unknownvmodule (the <code>vmodule</code> wasn't given or retrieved from the session)</li>
 * <li>unknownlocale (the <code>locale</code> wasn't given)</li>
 * </ul>
 */
/* ==========================
	Usage (custom) with Struts
   ==========================
<action  path="/vmanon"
   type="com.selvelor.owxv3.api.VModuleAnonAction"
   name="OmniaWebBean"
	scope="request"
   input="/jsps/errors/input.jsp"
 unknown="false"
validate="true">
 <forward name="unknownelement" path="/jsps/errors/unknownelement.jsp"/>
 <forward name="unknownlocale" path="/jsps/errors/unknownlocale.jsp"/>
 <forward name="unknownvmodule" path="/jsps/errors/unknownvmodule.jsp"/> 
 <forward name="deal.contentbrowser" path="/jsps/modules/deals/contentbrowser.jsp"/>
 <forward name="deal.discussion" path="/jsps/common/discussion/discussion.jsp"/>
</action>

*/
public class VModuleAnonAction extends OmniaWebAction {

	/**
	 * Method that does the dispatch. It also requires a VModule to get the VModInstance and
	 * descriptor (mapping for where to forward to). After the descriptor is found, the 
	 * dispatchVModuleElement method is called to do the low-level dispatching. In here only
	 * the session checks are done.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
						 		HttpServletResponse response) throws IOException, ServletException {
		String element, vmid, fwdTo;
		Locale locale;
		HttpSession session;
		VModule vm;
		
		// 1. Get the target element.
		element = getSelectedElement(form, request);
		// Element was not found -> unknownelement
		if (element == null || element.length() == 0) {
			LoggingManager.log("Parameter <element> not specified. Displaying error screen.", this);
			// Each failed check returns a named forward, so the mapping must define
			// unknownelement, unknownvmodule and unknownlocale.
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
		
		// 3. And for what locale
		locale = getSelectedLocale(form, request);
		// Locale was not found -> unknownlocale
		if (locale == null) {
			// Unlike VModuleAuthAction, a locale is required here, and it is checked before the
			// module is looked up.
			LoggingManager.log("Parameter <locale> not specified. Element was " + element +
							   ". Displaying error screen.", this);
			return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNLOCALE));
		}
		
		// 4. Get a virtual module
		session = request.getSession();
		// The module is fetched through the session obtained just above, which the servlet API
		// creates when none exists.
		vm = cachedVModuleAccess(session, vmid);
		// Virtual module was not found -> unknownvmodule
		if (vm == null) {
			// Once the module is found, the requested locale is applied only if the module offers
			// it; dispatch still receives that locale either way.
			LoggingManager.log("Failed to retrieve a valid virtual module from session.", this);
			return(mapping.findForward(Constants.SCREEN_ERROR_UNKNOWNVMODULE));
		}
		// Set locale
		if (vm.isLocaleAvailable(locale))
			setLocale(request, locale);
		
		// And dispatch
		fwdTo = dispatchVModuleElement(request, element, form, vm, locale);
		// Element cannot be dispatched -> unknownelement
		if (fwdTo == null) {
			// The base dispatchVModuleElement always returns null, so without an override every
			// request ends here.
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
	 * @param locale the current users selected locale
	 * @return the dispatch descriptor, or <code>null</code> if the element cannot be dispatched
	 */	
	protected String dispatchVModuleElement(HttpServletRequest request, String element, ActionForm form, VModule vmod, Locale locale) {
		// An override returns a descriptor such as contentbrowser. perform joins it with the
		// module identification into a forward name like deal.contentbrowser. That forward must
		// exist in the mapping, otherwise findForward returns null.
		return(null);
	}

}
