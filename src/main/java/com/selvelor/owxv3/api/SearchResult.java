package com.selvelor.owxv3.api;

/**
 * This interface gives some simple getters to VM specific search result that will be
 * presented via common search result dialog.
 */
public interface SearchResult {

	/**
	 * Getter for key(s). This key(s) are unique in the category of the search result.
	 * @return the key
	 */
	public int getKey();

	/**
	 * Getter for title or other important text field in the result. The field is custom
	 * for every object.
	 * @param field the name of the text field
	 * @return the content of the text field
	 */
	public String getField(String field);

	/**
	 * Getter for the URL that can display this object in a browser.
	 * @return the URL for current result
	 */
	public String getURL();
	
}
