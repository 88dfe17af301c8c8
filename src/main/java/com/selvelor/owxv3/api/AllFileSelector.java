package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LoggingManager;

import java.sql.SQLException;
import java.util.Vector;

/**
 * An AllFileSelector helps for selecting files of one or many modules.
 */
public class AllFileSelector
{
  protected String[]              allCategories               = null;

  protected Vector                allFiles                    = null;


  /**
   * Creates a new AllFileSelector.
   * @param gres the GlobalResources
   * @throws SQLException if some error occurs while modifying database
   */
  public AllFileSelector(GlobalResources gres) throws SQLException
  {
    // Runs before the categories and files are loaded.
    this.reset();
    allCategories = gres.loadAllCategories();
    allFiles = gres.loadFiles();
  }


  /**
   * Resets the selector.
   */
  public void reset()
  {
  }


  /**
   * Returns the default category.
   * @return the default category id
   */
  protected String getDefaultCategory()
  {
    // The first loaded category is the default. With none loaded this logs and returns null.
    if (allCategories != null && allCategories.length > 0) return allCategories[0];
    LoggingManager.log("Unable to determine the default file category!");
    return null;
  }


  /**
   * Returns all categories as string.
   * @return All categories as string array
   */
  public String[] getAllCategories()
  {
    return allCategories;
  }


  /**
   * Returns an array of all file ids.
   * @return All file ids.
   */
  public String[] getAllFileIds()
  {
    String[] ret = new String[allFiles.size()];
    for (int i = 0; i < allFiles.size(); i++)
    {
      GResFile grfile = (GResFile)allFiles.elementAt(i);
      ret[i] = Integer.toString(grfile.getRowID());
    }
    return ret;
  }


  /**
   * Returns an array of all file names.
   * @return All file names.
   */
  public String[] getAllFileNames()
  {
    String[] ret = new String[allFiles.size()];
    for (int i = 0; i < allFiles.size(); i++)
    {
      GResFile grfile = (GResFile)allFiles.elementAt(i);
      ret[i] = grfile.getFileName();
    }
    return ret;
  }
}
