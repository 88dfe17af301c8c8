package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LoggingManager;

import java.util.Vector;

/**
 * A CategoryFilter.
 */
public class CategoryFilter
{
  Vector ids = new Vector();

  /**
   * Creates a CategoryFilter.
   * @param rowID the identificator of this Filter
   */
  public CategoryFilter(int rowID)
  {
    // If loading throws, the error is logged and ids keeps its empty Vector, so callers get no
    // matches rather than an exception.
    try
    {
      GlobalResources gres = new GlobalResources();
      ids = gres.loadCategoryItemIDs(rowID);
    }
    catch (Exception e)
    {
      LoggingManager.log("Error creating filter for rowID " + rowID, this);
    }
  }

  /**
   * Creates a CategoryFilter.
   * @param catID the category identificator of this Filter
   */
  public CategoryFilter(String catID)
  {
    try
    {
      GlobalResources gres = new GlobalResources();
      ids = gres.loadCategoryItemIDs(catID);
    }
    catch (Exception e)
    {
      LoggingManager.log("Error creating filter for catID " + catID, this);
    }
  }

  /**
   * Returns the identificator of this filter.
   * @return the ids
   */
  public Vector getIDs()
  {
    return ids;
  }

}
