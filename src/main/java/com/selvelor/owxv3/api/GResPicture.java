/*
 * Extends GResFile with picture width and height, which are filled from the info text each time
 * setInfo is called. getParameterInt finds an attribute written as name="value" in that text and
 * parses its value; a missing text, attribute or closing quote gives 0. A non-numeric value raises
 * NumberFormatException, which setInfo only logs.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LoggingManager;

public class GResPicture extends GResFile
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected int picWidth = 0;
	protected int picHeight = 0;

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public int getPictureWidth()
	{
		return picWidth;
	}

	public void setPictureWidth(int width)
	{
		picWidth = width;
		return;
	}

	public int getPictureHeight()
	{
		return picHeight;
	}

	public void setPictureHeight(int height)
	{
		picHeight = height;
		return;
	}

	public void setInfo(String infos)
	{
		fileInfo = infos;
		try
		{
			// The info text is already stored at this point. If width parses but height fails, the
			// new width stays and the old height remains.
			setPictureWidth(getParameterInt("width", infos));
			setPictureHeight(getParameterInt("height", infos));
		}
		catch (NumberFormatException nfe)
		{
			LoggingManager.log("Failed to retrieve picture width/height from database!", this);
		}
		return;
	}

	protected int getParameterInt(String param, String text) throws NumberFormatException
	{
		if (text == null)
		{
			return 0;
		}
		// Searches for the name followed by an equals sign and an opening quote, so the quotes are
		// required.
		int nstart = text.indexOf(param + "=" + "\"");
		if (nstart == -1)
		{
			return 0;
		}
		else
		{
			// Moves past the name, the equals sign and the quote. For example, in width="120" the
			// match is at 0 and nstart becomes 0 + 5 + 2 = 7, where 120 begins, so the closing
			// quote at 10 yields "120".
			nstart += param.length() + 2;
		}
		int nend = text.indexOf("\"", nstart);
		if (nend == -1)
		{
			return 0;
		}
		// An empty value such as width="" gives an empty string, and parseInt then throws.
		String value = text.substring(nstart, nend);
		if (value != null)
		{
			return Integer.parseInt(value);
		}
		else
		{
			return 0;
		}
	}
}
