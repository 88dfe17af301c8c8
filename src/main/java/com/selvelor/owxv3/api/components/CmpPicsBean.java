package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.api.PicturesSelector;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *	ComponentBean for picture component
 * 
 */
public class CmpPicsBean extends ComponentBean
{

	protected String selCategory = null;		// in the view, the user wants to switch to another category
	protected int picToLink = -1;				// in the view, the user wants to display a pic in order to link it

	protected PicturesSelector picSelector = null;		// the data from the controller

	protected String[] title = null;

	public String getSelCategory()
	{
		return selCategory;
	}

	/**
	 *	@param category the category to switch to
	 */
	public void setSelCategory(String category)
	{
		selCategory = category;
	}

	public int getPicToLink()
	{
		return picToLink;
	}

	public void setPicToLink(int picId)
	{
		picToLink = picId;
	}

	public PicturesSelector getPicsSelector()
	{
		return picSelector;
	}

	public void setPicsSelector(PicturesSelector ps)
	{
		picSelector = ps;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		super.reset(mapping, request);
		selCategory = null;
		picToLink = -1;
		title = null;
	}

	/**
	 *	populates the view fields dependant to the user gui input.
	 */
	public boolean populateViewFields()
	{
		// A category switch takes priority. In that case no picture is linked and picToLink and
		// title are left as they are.
		if (selCategory != null)
			picSelector.switchToCategory(selCategory);
		else
			if (picToLink != -1 && title != null)
			{
				boolean ret = picSelector.linkPicture(picToLink, title);
				// Cleared after the attempt whether it succeeded or not, so the link is not
				// repeated.
				picToLink = -1;
				title = null;
				return ret;
			}
			else
			{
				// This path still returns true, so missing input raises no error for the user.
				LoggingManager.log("Missing data for populating view fields!", this);
			}
		return true;
	}

	public String[] getTitle()
	{
		return title;
	}

	public void setTitle(String[] t)
	{
		title = t;
	}

	/**
	 * Returns null until a PicturesSelector has been set.
	 */
	public Vector getLinkedPics()
	{
		if (picSelector == null)
			return null;
		else
			return picSelector.getLinkedPics(getCurrLocale());
	}
}
