package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.api.OmniaWebBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean which accompanies the listing of all the files as such used mainly
 * for deleting them.
 * <p>
 * The list itself is being filled from the database by the action.
 */
public class EAFileMgrListBean extends OmniaWebBean {

  protected Vector fileList = null;

  /**
   * Null means not loaded; an empty Vector counts as loaded.
   */
  protected boolean isListLoaded() {
    return (fileList != null);
  }

  public Vector getList() {
    return fileList;
  }

  public void setList(Vector l) {
    fileList = l;
  }

  /**
   * Override from Struts; only delegates to the superclass.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // fileList is kept across reset.
    super.reset(mapping, request);
  }
}
