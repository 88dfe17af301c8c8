package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.api.GlobalResources;

import java.sql.SQLException;

/**
  * Object which provides all required methods for deleting
  * a file-link from the database.
  *
  */
public class FileMgrUnlinkObject {

  // Init with null value for the Global Resources object
  protected GlobalResources gres = null;

  public FileMgrUnlinkObject(GlobalResources g) {
    // Assign the global resources object
    gres = g;
  }

  /**
   * Method to unlink a file from the database
   */
  public boolean unLink(int linkid) throws SQLException {
    // Returns what deleteLink reports; SQL errors pass to the caller.
    return gres.deleteLink(linkid);
  }
}
