/*
 * Holds the seven column values of one category row, and pairs each value with a flag that its
 * setter raises, so a saver can write only the columns that were assigned. A new instance starts
 * with _isNew true and every flag false. isModifiedS2J reports whether any flag is up, and
 * resetIsModifiedS2J lowers them all. Getters never touch the flags, and nothing here checks the
 * values.
 */
package com.selvelor.owxv3.api.dataxs;

// Database object representation
public class Owxcategory {
	private int _rowid;
	/**
	 * Set by setRowid and cleared only by resetIsModifiedS2J; each of the other columns pairs with
	 * a flag that works the same way.
	 */
	private boolean __rowid_is_modified;
	
	private String _id;
	private boolean __id_is_modified;
	
	private String _owner;
	private boolean __owner_is_modified;
	
	private int _parent;
	private boolean __parent_is_modified;
	
	private int _usagectr;
	private boolean __usagectr_is_modified;
	
	private int _level;
	private boolean __level_is_modified;
	
	private int _static;
	private boolean __static_is_modified;
	
	/**
	 * True from the constructor until a caller sets it false, as a loader or an insert does; a
	 * saver uses it to choose insert over update.
	 */
	private boolean _isNew;
	
	public Owxcategory() {
		_isNew = true;
	}
	
	public int getRowid() {
		return _rowid;
	}
	
	/**
	 * Raises the flag even when the new value equals the old one, so the column is still written
	 * on the next save.
	 */
	public void setRowid(int newVal) {
		_rowid = newVal;
		__rowid_is_modified = true;
	}
	
	public boolean rowidIsModifiedS2j() {
		return __rowid_is_modified;
	}
		
	public String getId() {
		return _id;
	}
	
	public void setId(String newVal) {
		_id = newVal;
		__id_is_modified = true;
	}
	
	public boolean idIsModifiedS2j() {
		return __id_is_modified;
	}
		
	public String getOwner() {
		return _owner;
	}
	
	public void setOwner(String newVal) {
		_owner = newVal;
		__owner_is_modified = true;
	}
	
	public boolean ownerIsModifiedS2j() {
		return __owner_is_modified;
	}
		
	public int getParent() {
		return _parent;
	}
	
	public void setParent(int newVal) {
		_parent = newVal;
		__parent_is_modified = true;
	}
	
	public boolean parentIsModifiedS2j() {
		return __parent_is_modified;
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
		
	public int getLevel() {
		return _level;
	}
	
	public void setLevel(int newVal) {
		_level = newVal;
		__level_is_modified = true;
	}
	
	public boolean levelIsModifiedS2j() {
		return __level_is_modified;
	}
		
	public int getStatic() {
		return _static;
	}
	
	public void setStatic(int newVal) {
		_static = newVal;
		__static_is_modified = true;
	}
	
	public boolean staticIsModifiedS2j() {
		return __static_is_modified;
	}
		
	public boolean isNew() {
		return _isNew;
	}
	
	public void setIsNew(boolean isNew) {
		_isNew = isNew;
	}
	
	/**
	 * True if at least one column was set since construction or the last reset; a fresh instance
	 * returns false.
	 */
	public boolean isModifiedS2J() {
		return (__rowid_is_modified || __id_is_modified || __owner_is_modified || __parent_is_modified || __usagectr_is_modified || __level_is_modified || __static_is_modified);
	}
	
	/**
	 * Leaves the field values and _isNew as they are and only clears the seven flags.
	 */
	public void resetIsModifiedS2J() {
		__rowid_is_modified = false;
	
		__id_is_modified = false;
	
		__owner_is_modified = false;
	
		__parent_is_modified = false;
	
		__usagectr_is_modified = false;
	
		__level_is_modified = false;
	
		__static_is_modified = false;
	
	}
}
