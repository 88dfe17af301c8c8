package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.XMLConfigManager;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * A CategorySelector helps for selecting categories of one or many modules.
 */
public class CategorySelector
{
  /** Vector for the categories. */
  protected Vector       categories       = null;

  /** Vector for the category names. */
  protected Vector       categoryNames    = null;

  /** Vector for the linked categories. */
  protected Vector       linkedCategories = null;

  protected Vector linksToDelete;

  protected Vector       folderStats    = null;

  Hashtable isOpened = null;

  /** The owner of the CategorySelector. */
  protected String       owner            = null;

  /** Vector for the available locales. */
  protected Locale[]     availLocales     = null;

  /** The current locale. */
  protected Locale       locale           = null;

  /** The used GlobalResources. */
  protected GlobalResources gres             = null;


  protected Hashtable    iteminfos        = null;

  protected int          categoryItemLimit = 0;

  String srctable;


  /**
   * Creates a CategorySelector.
   * @param locales the available locales
   * @throws SQLException if some error occurs while modifying database
   */
  public CategorySelector(String[] locales) throws SQLException
  {
    this(locales, null, "", 0);
  }


  /**
   * Creates a CategorySelector.
   * @param locales the available locales
   * @param l the locale
   * @throws SQLException if some error occurs while modifying database
   */
  public CategorySelector(String[] locales, Locale l) throws SQLException
  {
    this(locales, l, "", 0);
  }


  /**
   * Creates a CategorySelector.
   * @param locales the available locales
   * @param own the owner
   * @throws SQLException if some error occurs while modifying database
   */
  public CategorySelector(String[] locales, String own) throws SQLException
  {
    this(locales, null, own, 0);
  }


  /**
   * Creates a CategorySelector.
   * @param locales the available locales
   * @param l the locale
   * @param own the owner
   * @throws SQLException if some error occurs while modifying database
   */
  public CategorySelector(String[] locales, Locale l, String own) throws SQLException
  {
    this(locales, l, own, 0);
  }


  /**
   * Creates a CategorySelector.
   * @param locales the available locales
   * @param l the locale
   * @param own the owner
   * @param catlimit the category limit
   * @throws SQLException if some error occurs while modifying database
   */
  public CategorySelector(String[] locales, Locale l, String own, int catlimit) throws SQLException
  {
    // The array has one slot per locale string. A string that does not parse leaves its slot null.
    availLocales = new Locale[locales.length];
    locale = l;
    owner = own;
    categories = new Vector();
    categoryNames = new Vector();
    gres = new GlobalResources();
    iteminfos = new Hashtable();
    linkedCategories = new Vector();
    linksToDelete = new Vector();
    isOpened = new Hashtable();
    folderStats = new Vector();
    this.categoryItemLimit = catlimit;
    for (int i = 0; i < locales.length; i++)
    {
      PairOfObjects po = LocaleManager.stripLocaleString(locales[i]);
      if (po != null && po.isValid())
      {
        availLocales[i] = new Locale( ( (String)po.getObjectOne()),
                                     ( (String)po.getObjectTwo()));
      }
    }

    this.loadCategories();
  }

  /**
   * Must be set before loadLinkedCategories(int, String), which reads srctable.
   */
  public void setSrcTable(String srctable)
  {
    this.srctable = srctable;
  }

  public String getSrcTable()
  {
    return srctable;
  }

  /**
   * Loads the linked categories.
   * @param itemID the item id
   * @param fname the field name
   * @throws SQLException if some error occurs while modifying database
   */
  public void loadLinkedCategories(int itemID, String fname) throws SQLException
  {
    linkedCategories = gres.loadCategoryLinksForItem(srctable, itemID, fname);
  }


  /**
   * This helper method recursivley builds a category tree. starting with owner
   * (top) and moving down child cats
   * @throws SQLException if some error occurs while modifying database
   */
  public void loadCategories() throws SQLException
  {
    // this vector contains the top level categories of the owner
    Vector v = gres.loadCategories(0, owner);

    // categories and folderStats are filled in step, depth-first, so index i of folderStats is the
    // icon state of category i. Top-level entries are always "folder_close".
    boolean last = false;
    for (int i = 0; i < v.size(); i++)
    {
      GResCategory grcat = (GResCategory)v.elementAt(i);
      categories.add(grcat);
      if (i < v.size() - 1)
      {
        folderStats.addElement("folder_close");
        loadChildCategories(grcat.getRowID(), last);
      }
      else
      {
        last = true;
        folderStats.addElement("folder_close");
        loadChildCategories(grcat.getRowID(), last);
      }
    }

    // load the category names of all available locales
    this.loadCategoryNames();
  }


