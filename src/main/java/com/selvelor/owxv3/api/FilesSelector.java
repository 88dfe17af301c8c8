/*
 * Tracks which files are linked to one record, together with a title per locale for each link, and
 * saves the additions and removals through GlobalResources. The constructor loads every linkable
 * file and category, then narrows the choice to the first category. linkedFiles and titleList are
 * parallel vectors in which position i of each belongs to the same link, and each title array is
 * indexed like availLocales. unlinkFile queues stored links in filesToDelete, linkFile can take a
 * queued link back, and saveLinkedFiles writes all current links and then removes the queued ones.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * FilesSelector contains the files which are linked
 * to the item.
 */
public class FilesSelector 
{   
  protected Vector allLinkableFiles = null;
  /**
   * Subset of allLinkableFiles in the chosen category, and the only pool that linkFile picks from.
   */
  protected Vector linkableFilesInCategory = null;
  protected Vector linkedFiles = null;
  protected Vector titleList = null;
  /**
   * Links queued for removal when saveLinkedFiles runs.
   */
  protected Vector filesToDelete = null;
  protected String[] allCategories = null;
  protected Locale[] availLocales = null;
  protected String filelinktablename = null;
  /**
   * Upper bound on links, where 0 or less means no limit.
   */
  protected int maxFileCount = 0;

  public FilesSelector(GlobalResources gres, String[] locales, String linkTableName, int maxLinks) throws SQLException
  {
    // Must run before switchToCategory, which clears linkableFilesInCategory and would fail on a
    // null vector.
    this.reset();
    allLinkableFiles = gres.loadLinkableFiles();
    allCategories = gres.loadAllFileCategories();
    this.switchToCategory(this.getDefaultCategory());
    availLocales = new Locale[locales.length];
    for(int i=0;i<locales.length;i++)
    {
      PairOfObjects po = LocaleManager.stripLocaleString(locales[i]);

      if (po!=null && po.isValid())
      {
        availLocales[i] = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
      }
    }
    filelinktablename = linkTableName;
    maxFileCount = maxLinks;
  }

  public void reset()
  {
    linkableFilesInCategory = new Vector();
    linkedFiles = new Vector();
    titleList = new Vector();
    filesToDelete = new Vector();
  }

