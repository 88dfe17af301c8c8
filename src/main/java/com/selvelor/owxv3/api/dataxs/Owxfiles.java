/*
 * Holds one row of the owxfiles table as seven column values, each paired with a flag that its
 * setter raises on every call, even when the value is unchanged. isModifiedS2J reports whether any
 * flag is raised and resetIsModifiedS2J clears them all. The separate _isNew flag changes only
 * through setIsNew.
 */
package com.selvelor.owxv3.api.dataxs;

/** 
 * This class is used as a wrapper for a row of the 
 * owxfiles 
 * database table 
 *
 */
public class Owxfiles  {

  private int _rowid;
  private boolean __rowid_is_modified;
  private String _url;
  private boolean __url_is_modified;
  private String _category;
  private boolean __category_is_modified;
  private int _usagectr;
  private boolean __usagectr_is_modified;
  private String _ftype;
  private boolean __ftype_is_modified;
  private int _fsize;
  private boolean __fsize_is_modified;
  private String _finfo;
  private boolean __finfo_is_modified;
  /**
   * Starts true, so an object built directly counts as new; neither the modified check nor the
   * reset reads or changes it.
   */
  private boolean _isNew = true;

  public int getRowid() {
    return _rowid;
  }

  public void setRowid(int newVal) {
    _rowid = newVal;
    __rowid_is_modified = true;
  }

  public boolean rowidIsModifiedS2j() {
    return __rowid_is_modified;
  }

  public String getUrl() {
    return _url;
  }

  public void setUrl(String newVal) {
    _url = newVal;
    __url_is_modified = true;
  }

  public boolean urlIsModifiedS2j() {
    return __url_is_modified;
  }

  public String getCategory() {
    return _category;
  }

  public void setCategory(String newVal) {
    _category = newVal;
    __category_is_modified = true;
  }

  public boolean categoryIsModifiedS2j() {
    return __category_is_modified;
  }

  public int getUsagectr() {
    return _usagectr;
  }

  public void setUsagectr(int newVal) {
    _usagectr = newVal;
    __usagectr_is_modified = true;
  }

  public boolean usagectrIsModifiedS2j() {
    return __usagectr_is_modified;
  }

  public String getFtype() {
    return _ftype;
  }

  public void setFtype(String newVal) {
    _ftype = newVal;
    __ftype_is_modified = true;
  }

  public boolean ftypeIsModifiedS2j() {
    return __ftype_is_modified;
  }

  public int getFsize() {
    return _fsize;
  }

  public void setFsize(int newVal) {
    _fsize = newVal;
    __fsize_is_modified = true;
  }

  public boolean fsizeIsModifiedS2j() {
    return __fsize_is_modified;
  }

  public String getFinfo() {
    return _finfo;
  }

  public void setFinfo(String newVal) {
    _finfo = newVal;
    __finfo_is_modified = true;
  }

  public boolean finfoIsModifiedS2j() {
    return __finfo_is_modified;
  }

  public boolean isNew() {
    return _isNew;
  }

  public void setIsNew(boolean isNew) {
    _isNew = isNew;
  }

  public boolean isModifiedS2J() {
	// A fresh object with no setter calls reports false here even though it is new.
	return __rowid_is_modified || __url_is_modified || __category_is_modified || __usagectr_is_modified || __ftype_is_modified || __fsize_is_modified || __finfo_is_modified ;
  }

  /**
   * Clears only the column flags; any setter called afterwards raises its flag again.
   */
  public void resetIsModifiedS2J() {
    __rowid_is_modified = false;
    __url_is_modified = false;
    __category_is_modified = false;
    __usagectr_is_modified = false;
    __ftype_is_modified = false;
    __fsize_is_modified = false;
    __finfo_is_modified = false;
  }
}
