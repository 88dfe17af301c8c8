package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.OmniaWebBean;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * This class is the data-holding object that will be available during the execution cycle.
 * Contains the list of entries shown in the list.jsp page.
 * 
 */
public class EABaseListBean extends OmniaWebBean {

    /** List Of entries to show **/
    protected Vector nwsList = null;

    /** Denotes if the picture column is enabled **/
    protected boolean picturesEnabled = false;

    /** Denotes if the file column is enabled **/
    protected boolean filesEnabled = false;

    /** Denotes if the link column is enabled **/
    protected boolean linksEnabled = false;

    /** Denotes if the category column is enabled **/
    protected boolean categoriesEnabled = false;

    /**
     * Returns true if this object is loaded with Base entries already.
     * 
     * @return True if this object is loaded, false otherwise.
     */
    protected boolean isListLoaded() {
        // null means not loaded; an empty Vector counts as loaded.
        return (nwsList != null);
    }

    /**
     * Get the list with Base entries of the current locale.
     * 
     * @return Vector with Base entries..
     */
    public Vector getList() {
        return nwsList;
    }

    /**
     * Set the list with Base entries.
     * 
     * @param l
     *            New list of Base entries.
     */
    public void setList(Vector l) {
        nwsList = l;
    }

    /**
     * Return whether the file column is currently enabled or not.
     * 
     * @return The filesEnabled variable.
     */
    public boolean getFilesEnabled() {
        return this.filesEnabled;
    }

    /**
     * Sets the filesEnabled variable.
     * 
     * @param b
     *            The value of the filesEnabled variable.
     */
    public void setFilesEnabled(boolean b) {
        filesEnabled = b;
    }

    /**
     * Return whether the picture column is currently enabled or not.
     * 
     * @return The picturesEnabled variable.
     */
    public boolean getPicturesEnabled() {
        return this.picturesEnabled;
    }

    /**
     * Sets the picturesEnabled variable.
     * 
     * @param b
     *            The value of the picturesEnabled variable.
     */
    public void setPicturesEnabled(boolean b) {
        picturesEnabled = b;
    }

    /**
     * Return whether the link column is currently enabled or not.
     * 
     * @return The linksEnabled variable.
     */
    public boolean getLinksEnabled() {
        return this.linksEnabled;
    }

    /**
     * Sets the linksEnabled variable.
     * 
     * @param b
     *            The value of the linksEnabled variable.
     */
    public void setLinksEnabled(boolean b) {
        linksEnabled = b;
    }

    /**
     * Return whether the category column is currently enabled or not.
     * 
     * @return The categoriesEnabled variable.
     */
    public boolean getCategoriesEnabled() {
        return this.categoriesEnabled;
    }

    /**
     * Sets the categoriesEnabled variable.
     * 
     * @param b
     *            The value of the categoriesEnabled variable.
     */
    public void setCategoriesEnabled(boolean b) {
        categoriesEnabled = b;
    }

    /**
     * Resets all the values of this class.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param request
     *            The HTTP request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Only the parent state is reset. The list, flags, selector and category are kept, and
        // toggle and delete requests look entries up in that kept list.
        super.reset(mapping, request);
    }

    /**
     * Returns an entry from the current lists with entries with the given Id.
     * Returns null if no entry was found with the given Id.
     * 
     * @param id
     *            The Id of the entry to return.
     * @return The requested entry or null if it was not found.
     */
    public EABaseListEntry getEntry(int id) {
        // This is a linear search by row id over the list set by setList. Null elements are
        // skipped, and if ids repeat, the first match wins.
        EABaseListEntry eae;
        // check for all the elements in our entry list
        for (Enumeration enuEntries = nwsList.elements(); enuEntries
                .hasMoreElements();) {
            // get the entry and see if it is the correct one
            eae = (EABaseListEntry) enuEntries.nextElement();
            if (eae != null && eae.getRowId() == id) {
                return eae;
            }
        }
        return null;
    }

    /** CategorySelector instance **/
    protected CategorySelector categorySelector = null;
    
    /**
     * Set the category selector.
     * 
     * @param catsel
     *            The new category selector.
     */
    public void setCategorySelector(CategorySelector catsel) {
        // Left unchanged when building the selector fails, so it may be null or come from an
        // earlier request.
        categorySelector = catsel;
    }
    
    /**
     * Get the category selector.
     * 
     * @return The category selector instance or null if none exists.
     */
    public CategorySelector getCategorySelector() {
        return categorySelector;
    }
    
    //-------------------------------------
    //Getter & Setter of the category
    //-------------------------------------
    /** category id **/
    protected int selCategory = 0;
    
    /**
     * Sets the category variable.
     * 
     * @param id
     *            The value of the category id.
     */
    public void setCategory(int id) {
        // An id of 0 or below means EABaseListAction loads the list without a category filter.
        selCategory = id;
    }

    /**
     * Returns the category id.
     * 
     * @return The selCategory variable.
     */
    public int getCategory() {
        return this.selCategory;
    }
    
}
