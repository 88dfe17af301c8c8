package com.selvelor.owxv3.api.dataxs;

public class Owxurls {
    private int _rowid;
    private boolean __rowid_is_modified;
    private String _srctbl;
    private boolean __srctbl_is_modified;
    private int _srcrowid;
    private boolean __srcrowid_is_modified;
    private String _fname;
    private boolean __fname_is_modified;
    private String _url;
    private boolean __url_is_modified;
    private boolean _isNew = true;


    public int getRowid() {
        return _rowid;
    }   // end of getRowid
    public void setRowid(int newVal) {
        _rowid = newVal;
        __rowid_is_modified = true;
    }   // end of setRowid
    public boolean rowidIsModifiedS2j() {
        return __rowid_is_modified;
    }   // end of rowidIsModifiedS2j

    public String getSrctbl() {
        return _srctbl;
    }   // end of getSrctbl
    public void setSrctbl(String newVal) {
        _srctbl = newVal;
        __srctbl_is_modified = true;
    }   // end of setSrctbl
    public boolean srctblIsModifiedS2j() {
        return __srctbl_is_modified;
    }   // end of srctblIsModifiedS2j

    public int getSrcrowid() {
        return _srcrowid;
    }   // end of getSrcrowid
    public void setSrcrowid(int newVal) {
        _srcrowid = newVal;
        __srcrowid_is_modified = true;
    }   // end of setSrcrowid
    public boolean srcrowidIsModifiedS2j() {
        return __srcrowid_is_modified;
    }   // end of srcrowidIsModifiedS2j

    public String getFname() {
        return _fname;
    }   // end of getFname
    public void setFname(String newVal) {
        _fname = newVal;
        __fname_is_modified = true;
    }   // end of setFname
    public boolean fnameIsModifiedS2j() {
        return __fname_is_modified;
    }   // end of fnameIsModifiedS2j

    public String getUrl() {
        return _url;
    }   // end of getUrl
    public void setUrl(String newVal) {
        _url = newVal;
        __url_is_modified = true;
    }   // end of setUrl
    public boolean urlIsModifiedS2j() {
        return __url_is_modified;
    }   // end of urlIsModifiedS2j



    public boolean isNew() {
        return _isNew;
    }
    public void setIsNew(boolean isNew) {
        _isNew = isNew;
    }
    public boolean isModifiedS2J() {
        return __rowid_is_modified
            || __srctbl_is_modified
            || __srcrowid_is_modified
            || __fname_is_modified
            || __url_is_modified
 
            ;
    }

    public void resetIsModifiedS2J() {
        __rowid_is_modified = false;
        __srctbl_is_modified = false;
        __srcrowid_is_modified = false;
        __fname_is_modified = false;
        __url_is_modified = false;
 
    }
} // end of class Owxurls
