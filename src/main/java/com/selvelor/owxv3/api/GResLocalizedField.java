/*
 * Holds a named field with one string value per Locale, in a Hashtable keyed by Locale. getValue
 * returns null for a locale that was never given a value. getValues hands out the table itself, so
 * changes made through it affect this field.
 */
package com.selvelor.owxv3.api;

import java.util.Hashtable;
import java.util.Locale;

public class GResLocalizedField
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected String name = "";
	protected Hashtable values = new Hashtable();

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public void setName(String name)
	{
		this.name = name;
		return;
	}

	public String getName()
	{
		return name;
	}

	public void setValue(String val, Locale locale)
	{
		// Hashtable rejects null values, so a null is skipped and any earlier value for that
		// locale stays.
		if (val != null)
		{
			values.put(locale, val);
		}
		return;
	}

	public String getValue(Locale locale)
	{
		return (String) values.get(locale);
	}

	public Hashtable getValues()
	{
		return values;
	}
}
