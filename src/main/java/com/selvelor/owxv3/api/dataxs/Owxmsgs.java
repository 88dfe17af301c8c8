/*
 * Holds one message row with six fields (rowid, srctbl, srcrowid, fname, localekey, msg), each
 * paired with a flag that its setter sets to true even when the value is unchanged. isModifiedS2J
 * reports whether any flag is set, resetIsModifiedS2J clears all six, and isNew records whether
 * the object is still unsaved, so persistence code can write only changed columns and choose
 * between insert and update.
 */
package com.selvelor.owxv3.api.dataxs;

public class Owxmsgs
{
  private int _rowid;
  private boolean __rowid_is_modified;
  public int getRowid() { return _rowid; }
  public void setRowid( int newVal) { _rowid = newVal; __rowid_is_modified = true; }
  public boolean rowidIsModifiedS2j() { return __rowid_is_modified; }


  private String _srctbl;
  private boolean __srctbl_is_modified;
  public String getSrctbl() { return _srctbl; }
  public void setSrctbl( String newVal) { _srctbl = newVal; __srctbl_is_modified = true; }
  public boolean srctblIsModifiedS2j() { return __srctbl_is_modified; }


  private int _srcrowid;
  private boolean __srcrowid_is_modified;
  public int getSrcrowid() { return _srcrowid; }
  public void setSrcrowid( int newVal) { _srcrowid = newVal; __srcrowid_is_modified = true; }
  public boolean srcrowidIsModifiedS2j() { return __srcrowid_is_modified; }


  private String _fname;
  private boolean __fname_is_modified;
  public String getFname() { return _fname; }
  public void setFname( String newVal) { _fname = newVal; __fname_is_modified = true; }
  public boolean fnameIsModifiedS2j() { return __fname_is_modified; }


  private String _localekey;
  private boolean __localekey_is_modified;
  public String getLocalekey() { return _localekey; }
  public void setLocalekey( String newVal) { _localekey = newVal; __localekey_is_modified = true; }
  public boolean localekeyIsModifiedS2j() { return __localekey_is_modified; }


  private String _msg;
  private boolean __msg_is_modified;
  public String getMsg() { return _msg; }
  public void setMsg( String newVal) { _msg = newVal; __msg_is_modified = true; }
  public boolean msgIsModifiedS2j() { return __msg_is_modified; }


  /**
   * Starts true, so a freshly constructed object counts as unsaved until setIsNew(false) is
   * called.
   */
  private boolean _isNew = true;
  public boolean isNew() { return _isNew; }
  public void setIsNew( boolean  isNew) { _isNew = isNew; }
  public boolean isModifiedS2J(){ return ( __rowid_is_modified || __srctbl_is_modified || __srcrowid_is_modified || __fname_is_modified || __localekey_is_modified || __msg_is_modified ); }
  /**
   * Clears only the modified flags; the field values and isNew stay as they are.
   */
  public void resetIsModifiedS2J(){
     __rowid_is_modified= false;
     __srctbl_is_modified= false;
     __srcrowid_is_modified= false;
     __fname_is_modified= false;
     __localekey_is_modified= false;
     __msg_is_modified= false;
   } 
 }
