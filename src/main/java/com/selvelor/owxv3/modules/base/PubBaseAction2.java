package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.CategoryPagedBean;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.PagedListBean;
import com.selvelor.owxv3.api.VModuleAnonAction;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/** 
 * <p>
 * Basic implementation of public counterpart for module submitted to module 
 * base specs. It loads a list of items using the module specific LoadObject
 * and store the result in session for later operations like sorting or 
 * pagination.
 * </p>
 * <p>
 * This implementation also uses the CategoryPagedBean for form to easilly create
 * pudlic lists oriented to moduleswith category support.
 * </p>
 * 
 */
public class PubBaseAction2 extends VModuleAnonAction {
	
	/**
	 * String containing the property name for section element maximum rows in 
	 * public list
	 * 
	 */
	public static final String SECTION_ELEMENT_PROPERTY_MAXROWS = "maxlistrows";
	
	/**
	 * The list is loaded only when the bean has none for this locale and vmodule; later requests
	 * reuse it and only change the page. On every request all request parameters are handed to the
	 * bean at the end.
	 */
	protected String dispatchVModuleElement (HttpServletRequest req, String element, 
					ActionForm af, VModule vm, Locale lc) {
		XMLConfigManager xcm = XMLConfigManager.getInstance();
		// getParameter returns the first value, so only the first value of a multi-valued
		// parameter is kept.
		Hashtable h = new Hashtable();
		// convert the request into a hashtable
		Enumeration penum = req.getParameterNames();
		while (penum.hasMoreElements()) {
			String key = (String)penum.nextElement();
			h.put(key, req.getParameter(key));
		}
		String pageparm = req.getParameter("page");
		// first let's check if we already loaded a list from datasource
		if (! ((CategoryPagedBean)af).isListLoaded(lc, vm.getIdentification())) {
			/* now, if the list was not loaded, we must check if it is needed to 
			 * create a category selector for our category support
			 */
			LoggingManager.log("Loading "+lc.toString() + " public news list from "
					+"database for virtual module " + vm.getIdentification(), this);
			try {
				// The new selector takes over the state of any earlier one kept in the bean. If
				// creating it throws SQLException, the bean keeps its old selector and the list is
				// still loaded.
				CategorySelector oldcatsel = ((CategoryPagedBean)af).getCategorySelector();
				CategorySelector catsel = new CategorySelector(vm.getLocales(), lc, vm.getIdentification());
				if (oldcatsel != null)
					catsel.inheritState(oldcatsel);
				((CategoryPagedBean)af).setCategorySelector(catsel);
			}
			catch (SQLException sqle) {
				LoggingManager.log("Can't create category selector", this);
			}
			// we also must load the list of all available records to fill our paged list bean
			// before retrieving current PubBaseAction specifics
			// (category filter and maximum items in list)
			int maxrows = 0;

			// Unlike PubBaseAction, the row limit is read from the XML configuration tree, not
			// from the section element.
			maxrows = xcm.getIntegerByTree("virtualhost/vmodules/vmodule?name=" + 
					vm.getIdentification() + "/section/publics/element?name=" + 
					element + "/property?name=" + SECTION_ELEMENT_PROPERTY_MAXROWS, "value");
			BaseObject nwobj = new BaseObject(vm, lc);
			// A null filter loads all entries, with no category restriction.
			Vector vecitems = nwobj.loadPubBaseListEntries(null);
			((CategoryPagedBean)af).setMaxRows(maxrows);
			((CategoryPagedBean)af).setList(vecitems, lc, vm.getIdentification());
			((CategoryPagedBean)af).setURI(req.getRequestURI());
		}
		else {
			LoggingManager.log("Using session copy of public news list for virtual" +
					" module " + vm.getIdentification(), this);
			// "page" is honoured only when the list is already in the bean; the request that loads
			// the list leaves the page unchanged.
			int pageno=1;
			if (pageparm != null)
				try {
					pageno = Integer.parseInt(pageparm);
				}
				catch (NumberFormatException nfe) {
					LoggingManager.log("NumberFormatException while converting " +
							"parameter <page> " + pageparm, this);
				}
			((PagedListBean)af).setCurrentPage(pageno);
		}
		((CategoryPagedBean)af).setValues(h);
		return "publics." + element;
	}

}