  /**
   * Loads the child categories.
   * @param id the category id
   * @param abslast the absolute last
   * @throws SQLException if some error occurs while modifying database
   */
  protected void loadChildCategories(int id, boolean abslast) throws SQLException
  {
    // second loop for sub categories
    Vector child = gres.loadChildCategories(id, owner);
    for (int i = 0; i < child.size(); i++)
    {
      GResCategory grcat = (GResCategory)child.elementAt(i);
      categories.add(grcat);
      if (i < child.size() - 1)
      {
        folderStats.addElement("folder_close");
      }
      else
      {
        // Only the last child at each level gets the "_last" state.
        folderStats.addElement("folder_close_last");
      }
      loadChildCategories(grcat.getRowID(), abslast);
    }
  }


  /**
   * Open state is keyed by getCategoryID, not the row id. Only the three closed states listed have
   * an open counterpart.
   */
  public Vector getFolderStatus()
  {
    Vector ret = new Vector();
    for (int i = 0; i < categories.size(); i++)
    {
      GResCategory grcat = (GResCategory)categories.elementAt(i);
      String stat = (String)folderStats.elementAt(i);
      if (isOpen(grcat.getCategoryID()))
      {
        if (stat.equals("folder_close")) ret.addElement("folder_open");
        if (stat.equals("folder_close_last")) ret.addElement("folder_open_last");
        if (stat.equals("folder_close_last_end")) ret.addElement("folder_open_last_end");
      }
      else
      {
        ret.addElement(stat);
      }
    }
    return ret;

  }


  /**
   * Loads the category names.
   * @throws SQLException if some error occurs while modifying database
   */
  protected void loadCategoryNames() throws SQLException
  {
    GResCategory grcat = null;
    // categoryNames runs parallel to categories. Each entry holds one name per available locale,
    // in availLocales order, and a missing message becomes "".
    for (int i = 0; i < categories.size(); i++)
    {
      grcat = (GResCategory)categories.elementAt(i);
      String[] catnames = new String[availLocales.length];
      for (int j = 0; j < availLocales.length; j++)
      {
        if (availLocales[j] != null)
          catnames[j] = gres.loadMessage(gres.getCategoryTableName(), grcat.getRowID(), "name", availLocales[j]);
        if (catnames[j] == null) catnames[j] = "";
      }
      categoryNames.add(catnames);
    }
  }


  /**
   * This is the main method which returns the categories. It has to be
   * overwritten in derived classes.
   * @return the categories
   */
  public Vector getCategories()
  {
    return this.getCategories(this.locale);
  }


  /**
   * This is the main method which returns the categories. It has to be
   * overwritten in derived classes.
   * @param l the current used locale
   * @return the categories
   */
  public Vector getCategories(Locale l)
  {
    // A locale not among the available ones falls back to index 0, the first available locale.
    int localeindex = 0;
    for (int i = 0; i < availLocales.length; i++)
    {
      if (l != null && l.equals(availLocales[i]))
      {
        localeindex = i;
        break;
      }
    }

    Vector ret = new Vector();
    String[] catnames = null;
    for (int i = 0; i < categories.size(); i++)
    {
      PairOfObjects pair = new PairOfObjects();
      pair.setObjectOne(categories.elementAt(i));
      catnames = (String[])categoryNames.elementAt(i);
      if (catnames[localeindex] != null)
      {
        pair.setObjectTwo(catnames[localeindex]);
      }
      else
      {
        pair.setObjectTwo("");
      }
      ret.add(pair);
    }
    return ret;
  }

  public Vector getGResCategories()
  {
    return categories;
  }

  /**
   * This is the main method which returns the category names. It has to be
   * overwritten in derived classes.
   * @return the category names
   */
  public Vector getCategoryNames()
  {
    return this.getCategoryNames(this.locale);
  }


