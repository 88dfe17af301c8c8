/*
 * A GResURL with an added title, kept independently of the protocol and address that setFullURL
 * splits out.
 */
package com.selvelor.owxv3.api;

public class GResTitledURL extends GResURL
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected String title = null;
	
	// ######################################################################
	// #### METHODES
	// ######################################################################
	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
		return;
	}
}
