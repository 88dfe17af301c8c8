package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.api.dataxs.Owxcategory;
import com.selvelor.owxv3.api.dataxs.OwxcategoryManager;
import com.selvelor.owxv3.api.dataxs.Owxcatlinks;
import com.selvelor.owxv3.api.dataxs.OwxcatlinksManager;
import com.selvelor.owxv3.api.dataxs.Owxfields;
import com.selvelor.owxv3.api.dataxs.OwxfieldsManager;
import com.selvelor.owxv3.api.dataxs.Owxfiles;
import com.selvelor.owxv3.api.dataxs.OwxfilesManager;
import com.selvelor.owxv3.api.dataxs.Owxflinks;
import com.selvelor.owxv3.api.dataxs.OwxflinksManager;
import com.selvelor.owxv3.api.dataxs.Owxmsgs;
import com.selvelor.owxv3.api.dataxs.OwxmsgsManager;
import com.selvelor.owxv3.api.dataxs.Owxurls;
import com.selvelor.owxv3.api.dataxs.OwxurlsManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.sql.DataSource;

public class GlobalResources
 {
  /* Constants */
  public static final String FILETYPE_FILE    = "file";
  public static final String FILETYPE_PICTURE = "picture";
  /* Member variables */
  protected DataSource    ds           = null; // Temp
  protected OwxmsgsManager   msgsMgr   = null;
  protected OwxurlsManager    urlsMgr    = null; // Should combine this with msgsMgr into one memory resident cache mechanism
  protected OwxfilesManager   filesMgr   = null;
  protected OwxflinksManager  flinksMgr  = null;
  protected OwxcategoryManager categoryMgr = null;
  protected OwxcatlinksManager catlinksMgr = null;
  protected OwxfieldsManager  fieldsMgr  = null;

  //
  // Constructors
  //
  public GlobalResources()
   {
    // Every manager shares the one data source of the global resources, so it is fetched before
    // any manager is created.
    this.ds = VModuleManager.getInstance().getDataSource(VModuleManager.GLOBALRESOURCES_DS);
    msgsMgr = new OwxmsgsManager();
    msgsMgr.setDataSource(ds);
    this.urlsMgr  = new OwxurlsManager();
    urlsMgr.setDataSource(this.ds);
    this.filesMgr  = new OwxfilesManager();
    filesMgr.setDataSource(this.ds);
    this.flinksMgr = new OwxflinksManager();
    flinksMgr.setDataSource(this.ds);
    this.categoryMgr = new OwxcategoryManager();
    categoryMgr.setDataSource(this.ds);
    this.catlinksMgr = new OwxcatlinksManager();
    catlinksMgr.setDataSource(this.ds);
    this.fieldsMgr  = new OwxfieldsManager();
    fieldsMgr.setDataSource(this.ds);
   }

  /** Doubles the quote and backslash characters of a value placed within a quoted SQL literal */
  private static String escapeSql(String value)
   {
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
     {
      char c = value.charAt(i);
      if      (c == '\'') sb.append("''");
      else if (c == '\\') sb.append("\\\\");
      else                sb.append(c);
     }
    return sb.toString();
   }

  //
  // Helper methods for preparing GRes objects
  //
  protected void prepareURLObject(Owxurls urlobj, GResURL url)
   {
    if (urlobj == null || url == null) return;
    url.setRowID(urlobj.getRowid());
    url.setProtocol(urlobj.getFname());
    url.setFullURL(urlobj.getUrl());
   }

  protected void prepareFileObject(Owxfiles fileobj, GResFile file)
   {
    if (fileobj == null || file == null) return;
    file.setRowID(fileobj.getRowid());
    file.setUsageCount(fileobj.getUsagectr());
    file.setFileSize(fileobj.getFsize());
    file.setFileURL(fileobj.getUrl());
    file.setCategory(fileobj.getCategory());
    file.setType(fileobj.getFtype());
    file.setInfo(fileobj.getFinfo());
   }

  //
  // Localized message-related methods
  //
  public String loadMessage(String srctable, int srcrowid, String field, Locale locale) throws SQLException
   {
    // Example: srctable news, row 7, field title and locale en_US give srctbl = 'news' AND
    // srcrowid = 7 AND fname = 'title' AND localekey = 'en_US'. locale must not be null.
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND localekey = '").append(escapeSql(locale.toString()))
                                       .append("'").toString();
    LoggingManager.log(where);
    // Retrieve, and return the message
    Owxmsgs[] msgs = msgsMgr.loadByWhere(where);
    // Returns null both when no row matches and when the row's message is null. saveMessage stores
    // blank input as null, so a blank message reads back the same as a missing one.
    if (msgs == null || msgs.length <= 0) return null;
    else                                  return msgs[0].getMsg();
   }

  public boolean saveMessage(String srctable, int srcrowid, String field, Locale locale, String msg) throws SQLException
   {
    LoggingManager.log("Saving message for "+srctable+" #"+srcrowid+", "+field+", "+locale.getDisplayLanguage(), this);
    Owxmsgs msgObj = null;
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND localekey = '").append(escapeSql(locale.toString()))
                                       .append("'").toString();
    // Only the first matching row is reused or updated; the same key fields identify one message
    // per locale.
    Owxmsgs msgObjs[] = msgsMgr.loadByWhere(where);
    // Create a new entry or reuse an existing one?
    if (msgObjs.length == 0)
     {
      msgObj = new Owxmsgs();
      msgObj.setSrctbl(srctable);
      msgObj.setSrcrowid(srcrowid);
      msgObj.setFname(field);
      msgObj.setLocalekey(locale.toString());
     }
    else msgObj = msgObjs[0];
    // Save the message; blank messages are stored as null
    if (msg == null || msg.trim().length() == 0) msgObj.setMsg(null);
    else                                         msgObj.setMsg(msg);
    msgsMgr.save(msgObj);
    return true;
   }

  /** Deletes a localized message from storage.
      @return True on success, false on failure
  */
  public boolean deleteMessage(String srctable, int srcrowid, String field, Locale locale) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND localekey = '").append(escapeSql(locale.toString()))
                                       .append("'").toString();
    // Look up the message
    Owxmsgs[] msgObjs = msgsMgr.loadByWhere(where);
    // If the message exists, delete it
    if (msgObjs.length > 0)
     {
      // Only the first row matching all four keys is deleted.
      int result = msgsMgr.deleteByKey(msgObjs[0].getRowid());
      LoggingManager.log("Deleted message #"+msgObjs[0].getRowid()+" for "+srctable+", "+field+", "+locale.getDisplayLanguage()+", count "+result, this);
      return true;
     }
    else return false;
   }

  /** Deletes all the localized messages (in all locales) of a particular field
      @return True on success, false on failure
  */
  public boolean deleteMessages(String srctable, int srcrowid, String field) throws SQLException
   {
    // Leaving out localekey matches this field in every locale. The method returns true even when
    // no row matched.
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    // Attempt to delete the messages
    Owxmsgs[] msgObjs = msgsMgr.loadByWhere(where);
    for (int i = 0; i < msgObjs.length; i++)
     {
      int result = msgsMgr.deleteByKey(msgObjs[i].getRowid());
      LoggingManager.log("Deleted message #"+msgObjs[i].getRowid()+" for "+srctable+", "+field+", count "+result, this);
     }
    return true;
   }

  /** Deletes all the localized messages of a particular row
      @return True on success, false on failure
  */
  public boolean deleteAllMessages(String srctable, int srcrowid) throws SQLException
   {
    // Matches every field and locale of the row.
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .toString();
    // Attempt to delete the messages
    Owxmsgs[] msgObjs = msgsMgr.loadByWhere(where);
    for (int i = 0; i < msgObjs.length; i++)
     {
      int result = msgsMgr.deleteByKey(msgObjs[i].getRowid());
      LoggingManager.log("Deleted message #"+msgObjs[i].getRowid()+" for "+srctable+", "+msgObjs[i].getFname()+", count "+result, this);
     }
    return true;
   }

  //
  // URL-related methods
  //
  /** Loads a list of links with titles
      @return A vector of GRes titled URL objects
  */
  public Vector loadURLsAndTitles(String srctable, int srcrowid, String field, Locale locale) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    Vector ret = new Vector();
    Owxurls[] urls = urlsMgr.loadByWhere(where);
    GResTitledURL grURL = null;
    for (int i = 0; i < urls.length; i++)
     {
      grURL = new GResTitledURL();
      prepareURLObject(urls[i], grURL);
      // Each URL's title is stored as a message keyed by the URL table id and the URL's own rowid,
      // reusing the same field name.
      grURL.setTitle(loadMessage(urlsMgr.getTableID(), urls[i].getRowid(), field, locale));
      ret.add(grURL);
     }
    return ret;
   }

  /** Loads a list of links
      @return A vector of GRes URL objects
  */
  public Vector loadURLs(String srctable, int srcrowid, String field) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    Vector ret = new Vector();
    Owxurls[] urls = urlsMgr.loadByWhere(where);
    GResURL   grURL = null;
    for (int i = 0; i < urls.length; i++)
     {
      grURL = new GResURL();
      prepareURLObject(urls[i], grURL);
      ret.add(grURL);
     }
    return ret;
   }

  /** Saves a URL object. If a record with the same table, rowid, field and url exists, it is reused, otherwise a new one is created
      @param  srctable The name of the table from which the storage request was made
      @param  srcrowid The rowid of the parent record
      @param  field    The name of the local field to which we want to store the url
      @param  url      The GRes object to store
      @return True on success, false on failure
      @throws SQLException whenever an problem occurs
  */
  public boolean saveURL(String srctable, int srcrowid, String field, GResURL url) throws SQLException
   {
    LoggingManager.log("Saving URL for "+srctable+" #"+srcrowid+", "+field+", "+url.getDisplayedURL(), this);
    Owxurls urlObj = null;
    // Stored with its protocol, so that setFullURL reads it back; a mail address is stored as it is.
    String fullURL = "mailto:".equals(url.getProtocol()) ? url.getURL() : url.getProtocol() + url.getURL();
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND url = '").append(escapeSql(fullURL))
                                       .append("'").toString();
    Owxurls urlObjs[] = urlsMgr.loadByWhere(where);
    // Create a new entry or reuse an existing one?
    if (urlObjs.length == 0)
     {
      urlObj = new Owxurls();
      urlObj.setSrctbl(srctable);
      urlObj.setSrcrowid(srcrowid);
      urlObj.setFname(field);
     }
    else urlObj = urlObjs[0];
    // Save the url
    urlObj.setUrl(fullURL);
    urlsMgr.save(urlObj);
    // The stored rowid is copied back into url so the caller can later delete it with deleteURL.
    url.setRowID(urlObj.getRowid());
    return true;
   }
  /** Deletes a url object from the storage
  */
  public boolean deleteURL(GResURL url) throws SQLException
   {
    // A null url returns false without touching storage.
    if (url == null) return false;
    LoggingManager.log("Deleting URL #"+url.getRowID()+", "+url.getProtocol()+", "+url.getDisplayedURL(), this);
    urlsMgr.deleteByKey(url.getRowID());
    return true;
   }

  /**Deletes all urls associated with a field locally
     @return Vector of deleted rowids on success, null on error (exception)
  */
  public Vector deleteURLs(String srctable, int srcrowid, String field) throws SQLException
   {
    try
     {
      Vector ret = new Vector();
      LoggingManager.log("Deleting URL for "+srctable+" #"+srcrowid+", "+field, this);
      String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
      Owxurls urlObjs[] = urlsMgr.loadByWhere(where);
      GResURL grURL;
      for (int i = 0; i < urlObjs.length; i++)
       {
        // The rowid is recorded before the delete. If any step throws, the method returns null and
        // the rows already removed stay removed.
        ret.add(new Integer(urlObjs[i].getRowid()));
        grURL = new GResURL();
        prepareURLObject(urlObjs[i], grURL);
        // deleteURL needs only the rowid; the other fields filled here are used only for its log
        // line.
        deleteURL(grURL);
       }
      return ret;
     }
    catch (Exception e)
     {
      LoggingManager.log("Failed to delete the URLs, error:"+e, this);
      return null;
     }
   }
  //
  // Linked file methods
  //
   /** Loads a list of linked files from resources of a particular type, paired with their link rowids */
  public Vector loadLinkedFilesAndIds(String ftype, String srctable, int srcrowid, String field) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    LoggingManager.log(where);
    Vector ret = new Vector();
    // Load the file linking data
    Owxflinks[] flinks = flinksMgr.loadByWhere(where);
    // Load the global file table
    Owxfiles[] files = filesMgr.loadAll();
    GResFile grObj; PairOfObjects pair; int i = 0, j = 0;
    for (i = 0; i < flinks.length; i++)
     {
      for (j = 0; j < files.length; j++)
       {
        if (flinks[i].getFileid() == files[j].getRowid())
         {
          // Only the exact string "file" yields a plain GResFile; every other ftype value yields a
          // GResPicture. A null ftype throws a NullPointerException here.
          grObj = ((ftype.equals(FILETYPE_FILE)) ? (new             GResFile())
                                                 : (new GResPicture()));
          prepareFileObject(files[j], grObj);
          pair = new PairOfObjects();
          pair.setObjectOne(grObj);
          // The link rowid travels with the file so that a caller can later remove just this link,
          // for example through deleteLink(int).
          pair.setObjectTwo(new Integer(flinks[i].getRowid()));
          ret.add(pair);
          break;
         }
       }
     }
    return ret;
   }

  /** Loads a list of linked files from resources of a particular type */
  public Vector loadLinkedFiles(String ftype, String srctable, int srcrowid, String field) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    Vector ret = new Vector();
    // Load the file linking data
    Owxflinks[] flinks = flinksMgr.loadByWhere(where);
    // Load the global file table
    Owxfiles[] files = filesMgr.loadAll();
    GResFile grObj; int i = 0, j = 0;
    for (i = 0; i < flinks.length; i++)
     {
      for (j = 0; j < files.length; j++)
       {
        if (flinks[i].getFileid() == files[j].getRowid())
         {
          grObj = ((ftype.equals(FILETYPE_FILE)) ? (new             GResFile())
                                                 : (new GResPicture()));
          prepareFileObject(files[j], grObj);
          ret.add(grObj);
          break;
         }
       }
     }
    return ret;
   }

  /** Loads a list of linked files with titles, from resources of a particular type */
  public Vector loadLinkedFilesAndTitles(String ftype, String srctable, int srcrowid, String field, String linkfield, Locale locale) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("'").toString();
    Vector ret = new Vector();
    // Load the file linking data
    Owxflinks[] flinks = flinksMgr.loadByWhere(where);
    // Load the global file table
    Owxfiles[] files = filesMgr.loadAll();
    GResTitledFile grObj; int i = 0, j = 0;
    for (i = 0; i < flinks.length; i++)
     {
      for (j = 0; j < files.length; j++)
       {
        if (flinks[i].getFileid() == files[j].getRowid())
         {
          grObj = new GResTitledFile();
          prepareFileObject(files[j], grObj);
          // The title is a localized message keyed by the file-link table id and the link rowid,
          // under linkfield. The same file can therefore carry a different title on each link.
          grObj.setTitle(loadMessage(flinksMgr.getTableID(), flinks[i].getRowid(), linkfield, locale));
          ret.add(grObj);
          break;
         }
       }
     }
    return ret;
   }

  /** Loads a list of pictures that can be linked */
  public Vector loadLinkablePics() throws SQLException
  //TODO merge with loadLinkableFiles
   {
    // Only load pictures that fully uploaded and have a size > 0 -> This ensures that no background "loading" images will be shown
    // also we are taking intop account the fact that all the previous uploaded files         for backward compatibility will have url=null
    String where = "ftype = 'picture' AND fsize > 0 AND (url != '' OR url != null)";
    Vector ret = new Vector();
    // Sorting by category descending keeps pictures of one category next to each other for
    // grouping.
    Owxfiles[] pics = filesMgr.loadByWhere(where, "category DESC", 0); //sort it, so we can group by category
    GResPicture grPic;
    for (int i = 0; i < pics.length; i++)
     {
      grPic = new GResPicture();
      prepareFileObject(pics[i], grPic);
      ret.add(grPic);
     }
    return ret;
   }

  /** Loads a list of available picture categories */
  public String[] loadAllPictureCategories() throws SQLException
   {
    String sql="select distinct category from owxfiles "+
    "where ftype='picture' AND (url != '' OR url != null);";
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    try
      {
       conn=ds.getConnection();
       stmt = conn.createStatement();
       rs = stmt.executeQuery(sql);
       Vector v=new Vector();
       while (rs.next()) v.addElement(rs.getString(1));
       rs.close();
       stmt.close();
       if (conn!=null) conn.close();
       return (String[])(v.toArray(new String[v.size()]));
      }
    catch (SQLException e)
     {
      if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
      if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
      if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
      throw e;
     }
   }
   /** Loads a list of available files categories */
  public String[] loadAllFileCategories() throws SQLException
   {
    String sql="select distinct category from owxfiles "+
    "where ftype='file' AND url != '' AND url IS NOT NULL;";
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    try
      {
       conn=ds.getConnection();
       stmt = conn.createStatement();
       rs = stmt.executeQuery(sql);
       Vector v=new Vector();
       while (rs.next()) v.addElement(rs.getString(1));
       rs.close();
       stmt.close();
       if (conn!=null) conn.close();
       return (String[])(v.toArray(new String[v.size()]));
      }
    catch (SQLException e)
     {
      if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
      if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
      if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
      throw e;
     }
   }
  /** Loads a list of files that can be linked */
  public Vector loadLinkableFiles() throws SQLException
  //TODO merge with loadLinkablePics()
   {
    String where = "ftype = 'file' AND fsize > 0 AND url != '' AND  url IS NOT null";
    Vector ret = new Vector();
    Owxfiles[] files = filesMgr.loadByWhere(where, "category DESC", 0 /*MAX RESULTS*/); //sort it, so we can group by category
    GResFile grfile;
    for (int i = 0; i < files.length; i++)
     {
      grfile = new GResFile();
      prepareFileObject(files[i], grfile);
       ret.add(grfile);
     }
    return ret;
   }


  /** Loads a list of available categories*/
  public String[] loadAllCategories() throws SQLException
   {
    String sql="select distinct category from owxfiles where url != '' AND url IS NOT NULL;";
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    try
      {
       conn=ds.getConnection();
       stmt = conn.createStatement();
       rs = stmt.executeQuery(sql);
       Vector v=new Vector();
       while (rs.next())v.addElement(rs.getString(1));
       rs.close();
       stmt.close();
       if (conn!=null) conn.close();
       return (String[])(v.toArray(new String[v.size()]));
      }
    catch (SQLException e)
     {
      if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
      if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
      if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
      throw e;
      }
   }

   /**
   *Loads a list of all GResFiles (can be uploaded, files only or pictures, but also
   URL (outside links, eg, http://www.google.com/googles.jpg)
   */
  public Vector loadFiles() throws SQLException
   {
    String where = "fsize > 0 and url!='' and url IS NOT NULL";//only load things that exist
    Vector ret = new Vector();
    // Newest rows come first because the sort is on rowid descending.
    Owxfiles[] files = filesMgr.loadByWhere(where, "rowid DESC", 0 /*MAX RESULTS*/);


    for (int i = 0; i < files.length; i++)
     {
      // The type comparison ignores case, so Picture and PICTURE both give a GResPicture; any
      // other value gives a plain GResFile. A null ftype throws here.
      if(files[i].getFtype().compareToIgnoreCase(FILETYPE_PICTURE)==0)
      { //is a picture
       GResPicture gresPic = new GResPicture();
       prepareFileObject(files[i], gresPic);
       ret.add(gresPic);
      }
     else
      {
       GResFile gresFile = new GResFile();
       prepareFileObject(files[i], gresFile);
       ret.add(gresFile);
      }
     }
    return ret;
   }

      /**
   * Loads a file, given it's rowid
   *
   * @return GResFile
   * @throws SQLException
   */
  public GResFile loadFile(int fileid) throws SQLException
   {
    String where = "rowid="+fileid;
    Owxfiles file[] = filesMgr.loadByWhere(where);
    if(file.length==0)
     return null;
    // Same type rule as loadFiles: the type comparison ignores case, and anything but picture
    // gives a plain GResFile.
    if(file[0].getFtype().compareToIgnoreCase(FILETYPE_PICTURE)==0)
     { //is a picture
      GResPicture gresPic = new GResPicture();
      prepareFileObject(file[0], gresPic);
      return gresPic;
     }
    else
     {
      GResFile gresFile = new GResFile();
      prepareFileObject(file[0], gresFile);
      return gresFile;
     }
   }

   /**
   * Loads a file given the filename
   *
   * @return GResFile
   * @throws SQLException
   */
  public GResFile loadFile(String filename) throws SQLException
   {
	// Example: filename pic.jpg builds url LIKE '%pic.jpg'.
	String where = "url LIKE '%"+escapeSql(filename)+"'";
    Owxfiles file[] = filesMgr.loadByWhere(where);
    if(file.length==0)
      return null;
    if(file[0].getFtype().compareToIgnoreCase(FILETYPE_PICTURE)==0)
     { //is a picture
      GResPicture gresPic = new GResPicture();
      // The match is a suffix match, LIKE '%name', so any url ending in filename counts and only
      // the first row is used. escapeSql does not touch % or _, so those characters in filename
      // still act as LIKE wildcards.
      prepareFileObject(file[0], gresPic);
      return gresPic;
     }
    else
     {
      GResFile gresFile = new GResFile();
      prepareFileObject(file[0], gresFile);
      return gresFile;
     }
   }


  /**
   * Loads a list of all file links
   *
   * @return Vector<GresFileLink>
   * @throws SQLException
   */
  public Vector loadFileLinks() throws SQLException
   {
    Vector ret = new Vector();
    Owxflinks[] links = flinksMgr.loadAll();
    VModuleManager vmanager = VModuleManager.getInstance();
    for (int i = 0; i < links.length; i++)
     {
      GResFileLink gresflink = new GResFileLink();
      gresflink.setSrctable(links[i].getSrctbl());
      // Each link looks up its owning module and then loads its file with a separate query.
      // loadFile returns null when the file row is gone.
      gresflink.setOwnerVModule(vmanager.getTableOwnerVModule(links[i].getSrctbl()));
      gresflink.setLinkid(links[i].getRowid());
      gresflink.setGResFile(loadFile(links[i].getFileid())); //I could have called file.getRowID()
      ret.add(gresflink);
     }
    return ret;
   }


  //file related


 public int getUsedFileSpace() throws SQLException
  {
  String sql="select sum(fsize) from owxfiles;";
   ResultSet rs = null;
   Statement stmt = null;
   Connection conn = null;
   try
   {
    conn=ds.getConnection();
    stmt = conn.createStatement();
    rs = stmt.executeQuery(sql);
    int usedspace=0;
    // SUM over no rows yields SQL NULL, which getInt returns as 0, so an empty owxfiles gives 0.
    if (rs.next())usedspace=rs.getInt(1);
     rs.close();
     stmt.close();
     if (conn!=null) conn.close();
     return(usedspace);
   }
    catch (SQLException e)
    {
     if (rs != null) { try { rs.close(); } catch (Exception e2) { } }
     if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
     if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
     throw e;
    }
  }


  /** Creates a link to a file resource
      @param  srctable The name of the module's table
      @param  srcrowid The rowid of the parent record
      @param  field    The name of the local field that we want to store the link to
      @param  grFile   The file object that contains information relating to the file resource, including it's rowid
      @return The rowid of the saved link
  */
  public int saveFileLink(String srctable, int srcrowid, String field, GResFile grFile) throws SQLException
   {
    // fileid is part of the match, so linking the same file to the same field again reuses the
    // existing link row, and only a new link raises the usage counter.
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND fileid = ").append(grFile.getRowID()).toString();
    Owxflinks flinksObjs[] = flinksMgr.loadByWhere(where);
    Owxflinks flinksObj    = null;
    // Create a new entry or reuse an existing one?
    if (flinksObjs.length == 0)
     {
      flinksObj = new Owxflinks();
      flinksObj.setSrctbl(srctable);
      flinksObj.setSrcrowid(srcrowid);
      flinksObj.setFname(field);
      flinksObj.setFileid(grFile.getRowID());
     }
    else flinksObj = flinksObjs[0];
    // Save the link
    flinksMgr.save(flinksObj);
    if (flinksObjs.length == 0) incFileUsage(grFile);
    return flinksObj.getRowid();
   }

  /** Deletes a local fileLink to a file resource
      @param  srctable The name of the module's table
      @param  srcrowid The rowid of the parent record
      @param  field    The name of the local field to which we want to store the link to
      @param  grFile   The file object that contains information relating to the file resource, including it's rowid
      @return The rowid of the deleted link or -1 if no link was found
  */
  public int deleteFileLink(String srctable, int srcrowid, String field, GResFile grFile) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' and fileid=").append(grFile.getRowID()).toString();
    Owxflinks[] flinks = flinksMgr.loadByWhere(where);
    // Returns -1 and leaves the usage counter unchanged when no link matches; otherwise only the
    // first match is removed.
    if (flinks.length == 0) return -1;
    flinksMgr.deleteByKey(flinks[0].getRowid());
    // The counter change uses the usage count carried in grFile, not a freshly loaded one, and
    // saveFile then writes all of grFile's fields back to the file row.
    decFileUsage(grFile);
    return flinks[0].getRowid();
   }

 /** Not implemented, deletes nothing
      @param  grFile the GResFile object that contains information relating to the file resource, including it's rowid
      @return Always false
  */
  public boolean deleteFileLink(GResFile grFile) throws SQLException
   {
	return false;
   }


 /** Deletes all local fileLinks to a file resource
      @param  srctable The name of the module's table
      @param  srcrowid The rowid of the parent record
      @param  field    The name of the local field to which we want to store the link to
      @return Vector of deleted rowids on success, null on error (exception)
  */
  public Vector deleteFileLinks(String srctable, int srcrowid, String field) throws SQLException
   {
    try
      {
       Vector ret = new Vector();
       String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                          .append("' AND srcrowid = ").append(srcrowid)
                                          .append(" AND ").append("fname = '").append(escapeSql(field))
                                          .append("'").toString();
       Owxflinks[] flinks = flinksMgr.loadByWhere(where);
       GResFile grFile =null;
       int i=0;
       for (i = 0; i < flinks.length; i++)
       {
        grFile = loadFile(flinks[i].getFileid());

        flinksMgr.deleteByKey(flinks[i].getRowid());
        // a link to a file row that is gone has no counter to lower
        if (grFile != null) decFileUsage(grFile);
        ret.add(new Integer(flinks[i].getRowid()));
       }
       return ret;
      }
    catch (Exception e)
     {
      LoggingManager.log("Error deleteing the file Links"+ e, this);
      return null;
     }
   }


