package com.selvelor.owxv3;

import java.util.HashSet;
import java.util.Iterator;


public class UserManager {
	
	protected HashSet allusers = null;//set of users - usernames
	protected boolean multiuser = false;
	
	/**
	 * User Manager Constructor
	 * 
	 * Create and store a set of user identifier strings (usernames).
	 */
	public UserManager() 
	{
		XMLConfigManager cm = XMLConfigManager.getInstance();
		String[] users = cm.getStringArrayByTree("virtualhost/users","names");
		
		//add users 
		if(users != null)
		{
			allusers = new HashSet();
			for(int i=0; i < users.length; i++)
			{
				allusers.add(users[i]);
			}
		}
			
		// whether multiple users may be configured
		multiuser = cm.getBooleanByTree("virtualhost","multiuser");
	}

	/**
	 * Returns number of users.
	 * 
	 * 
	 * @return Number of available users.
	 */
	public int getUsersCount() 
	{
		return allusers.size();
	}

	/**
	 * Returns an iterator of the user identifier strings.
	 * 
	 * 
	 * @return Iterator that will return the identifier strings.
	 */
	public Iterator getUsers() 
	{
		return allusers.iterator();
	}

	
	/** 
	 * Exists test for a user name. Does the requested user exist?
	 * @param username string
	 * @return boolean true or false
	 */
	public boolean existUser(String username) 
	{
		//exists username in the collection of allusers?
		return allusers != null && allusers.contains(username);
	}
	
	
	/**
	 * Attempts to retrieve a user record
	 * First checks the existence of the user record, then initializes a User object
	 * and if that is successful then returns that User
	 * @param username - entered username
	 * @param password - entered password
	 * @return User
	 */
	public User getUser(String username, String password) 
	{

		if(!existUser(username)) {
			return null;
		}

		User u = new User();
		if(u.initialize(username, password) == true) {

			LoggingManager.log("User " + username + " has been initialized",this);
			return u;
		} 
		else {
			return null;
		}
	}

	
	// Changing an existing user is not supported; always returns false.
	
	public boolean updateUser(String username, String password, User newuser) 
	{
		return false;
		
	}
	
	// Adding a user is not supported; always returns false.
	

	
	public boolean addUser(User u, String password, User webmaster) {
		if(multiuser == false)
			return false;
		else
		return false;
		
	}
	
	
	
	// Removing a user is not supported; always returns false.
	

	public boolean removeUser(String username, String password, User webmaster) {
	
		if(multiuser == false)
			return false;
		else
			return false;
	}
}
