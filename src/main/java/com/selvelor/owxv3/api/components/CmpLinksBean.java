/*
 * Holds the links component's form input, a URL and a title array waiting to be added, plus the
 * selector that stores the links; the action calls populateViewFields to move pending input into
 * the selector.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.LinksSelector;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *	ComponentBean for links component
 * 
 */
public class CmpLinksBean extends ComponentBean
{

	protected String urlToAdd = null;
	protected String[] title = null;

	protected LinksSelector linksSelector = null;

	public String getUrlToAdd()
	{
		return urlToAdd;
	}

	public void setUrlToAdd(String url)
	{
		urlToAdd = url;
	}

	public String[] getTitle()
	{
		return title;
	}

	public void setTitle(String[] t)
	{
		title = t;
	}

	public LinksSelector getLinksSelector()
	{
		return linksSelector;
	}

	public void setLinksSelector(LinksSelector ls)
	{
		linksSelector = ls;
	}

	public Vector getLinkList()
	{
		// Without a selector the view gets null instead of an exception; otherwise the list is
		// built for the bean's current locale.
		if (linksSelector == null)
			return null;
		else
			return linksSelector.getLinkList(getCurrLocale());
	}

	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		super.reset(mapping, request);
	}

	/**
	 *	populates the view fields from the beans. urlToAdd and title are set to null afterwards
	 */
	public int populateViewFields()
	{
		if (urlToAdd == null || title == null)
			return 1;				// success, nothing was to do
		// A selector must be set by now; both fields are cleared after the attempt, so a later
		// call without new input returns 1 instead of adding again.
		int ret = linksSelector.addLink(urlToAdd, title);
		urlToAdd = null;
		title = null;
		return ret;
	}

}
