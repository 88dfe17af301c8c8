package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.api.AllFileSelector;
import com.selvelor.owxv3.api.OmniaWebBean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean which accompanies the changing of the category of a file.
 */
public class EAFileMgrChangeBean extends OmniaWebBean {

  /**
   * categorytype 1 takes catname from the list, 2 the typed newcatname; filelist -1 means no file
   * chosen.
   */
  protected int categorytype = FileMgrConstants.EXISTING_CATEGORY;
  protected String catname = "";
  protected String newcatname = "";
  // This member will hold the ID of the file to be changed
  protected int filelist = -1;
  // This member will hold a local reference to the file selector
  protected AllFileSelector fileSelector = null;
  // This member holds the number of changed files
  protected int changedFileCount = 0;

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

  public AllFileSelector getFileSelector() {
      return fileSelector;
  }

  public void setFileSelector(AllFileSelector fs) {
      fileSelector = fs;
  }

  public int getFilelist() {
      return filelist;
  }

  public void setFilelist(int f) {
      filelist = f;
  }

  /**
   * Override from Struts to make sure all defaults are resetted when resetting
   * the form bean.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    super.reset(mapping, request);
    categorytype = FileMgrConstants.EXISTING_CATEGORY;
    catname = "";
    newcatname = "";
    // No file selected
    filelist = -1;
  }

  /**
   * This method resets the form data without calling the superclass.
   */
  public void reset() {
    // Neither reset touches fileSelector or changedFileCount, so the count keeps growing across
    // saves.
    categorytype = FileMgrConstants.EXISTING_CATEGORY;
    catname = "";
    newcatname = "";
    // No file selected
    filelist = -1;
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
   * This method will validate the form data after being loaded with the values
   * and respects the following logical conditions:
   * <p>
   *
   * * <strong>if</strong> <code>catname="0"</code> and <code>newcatname</code> is empty
   * and categorytype="existing category", no category was selected from the combo-box;
   * this is submitted as an error<br>
   *
   * * <strong>if</strong> <code>catname="0"</code> and <code>newcatname</code> is empty
   * and categorytype="new category", no new category name was given;
   * this is submitted as an error<br>
   *
   * * <strong>if</strong> no <code>filelist</code> was chosen for a save, this is submitted as an error.
   * <p>
   */
  public ActionErrors validate(HttpServletRequest request) {

    ActionErrors ret = new ActionErrors();

    // Only the literal "0" counts as no selection; the default empty catname is not flagged. Any
    // typed new name clears both errors.
    if ((catname.equals("0"))&&(newcatname.equals(""))) {
      if ((categorytype==FileMgrConstants.EXISTING_CATEGORY)&&(catname.equals("0"))) {
        ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.change.error.catnotselected"));
      }
      if ((categorytype==FileMgrConstants.NEW_CATEGORY)&&(newcatname.equals(""))) {
        ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.change.error.emptynewcatname"));
      }
    }

    // A save needs a chosen file: "no file chosen" is -1 (the default) or 0.
    if ((filelist<=0)&&(FileMgrConstants.VMODULE_ACTION_SAVE.equals(request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION)))) {
      ret.add(ActionErrors.GLOBAL_ERROR, new ActionError("module.change.error.emptyfile"));
    }

    return ret;
  }

  /**
   * Method to increment the counter of successfully changed files
   */
  public void incChangedFileCount() {
    changedFileCount++;
  }

  /**
   * Get the number of changed files
   */
  public int getChangedFileCount() {
    return changedFileCount;
  }

}
