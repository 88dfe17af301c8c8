package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.api.OmniaWebBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean which accompanies the listing of all the assigned files (file links),
 * used mainly for unlinking them.
 * <p>
 * The list itself is being filled from the database by the action.
 */
public class EAFileMgrAssignedBean extends OmniaWebBean {

  protected Vector fileList = null;

  /**
   * A null list means not yet loaded; an empty Vector counts as loaded, so the action will not
   * query again.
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
    // fileList is not cleared here, so the list survives a Struts reset.
    super.reset(mapping, request);
  }
}
