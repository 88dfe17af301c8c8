package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.UserManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LoginAction extends OmniaWebAction
{
	/**
	 * "logout" ends the session. Otherwise the user logs in (or is found in the session) and gets
	 * the welcome page with the menu of the vmodules it may use; a chosen "vmodule" shows that
	 * vmodule's functions. A failed login shows the login page again.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		if (request.getParameter(Constants.SCREEN_LOGOUT) != null)
		{
			logoutUser(request.getSession());
			return mapping.findForward(Constants.SCREEN_LOGOUT);
		}
		String username = request.getParameter("username");
		if (!loginUser(request, username, request.getParameter("password")))
		{
			if (username != null)
			{
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(Constants.MESSAGE_I18N_LOGINFAILED));
				saveErrors(request, errors);
			}
			return mapping.findForward(Constants.SCREEN_LOGIN);
		}
		User user = checkForUserInSession(request.getSession());
		MenuBean menu = (MenuBean) form;
		new MenuManager(user, Constants.SECTION_EADMIN).prepareMenuBean(menu);
		String vmid = request.getParameter(Constants.HTTPGET_PARAM_VMODULE);
		if (vmid != null)
		{
			menu.setSelectedVM(vmid);
			menu.setSelectedFunc(menu.selectVModule(vmid));
		}
		request.setAttribute(Constants.SESSIONKEY_TITLETAG, getResources().getMessage(user.getLocale(), Constants.MESSAGE_I18N_LOGINWELCOME, user.getDisplayname()));
		return mapping.findForward(Constants.SCREEN_WELCOME);
	}

	/**
	 * A user already in the session wins, and the credentials are then ignored. An empty or null
	 * username or password skips the lookup and returns false.
	 */
	protected boolean loginUser(HttpServletRequest request, String username, String password)
	{
		boolean cached = true;
		User user = null;
		HttpSession session = request.getSession();
		user = checkForUserInSession(session);
		if (user == null)
		{
			// Create and store a new user in the session
			if (username != null && username.length() > 0 && password != null && password.length() > 0)
			{
				LoggingManager.log("User " + username + " not found in session. Creating a new", this);
				cached = false;
				UserManager um = new UserManager();
				user = um.getUser(username, password);
				if (user != null)
				{
					// A new session id, so an id known before the login does not reach the user's session.
					request.changeSessionId();
					session.setAttribute(Constants.SESSIONKEY_USER, user);
					setLocale(request, user.getLocale());
				}
				else
				{
					LoggingManager.log("Failed to create user " + username, this);
				}
			}
		}
		else
		{
			// Proceed with the process
			LoggingManager.log("User already in session", this);
		}
		if (user != null)
		{
			// An invalid user is still logged in. This is only logged.
			if (!user.isValid())
			{
				LoggingManager.log("ALERT! User " + user.getIdentification() + " is tagged " + "INVALID! (Minimum password length is 5)", this);
			}
			// cached is true here only when the user came from the session.
			LoggingManager.log("User " + user.getIdentification() + " has " + (cached ? " re-logged" : " logged") + " in", this);
			return true;
		}
		return false;
	}

	protected boolean logoutUser(HttpSession session)
	{
		User user = checkForUserInSession(session);
		if (user != null)
		{
			// Invalidating the session also drops its virtual module cache. Returns false when no
			// user was in the session.
			session.removeAttribute(Constants.SESSIONKEY_USER);
			session.invalidate();
			LoggingManager.log("User " + user.getIdentification() + " has successfully logged out", this);
			return true;
		}
		else
		{
			LoggingManager.log("Failed to logout user, because there was none in the session.", this);
			return false;
		}
	}
}
