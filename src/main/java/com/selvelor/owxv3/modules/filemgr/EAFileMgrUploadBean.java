package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.api.AllFileSelector;
import com.selvelor.owxv3.api.OmniaWebBean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Form bean which accompanies the uploading of a file and its attributes such as
 * the category name.
 */
public class EAFileMgrUploadBean extends OmniaWebBean {

  /**
   * categorytype 1 takes catname from the list, 2 the typed newcatname; a null uploadfile means no
   * file was posted.
   */
  protected int categorytype = FileMgrConstants.EXISTING_CATEGORY;
  protected String catname = "";
  protected String newcatname = "";
  protected FormFile uploadfile = null;
  // This member will hold a local reference to the file selector
  protected AllFileSelector fileSelector = null;
  // This member holds the number of uploaded files
  protected int uploadFileCount = 0;

  public int getCategorytype() {
    return categorytype;
  }

  public void setCategorytype(int c) {
    categorytype = c;
  }

  public String getCatname() {
    return catname;
  }

  public void setCatname(String name) {
    catname = name;
  }

  public String getNewcatname() {
    return newcatname;
  }

  public void setNewcatname(String name) {
    newcatname = name;
  }

  public FormFile getUploadfile() {
    return uploadfile;
  }

  public void setUploadfile(FormFile file) {
    uploadfile = file;
  }

  public AllFileSelector getFileSelector() {
      return fileSelector;
  }

  public void setFileSelector(AllFileSelector fs) {
      fileSelector = fs;
  }

  /**
   * Returns the correct category name by checking whether the <code>catname</code>
   * was selected from the combo-box (and then <code>categorytype</code> is 1)
   * or the <code>newcatname</code> does not contain a default value "" and database
   * should be modified to include a new reference category to : <code>newcatname</code>
   */
  public String getCategoryName() {
    // Checked in order: existing type with catname "5" gives "5"; new type with an empty
    // newcatname but catname "5" falls through to "5"; catname "0" with newcatname "Docs" gives
    // "Docs" whatever the type. With neither set, catname is returned as is.
    if ((categorytype==FileMgrConstants.EXISTING_CATEGORY)&&(!catname.equals("0"))) {
      return catname;
    }
    else if ((categorytype==FileMgrConstants.NEW_CATEGORY)&&(!newcatname.equals(""))) {
      return newcatname;
    }
    else if ((catname.equals("0"))&&(!newcatname.equals(""))) {
      return newcatname;
    }
    else if ((!catname.equals("0"))&&(newcatname.equals(""))) {
      return catname;
    }
    else {
      return catname;
    }
  }

  /**
   * Override from Struts to make sure all defaults are resetted when resetting
   * the form bean.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    super.reset(mapping, request);
    // Neither reset touches fileSelector or uploadFileCount.
    categorytype = FileMgrConstants.EXISTING_CATEGORY;
    catname = "";
    newcatname = "";
    uploadfile = null;
  }

  /**
   * This method resets the form data without calling the superclass.
   */
  public void reset() {
    categorytype = FileMgrConstants.EXISTING_CATEGORY;
    catname = "";
    newcatname = "";
    uploadfile = null;
  }

  /**
   * This method will validate the form data after being loaded with the values
   * and respects the following logical conditions:<br>
   *
   * * <strong>if</strong> <code>catname="0"</code> and <code>newcatname</code> is empty
   * and categorytype="existing category", no category was selected from the combo-box;
   * this is submitted as an error<br>
   *
   * * <strong>if</strong> <code>catname="0"</code> and <code>newcatname</code> is empty
   * and categorytype="new category", no new category name was given;
   * this is submitted as an error<br>
   *
   * * <strong>if</strong> the <code>uploadfile</code> is not <code>null</code> and its
   * <code>getFileName()</code> is empty this is submitted as an error.<br>
   *
   * If any error was found, the <code>uploadfile</code> is reset.
   */
  public ActionErrors validate(HttpServletRequest request) {

    ActionErrors ret = new ActionErrors();

    // Only the literal "0" counts as no selection; the default empty catname passes. Any typed new
    // name clears both errors.
    if ((catname.equals("0"))&&(newcatname.equals(""))) {
      if ((categorytype==FileMgrConstants.EXISTING_CATEGORY)&&(catname.equals("0"))) {
        ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.upload.error.catnotselected"));
      }
      if ((categorytype==FileMgrConstants.NEW_CATEGORY)&&(newcatname.equals(""))) {
        ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.upload.error.emptynewcatname"));
      }
    }

    // A null uploadfile passes; only a posted file with an empty name is rejected.
    if ((uploadfile != null)&&(uploadfile.getFileName().equals(""))) {
      ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.upload.error.emptyfile"));
    }

    // If ActionErrors not empty then reset uploadfile (if any)
    if (! ret.empty()) {
      // Dropping the file on any error keeps a rejected upload from staying in the bean.
      uploadfile = null;
    }

    return ret;
  }

  /**
   * Method to increment the counter of successful uploads
   */
  public void incUploadFileCount() {
    uploadFileCount++;
  }

  /**
   * Get the number of uploaded files
   */
  public int getUploadFileCount() {
    return uploadFileCount;
  }

}
