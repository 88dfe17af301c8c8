/*
 * Keeps localized strings for fields of one record in memory, keyed by locale string, "_" and
 * field name. The constructor parses the configured locale strings. loadMessages fills the table
 * from GlobalResources for each parsed locale; callers then read or change entries with getMessage
 * and setMessage, and saveMessages writes each parsed locale's current entry back. reset empties
 * the table but keeps the locales.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

public class MessagesSelector
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected Locale[] availLocales = null;
	protected Hashtable localizedMsgs = null;

	// ######################################################################
	// #### CONSTRUCTORS
	// ######################################################################
	public MessagesSelector(String[] locales)
	{
		reset();
		// Slots line up with the input strings. A string that does not parse leaves its slot null,
		// and the load and save loops skip that slot.
		availLocales = new Locale[locales.length];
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
		localizedMsgs = new Hashtable();
		return;
	}

	public void loadMessages(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
	{
		String msg = null;
		for (int i = 0; i < availLocales.length; i++)
		{
			// A locale string that did not parse left its slot null; it has no messages.
			if (availLocales[i] == null)
				continue;
			msg = gres.loadMessage(tableId, rowId, field, availLocales[i]);
			// A missing message leaves any earlier entry for this key in place.
			if (msg != null)
			{
				// For example, Locale("de", "CH") and field "title" give the key "de_CH_title".
				localizedMsgs.put(availLocales[i].toString() + "_" + field, msg);
			}
		}
		return;
	}

	public void saveMessages(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
	{
		String msg = null;
		for (int i = 0; i < availLocales.length; i++)
		{
			if (availLocales[i] == null)
				continue;
			msg = (String) localizedMsgs.get(availLocales[i].toString() + "_" + field);
			// A locale with no entry reaches saveMessage with a null message.
			gres.saveMessage(tableId, rowId, field, availLocales[i], msg);
		}
		return;
	}

	public String getMessage(String field, Locale locale)
	{
		// The locale must not be null, because its toString builds the key.
		return (String) localizedMsgs.get(locale.toString() + "_" + field);
	}

	public void setMessage(String field, Locale locale, String msg)
	{
		// Hashtable cannot hold null, so a null message is only logged and any earlier entry
		// stays.
		if (msg != null)
		{
			localizedMsgs.put(locale.toString() + "_" + field, msg);
		}
		else
		{
			LoggingManager.log("Cannot link NULL message: " + field + "/" + locale.toString(), this);
		}
		return;
	}

	public Locale[] getLocales()
	{
		return availLocales;
	}

	public void setLocales(Locale[] locales)
	{
		// The table is not cleared here. Entries for locales no longer in the array stay, but they
		// are no longer loaded or saved.
		availLocales = locales;
		return;
	}
}
