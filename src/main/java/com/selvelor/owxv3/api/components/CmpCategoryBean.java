package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.CategorySelector;

import java.util.Vector;

/**
 Represents display logic for the category component.
 Given a <code>CategorySelector</code> instance all category-
 related actions on the data layer can be made through this class. <p>

 This component provides a tree control, which is used to display all existing
 categories.
*/
public class CmpCategoryBean extends ComponentBean
{
    /**
     * Reference to a <code>CategorySelector</code> instance
     */
    protected CategorySelector  catSelector=null;


    /**
     * Constructor
     */
    public CmpCategoryBean()
    {
    }
    /**
     * Gets a reference to a <code>CategorySelector</code> instance.
     *
     * @return      Reference to a <code>CategorySelector</code> instance.
     */
    public CategorySelector getCategorySelector()
    {
        return catSelector;
    }


    /**
     * Set a reference to a <code>CategorySelector</code> instance.
     *
     * @param   cs  Reference to a <code>CategorySelector</code> instance.
     */
    public void setCategorySelector(CategorySelector cs)
    {
        catSelector=cs;
    }

    /**
     * Gets all defined categories.
     * If no data is set, <code>null</code> is returned.
     *
     * @return      a <code>Vector</code> of <code>Category</code>s
     */
    public Vector getCategories()
    {
        // Like every method here, this returns a neutral result while no selector is set: null for
        // queries, nothing for commands, true for linking.
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            // Category names are resolved for the session locale of this bean.
            return catSelector.getCategories(this.getCurrLocale());
        }
    }

    /**
     * Gets the categories from the selector's getGResCategories, without passing a locale. Returns
     * null while no selector is set.
     */
    public Vector getGResCategories()
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            return catSelector.getGResCategories();
        }
    }



    /**
     * Gets the names of all categories.
     * If no data is set, null is returned.
     *
     * @return      a <code>Vector</code> where the element
     *              <i>n</i> represents the name <i>n</i> of the menu element.
     */
    public Vector getCategoryNames()
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            return catSelector.getCategoryNames(this.getCurrLocale());
        }
    }

    /**
     * Gets the status of all categories as Strings.
     * If no data is set, null is returned.
     *
     * @return      a <code>Vector</code> where the element
     *              <i>n</i> represents the status of the menu element <i>n</i> [opened/closed]
     */
    public Vector getFolderStatus()
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            return catSelector.getFolderStatus();
        }
    }


    /**
     * Tells the bean to change the status of a category and its children.
     *
     * @param catid identifies the category which status has to be changed
     */
    public void toggleFolder(String catid)
    {
        if(catSelector==null)
        {
            // Without a selector the toggle is ignored and no error is raised.
            return;
        }
        else
        {
            catSelector.toggleFolder(catid);
        }
    }

    /**
     * Gets all linked categories.
     * If no data is set, null is returned.
     *
     * @return                      a <code>Vector</code> of the linked categories
     */
    public Vector getLinkedCategories()
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            return catSelector.getLinkedCategories();
        }
    }



    /**
     * Links the current item to a category.<p>
     *
     * @param catID the <i>db</i>-ID of the category
     *                      where the item has to be linked to
     * @return                      A status if this action was successful or not.
     */
    public boolean linkItemToCategory(int catID)
    {
        if(catSelector==null)
        {
            // Without a selector, linking reports success, so CmpCategoryAction shows no "category
            // full" error.
            return true;
        }
        else
        {
            // A false result here makes CmpCategoryAction report a full category.
            return catSelector.linkItemToCategory(catID);
        }
    }

    /**
     * Unlinks the current item from a category.<p>
     *
     * @param catID the <i>db</i>-ID of the category
     *                      from which this item has to be unlinked
     */
    public void unlinkItemFromCategory(int catID)
    {
        if(catSelector==null)
        {
            // Without a selector the unlink is ignored.
            return;
        }
        else
        {
            catSelector.unlinkItemFromCategory(catID);
        }
    }

    /**
     * Gets the tree, starting from a <code>Category</code>.<p>
     *
     * @param catId         The <i>db</i>-ID of the category to start from.
     * @return                      a <code>Vector</code> with all children/grandchildren of the
     *                                              <code>Category</code> identified by catId.
     */
    public Vector getTree(int catId)
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            // Children are looked up from catId, with names in the session locale.
            return catSelector.getTree(catId,this.getCurrLocale());
        }
    }

    /**
     * Gets the category name of a specific category
     *
     * @param catId the id to find
     * @return      the <code>String</code> with the category name
     */
    public String getCategoryName(int catId)
    {
        if(catSelector==null)
        {
            return null;
        }
        else
        {
            // Returns null when no selector is set; otherwise whatever the selector returns for
            // this locale.
            return catSelector.getCategoryName(catId,this.getCurrLocale());
        }
    }
}
