package com.selvelor.owxv3.modules.searcher;

import com.selvelor.owxv3.api.PagedListBean;

import java.util.Hashtable;

/**
 * SearchBean provides a client interface to the Omnia WebX to inputdata for
 * the search and return searching results in a paged list.
 */
public class SearchBean extends PagedListBean {
  
  protected Hashtable searchInput = null;
  protected String operator = SearchConstants.AND_OPERATOR;
  protected boolean newsearch = true;

public Hashtable getSearchInput() {
  return searchInput;
}
public void setSearchInput(String input, String value) {
  if ( searchInput == null ) searchInput = new Hashtable();
  searchInput.put(input, value);
}
/**
 * Clears all search input
 */
public void clearSearchInput() {
  if ( searchInput != null ) searchInput.clear();
}
public String getOperator() {
  return operator;
}
public void setOperator(String newOperator) {
  newsearch = (operator == null) || ! operator.equals(newOperator);
  operator = newOperator;
}
/**
 * Returns true if it is new search. This function determined during setting
 * operator. Search input is needed to be read in first then the operator at last.
 * @return boolean
 */
public boolean isNewSearch() {
  return newsearch;
}
//returns the current locale as string
public String getLocale() {
  return getCurrLocale().toString();
}
}
