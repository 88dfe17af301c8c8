package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

/**
 * Edit buffer for the links of one row. linksList and titleList are parallel: index i in one
 * matches index i in the other. Each title array follows the order of availLocales. Removed stored
 * URLs wait in linksToDelete until saveLinks.
 */
public class LinksSelector
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected Locale[] availLocales = null;
	protected Vector titleList = null;
	protected Vector linksList = null;
	protected String urltablename = null;
	protected int maxLinkCount = 0;
	protected Vector linksToDelete = null;

	// ######################################################################
	// #### CONSTRUCTORS
	// ######################################################################
	public LinksSelector(String[] locales, String urltblname, int linkcount)
	{
		reset();
		// Locale strings that cannot be parsed leave a null slot in the array.
		availLocales = new Locale[locales.length];
		urltablename = urltblname;
		// A count of 0 or less means no limit; see addLink.
		maxLinkCount = linkcount;
		String sloc = null;
		PairOfObjects po = null;
		for (int i = 0; i < locales.length; i++)
		{
			sloc = locales[i];
			po = LocaleManager.stripLocaleString(sloc);
			if (po != null && po.isValid())
			{
				availLocales[i] = new Locale((String) po.getObjectOne(), (String) po.getObjectTwo());
			}
		}
	}

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public void reset()
	{
		linksList = new Vector();
		titleList = new Vector();
		linksToDelete = new Vector();
	}

	public void loadLinks(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
	{
		// Replaces the links, but titles are inserted into the existing titleList. Call reset
		// first so the indexes stay aligned.
		linksList = gres.loadURLs(tableId, rowId, field);
		GResURL url = null;
		String[] title = null;
		for (int i = 0; i < linksList.size(); i++)
		{
			url = (GResURL) linksList.get(i);
			title = new String[availLocales.length];
			for (int j = 0; j < availLocales.length; j++)
			{
				// Titles are stored in urltablename under the URL's row id and field "http".
				// Missing titles become "", so no slot is null.
				if (availLocales[j] != null)
					title[j] = gres.loadMessage(urltablename, url.getRowID(), "http", availLocales[j]);
				if (title[j] == null)
				{
					title[j] = "";
				}
			}
			titleList.insertElementAt(title, i);
		}
		return;
	}

	public void saveLinks(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
	{
		GResURL url = null;
		String[] title = null;
		int i = 0;
		for (i = 0; i < linksList.size(); i++)
		{
			url = (GResURL) linksList.get(i);
			// A failed save is logged and reported to the caller; its titles are not written.
			if (!gres.saveURL(tableId, rowId, field, url))
			{
				LoggingManager.log("Failed to save URL id: " + url.getRowID() + " to entry id: " + rowId, this);
				throw new SQLException("Failed to save URL id: " + url.getRowID());
			}
			title = (String[]) titleList.get(i);
			for (int j = 0; j < availLocales.length; j++)
			{
				if (availLocales[j] != null)
					gres.saveMessage(urltablename, url.getRowID(), "http", availLocales[j], title[j]);
			}
		}
		// Deletions run after all saves. Each one removes the URL and then its "http" titles; a
		// failed delete keeps the titles and is reported to the caller. The list is not cleared here.
		for (i = 0; i < linksToDelete.size(); i++)
		{
			url = (GResURL) linksToDelete.get(i);
			if (!gres.deleteURL(url))
			{
				LoggingManager.log("Failed to delete URL id: " + url.getRowID() + " from entry id: " + rowId, this);
				throw new SQLException("Failed to delete URL id: " + url.getRowID());
			}
			gres.deleteMessages(urltablename, url.getRowID(), "http");
		}
		return;
	}

	/**
	 * Returns: 
	 * 		-1: URL is already in the list
	 * 		0: maximum link count reached
	 * 		1: URL was added succesfully (or nothing was given)
	 *
	 * @param urlToAdd
	 * @param t
	 * @return int
	 */
	public int addLink(String urlToAdd, String[] t)
	{
		// Check lists:
		if (linksList == null || titleList == null)
		{
			reset();
		}

		// Validate URL and title:
		if (urlToAdd == null || t == null)
		{
			// Null input counts as success, and nothing is added.
			return 1;
		}

		// Validate link count:
		// -> if maxLinkCount is 0, we have infinite links usable
		if ((maxLinkCount <= 0) || linksList.size() < maxLinkCount)
		{
			GResURL grURL = new GResURL();
			grURL.setFullURL(urlToAdd);
			if (isValidLink(grURL))
			{
				linksList.add(grURL);
				titleList.add(t);
				// A stored link removed before and added again keeps its row.
				for (int i = linksToDelete.size() - 1; i >= 0; i--)
				{
					GResURL old = (GResURL) linksToDelete.get(i);
					if (old.getProtocol().equals(grURL.getProtocol()) && old.getURL().equals(grURL.getURL()))
						linksToDelete.removeElementAt(i);
				}
			}
			else
			{
				return -1;
			}
		}
		else
		{
			return 0;
		}

		return 1;
	}

	/**
	 * True when no entry in the list has exactly the same protocol and URL text. The comparison is
	 * case-sensitive.
	 */
	private boolean isValidLink(GResURL url)
	{
		GResURL gresUrl = null;
		for (int i = 0; i < linksList.size(); i++)
		{
			gresUrl = (GResURL) linksList.get(i);
			if (gresUrl.getProtocol().equals(url.getProtocol()) && (gresUrl.getURL().equals(url.getURL())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * linkId is a list index, not a row id. Vector.elementAt throws for an index out of range.
	 */
	public void removeLink(int linkId)
	{
		// Copy URL to a list of URLs which have to be deleted from
		// their respective association tables
		if (linksList != null)
		{
			GResURL grURL = (GResURL) linksList.elementAt(linkId);
			if (grURL != null)
			{
				// Only stored URLs need a database delete. Unsaved ones are simply dropped.
				if (grURL.getRowID() != -1)
				{
					linksToDelete.add(grURL);
				}
				linksList.removeElementAt(linkId);
				titleList.removeElementAt(linkId);
			}
		}
		return;
	}

	public Vector getList()
	{
		return linksList;
	}

	/**
	 * Returns (link, label) pairs. The label falls back to the link when the title for the user's
	 * locale is empty. A locale not in the list uses index 0.
	 */
	public Vector getLinkList(Locale userLocale)
	{
		Vector ret = new Vector();
		int i = 0;
		int localeindex = 0;
		for (i = 0; i < availLocales.length; i++)
		{
			if (availLocales[i] != null && availLocales[i].equals(userLocale))
			{
				localeindex = i;
				break;
			}
		}
		String link = "";
		String title = "";
		GResURL gresUrl = null;
		String[] titles = null;
		PairOfObjects po = null;
		for (i = 0; i < linksList.size(); i++)
		{
			gresUrl = (GResURL) linksList.get(i);
			po = new PairOfObjects();
			link = gresUrl.getProtocol() + gresUrl.getURL();
			titles = (String[]) titleList.get(i);
			if (titles != null)
			{
				title = titles[localeindex];
			}
			else
			{
				title = "";
			}
			po.setObjectOne(link);
			if (title.equals(""))
			{
				po.setObjectTwo(link);
			}
			else
			{
				po.setObjectTwo(title);
			}
			ret.add(po);
		}
		return ret;
	}

	public Locale[] getLocales()
	{
		return availLocales;
	}

	public void setLocales(Locale[] locales)
	{
		availLocales = locales;
		return;
	}
}