  /**
   * This is the main method which returns the category names. It has to be
   * overwritten in derived classes.
   * @param l the current used locale
   * @return the category names
   */
  public Vector getCategoryNames(Locale l)
  {
    int localeindex = 0;
    for (int i = 0; i < availLocales.length; i++)
    {
      if (l != null && l.equals(availLocales[i]))
      {
        localeindex = i;
        break;
      }
    }

    Vector ret = new Vector();
    String[] catnames = null;

    for (int i = 0; i < categories.size(); i++)
    {
      catnames = (String[])categoryNames.elementAt(i);
      if (catnames[localeindex] != null)
      {
        ret.add(catnames[localeindex]);
      }
      else
      {
        ret.add("");
      }
    }
    return ret;
  }

  /**
   * Returns one Hashtable per category link, not per category, with keys "cat", "name", "linkid"
   * and "iteminfo". Categories without links add nothing.
   */
  public Vector getCategoriesWithItemDesc()
      throws SQLException
  {
    return this.getCategoriesWithItemDesc(this.locale);
  }

  public Vector getCategoriesWithItemDesc(Locale l)
      throws SQLException
  {
    int localeindex = 0;
    for (int i = 0; i < availLocales.length; i++)
    {
      if (l != null && l.equals(availLocales[i]))
      {
        localeindex = i;
        break;
      }
    }

    Vector ret = new Vector();
    String[] catnames = null;

    Vector itemids = null;
    GResCategory grCat = null;
    int i = 0, j = 0;
    GResCatLink grCatLink = null;

    ItemInfoIFace iteminfo = null;

    for (i = 0; i < categories.size(); i++)
    {
      grCat = (GResCategory)categories.elementAt(i);
      itemids = gres.loadCatLinks(grCat.getRowID());
      if (itemids != null)
      {
        for (j = 0; j < itemids.size(); j++)
        {
          // Lookups are cached per owner in iteminfos, so repeating this per link does not reload
          // the bean.
          iteminfo = this.getItemInfo(grCat.getOwner());

          Hashtable hash = new Hashtable();
          hash.put("cat", grCat);

          catnames = (String[])categoryNames.elementAt(i);
          if (catnames[localeindex] != null)
          {
            hash.put("name", catnames[localeindex]);
          }
          else
          {
            hash.put("name", "");
          }

          grCatLink = (GResCatLink)itemids.elementAt(j);

          hash.put("linkid", new Integer(grCatLink.getRowID()));
          if (iteminfo != null)
          {
            hash.put("iteminfo", iteminfo.itemInfo(grCatLink.getSrcRowID(), grCat.getOwner(), l));
          }
          else
          {
            hash.put("iteminfo", "");
          }
          ret.add(hash);
        }
      }
    }
    return ret;
  }


  /**
   * Instantiates the class named by the owner's "iteminfobean" property through its no-argument
   * constructor. Only successes are cached, so a missing property or a failure returns null and is
   * retried on the next call.
   */
  protected ItemInfoIFace getItemInfo(String owner)
  {
    if (iteminfos.containsKey(owner))
    {
      return (ItemInfoIFace)iteminfos.get(owner);
    }
    ItemInfoIFace iteminfo = null;
    VModuleManager vmm = VModuleManager.getInstance();
    VModule vm = vmm.getVModule(owner);

    String beanclassname = null;
    try
    {
      XMLConfigManager cm = XMLConfigManager.getInstance();
      beanclassname = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
                                           vm.getIdentification() +
                                           "/properties/property?name=iteminfobean",
                                           "value");
      if (beanclassname == null)
      {
        return null;
      }
      Class classObj = Class.forName(beanclassname);
      if (classObj == null) return null;
      iteminfo = (ItemInfoIFace)classObj.newInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (iteminfo != null)
    {
      iteminfos.put(owner, iteminfo);
    }
    return iteminfo;
  }

  public boolean isOpen(String id)
  {
    // Only the string "true" counts as open. Unknown ids are closed.
    String v = (String)isOpened.get(id);
    if (v != null)
    {
      if (v.equals("true")) return true;
      else return false;
    }
    return false;
  }

  public void setFolderState(String id, boolean opened)
  {
    // Stores "true" or "false" as text, matching what isOpen compares against.
    isOpened.put(id, opened + "");
  }

  public void toggleFolder(String id)
  {
    if (isOpen(id))
    {
      isOpened.put(id, "false");
    }
    else
    {
      isOpened.put(id, "true");
    }
  }


  /**
   * This method returns the linked categories. It has to be overwritten in
   * derived classes.
   * @return the linked categories
   */
  public Vector getLinkedCategories()
  {
    return linkedCategories;
  }


