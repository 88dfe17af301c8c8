package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.OmniaWebBean;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Form bean for the category contents page. It holds only the selector, and the list is fetched
 * from it on every getCategoryList call.
 */
public class EACategoryContentsBean extends OmniaWebBean {

	protected CategorySelector categorySelector = null;
	
	/**
	 * Create a new instance of <code>EACategoryContentsBean</code> class
	 *
	 */
	public EACategoryContentsBean() {
		super();
	}

	/**
	 * Set the category selector for this bean
	 * @param catsel A category selector
	 */
	public void setCategorySelector(CategorySelector catsel) {
		categorySelector = catsel;
	}

	/**
	 * Gets the category selector for this bean
	 * @return A category selector
	 */
	public CategorySelector getCategorySelector() {
		return categorySelector;
	}

	
	/**
	 * Gets the categories together with the description of their items,
	 * as provided by the category selector.
	 * @return A Vector, or null if there is no category selector or an SQL error occurred
	 */
	public Vector getCategoryList() {
		if (categorySelector==null)
			return null;
		// An SQL error is logged and turned into null, so callers cannot tell it apart from a
		// missing selector.
		try {
			return (categorySelector.getCategoriesWithItemDesc());
		} catch (SQLException e) {
			LoggingManager.log("Error while retriveing list of items in each category!");
			return null;
		}
	}
	
}
