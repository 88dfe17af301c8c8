/*
 * Dispatches a public search page element; with no "page" parameter it clears the SearchBean
 * form's input, copies every request parameter into it, runs SearchObject for the VModule and
 * locale, and stores the row count, result list and page 1. With "page" present it only changes
 * the bean's current page and keeps the earlier results. Either way it stores the request URI,
 * with any query string, in the bean and returns "publics." plus the element as the forward name.
 */
package com.selvelor.owxv3.modules.searcher;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAnonAction;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * PubSearcher main action for dispatching.
 */
public class PubSearchAction extends VModuleAnonAction {


protected String dispatchVModuleElement(HttpServletRequest request,
                                 String element,
                                 ActionForm form,
                                 VModule vm, Locale locale) {

  SearchBean sb = (SearchBean)form;
  sb.setCurrLocale(locale);
  
  String pageNo = request.getParameter("page");
  // Any "page" value, even an unparseable one, is treated as paging.
  if (pageNo == null) {
    //Normal search from form
    String input = null;
    
    //input from form
    sb.clearSearchInput();
    // Clearing first keeps parameters from an earlier search out of this one.
    Enumeration e = request.getParameterNames();
    while (e.hasMoreElements()) {
      input = (String)e.nextElement();
      sb.setSearchInput(input, request.getParameter(input));
    }

    //perform the search
    SearchObject sobj = new SearchObject(vm, locale);
    Vector sList = sobj.loadSearchResults(sb.getSearchInput(), sb.getOperator());
    sb.setMaxRows(sobj.getRowCount());
    sb.setList(sList, locale, vm.getIdentification());
    sb.setCurrentPage(1);
  } else {
    //search from pages
    int pn = 1;
    // A non-numeric page such as "abc" leaves pn at 1.
    try {
      pn = Integer.parseInt(pageNo);
    } catch (NumberFormatException nfe) { }
    
    sb.setCurrentPage(pn);
  }
  
  if (request.getQueryString() != null) {
    sb.setURI(request.getRequestURI()+"?"+request.getQueryString());
  } else {
    sb.setURI(request.getRequestURI());
  }
  
  //Go to right viewer/editor
  return "publics." + element;
  
}
}