  /**
   * Links this item to a category. Overwrite it in derived classes!
   * @param catid the category ID
   * @return boolean
   */
  public boolean linkItemToCategory(int catid)
  {
    Integer id = new Integer(catid);
    // An already linked category returns true without checking the limit.
    if (linkedCategories.contains(id) == false)
    {
      // find the category in this selector and check the count limit
      GResCategory cat = null;
      for (int i = 0; i < categories.size(); i++)
      {
        GResCategory candidate = (GResCategory)categories.elementAt(i);
        if (candidate.getRowID() == catid)
        {
          cat = candidate;
          break;
        }
      }
      // An unknown id is logged and reported as true without being linked.
      if (cat == null)
      {
        LoggingManager.log("NO category with id:" + catid, this);
        return true;
      }
      // A limit of 0 means unlimited. With limit 5 and usage count 5 the link is refused with
      // false.
      if (categoryItemLimit > 0 && cat.getUsageCount() >= categoryItemLimit)
      {

        return false;
      }
      linkedCategories.add(id);
      linksToDelete.remove(id);
      return true;
    }
    return true;
  }


  /**
   * Unlinks this item from a category. Overwrite it in derived classes!
   * @param catid the category ID
   */
  public void unlinkItemFromCategory(int catid)
  {
    Integer id = new Integer(catid);
    if (linkedCategories.contains(id) == false)
    {
      return;
    }
    else
    {
      // find the category in this selector and mark it for removal
      GResCategory cat = null;
      // Only ids belonging to this selector are queued for deletion, but the id is removed from
      // the linked list in either case.
      for (int i = 0; i < categories.size(); i++)
      {
        cat = (GResCategory)categories.elementAt(i);
        if (cat.getRowID() == catid)
        {
          linksToDelete.add(id);
          break;
        }
      }
    }
    linkedCategories.remove(id);
  }

  public void saveCatLinks(String srctable, int itemid, String field) throws SQLException
  {
    // All current links are saved first, then the queued deletions are applied once.
    for (int i = 0; i < linkedCategories.size(); i++)
    {
      Integer id = (Integer)linkedCategories.elementAt(i);
      gres.saveCatLink(srctable, itemid, field, id);
    }
    for (int i = 0; i < linksToDelete.size(); i++)
    {
      Integer id = (Integer)linksToDelete.elementAt(i);
      gres.deleteCatLink(srctable, itemid, field, id.intValue());
    }
    linksToDelete.clear();

  }

  /**
   * Returns a tree from a startpoint for this category selector.
   * @param id the category id
   * @param l the current locale
   * @return a tree
   */
  public Vector getTree(int id, Locale l)
  {
    try

    {
      // Any SQLException yields an empty tree.
      return gres.getTree(id, l);
    }
    catch (SQLException e)
    {
      return new Vector();
    }
  }

  public Vector getTree(String id, Locale l)
  {
    try

    {
      return gres.getTree(id, l);
    }
    catch (SQLException e)
    {
      return new Vector();
    }

  }


  /**
   * This method is used by all modules to get a category name.
   * @param id the category id
   * @param l the current locale
   * @return the category name
   */
  public String getCategoryName(int id, Locale l)
  {
    String catname = null;
    try
    {
      catname = gres.loadMessage(gres.getCategoryTableName(), id, "name", l);
    }
    catch (Exception e)
    {
      LoggingManager.log("Error while loading category name with id:" + id +
                         " " + e, this);
    }
    // Load errors are logged, and callers get "" rather than null.
    if (catname == null) return "";
    return catname;
  }


  /**
   * Loads the linked categories.
   * @param srctable the table
   * @param itemid the item id
   * @param field the field name
   * @throws SQLException if some error occurs while modifying database
   */
  public void loadLinkedCategories(String srctable, int itemid, String field) throws SQLException
  {
    linkedCategories = gres.loadCategoryLinks(srctable, itemid, field);
  }


  /**
   * Returns the used locale.
   * @return the locale
   */
  public Locale getLocale()
  {
    return locale;
  }


  /**
   * Returns the openstate table.
   * @return the openstate table
   */
  public Hashtable getOpenStateTable()
  {
    return isOpened;
  }


  /**
   * Inherits the state of another category selector.
   * @param old the category selector, which state has to be inherited
   */
  public void inheritState(CategorySelector old)
  {
    if (old == null) return;
    Hashtable h = old.getOpenStateTable();
    // The same Hashtable object is shared, not copied, so later toggles show in both selectors.
    if (h != null) isOpened = h;
  }

}
