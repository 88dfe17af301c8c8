/*
 * Holds the eight column values of one row, each paired with a flag that its setter raises.
 * isModifiedS2J reports whether any flag is up, and resetIsModifiedS2J lowers them all, so a
 * caller can tell which values were assigned since the last reset. A separate _isNew flag starts
 * true and changes only through setIsNew.
 */
package com.selvelor.owxv3.api.dataxs;

import java.util.Date;

public class Owxfields {
    private int _rowid;
    private boolean __rowid_is_modified;

    private String _srctbl;
    private boolean __srctbl_is_modified;

    private int _srcrowid;
    private boolean __srcrowid_is_modified;

    private String _fname;
    private boolean __fname_is_modified;

    private String _textval;
    private boolean __textval_is_modified;

    private double _numberval;
    private boolean __numberval_is_modified;

    private Date _dateval;
    private boolean __dateval_is_modified;

    private int _type;
    private boolean __type_is_modified;

    /**
     * Starts true, so a freshly constructed object counts as not yet stored until setIsNew(false)
     * is called.
     */
    private boolean _isNew = true;

    public Owxfields() {
    }
    public int getRowid() {return _rowid;}
    /**
     * Each setter raises its flag even when the new value equals the old one; getters of fields
     * never set return 0, 0.0 or null.
     */
    public void setRowid(int newVal) {this._rowid=newVal; this.__rowid_is_modified = true;}
    public boolean rowidIsModifiedS2j() {return this.__rowid_is_modified;}

    public String getSrctbl() {return _srctbl;}
    public void setSrctbl(String newVal) {this._srctbl=newVal; this.__srctbl_is_modified = true;}
    public boolean srctblIsModifiedS2j() {return this.__srctbl_is_modified;}

    public int getSrcrowid() {return _srcrowid;}
    public void setSrcrowid(int newVal) {this._srcrowid=newVal; this.__srcrowid_is_modified = true;}
    public boolean srcrowidIsModifiedS2j() {return this.__srcrowid_is_modified;}

    public String getFname() {return _fname;}
    public void setFname(String newVal) {this._fname=newVal; this.__fname_is_modified = true;}
    public boolean fnameIsModifiedS2j() {return this.__fname_is_modified;}

    public String getTextval() {return _textval;}
    public void setTextval(String newVal) {this._textval=newVal; this.__textval_is_modified = true;}
    public boolean textvalIsModifiedS2j() {return this.__textval_is_modified;}

    public double getNumberval() {return _numberval;}
    public void setNumberval(double newVal) {this._numberval=newVal; this.__numberval_is_modified = true;}
    public boolean numbervalIsModifiedS2j() {return this.__numberval_is_modified;}

    /**
     * Returns the stored Date reference itself, so changing that Date changes this object without
     * raising its flag.
     */
    public Date getDateval() {return _dateval;}
    public void setDateval(Date newVal) {this._dateval=newVal; this.__dateval_is_modified = true;}
    public boolean datevalIsModifiedS2j() {return this.__dateval_is_modified;}

    public int getType() {return _type;}
    public void setType(int newVal) {this._type=newVal; this.__type_is_modified = true;}
    public boolean typeIsModifiedS2j() {return this.__type_is_modified;}

    public boolean isNew() {
    	return this._isNew;
    }
    public void setIsNew(boolean isNew) {
    	this._isNew = isNew;
    }
    /**
     * True when at least one setter has been called since construction or the last reset; _isNew
     * plays no part.
     */
    public boolean isModifiedS2J() {
        return     __rowid_is_modified
               || __srctbl_is_modified
               || __srcrowid_is_modified
               || __fname_is_modified
               || __textval_is_modified
               || __numberval_is_modified
               || __dateval_is_modified
               || __type_is_modified
               ;
    }
    /**
     * Clears only the modified flags; values and _isNew stay as they are.
     */
    public void resetIsModifiedS2J() {
        __rowid_is_modified = false;
        __srctbl_is_modified = false;
        __srcrowid_is_modified = false;
        __fname_is_modified = false;
        __textval_is_modified = false;
        __numberval_is_modified = false;
        __dateval_is_modified = false;
        __type_is_modified = false;
    }
}