/**Adds 1 to the usage counter of a file
  grFile=the GResFile whose counter is incremented
  returns true on success, false on failure
*/
  private boolean incFileUsage(GResFile grFile) throws SQLException
   {
    grFile.setUsageCount(grFile.getUsageCount()+1);
    return(saveFile(grFile));
   }


 /**
  *Decrements the counter value of a file (resource) stored in owxfiles
  *
  * @param grFile The file to have it's usage counter decremented
  * @throws SQLException
  */
  private boolean decFileUsage(GResFile grFile) throws SQLException
   {
    int usageCount=grFile.getUsageCount();
    // At zero nothing is saved and false is returned.
    if(usageCount>0) //don't decrement from zero, see?
      {
       grFile.setUsageCount(usageCount-1);
       return (saveFile(grFile));
      }
     else
      return false;
   }


/*
  *Saves the details of a file (resource) to owxfiles
  *
  * @param grFile GResFile to be saved
  * @throws SQLException
  * @return Returns true on success, false on failure
  */
  public boolean saveFile(GResFile grFile)
     throws SQLException
   {
    // The Owxfiles record is built fresh from grFile alone and never loaded first, so every column
    // is overwritten with whatever grFile holds. Callers must pass a fully populated object, for
    // example one from loadFile or prepareFileObject, or unset fields are stored as their
    // defaults. A rowID of 0 means a new row; any other value marks the record as existing so save
    // updates it.
    Owxfiles fileobj = new Owxfiles();
    // prepare the owxfile object
    if (grFile.getRowID() != 0) { fileobj.setRowid(grFile.getRowID()); fileobj.setIsNew(false); }
    fileobj.setUrl(grFile.getFileURL());
    fileobj.setCategory(grFile.getCategory());
    fileobj.setUsagectr(grFile.getUsageCount());
    fileobj.setFtype(grFile.getType());
    // The file size is narrowed to int before storing, so the stored fsize never holds more than
    // an int can.
    fileobj.setFsize((int)grFile.getFileSize());
    fileobj.setFinfo(grFile.getInfo());
    // Save the file object
    filesMgr.save(fileobj);
    return true;
   }


  public boolean saveFileCategory(int rowId, String category) throws SQLException
   {
    String where = "rowid=" + rowId;
    Owxfiles files [] = filesMgr.loadByWhere(where);
    //alter the category of the existing file
    files[0].setCategory(category);
    filesMgr.save(files[0]);
    //should check exception (if where doesn't have a match)
    return true;
   }
   /**
   *Deletes a file record from owxfiles <br>
   */
  public boolean deleteFile(GResFile grFile) throws SQLException
   {
    // True only when exactly one row was removed; links pointing at this file are not touched.
    int rowdeleted = filesMgr.deleteByKey(grFile.getRowID());
    if(rowdeleted==1)
      return true;
    return false;
   }


  /**
   *Deletes a link with rowid
   * @param linkid
   * @return boolean
   * @throws SQLException
   */

  public boolean deleteLink(int linkid) throws SQLException
   {
    String where = "rowid="+linkid;
    Owxflinks [] flinks = flinksMgr.loadByWhere(where);
    if(flinks.length==0)
      return false;
	where = "rowid="+flinks[0].getFileid();
    Owxfiles[] files=filesMgr.loadByWhere(where);
  if(files.length>0){
	  GResFile gresFile = new GResFile();
      prepareFileObject(files[0], gresFile);
	  decFileUsage(gresFile);
  }
    flinksMgr.deleteByKey(linkid);
    return true;
   }

  //
  // Categorizing files section
  //

   /**
   *Saves a category record to the database
   *
   * @param cat Category to be saved
   * @throws SQLException
   * @return returns 1 on success, -1 on failure (a category with the same category ID exists)
   */
  public int saveCategory(GResCategory cat) throws SQLException
   {
    //first check for duplicates (same category id not allowed, apart from the category itself)
    GResCategory oldcat = loadCategory(cat.getCategoryID());
    if(oldcat!=null && oldcat.getRowID()!=cat.getRowID())
      return -1;
    Owxcategory catobj = new Owxcategory();
    // prepare the owxcat object
    if (cat.getRowID() != 0)
     { catobj.setRowid(cat.getRowID()); catobj.setIsNew(false); }
    else // new category -> usage counter should be 0
     { catobj.setUsagectr(0); }
    catobj.setParent(cat.getParent());
    catobj.setOwner(cat.getOwner());
    catobj.setId(cat.getCategoryID());
    catobj.setLevel(cat.getLevel());
    catobj.setStatic(cat.getStatic());
    // Save the category object
    categoryMgr.save(catobj);
    // The stored rowid is copied back into cat for later calls.
    cat.setRowID(catobj.getRowid());
    return 1;
   }

   public String getCategoryTableName()
   {
    return categoryMgr.getTableID();
   }



  protected void prepareCategoryObject(Owxcategory owxcat, GResCategory grCat)
   {
    if (owxcat == null || grCat == null)
      return;
    grCat.setRowID(owxcat.getRowid());
    grCat.setCategoryID(owxcat.getId());
    grCat.setOwner(owxcat.getOwner());
    grCat.setParent(owxcat.getParent());
    grCat.setUsageCount(owxcat.getUsagectr());
    grCat.setLevel(owxcat.getLevel());
    grCat.setStatic(owxcat.getStatic());
  }


  protected void prepareCatLinkObject(Owxcatlinks owxcatlink, GResCatLink grCatLink)
   {
    if (owxcatlink == null || grCatLink == null)
      return;
    grCatLink.setRowID(owxcatlink.getRowid());
    grCatLink.setSrctbl(owxcatlink.getSrctbl());
    grCatLink.setSrcRowID(owxcatlink.getSrcrowid());
    grCatLink.setFname(owxcatlink.getFname());
    grCatLink.setCatID(owxcatlink.getCatid());
   }

  /**
  *Looks for a category with row ID, rowid
  *
  * @param rowid
  * @throws SQLException
  * @return Returns the GResCategory found, or null is category not found*/

  public GResCategory loadCategory(int rowid) throws SQLException
  {
    String where = "rowid="+rowid;
    Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
    if(owxcategs.length==0)
      return null;
    GResCategory cat = new GResCategory();
    prepareCategoryObject(owxcategs[0], cat);
    return cat;
  }

   /**
  *Looks for a category from the id category
  *
  * @param id
  * @param owner
  * @throws SQLException
  * @return Returns the GResCategory found, or null is category not found*/

  public GResCategory loadCategory(String id, String owner) throws SQLException
  {
     String where = "id='"+escapeSql(id)+"' and owner='"+escapeSql(owner)+"'";
     Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
     if(owxcategs.length==0)
       return null;
     GResCategory cat = new GResCategory();
     prepareCategoryObject(owxcategs[0], cat);
     return cat;
  }

  /**
  *Looks for a category from the id category, doesn't care about owner
  * -> make sure to use unique ids for categories (to avoid confusion)
  * @param id
  * @throws SQLException
  * @return Returns the GResCategory found, or null is category not found*/

  public GResCategory loadCategory(String id) throws SQLException
  {
     String where = "id='"+escapeSql(id)+"'";
     Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
     if(owxcategs.length==0)
       return null;
     GResCategory cat = new GResCategory();
     prepareCategoryObject(owxcategs[0], cat);
     return cat;
  }

   /**
   *Loads known categories of level, level. Owner can be "" -> from any and all owners
   *
   * @param level
   * @param owner
   * @throws SQLException
   * @return Returns a vector with known categories of level,level
   */

  public Vector loadCategories(int level,String owner) throws SQLException
   {
    String where;
    // An empty owner means every owner; owner must not be null.
    if(owner.equals(""))
      where = "level="+level;
     else
      where="level="+level+" and owner='"+escapeSql(owner)+"'";
    Vector ret = new Vector();
    Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
    for (int i = 0; i < owxcategs.length; i++)
     {
      GResCategory cat = new GResCategory();
      prepareCategoryObject(owxcategs[i], cat);
      ret.add(cat);
     }
    return ret;
  }

   /**
   *Loads all static categories
   *
   * @throws SQLException
   * @return Returns a vector with static categories (static ==1)
   */
  public Vector loadStaticCategories() throws SQLException
  {
      // The static flag is compared as the text '1'.
      String where = "static='1'";
      Vector ret = new Vector();
      Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
      for (int i = 0; i < owxcategs.length; i++)
        {
         GResCategory cat = new GResCategory();
         prepareCategoryObject(owxcategs[i], cat);
         ret.add(cat);
        }
      return ret;
   }


   /**
   *Loads categories under the parent category, parentid. Owner can be "" -> for any an all owners
   *@param owner
   *@param parentid
   *@throws SQLException
   *@return Returns a vector with known children categories of category with rowid=parentid, belonging to owner, owner
   */


  public Vector loadChildCategories(int parentid,String owner) throws SQLException
  {
    String where;
    // An empty owner means every owner; owner must not be null.
    if(owner.equals(""))
      where = "parent="+parentid;
    else
      where = "parent="+parentid+" and owner='"+escapeSql(owner)+"'";
    Vector ret = new Vector();
    Owxcategory[] owxcategs = categoryMgr.loadByWhere(where);
    for (int i = 0; i < owxcategs.length; i++)
     {
      GResCategory cat = new GResCategory();
      prepareCategoryObject(owxcategs[i], cat);
      ret.add(cat);
     }
    return ret;
   }


  protected void doSQLUpdate(String sqlupdate) throws SQLException
  {
    //doing a bulk update would be very nice
    /* Database Access Stuff */
    // We must perform the database update -> Declare connection variables
    Statement stmt = null;
    Connection conn = null;
    // Perform the database update -> Inner try block to handle database-related exceptions
    try
     {
      conn=ds.getConnection();
      stmt = conn.createStatement();
      stmt.executeUpdate(sqlupdate);
      stmt.close();
      if (conn!=null) conn.close();
     }
    catch (SQLException e)
     {
      if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
      if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
      throw e; // Rethrow
     }
  }

  /**
   *deletes a category from owxcategory (with rowid only), it's assigments (owxcatlinks) and its localized names<br>
   * @throws SQLException
   * @param cat The category to be deleted
   */
  public void deleteCategory(GResCategory cat) throws SQLException
   {
    // Removes the category row, then every assignment in owxcatlinks that uses its rowid, then its
    // localized "name" messages stored under the category table id.
    categoryMgr.deleteByKey(cat.getRowID());
  String sqlupdate="DELETE FROM owxcatlinks WHERE catid='"+cat.getRowID()+"'";
  doSQLUpdate(sqlupdate);
  deleteMessages(getCategoryTableName(), cat.getRowID(), "name");
  }

 /**
   *Loads the IDs of all items that have to do with this category, regardless of domain;
   Will load cat id not rowid
   *
   *@throws SQLException
   *@param catID The ID of the category whose links are needed
   *@return Vector of Integers (rowids of items, belonging to the input category)
  */

   public Vector loadCategoryItemIDs(String catID) throws SQLException
   {
    // Assignments store the category rowid, so the string id is first resolved to its row; only
    // the first category with this id is used.
    GResCategory cat = loadCategory(catID);
    // an unknown category has no items
    if (cat == null) return new Vector();
    String sql="select * from owxcatlinks where catid="+cat.getRowID()+";";
    Vector result = new Vector();
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    try
     {
      conn=ds.getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next())
       {
        // Only srcrowid is collected, without srctbl, so ids from different module tables end up
        // in one list and may repeat.
        int id=rs.getInt("srcrowid");
        result.addElement(new Integer(id));
       }
      rs.close();
      stmt.close();
      if (conn!=null) conn.close();
      return result;
     }
   catch (SQLException e)
    {
     if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
     if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
     if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
     throw e;
    }
   }

  /**
   *Loads the IDs of all items that have to do with this category, regardless of domain
   *
   *@throws SQLException
   *@param rowID The row ID of the category whose links are needed
   *@return Vector of Integers (rowids of items, belonging to the input category)
  */

   public Vector loadCategoryItemIDs(int rowID) throws SQLException
   {
    //for this one could just use loadLinks (catRowID), but performance might be better this way
    String sql="select * from owxcatlinks where catid="+rowID+";";
    Vector result = new Vector();
    ResultSet rs = null;
    Statement stmt = null;
    Connection conn = null;
    try
    {
      conn=ds.getConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      while (rs.next())
       {
        int id=rs.getInt("srcrowid");
        result.addElement(new Integer(id));
       }
      rs.close();
      stmt.close();
      if (conn!=null) conn.close();
      return result;
     }
   catch (SQLException e)
     {
      if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
      if (stmt != null) { try { stmt.close(); } catch (Exception e2) { } }
      if (conn != null) { try { conn.close(); } catch (Exception e2) { } }
      throw e;
     }
   }

  /**
   *Loads the category assignments corresponding to category rowid,catRowID;
   *@throws SQLException
   *@param catRowID category row id
   *@return Vector of GResCatLink objects, that correspond to this link
   */

   public Vector loadCatLinks(int catRowID) throws SQLException
   {
    // Matches by category rowid, not by the string id.
    String where = "catid="+catRowID;
    Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
    Vector ret = new Vector();
    for (int i = 0; i < catlinksObj.length; i++)
     {
      GResCatLink grCatLink = new GResCatLink();
      prepareCatLinkObject(catlinksObj[i], grCatLink);
      ret.add(grCatLink);
     }
    return ret;
   }
  /**
   *Loads the category assignments corresponding to a module's resource
   *
   *@throws SQLException
   *@param srctable
   *@param srcrowid
   *@param fname
   *@return Vector of Integers (ids of categories, applied to the specified resource)
   */

  public Vector loadCategoryLinksForItem (String srctable,int srcrowid,String fname) throws SQLException
  {
    String where = "srctbl='"+escapeSql(srctable)+"' and srcrowid="+srcrowid+" and fname='"+escapeSql(fname)+"'";
    Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
    Vector ret = new Vector();
    for (int i = 0; i < catlinksObj.length; i++)
     {
      ret.add(new Integer(catlinksObj[i].getCatid()));
     }
    return ret;
   }

  /**
   *Deletes the category assignment corresponding to linkid;
   * performs an update on related category (-1 for usage counter (usagectr))<br>
   * see #decCategoryUsageCtr
   * @throws SQLException
   * @param linkid category assignment rowid
   * @return boolean true if deleted, false if failed to delete (record not found)
   */
  public boolean deleteCatLink(int linkid) throws SQLException
  {
      String where = "rowid="+linkid;
      Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
      if(catlinksObj.length==0)
        return false;
      // The link row is removed before the category's counter is decremented.
      catlinksMgr.deleteByKey(catlinksObj[0].getRowid());
      //really shouldn't delete it, I should just decement the usage counter
      decCategoryUsageCtr(catlinksObj[0].getCatid());

      return true;
  }

  /**
   *Deletes all category assignments corresponding to an item: srctable, srcrowid<br>
   *performs an update on related categories (-1 for usage counter (usagectr))<br>
   * see #decCategoryUsageCtr<br>
   * @throws SQLException
   * @param srctable The module's table
   * @param srcrowid The row id of the resource (in srctable) for which all category assignments are removed
   * @return boolean true if all deleted, false if failed to delete (records not found)
   * 
   * @todo delete nested tables, if it is not used anymore
   */
  public boolean deleteCatLink(String srctable,int srcrowid) throws SQLException
  {
   String where = "srctbl='"+escapeSql(srctable)+"' AND srcrowid="+srcrowid;
   Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
   // Returns false only when the item had no assignments at all; otherwise every one is removed
   // and each category is decremented once per link.
   if(catlinksObj.length==0)
        return false;
   for(int i=0;i<catlinksObj.length;i++)
    {
     catlinksMgr.deleteByKey(catlinksObj[i].getRowid());
     decCategoryUsageCtr(catlinksObj[i].getCatid());
    }
   return true;
  }

  /**
   *Decrements the usage counter of a category specified by it's rowid<br>
   *
   *@param catId Row id of category for which usage should be decremented<br>
   */

  protected void decCategoryUsageCtr(int catId) throws SQLException
   {
    String where = "rowid="+catId;
    Owxcategory owxcategs[] = categoryMgr.loadByWhere(where);
    if(owxcategs.length==0)
     return; //shouldn't happen
    int usagectr=owxcategs[0].getUsagectr();
    if(usagectr>0)// don't dec if 0 (would have a negative usage ctr)
         owxcategs[0].setUsagectr(usagectr-1);
    // The category is saved even when the counter was already 0 and stays unchanged.
    categoryMgr.save(owxcategs[0]);
   }

  /**
   *Increments the usage counter of a category specified by it's rowid<br>
   *
   *@param catId Row id of category for which usage should be incremented<br>
   */

  protected void incCategoryUsageCtr(int catId) throws SQLException
   {
    String where = "rowid="+catId;
    Owxcategory owxcategs[] = categoryMgr.loadByWhere(where);
    // A category rowid that does not exist is ignored without error.
    if(owxcategs.length==0)
      return; //shouldn't happen
    int usagectr=owxcategs[0].getUsagectr();
    owxcategs[0].setUsagectr(usagectr+1);
    categoryMgr.save(owxcategs[0]);
   }

 /**
   *Returns a vector of strings, that represents the parents tree to a particular category<br>
   * @param cat category
   * @param l Locale in which the category names should be
   * @return Vector of category names (tree from top down)
   */

   public Vector getTree(GResCategory cat,Locale l)  throws SQLException
    {
     return getTree(cat.getRowID(),l);
    }

  /**
   *Returns a vector of strings, that represents the parents tree to a particular category<br>
   * @param rowID category row id
   * @param l Locale in which the category names should be
   * @return Vector of Strings(eg: vector[0]=POP category for Mp3, vector[1]="Ricky Martin" vector[2]="cauta-te de mine")
   */

   public Vector getTree(int rowID,Locale l)  throws SQLException
   {
    // Walks up the parent chain recursively until a parent of 0, and each level adds its name
    // after its ancestors. Example: rowid 5 with parent 3, where 3 has parent 0, gives [name of 3,
    // name of 5]. The chain must end at 0 and every rowid on it must exist, because a missing
    // category makes ccat null here.
    GResCategory ccat = loadCategory(rowID);
    Vector result;
    if(ccat.getParent()!=0)
     result = getTree(ccat.getParent(),l);
    else
     result = new Vector();
    result.addElement(loadCategoryName(ccat,l));
    return result;
   }

  /**
   *Returns a vector of strings, that represents the parents tree to a particular category<br>
   * @param catId category id
   * @param l Locale in which the category names should be
   * @return Vector of Strings(eg: vector[0]=POP category for Mp3, vector[1]="Ricky Martin" vector[2]="cauta-te de mine")
   */

   public Vector getTree(String catId,Locale l)  throws SQLException
   {
    GResCategory ccat = loadCategory(catId);
    Vector result;
    if(ccat.getParent()!=0)
     result = getTree(ccat.getParent(),l);
    else
     result = new Vector();
    result.addElement(loadCategoryName(ccat,l));
    return result;
   }




  /**
   * Returns the parents tree to a particular category; the last element is a Pair of [String, Integer]<br>
   * the string is the category name, the integer, the row id.
   * @param rowID category row id
   * @param l Locale in which the category names should be
   * @return Vector of parent category names followed by the pair
   */

   public Vector getTreeWithIDs(int rowID,Locale l)  throws SQLException
   {
    GResCategory ccat = loadCategory(rowID);
    Vector result;
    // Ancestors come from getTree and are plain Strings; only the last element, the requested
    // category itself, is a PairOfObjects of name and rowid.
    if(ccat.getParent()!=0)
     result = getTree(ccat.getParent(),l);
    else
     result = new Vector();
    PairOfObjects pair = new PairOfObjects();
    pair.setObjectOne(loadCategoryName(ccat,l));
    pair.setObjectTwo(new Integer(ccat.getRowID()));
    result.addElement(pair);
    return result;
   }


  protected String loadCategoryName(GResCategory grcat, Locale l) throws SQLException
  {
    // "No name" is returned only for a null category; a category without a stored name in this
    // locale gives null.
    if (grcat != null)
     return loadMessage(getCategoryTableName(), grcat.getRowID(), "name", l);
    return "No name";
  }

  /**
   *Assigns a category (category with id)  to a resource<br>
   * <br>The module will call this function, and handle assigning to subcategories of this one (if needed)
   *This function will also call #incCategoryUsageCtr(int)<br>
   *
   * @param srctable
   * @param srcrowid
   * @param field
   * @param catid row Id of category that should be assigned to resource
   * @throws SQLException
   * @return True on success, false on failure
   */
   public boolean saveCatLink(String srctable, int srcrowid, String field, int catid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(field))
                                       .append("' AND catid = ").append(catid).toString();
    // catid is part of the match, so assigning the same category twice reuses the row, and only a
    // new assignment raises the usage counter.
    Owxcatlinks catlinksObjs[] = catlinksMgr.loadByWhere(where);
    Owxcatlinks catlinksObj= null;
    //create a new assignment or reuse an existing one
    if (catlinksObjs.length == 0)
     {
      catlinksObj = new Owxcatlinks();
      catlinksObj.setSrctbl(srctable);
      catlinksObj.setSrcrowid(srcrowid);
      catlinksObj.setFname(field);
      catlinksObj.setCatid(catid);
     }
    else catlinksObj = catlinksObjs[0];
    // Save the assignment
    catlinksMgr.save(catlinksObj);
    if (catlinksObjs.length == 0) incCategoryUsageCtr(catid);
    return true;
   }

  /**
   *Deletes a category assignment resource identified by table, rowid, field and category id<br>
   *decrements the usage counter of the category
   *@throws SQLException
   *@param srctable
   *@param srcrowid
   *@param fname the local field to which the category is associated
   *@param catid row id of the category
   *@return True if successfully deleted, false otherwise
   */
   public boolean deleteCatLink(String srctable,int srcrowid,String fname,int catid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl = '").append(escapeSql(srctable))
                                       .append("' AND srcrowid = ").append(srcrowid)
                                       .append(" AND ").append("fname = '").append(escapeSql(fname))
                                       .append("' AND catid = ").append(catid).toString();
    Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
    if(catlinksObj.length==0)
     return false;
    catlinksMgr.deleteByKey(catlinksObj[0].getRowid());
    decCategoryUsageCtr(catlinksObj[0].getCatid());
    return true;
   }

  /**
   *Returns the category ids associated with an item
   *@throws SQLException
   *@param srctable
   *@param srcrowid
   *@param fname
   *@return Vector of Integers (ids of categories, applied to the specified resource)
   */
   public Vector loadCategoryLinks(String srctable, int srcrowid, String fname) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid)
                                       .append(" and fname='").append(escapeSql(fname)).append("'").toString();
    Owxcatlinks[] catlinksObj = catlinksMgr.loadByWhere(where);
    Vector ret = new Vector();
    for (int i = 0; i < catlinksObj.length; i++)
     {
      ret.add(new Integer(catlinksObj[i].getCatid()));
     }
    return ret;
   }

  //
  // Field-related methods
  //
  /** Loads a list of all the fields related to a particular entry */
  public Hashtable loadFields(String srctable, int srcrowid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid).toString();
    Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
    Hashtable   ret = new Hashtable();
    GResField   grfield = null;
    for (int i = 0; i < fieldsObj.length; i++)
     {
      grfield = new GResField();
      grfield.setName(fieldsObj[i].getFname());
      grfield.setNumberValue(new Double(fieldsObj[i].getNumberval()));
      grfield.setTextValue(fieldsObj[i].getTextval());
      grfield.setDateValue(fieldsObj[i].getDateval());
      grfield.setFieldType(fieldsObj[i].getType());
      // Keyed by field name, so with several rows of one name the last one wins. Hashtable rejects
      // null keys, so every row needs a name.
      ret.put(grfield.getName(), grfield);//set field name -> field object
     }
    return ret;
   }

  /** Loads a list of all the field values related to a particular entry */
  public Hashtable loadFieldValues(String srctable, int srcrowid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid).toString();
    Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
    Hashtable   ret = new Hashtable();
    GResField   grfield = null;
    for (int i = 0; i < fieldsObj.length; i++)
     {
      grfield = new GResField();
      grfield.setName(fieldsObj[i].getFname());
      grfield.setNumberValue(new Double(fieldsObj[i].getNumberval()));
      grfield.setTextValue(fieldsObj[i].getTextval());
      grfield.setDateValue(fieldsObj[i].getDateval());
      grfield.setFieldType(fieldsObj[i].getType());
      // Hashtable also rejects null values, so each field's getValue must be non-null here.
      ret.put(grfield.getName(), grfield.getValue());//set field name -> field value
     }
    return ret;
   }

  /** Saves or overwrites a field object */
  public void saveField(String srctable, int srcrowid, GResField field) throws SQLException
   {
    Owxfields saveField = null;
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid)
                                       .append(" AND fname='").append(escapeSql(field.getName())).append("'").toString();
    // Perform the actual save -> Try to reuse an existing fields object, if any
    Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
    // Only the first matching row is reused; key fields are rewritten on it in either case.
    if (fieldsObj.length > 0)  { saveField = fieldsObj[0]; }// Use the field object with the matching rowid
    else                       { saveField = new Owxfields(); }// Create a new field object
    // Populate the field object and save it
    saveField.setSrctbl(srctable);
    saveField.setSrcrowid(srcrowid);
    saveField.setFname(field.getName());
    if(field.getFieldType()==Constants.FIELDTYPE_NUMBER)
    {
     if(field.getNumberValue()!=null)
      saveField.setNumberval(field.getNumberValue());
     //need to set text value to NULL (the type might be changed)
    }
    else
    if(field.getFieldType()==Constants.FIELDTYPE_TEXT)
     saveField.setTextval(field.getTextValue());
    else
    if(field.getFieldType()==Constants.FIELDTYPE_DATE)
     saveField.setDateval(field.getDateValue());
    else
    if(field.getFieldType()==Constants.FIELDTYPE_PRICE)
    {
     //setting both value & text for a textnumber field
     if(field.getNumberValue()!=null)
     saveField.setNumberval(field.getNumberValue());
     saveField.setTextval(field.getTextValue());
    }
      // The type is stored for any value, but only types 1 to 4 copy a value. Values set earlier
      // for other types stay in the row.
      saveField.setType(field.getFieldType() );
    fieldsMgr.save(saveField);
   }

  /** Deletes all field objects for a particular entry
      @param  srctable     The name of the table of the module to which the entry belongs
      @param  srcrowid     The rowid of the entry for which we are deleting all fields
      @returns Nothing */
  public void deleteFields(String srctable, int srcrowid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid).toString();
    Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
    for (int i = 0; i < fieldsObj.length; i++)
     {
      int result = fieldsMgr.deleteByKey(fieldsObj[i].getRowid());
      LoggingManager.log("Deleted field #"+fieldsObj[i].getRowid()+" for "+srctable+", "+fieldsObj[i].getFname()+", count "+result, this);
     }
   }

  //
  // Localized field-related methods
  //
  /** Loads a list of all the localized fields related to a particular entry */
  public Hashtable loadLocalizedFields(String srctable, int srcrowid) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid).toString();
    Owxmsgs[]             msgs = msgsMgr.loadByWhere(where);
    Hashtable               ret = new Hashtable();
    GResLocalizedField  grlfield = null;
    PairOfObjects              po = null;
    for (int i = 0; i < msgs.length; i++)
     {
      // All locales of one field name are gathered into a single GResLocalizedField.
      grlfield = (GResLocalizedField)ret.get(msgs[i].getFname());
      if (grlfield == null) grlfield = new GResLocalizedField();
      grlfield.setName(msgs[i].getFname());
      // The stored locale key is split into language and country to rebuild a Locale.
      po = LocaleManager.stripLocaleString(msgs[i].getLocalekey());
      grlfield.setValue(msgs[i].getMsg(), new Locale((String)po.getObjectOne(), (String)po.getObjectTwo()));
      ret.put(grlfield.getName(), grlfield);
     }
    return ret;
   }

  /** Loads a list of all the localized fields related to a particular entry.
      This works the same way with loadLocalizedFields() but it only retrieves the values for a specific locale.
  */
  public Hashtable loadLocalizedFieldValues(String srctable, int srcrowid, Locale locale) throws SQLException
   {
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid)
                                       .append(" AND localekey='").append(escapeSql(locale.toString()))
                                       .append("'").toString();
    Owxmsgs[]             msgs = msgsMgr.loadByWhere(where);
    Hashtable               ret = new Hashtable();
    GResLocalizedField  grlfield = null;
    for (int i = 0; i < msgs.length; i++)
     {
      grlfield = (GResLocalizedField)ret.get(msgs[i].getFname());
      if (grlfield == null) grlfield = new GResLocalizedField();
      // Null messages are returned as empty strings
      if (msgs[i].getMsg() == null) ret.put(msgs[i].getFname(), "");
      else                          ret.put(msgs[i].getFname(), msgs[i].getMsg());
     }
    return ret;
   }

  /**
   *Returns all possible values for a field the name of the field and the srctable are known<br>
   * Is used by search schemes for fields, where we want to eliminate duplicates, and print
   * all possible values the user can search for
   */
   public Vector loadValuesFor(String srctable, String fieldname, String locale)
    {
     //we use a little SQL
     Vector ret=new Vector();
     Connection conn = null;
     PreparedStatement ps = null;
     ResultSet rs = null;
     try
      {
       conn = ds.getConnection();
       // Values are bound as parameters, so no escaping applies here. locale is compared as stored
       // text, for example en_US.
       ps = conn.prepareStatement("select distinct msg from owxmsgs where srctbl=? and fname=? and localekey=?");
       ps.setString(1, srctable);
       ps.setString(2, fieldname);
       ps.setString(3, locale);
       rs = ps.executeQuery();
       while (rs.next()) ret.add(rs.getString(1));
       rs.close();
       ps.close();
       conn.close();
       return ret;
      }
     catch (SQLException e)
      {
       if (rs   != null) { try { rs.close();   } catch (Exception e2) { } }
       if (ps != null) { try { ps.close(); } catch (Exception e2) { } }
       if (conn   != null) { try { conn.close();   } catch (Exception e2) { } }
       // On a database error the failure is only logged, and the values read so far are returned.
       LoggingManager.log("Exception in loadValuesfor:"+e,this);
      }
    return ret;
  }
  /**
  Returns all values for a field, the name of the field and the srctable are known
  */
  public Vector loadValuesFor(String srctable, String fieldname)
   {
    Vector ret = new Vector();
    try
    {
      String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                         .append("' AND fname='").append(escapeSql(fieldname)).append("'").toString();
      Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
      GResField grfield = null;
      for (int i = 0; i < fieldsObj.length; i++)
       {
        grfield = new GResField();
        grfield.setName(fieldsObj[i].getFname());
        grfield.setNumberValue(new Double(fieldsObj[i].getNumberval()));
        grfield.setTextValue(fieldsObj[i].getTextval());
        grfield.setDateValue(fieldsObj[i].getDateval());
        grfield.setFieldType(fieldsObj[i].getType());
        // Values are not deduplicated, unlike the three-argument overload, so one value per
        // matching row is returned.
        ret.addElement(grfield.getValue());
       }
     }
    catch (SQLException e)
    {
      // Errors are logged, not thrown, and an empty or partial vector is returned.
      LoggingManager.log("Error in loadValuesFor:"+e,this);
     }
   return ret;
  }

  /** Saves or overwrites a localized field object */
  public void saveLocalizedField(String srctable, int srcrowid, GResLocalizedField field) throws SQLException
   {
    Hashtable h=field.getValues();
    Locale l=null;
    for (Enumeration e = h.keys(); e.hasMoreElements();)
     {
      l=(Locale)e.nextElement();
      // One saveMessage per locale in the map. Blank values are stored as null, and locales
      // missing from the map keep their stored messages.
      saveMessage(srctable, srcrowid, field.getName(), l, (String)h.get(l));
     }
   }

  /** Deletes all localized field objects for a particular entry
      @param  srctable     The name of the table of the module to which the entry belongs
      @param  srcrowid     The rowid of the entry for which we are deleting all localized fields
      @returns Nothing */
  public void deleteLocalizedFields(String srctable, int srcrowid) throws SQLException
   {
    deleteAllMessages(srctable, srcrowid);
   }

  /**
   * Loads the value of a field of an item specified by it's srctable and srcrowid, from owxmsgs, or if not found there, from owxfields
   *
   * @param srctable name of the table (module name)
   * @param srcrowid row ID of the of the item/row
   * @param field name of field to be loaded
   * @param locale
   * @throws SQLException
   * @return value of the field (after looking in all tables tables)
   * @todo more efficient as is now (localized value wouldn't need to be loaded from owxfields)
   */
  public String loadField(String srctable, int srcrowid, String field, Locale locale) throws SQLException
   {
    // A localized message takes priority. A message stored as null falls through to owxfields, the
    // same as a missing one.
    String fieldVal = loadMessage(srctable,srcrowid,field,locale);
    if(fieldVal!=null)
     return fieldVal;
    String where = (new StringBuffer()).append("srctbl='").append(escapeSql(srctable))
                                       .append("' AND srcrowid=").append(srcrowid)
                                       .append(" AND fname='").append(escapeSql(field)).append("'").toString();
    Owxfields[] fieldsObj = fieldsMgr.loadByWhere(where);
    if (fieldsObj.length > 0)
     {
      GResField   grfield = new GResField();
      grfield.setName(fieldsObj[0].getFname());
      grfield.setNumberValue(new Double(fieldsObj[0].getNumberval()));
      grfield.setTextValue(fieldsObj[0].getTextval());
      grfield.setDateValue(fieldsObj[0].getDateval());
      grfield.setFieldType(fieldsObj[0].getType());
      // Only the first matching field row is used.
      return grfield.getValue();//get the correct value (numeric or text, one will be null)
     }
    else
     return null;
   }
 }
