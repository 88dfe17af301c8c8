package com.selvelor.owxv3.api;

/**
 * A row id of -1 means the URL is not stored yet. LinksSelector.removeLink relies on this.
 */
public class GResURL
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected int urlRowID = -1;
	protected String protocol = null;
	protected String url = null;

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public int getRowID()
	{
		return urlRowID;
	}

	public void setRowID(int id)
	{
		urlRowID = id;
		return;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
		return;
	}

	public String getURL()
	{
		return url;
	}

	public void setURL(String url)
	{
		this.url = url;
		return;
	}

	public void setFullURL(String fullUrl)
	{
		// Check what kind of link this is:
		//	- mailto anchor
		//	- HTTP link
		//	- other
		// Something like "test@example.com" is an email link; an address with a protocol is not
		if (fullUrl == null)
		{
			return;
		}
		else if (fullUrl.indexOf("@") != -1 && fullUrl.indexOf("://") == -1)
		{
			// This is the mailto anchor
			setProtocol("mailto:");
			setURL(fullUrl);
		}
		else
		{
			int prtHstSep = fullUrl.indexOf("://");
			if (prtHstSep != -1)
			{
				setProtocol(fullUrl.substring(0, prtHstSep) + "://");
				setURL(fullUrl.substring(prtHstSep + 3));
			}
			else
			{
				// This does not contain a protocol -> default to "http"
				setProtocol("http://");
				setURL(fullUrl);
			}
		}
		return;
	}

	public String getDisplayedURL()
	{
		String dispURL = null;
		// url must be set. Text longer than 40 characters shows its first and last 10 characters
		// around " ... ", 25 characters in all.
		if (url.length() > 40)
		{
			dispURL = url.substring(0, 10) + " ... " + url.substring(url.length() - 10);
		}
		else
		{
			dispURL = url;
		}
		return dispURL;
	}
}
