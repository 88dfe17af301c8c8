package com.selvelor.owxv3.api;

import java.util.Locale;

/**
 * Returns viewable information about
 * items of virtual modules.
 *
 */
public interface ItemInfoIFace
{
	/**
	 * Resolves the row id of an item
	 * and returns it viewable info text.
	 * 
	 * @param rowId
	 * @param field
	 * @param locale
	 * @return String
	 */
	String itemInfo(int rowId, String field, Locale locale);
}
