/*
 * A picture resource that also carries a title string, stored separately from its info text and
 * dimensions.
 */
package com.selvelor.owxv3.api;

public class GResTitledFile extends GResPicture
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
