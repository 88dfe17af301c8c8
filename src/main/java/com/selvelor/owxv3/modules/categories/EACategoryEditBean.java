package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.OmniaWebBean;

import java.util.Locale;

/**
 * Form bean of the category pages: the category being edited (row id 0 for a new one), its
 * parent (0 for a top category), owner, id and one name per locale, together with the owners
 * and the category tree that the views offer.
 */
public class EACategoryEditBean extends OmniaWebBean {

	protected int rowId = 0;
	protected int parentCategory = 0;
	protected String owner = null;
	protected String catId = null;
	protected String[] name = null;
	protected Locale[] locales = null;
	protected String[] owners = null;
	protected CategorySelector categorySelector = null;

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int id) {
		rowId = id;
	}

	public int getParentCategory() {
		return parentCategory;
	}

	public void setParentCategory(int id) {
		parentCategory = id;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String vmid) {
		owner = vmid;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String id) {
		catId = id;
	}

	/**
	 * One name per locale, in the order of getLocales.
	 */
	public String[] getName() {
		return name;
	}

	public void setName(String[] names) {
		name = names;
	}

	public Locale[] getLocales() {
		return locales;
	}

	public void setLocales(Locale[] l) {
		locales = l;
	}

	/**
	 * The vmodules that may own a category.
	 */
	public String[] getOwners() {
		return owners;
	}

	public void setOwners(String[] vmids) {
		owners = vmids;
	}

	public CategorySelector getCategorySelector() {
		return categorySelector;
	}

	public void setCategorySelector(CategorySelector catsel) {
		categorySelector = catsel;
	}
}
