/*
 * Base Struts action for all components: perform checks for a session user, then forwards back to
 * the container's stored URI and lets the subclass handle the click through dispatchComponent.
 * Subclasses override only dispatchComponent, and the form must be a ComponentBean.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.api.OmniaWebAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *	dispatches on a specific component.
 *	does not do anything, if form is null.
 * 
 */
public class ComponentAction extends OmniaWebAction
{

	/**
	 *	Dispatches on the form to perform the specific action.
	 * 
	 *	@see org.apache.struts.action.Action#perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		HttpSession session = request.getSession();
		User user = checkForUserInSession(session);
		if (user == null)
		{
			LoggingManager.log("Cannot find user in session. Displaying login screen.", this);
			return mapping.findForward(Constants.SCREEN_LOGIN);
		}

		// When the form or its container is null this forward stays empty, with no name or path,
		// and nothing is dispatched.
		ActionForward myFwd = new ActionForward();
		if (form != null)
		{
			ComponentContainer cc = ((ComponentBean)form).getContainer();
			if (cc != null)
			{
				myFwd.setName(ComponentConstants.COMPONENT_FWD_TEMPORARY);
				myFwd.setPath(cc.getURI());
				// A server-side forward rather than a redirect, so errors saved on the request by
				// dispatchComponent stay visible to the container page.
				myFwd.setRedirect(false);

				dispatchComponent(request, (ComponentBean)form);
			}
		}
		return myFwd;
	}

	public void dispatchComponent(HttpServletRequest request, ComponentBean cbean)
	{
	}
}
