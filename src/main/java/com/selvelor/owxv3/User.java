package com.selvelor.owxv3;

import java.util.Locale;


public class User 
{
	public static final int MIN_PASSWORD_LENGTH = 5;
	protected String identification, displayname, email, password;
	protected Locale locale = null;
	protected String[] vmoduleAccess;
	
	
	/**
	 * Initialise the user by poulating it's attributes
	 * @param username string
	 * @param checkpassword string
	 * @return boolean
	 */
	public boolean initialize(String username, String checkpassword) 
	{
		XMLConfigManager cm = XMLConfigManager.getInstance();
		
		displayname = cm.getPropertyByTree("virtualhost/users/user?name=" + username, "displayname");
		password = cm.getPropertyByTree("virtualhost/users/user?name=" + username, "password");
		email = cm.getPropertyByTree("virtualhost/users/user?name=" + username, "email");
		
		String l = cm.getPropertyByTree("virtualhost/users/user?name=" + username, "locale");
		
		if(l != null) {
			PairOfObjects po = LocaleManager.stripLocaleString(l);
			if(po != null) {
				locale = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
			}
		}
		
		if(displayname != null && password != null && email != null && locale != null) {
			if(checkPassword(checkpassword) == true) {

				//'*' wildcard char in allowed_vmodules tag
				String vmAccessChk = cm.getPropertyByTree("virtualhost/users/user?name=" + username, "allowed_vmodules");
			
				if(vmAccessChk != null && vmAccessChk.compareTo("*") == 0)
				{
					vmoduleAccess = cm.getStringArrayByTree("virtualhost/vmodules","items");
				}
				else
				{
					//individual vModule access definitions
					vmoduleAccess = cm.getStringArrayByTree("virtualhost/users/user?name=" + username, "allowed_vmodules");
				}
				
				identification = username;
				return true;
			}
		} 
		else {
			LoggingManager.log("Missing required fields for user configuration " +
				"(required: displayname, password, email, locale",this);
		}
		
			LoggingManager.log("User " + username + " cannot be initialized!",this);
		return false;
	}
	
	


	// > objects basics

	
	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String id) {
		// Always lower case to prevent configfile inconsistency!
		identification = id.toLowerCase();
	}

	public Locale getLocale() {
		return locale;
	}
	
	
	public void setLocale(Locale l) {
		locale = l;
	}



	// > "getters" and "setters" for the User's properties.

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String val) {
		displayname = val;
	}



	public String getEmail() {
		return email;
	}



	public void setEmail(String val) {
		email = val.toLowerCase(); // Always lowercase e-mail.
	}


	// > Access Control List
	public String[] getAllowedVModules() {
		return vmoduleAccess;
	}


	// > authentication methods (and more "getters" and "setters")
	
	
	/**
	 * Since developers should not be able to access passwords at runtime
	 * checkpassword will be tested against the stored password.
	 * @param pw string - password comparison string
	 * @return boolean - true if password is a match
	 */
	public boolean checkPassword(String pw) {
		return (password.compareTo(pw) == 0);
	}

	
	/**
	 * @param vmodule string
	 * @return boolean
	 */
	public boolean checkAccess(String vmodule) 
	{
		if (vmoduleAccess == null)
			return false;
		for(int i=0; i < vmoduleAccess.length; i++)
		{
			if(vmoduleAccess[i].compareToIgnoreCase(vmodule) == 0)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Check that the user properties have been initialized correctly.
	 * 
	 * @return True if the User object is ready for use, false
	 * otherwise.
	 */
	public boolean isValid() {
		return (identification != null && identification.length() > 0 &&
				password != null && password.length() >= MIN_PASSWORD_LENGTH);
	}
	
	
}