  public void loadLinkedFilesAndIds(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
  {
    // Appends to the current links without clearing them, so reset should come first when
    // reloading.
    Vector v = gres.loadLinkedFilesAndIds(GlobalResources.FILETYPE_FILE, tableId, rowId, field);
    for (int i=0; i<v.size(); i++)
    {
      PairOfObjects pair = (PairOfObjects)v.get(i);
      GResFile file = (GResFile)pair.getObjectOne();
      linkedFiles.add(file);
      Integer id = (Integer)pair.getObjectTwo();

      String title[]=new String[availLocales.length];
      for(int j=0; j<availLocales.length; j++)
      {
        if (availLocales[j]!=null)
          title[j] = gres.loadMessage(filelinktablename, id, "filelink", availLocales[j]);
        // A missing message, or a null locale slot, becomes "", which getLinkedFiles(Locale) shows
        // as the file name.
        if (title[j]==null)
          title[j]="";
      }
      titleList.add(title);
    }
  }

  public void saveLinkedFiles(GlobalResources gres, String tableId, int rowId, String field) throws SQLException
  {
    int i = 0;

    for (i=0; i<linkedFiles.size(); i++)
    {
      GResFile file = (GResFile)linkedFiles.get(i);
      // A result of -1 signals a failed link, and only a successful link row id gets the
      // per-locale title messages.
      int rowid = gres.saveFileLink(tableId, rowId, field, file);
      if (rowid!=-1)
      {
        String[] title = (String[])titleList.get(i);
        for(int j=0; j<availLocales.length; j++)
          if (availLocales[j]!=null)
            gres.saveMessage(filelinktablename, rowid, "filelink", availLocales[j], title[j]);
      }
      else
      {
        LoggingManager.log("Failed to link file id: " + file.getRowID() + " to entry id: " + rowId, this);
      }
    }

    // Deletions run after the saves and also remove the link's title messages under the returned
    // row id.
    for (i=0; i<filesToDelete.size(); i++)
    {
      GResFile file = (GResFile)filesToDelete.get(i);
      int rowid = gres.deleteFileLink(tableId, rowId, field, file);
      if (rowid==-1)
      {
        LoggingManager.log("Failed to delete URL id: " + file.getRowID() + " from entry id: " + rowId, this);
      }
      else
      {
        gres.deleteMessages(filelinktablename,rowid,"filelink");
      }
    }


  }


  public boolean linkFile ( int fileId, String[] title )
  {
    // For example, with a limit of 3 and 3 links, this is the only case that returns false; an
    // unknown or already linked file still returns true.
    if (maxFileCount>0 && this.linkedFiles.size()>=maxFileCount)
      return false;

    GResFile grfile = getGRFileForRowId( linkableFilesInCategory, fileId );
    if (grfile!=null)
    {
      if (linkedFiles.indexOf(grfile)==-1)
      {
        linkedFiles.add(grfile);
        titleList.add(title);
        // a file unlinked before is linked again, so its link stays
        filesToDelete.remove(getGRFileForRowId(filesToDelete, fileId));
      }
    }
    return true;
  }
  
  
  public void unlinkFile ( int fileId )
  {
    // fileId is a position in linkedFiles and titleList, not a file row id.
    GResFile grfile = (GResFile)linkedFiles.elementAt(fileId);
    int i=0;
    while (i<allLinkableFiles.size())
    {
      if (grfile.getRowID()==((GResFile)allLinkableFiles.elementAt(i)).getRowID())
      {
        // Only files found in allLinkableFiles with a row id other than -1 are queued for deletion
        // in the store.
        if (grfile.getRowID()!=-1)
            filesToDelete.add(grfile);
        break;
      }
      i++;
    }
    linkedFiles.removeElementAt(fileId);
    titleList.removeElementAt(fileId);
  }
  
  
  public void switchToCategory ( String category )
  {
    // A null category keeps the previous selection, which happens when no categories exist.
    if (category==null)
      return;
    // loop through all files and find the ones which match the category
    linkableFilesInCategory.clear();
    Enumeration all = allLinkableFiles.elements();
    while (all.hasMoreElements())
    {
      GResFile grfile = (GResFile)all.nextElement();
      if (grfile!=null)
        if (grfile.getCategory().equals(category))
            linkableFilesInCategory.add(grfile);
    }
  }
  
  
  /**
   * Linear search by row id that skips null entries; returns null when nothing matches.
   */
  protected GResFile getGRFileForRowId ( Vector data, int rowId )
  {
    GResFile grfile = null;
    Enumeration availFiles = data.elements();
    while (availFiles.hasMoreElements())
    {
      grfile = (GResFile)availFiles.nextElement();
      if (grfile!=null)
      {
        if (grfile.getRowID()==rowId)
        {
          return grfile;
        }
      }
    }
    return null;
  }
  
  
  protected String getDefaultCategory ()
  {
    // The first loaded category serves as the default.
    if (allCategories!=null && allCategories.length>0)
      return allCategories[0];
    else
    {
      LoggingManager.log("Unable to determine the default pictures category!",this);
      return null;
    }
  }
  
  public Vector getAllLinkableFiles()
  {
    return allLinkableFiles;
  }
  
  public Vector getLinkableFilesInCategory()
  {
    return linkableFilesInCategory;
  }
  
  public Vector getLinkedFiles()
  {
    return linkedFiles;
  }


  public Vector getLinkedFiles(Locale userLocale)
  {
    Vector ret = new Vector();

    try
    {
      int i=0;
      int localeindex = 0;

      // If userLocale is not among availLocales, titles from slot 0 are used.
      for (i=0; i<availLocales.length; i++)
        if(availLocales[i]!=null && availLocales[i].equals(userLocale))
        {
          localeindex=i;
          break;
        }

      String title="";
      String[] titles=null;

      for(i=0; i<linkedFiles.size(); i++)
      {
        GResFile gresFile = (GResFile)linkedFiles.get(i);

        PairOfObjects po = new PairOfObjects();
        po.setObjectOne(gresFile.getFileURL());
        titles=(String[])titleList.get(i);
        if (titles!=null)
          title=titles[localeindex];
        else
          title="";
        // An empty title falls back to the file name, so every pair holds a file URL and a
        // non-empty label source.
        if (title.equals(""))
            po.setObjectTwo(gresFile.getFileName());
        else
            po.setObjectTwo(title);
        ret.add(po);
      }
    }
    catch (Exception e)
    {
      // On error the pairs built so far are still returned.
      LoggingManager.log(new StringBuffer().append("Error:").append(e).toString(), this);
    }

    return ret;
  }


  public String[] getAllCategories()
  {
    return allCategories;
  }

  public Locale[] getLocales()
  {
    return availLocales;
  }

  public void setLocales( Locale[] locales )
  {
    availLocales = locales;
  }


}
