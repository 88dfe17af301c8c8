package com.selvelor.owxv3.modules.filemgr;

/**
 * Constants used by the file manager module.
 */
public class FileMgrConstants {

  // Names of the elements
  public static final String ELEMENT_INDEX = "index";
  public static final String ELEMENT_UPLOAD = "upload";
  public static final String ELEMENT_LIST = "list";
  public static final String ELEMENT_CHANGE = "change";
  public static final String ELEMENT_ASSIGNED = "assigned";

  // These comprise the logical branches when choosing a category
  public static final int EXISTING_CATEGORY = 1;
  /**
   * The beans branch on these two values in getCategoryName and validate; their comments refer to
   * 1 as the existing category.
   */
  public static final int NEW_CATEGORY = 2;

  // The following strings do not have to do with any translatable text
  public static final String VMODULE_PROPERTY_REPOSITORY="file.repository";
  /**
   * Keys of module configuration properties, not display text.
   */
  public static final String VMODULE_PROPERTY_ALIAS="file.alias";
  public static final String VMODULE_PROPERTY_MAXSIZE="file.maxsize";
  public static final String VMODULE_PROPERTY_DEFAULTFILETYPE="file.defaulttype";
  public static final String VMODULE_PROPERTY_FILETYPELIST="file.types";
  public static final String VMODULE_PROPERTY_MIMETYPE="mimetypes";

  // Translatable errors
  public static final String VMODULE_UPLOAD_ERROR_NODISKSPACE="module.upload.error.nodiskspace";
  public static final String VMODULE_LIST_ERROR_INVALIDDELETE="module.list.error.invaliddelete";

  // Actions accepted within the current module
  public static final String VMODULE_ACTION_LIST="list";
  public static final String VMODULE_ACTION_DELETE="delete";
  public static final String VMODULE_ACTION_SAVE="save";
  public static final String VMODULE_ACTION_DOWNLOAD="download";
  public static final String VMODULE_ACTION_DISPLAY="display";
  public static final String VMODULE_ACTION_UNLINK="unlink";

  /**
   * Request parameter names the pages must send.
   */
  public static final String HTTPGET_PARAM_ACTION="action";
  public static final String HTTPGET_PARAM_FILEID="fileid";
  public static final String HTTPGET_PARAM_FILENAME="filename";
  public static final String HTTPGET_PARAM_LINKID="linkid";

  /**
   * Separator for URLs, independent of File.separator used for disk paths.
   */
  public static final String URL_SEPARATOR="/";
}
