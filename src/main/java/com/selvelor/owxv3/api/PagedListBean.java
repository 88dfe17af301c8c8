package com.selvelor.owxv3.api;

import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Class to use for ActionForm (Struts) that represent a browsable list. A list is usually a vector
 * of TOs build from a RS. When the vector is large enough to need page by page browsing,
 * this ActionForm becomes useful.
 */
public class PagedListBean extends OmniaWebBean {

	/**
	 * A vector of TOs that will be fetched from DB if necessary.
	 */
	protected Vector list;
	
	/**
	 * The offset for the next page retrieval from the list.
	 */
	protected int offset;
	
	/**
	 * The maximum rows to be retrieved from the list.
	 */
	protected int maxRows;
	
	/**
	 * The current visualized page no.
	 */
	protected int currentPage;

	/**
	 * The URI that was called to open a page where this action form lives.
	 */
	protected String uri;
	
	/**
	 * The Virtual Module where the list was fetched/filtered.
	 */
	protected String vmodule;
	
	/**
	 * Constructor. Nothing to do really, just init all members.
	 */
	public PagedListBean() {
		super();
		list = null;
		offset = 0;
		maxRows = 0;
		// Pages are numbered from 1, and offset 0 belongs to page 1.
		currentPage = 1;
		uri = null;
		vmodule = null;
	}
	
	
	/**
	 * Given the full list to display, the max rows per page and current page
	 * we can calculate the offset needed to display the correct rows. This method just
	 * recalculates offset to comply with parameters listed above.<br>
	 */
	public void updatePage() {
		if (list != null && maxRows > 0) {
			// Offset of the first row on the page: page 3 with 10 rows per page gives 30 - 10 =
			// 20.
			offset = (currentPage*maxRows) - maxRows;
			// A page past the end of the list falls back to the first row, but currentPage keeps
			// its value.
			if (offset >= list.size())
				offset = 0;		// Can happen in JSP or elsewhere since currentPage isn't
								// protected. Just set offset to 0 instead of checking elsewhere.
		}
		else
			offset = 0;
	}
	
	/**
	 * The class holds member <code>list</code> and <code>maxRows</code>. Dividing one and another
	 * and rounding up results in page count when browsing list by single page.
	 * @return the number of pages resulting from the current state (maxRows, size of list)
	 */
	public int getPageCount() {
		// Rounds the ratio up: 25 rows at 10 per page gives 2.5, counted as 3; 20 rows give
		// exactly 2. An empty or null list gives 0 pages, and maxRows of 0 or less puts everything
		// on one page.
		float count = 0;
		
		if (list != null) {
			if (maxRows > 0)
				count = (float)list.size()/(float)maxRows;
			else 
				count = 1;
			if (count > (int)count)
				count += 1.F;
		}
		return((int)count);
	}

	/**
	 * Sets the current page and offset accordingly.
	 * @param pn the number of the page to set as the current one
	 */
	public void setCurrentPage(int pn) {
		// Out-of-range numbers snap to page 1. With an empty list the page count is 0, so every
		// number becomes 1.
		if (pn <= 0 || pn > getPageCount())
			pn = 1;
		currentPage = pn;
		// currentPage must be stored before updatePage, which derives offset from it.
		updatePage();
	}

	/**
	 * Check if a list is already loaded and still valid for given language <b>and</b> 
	 * virtual module. To speed things up, it would be necessary to use this API and 
	 * not reload the list unnecessarily. 
	 * @param lcle the locale to check
	 * @param vmid the vmodule that was used to fetch the list
	 * @return <code>true</code> when the same locale and ID of virtual module are submitted as the
	 * parameters as those that were used to retrieve the present list.
	 */
	public boolean isListLoaded(Locale lcle, String vmid) {
		// Both the locale and the module id used for loading must match; a list stored without
		// either is never reported as loaded.
		if ((list != null) && (super.currLocale != null) &&
			 super.currLocale.equals(lcle) && (vmodule != null) &&
			 vmodule.equals(vmid))
				return(true);
		return(false);
	}

	/**
	 * Explicit setter for the list to load. Also updates the current page according to
	 * new list.
	 * @param source the list of TOs to store here
	 * @param lcle the locale used for retrieval of the TOs in the list
	 * @param vmid the vmodule used for retrieval of the TOs in the list
	 */
	public void setList(Vector source, Locale lcle, String vmid) {
		list = source;
		// The load locale goes into the inherited currLocale so isListLoaded can compare against
		// it.
		super.currLocale = lcle;
		vmodule = vmid;
		updatePage();
	}
	
	/**
	 * Explicit getter for the current TOList
	 * @return the list of TOs
	 */
	public Vector getList() {
		return(list);
	}
	
	/**
	 * Explicit getter for the maximum number of rows to be displayed
	 * @return the max rows on page
	 */
	public int getMaxRows() {
		return(maxRows);
	}
	
	/**
	 * Explicit setter for the maximum number of rows to display on one page. 
	 * @param rows the max rows on page
	 */
	public void setMaxRows(int rows) {
		// Offset is not recalculated here; call setCurrentPage or updatePage afterwards to realign
		// it.
		maxRows = rows;
	}
	
	/**
	 * Explicit getter for the offset in the TOList (starting offset for the current page).
	 * @return the offset of the current page
	 */
	public int getOffset() {
		return(offset);
	}

	/**
	 * Explicit getter for the current page number.
	 * @return the current page
	 */
	public int getCurrentPage() {
		return(currentPage);
	}

	
	/**
	 * getURI and setURI are implementations of property <b>URI</b>. 
	 * It holds the current URI where this bean is used and an action called. It is used to
	 * point to the right URL in paging links inside JSPs.
     */
	public String getURI() {
		return(uri);
	}
	
	public void setURI(String u) {
		uri = u;
	}
	

	/**
	 * Prepare this bean for re-use.
	 */
	public void reset(ActionMapping am, HttpServletRequest request) {
		super.reset(am, request);
	}
}
