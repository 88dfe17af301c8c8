package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.GResFile;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.PictureProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.apache.struts.upload.FormFile;

/**
 * FileMgrUploadObject provides a client interface to the Omnia WebX for uploading files.
 * It is desinged to form methods of file management objects. It can also
 * save the file as a global resource.
 */
public class FileMgrUploadObject {
  
  protected GlobalResources gres = null;
  protected String repository;
  protected String alias;
  protected String maxsize;
  protected Hashtable mimetypes; //temporary hashtable for client fast mimetype comparison
  protected String defaultfiletype;
  
  private FormFile uploadfile;
  private EAFileMgrUploadBean uploadbean;
  private String realfilename;

/**
 * Creats a new UploadObject.
 * @param vm VModule
 * @param bean EAFileMgrUploadBean
 */
public FileMgrUploadObject(VModule vm, EAFileMgrUploadBean bean) {
  gres = new GlobalResources();
  
  uploadbean = bean;
  uploadfile = uploadbean.getUploadfile();
  
  XMLConfigManager cm = XMLConfigManager.getInstance();
  
  //read configuration info
  //initialize VModule properties
  repository = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
              vm.getIdentification() +
              "/properties/property?name=file/property?name=repository", "value");
   alias = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
              vm.getIdentification() +
              "/properties/property?name=file/property?name=alias", "value");     
  maxsize = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
             vm.getIdentification() + "/properties/property?name=file/property?name=maxsize", "value");
  defaultfiletype = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
             vm.getIdentification() + "/properties/property?name=file/property?name=defaulttype", "value");

  mimetypes = new Hashtable();
  int i = 0;
  int j = 0;
  String [ ] filetypes = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name=" +
             vm.getIdentification() + "/properties/property?name=file/property?name=type", "values");
  for ( i = 0; i < filetypes.length; i++ ) {
    String [ ] mt = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name=" +
             vm.getIdentification() + "/properties/property?name=file/property?name=type" +
             "/property?name=" + filetypes[i] + "/property?name=mimetypes", "value");
    for (j = 0; j < mt.length; j++ ) {
      mimetypes.put(mt[j], filetypes[i] );
    }
  }
  
}
/**
 * Gives back file repository.
 * @return java.lang.String
 */
public String getFileRepository() {
  if ( repository.endsWith(File.separator) ) return repository;
  else return repository + File.separator;
}
/**
 * Returns the aliase of the file system.
 * @return java.lang.String
 */
public String getAlias() {
  if ( alias.endsWith(FileMgrConstants.URL_SEPARATOR) ) return alias;
  else return alias + FileMgrConstants.URL_SEPARATOR;
}
/**
 * Gives back maximum repository size.
 * @return java.lang.String
 */
public String getMaxSize() {
  return maxsize;
}
/**
 * Checks free space within file repository.
 * @return boolean
 * @throws SQLException raised by the GlobalResources
 */
public boolean isEnoughFreeSpace() throws SQLException {
  if ( Integer.parseInt(maxsize) == 0) return true;
  return ! isMaxSizeReached(uploadfile.getFileSize());
}
/**
 * Saves file to the disk.
 * @throws FileNotFoundException
 * @throws IOException 
 */
public void saveToDisk() throws FileNotFoundException, IOException {
  //check if exists file with the same filename
  setRealFileName();
  
  //check if exists correct directory and create its if it's nescessary
  File file = new File(getFileRepository() + getFileType(uploadfile.getContentType()));
  if (! file.exists() ) file.mkdir();  

  //create input stream and copy content to the file
  InputStream stream = uploadfile.getInputStream();
  OutputStream bos = new FileOutputStream(getFileRepository() + getFileType(uploadfile.getContentType()) 
      + File.separator + realfilename);
  
  //nested inner variables
  int bytesRead = 0;
  byte[] buffer = new byte[8192];
  try {
    while (( bytesRead = stream.read( buffer, 0, 8192 ) ) != -1 ) {
      bos.write( buffer, 0, bytesRead );
    }
  } finally {
    bos.close();
    stream.close();
  }
}
/**
 * Saves file as global resource in the GlobalResources table of the database.
 * @throws SQLException
 */
public void saveAsGlobalResource() throws SQLException {
  if (realfilename == null) setRealFileName();
  
  GResFile grfile = new GResFile();
  
  grfile.setUsageCount(0); //initial usage 0
  grfile.setFileSize(uploadfile.getFileSize()); //sets file size
  
  //constructs correct file url name
  grfile.setFileURL(getAlias()+getFileType(uploadfile.getContentType()) + FileMgrConstants.URL_SEPARATOR + realfilename);
  
  String cname = uploadbean.getCategoryName();
  grfile.setCategory(cname);
  
  //sets filetypes
  grfile.setType(getFileType(uploadfile.getContentType()));
  //set info field in file URL if its picture
  if ( grfile.getType().equals(GlobalResources.FILETYPE_PICTURE) ) {
    PictureProperties picprops = new PictureProperties(getFileRepository() + getFileType(uploadfile.getContentType()) 
      + File.separator + realfilename);
    int w = picprops.getWidth();
    int h = picprops.getHeight();
    //calculate information only if picture image not corupted
    if ( w == 0 || h == 0 ) grfile.setInfo("");
    else grfile.setInfo("width=\""+w+"\" height=\""+h+"\"");
  } else {
    grfile.setInfo("");
  }

  //save within global resources table
  gres.saveFile(grfile);
  //increase global (categories) file upload counters
  uploadbean.incUploadFileCount();
}
/**
 * Sets real file name trying not to overwrite existing file with same filename.
 */
private void setRealFileName() {
  //check if exists file with the same filename
  String basename = getBaseFileName();
  File file = new File(getFileRepository() + getFileType(uploadfile.getContentType()) + File.separator + basename);
  if ( file.exists() ) {
    String s = basename;
    if ( s.indexOf(".") == -1 ) {
      realfilename = s + "_" + getTimeStamp();
    } else {
      int i = s.indexOf(".");
      realfilename = s.substring(0,i) + "_" + getTimeStamp() + s.substring(i);
    }
  } else {
    realfilename = basename;
  }
}
/**
 * Returns the uploaded file name without any directory part.
 * @return java.lang.String
 */
private String getBaseFileName() {
  String s = uploadfile.getFileName();
  if ( s == null ) return s;
  int i = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
  s = s.substring(i + 1);
  if ( s.equals("..") || s.equals(".") ) s = "_";
  return s;
}
/*
 * 
 *                                     P R I V A T E   M E T H O D S
 * 
 */
/**
 * Checks if exceeded maximum repository size.
 * @return boolean
 * @throws SQLException raised by the GlobalResources
 */
private boolean isMaxSizeReached(int filesize) throws SQLException {
  int usedfilespace = 0;
  //get used space within db 
  usedfilespace = gres.getUsedFileSpace();

  if (usedfilespace + filesize > Integer.parseInt(maxsize) ) return true;
  return false;  
}
/**
 * Return file type from the mime type.
 * @param mimetype java.lang.String
 * @return java.lang.String
 */
private String getFileType(String mimetype) {
   if ( mimetype == null ) return defaultfiletype;
   if ( mimetypes.containsKey(mimetype) ) {
     return (String)mimetypes.get(mimetype);
   } else {
     return defaultfiletype;
   }
}
/**
 * Returns current time as timestamp.
 * @return java.lang.String
 */
private String getTimeStamp() { 
    SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMddHHmmss"); 
    return formatter.format( new Date() ); 
} 
}
