package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.UserManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LoginAction extends OmniaWebAction
{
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
					// "owxuser" is the key that checkForUserInSession reads.
					session.setAttribute("owxuser", user);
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
			session.removeAttribute("owxuser");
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
