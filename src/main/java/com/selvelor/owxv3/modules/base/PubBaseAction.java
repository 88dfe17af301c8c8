package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleSectionElement;
import com.selvelor.owxv3.api.CategoryFilter;
import com.selvelor.owxv3.api.PagedListBean;
import com.selvelor.owxv3.api.VModuleAnonAction;

import java.text.ParseException;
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
 * This implementation also uses the PagedListBean form to easilly create
 * pudlic lists tailored to module base requirements.
 * </p>
 * 
 */
public class PubBaseAction extends VModuleAnonAction {

	/**
	 * String containing the property name for section element maximum rows in 
	 * public list
	 * 
	 */
	public static final String SECTION_ELEMENT_PROPERTY_MAXROWS = "maxlistrows";
				
	/**
	 * Reloads the list from the database on every request, narrowed to the "selcatid" category
	 * when that parameter is present. It then selects the page named by "page" and returns the
	 * view "publics." plus the element.
	 */
	protected String dispatchVModuleElement (HttpServletRequest req, String element, 
					ActionForm af, VModule vm, Locale lc) {
		CategoryFilter catfilter = null;
		String catid = null;
		catid = req.getParameter("selcatid");
		if (catid!=null)
			catfilter = new CategoryFilter(catid);
		String pageparm = req.getParameter("page");
		LoggingManager.log("Loading "+lc.toString() + " public news list from "
				+"database for virtual module " + vm.getIdentification(), this);
		// Stays 0 when the "maxlistrows" property cannot be parsed, and the bean is given that 0
		// as is.
		int maxrows = 0;
		try {
			VModuleSectionElement vmse = vm.getSection(Constants.SECTION_PUBLICS).getElement(element);
			maxrows = vmse.getIntegerProperty(SECTION_ELEMENT_PROPERTY_MAXROWS);
		}
		catch (ParseException pe) {
			LoggingManager.log("ParseException while retrieving custom vm " +
					"properties!", this);
		}
		BaseObject nwobj = new BaseObject(vm, lc);
		Vector newsList = nwobj.loadPubBaseListEntries(catfilter);
		// store the loaded list in the PagedListBean
		((PagedListBean)af).setMaxRows(maxrows);
		((PagedListBean)af).setList(newsList, lc, vm.getIdentification());
		((PagedListBean)af).setURI(req.getRequestURI());
		LoggingManager.log("Using session copy of public news list for virtual" +
				" module " + vm.getIdentification(), this);
		// Page 1 is used when "page" is absent or is not a number.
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
		return "publics." + element;
	}

}
