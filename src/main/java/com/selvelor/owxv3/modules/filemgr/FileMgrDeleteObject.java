package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.GResFile;
import com.selvelor.owxv3.api.GlobalResources;

import java.io.File;
import java.sql.SQLException;

/**
  * Object which provides all required methods for deleting
  * a file from the database and from the disk.
  *
  */
public class FileMgrDeleteObject {

  // The file repository of the module configuration
  protected String repository=null;
  // Init with null value for the Global Resources object
  protected GlobalResources gres = null;

  public FileMgrDeleteObject(VModule vm, GlobalResources g) {
    // Assign the global resources object
    gres = g;
    // Ask for the repository by first accessing the config manager
    XMLConfigManager cm = XMLConfigManager.getInstance();
    // The repository comes from the module's configuration; a trailing separator is added so paths
    // join as repository, type, name.
    repository = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+vm.getIdentification()+
    "/properties/property?name=file"+
    "/property?name=repository", "value");
    // Make sure the repository ends with a separator
    if (!repository.endsWith(File.separator)) repository+=File.separator;
  }

  /**
   * Method to delete a file from the disk as well as from the database...
   */
  public boolean deleteFile(int fileid) throws SQLException {
    GResFile gresfile = gres.loadFile(fileid);
    // A file still in use anywhere is refused.
    if (gresfile.getUsageCount() != 0) {
      // Ooops, this resource is used and it cannot be deleted this way
      return false;
    }
    else {
      String filename = gresfile.getFileName();
      // Example: repository "/files/" and type "pdf" give "/files/pdf/report.pdf".
      File fileondisk = new File(repository+gresfile.getType()+File.separator+filename);
      // The database row goes first, so a false return means only the disk file remained.
      gres.deleteFile(gresfile); // from database
      return fileondisk.delete();
    }
  }
}
