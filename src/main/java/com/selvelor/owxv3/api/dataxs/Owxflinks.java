/*
 * Holds one owxflinks row in memory as five column values, each paired with a flag that its setter
 * raises. The flags let a caller tell which columns changed since the last reset, and _isNew
 * starts true so a fresh object reads as not yet stored.
 */
package com.selvelor.owxv3.api.dataxs;

/**
 * owxflinks table Java representation
 */
 
public class Owxflinks {

	// rowid field

	private int _rowid;

	/**
	 * Raised by setRowid even when the new value equals the old one; only resetIsModifiedS2J
	 * lowers it.
	 */
	private boolean __rowid_is_modified = false;
	public int getRowid() { return _rowid;  }
	public void setRowid(int newVal) {
							_rowid = newVal;
							__rowid_is_modified = true;
	}

	public boolean rowidIsModifiedS2j() { return __rowid_is_modified; }

	// srctbl field

	private String _srctbl;

	private boolean __srctbl_is_modified = false;
	public String getSrctbl() { return _srctbl;  }
	public void setSrctbl(String newVal) {
							_srctbl = newVal;
							__srctbl_is_modified = true;
	}

	public boolean srctblIsModifiedS2j() { return __srctbl_is_modified; }

	// srcrowid field

	private int _srcrowid;

	private boolean __srcrowid_is_modified = false;
	public int getSrcrowid() { return _srcrowid;  }
	public void setSrcrowid(int newVal) {
							_srcrowid = newVal;
							__srcrowid_is_modified = true;
	}

	public boolean srcrowidIsModifiedS2j() { return __srcrowid_is_modified; }

	// fname field

	private String _fname;

	private boolean __fname_is_modified = false;
	public String getFname() { return _fname;  }
	public void setFname(String newVal) {
							_fname = newVal;
							__fname_is_modified = true;
	}

	public boolean fnameIsModifiedS2j() { return __fname_is_modified; }

	// fileid field

	private int _fileid;

	private boolean __fileid_is_modified = false;
	public int getFileid() { return _fileid;  }
	public void setFileid(int newVal) {
							_fileid = newVal;
							__fileid_is_modified = true;
	}

	public boolean fileidIsModifiedS2j() { return __fileid_is_modified; }

	// is_new S2J
	private boolean _isNew = true;
	/**
	 * True from construction until setIsNew(false) is called; nothing else in this class changes
	 * it.
	 */
	public boolean isNew() { return _isNew; }
	public void setIsNew(boolean isNew) { _isNew = isNew; }

	public boolean isModifiedS2J()
	{
		// The leading false only lets each flag sit on its own || line; the result is true once
		// any of the five setters has run since the last reset.
		return (false

		|| __rowid_is_modified

		|| __srctbl_is_modified

		|| __srcrowid_is_modified

		|| __fname_is_modified

		|| __fileid_is_modified

		);
	}

	/**
	 * Lowers every change flag but keeps the values and _isNew as they are, so a reset object
	 * still reads as new unless setIsNew(false) is also called.
	 */
	public void resetIsModifiedS2J()
	{
		__rowid_is_modified = false;

		__srctbl_is_modified = false;

		__srcrowid_is_modified = false;

		__fname_is_modified = false;

		__fileid_is_modified = false;

	}
}
