/*
 * Narrows the list held by the inherited paged bean to the items linked to one selected category,
 * and pages over that narrower list. setValues reads the request values, toggles a folder, picks
 * the selected category and rebuilds elements. Paging and getList then work on elements, never on
 * the full list. Category, name, folder and tree calls are passed on to catsel, so
 * setCategorySelector must be called before them.
 */
package com.selvelor.owxv3.api;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A CategoryPagedBean.
 */
public class CategoryPagedBean extends PagedListBean
{

  CategorySelector catsel;
  CategoryFilter filter;

  Vector elements;
  Hashtable values;

  String selcatid = null;

  /**
   * Returns the number of pages.
   * @return the number of pages
   */
  public int getPageCount()
  {

    // Rounds the quotient up by hand: 25 elements with maxRows 10 give 2.5, then 3.5, truncated to
    // 3; 20 elements give exactly 2 and stay at 2.
    float count = 0;
    if (elements != null)
    {
      if (maxRows > 0)
      {
        // put the displayed elements divided by maxrows together and round
        // it to full numbers
        count = (float)elements.size() / (float)maxRows;
      }
      else
      {
        count = 1;
      }
      if (count > (int)count)
      {
        count = count + 1;
      }
    }
    return (int)count;
  }

  /**
   * This method updates the current page user wants to display.
   */
  public void updatePage()
  {
    // currentPage counts from 1: page 3 with maxRows 10 starts at offset 20, and an offset past
    // the end (20 of 15 elements) falls back to the first page.
    if (elements != null && maxRows > 0)
    {
      // recalculate the startpoint of the page
      offset = (currentPage * maxRows) - maxRows;
      if (offset >= elements.size()) offset = 0;
    }
    else
    {
      offset = 0;
    }


  }

  public Vector getList()
  {
    return elements;
  }

  public void setCategorySelector(CategorySelector s)
  {
    catsel = s;
  }

  public CategorySelector getCategorySelector()
  {
    return catsel;
  }

  /**
   * This method return the list of all categories.
   * @return the list of all categories
   */
  public Vector getCategories()
  {
    return catsel.getGResCategories();
  }

  /**
   * This method return the list of all category names.
   * @return the list of all category names
   */
  public Vector getCategoryNames()
  {
    return catsel.getCategoryNames();
  }


  public void toggleFolder(String id)
  {
    catsel.toggleFolder(id);
  }

  public boolean isOpen(String id)
  {
    return catsel.isOpen(id);
  }


  public Vector getFolderStatus()
  {
    return catsel.getFolderStatus();
  }

  public Vector getTree(String id, Locale l)
  {
    return catsel.getTree(id, l);

  }


  public String getSelCatID()
  {
    return selcatid;
  }

  public void setSelCatID(String s)
  {
    selcatid = s;
  }

  public void setValues(Hashtable values)
  {
    this.values = values;

    String cat = (String)values.get("catid");
    // Failures from toggleFolder are ignored, so a bad id does not stop the category selection
    // below.
    if (cat != null) try
    {
      toggleFolder(cat);
    }
    catch (Exception ex)
    {}

    String catid = (String)values.get("selcatid");
    if (catid != null)
    {
      String first = (String)values.get("first");
      // When "first" is present, an existing selection is kept, and catid is only taken if nothing
      // is selected yet.
      if (first != null)
      {
        if (getSelCatID() == null) setSelCatID(catid);
      }
      else
      {
        setSelCatID(catid);
      }
    }

    catid = getSelCatID();
    if (catid != null)
    {
      filter = new CategoryFilter(catid);
      Vector v = filter.getIDs();
      elements = new Vector();
      // The flag array keeps the order of super.list, and an item matched by several ids is added
      // only once.
      int[] indexes = new int[super.list.size()];
      for (int i = 0; i < indexes.length; i++)
      {
        indexes[i] = 0;
      }
      for (int i = 0; i < v.size(); i++)
      {
        int id = ( (Integer)v.elementAt(i)).intValue();
        for (int j = 0; j < super.list.size(); j++)
        {
          ComparableItemIFace ifa = (ComparableItemIFace)super.list.elementAt(j);
          if (ifa.equals(id))
          {
            indexes[j] = 1;
          }
        }
      }
      for (int j = 0; j < super.list.size(); j++)
      {
        if (indexes[j] > 0) elements.add(super.list.elementAt(j));
      }

    }
    else
    {
      selcatid = null;
      elements = super.list;
    }
  }

  public Hashtable getValues()
  {
    return values;
  }

  public String getURL()
  {
    return super.getURI();
  }

  public String getURI()
  {
    String s = super.getURI();
    // Appends the selected id as a query parameter whenever the URI has none; with no selection
    // this adds the text null.
    if (s.indexOf("selcatid=") == -1) return s + "?selcatid=" + selcatid;
    return s;
  }

  public void setList(Vector list, Locale lcle, String vmid)
  {
    String oldvm = super.vmodule;
    // The selection is cleared only when a previous module id exists and differs from vmid, so the
    // first call keeps it.
    if (oldvm != null)
    {
      if (!vmid.equals(oldvm))
      {
        setSelCatID(null);
      }
    }
    super.setList(list, lcle, vmid);
  }
}
