/*
 * Holds one record's values: an integer row id, six boolean flags and three dates, each paired
 * with a marker that records whether its setter has been called. Every setter stores the value and
 * raises its own marker, even when the new value equals the old one, so the markers track calls
 * rather than changes. isModifiedS2J reports whether any of the ten markers is raised, and
 * resetIsModifiedS2J lowers all of them. The separate new-record marker starts true and changes
 * only through setIsNew.
 */
package com.selvelor.owxv3.modules.base;

public class Nwslist
{
	private int _rowid;
	/**
	 * Raised by setRowid and cleared only by resetIsModifiedS2J; each of the other modified
	 * markers below follows the same rule for its own value.
	 */
	private boolean __rowid_is_modified;
	private boolean _flagvisible;
	private boolean __flagvisible_is_modified;
	private boolean _flagentrydte;
	private boolean __flagentrydte_is_modified;
	private boolean _flagtimedpub;
	private boolean __flagtimedpub_is_modified;
	private boolean _flagfiles;
	private boolean __flagfiles_is_modified;
	private boolean _flagpictures;
	private boolean __flagpictures_is_modified;
	private boolean _flaglinks;
	private boolean __flaglinks_is_modified;
	/**
	 * The three dates start as null and are stored by reference, so changing a Date object after
	 * passing it to a setter changes the held value without raising any marker.
	 */
	private java.util.Date _entrydte;
	private boolean __entrydte_is_modified;
	private java.util.Date _showfrom;
	private boolean __showfrom_is_modified;
	private java.util.Date _showuntil;
	private boolean __showuntil_is_modified;
	
	/**
	 * Starts true for a newly constructed object; neither the setters nor resetIsModifiedS2J touch
	 * it, so callers must lower it with setIsNew themselves.
	 */
	private boolean _isNew = true;

	public Nwslist()
	{
	}


	public int getRowid()
	{
		return _rowid;
	}

	public void setRowid(int newVal)
	{
    _rowid = newVal;
    // Raised even if newVal equals the current value: calling setRowid(0) on a new object still
    // counts as a modification.
    __rowid_is_modified = true;
	}

	public boolean rowidIsModifiedS2j()
	{
		return __rowid_is_modified;
	}



	public boolean getFlagvisible()
	{
		return _flagvisible;
	}

	public void setFlagvisible(boolean newVal)
	{
    _flagvisible = newVal;
    __flagvisible_is_modified = true;
	}

	public boolean flagvisibleIsModifiedS2j()
	{
		return __flagvisible_is_modified;
	}



	public boolean getFlagentrydte()
	{
		return _flagentrydte;
	}

	public void setFlagentrydte(boolean newVal)
	{
    _flagentrydte = newVal;
    __flagentrydte_is_modified = true;
	}

	public boolean flagentrydteIsModifiedS2j()
	{
		return __flagentrydte_is_modified;
	}



	public boolean getFlagtimedpub()
	{
		return _flagtimedpub;
	}

	public void setFlagtimedpub(boolean newVal)
	{
    _flagtimedpub = newVal;
    __flagtimedpub_is_modified = true;
	}

	public boolean flagtimedpubIsModifiedS2j()
	{
		return __flagtimedpub_is_modified;
	}



	public boolean getFlagfiles()
	{
		return _flagfiles;
	}

	public void setFlagfiles(boolean newVal)
	{
    _flagfiles = newVal;
    __flagfiles_is_modified = true;
	}

	public boolean flagfilesIsModifiedS2j()
	{
		return __flagfiles_is_modified;
	}



	public boolean getFlagpictures()
	{
		return _flagpictures;
	}

	public void setFlagpictures(boolean newVal)
	{
    _flagpictures = newVal;
    __flagpictures_is_modified = true;
	}

	public boolean flagpicturesIsModifiedS2j()
	{
		return __flagpictures_is_modified;
	}



	public boolean getFlaglinks()
	{
		return _flaglinks;
	}

	public void setFlaglinks(boolean newVal)
	{
    _flaglinks = newVal;
    __flaglinks_is_modified = true;
	}

	public boolean flaglinksIsModifiedS2j()
	{
		return __flaglinks_is_modified;
	}



	public java.util.Date getEntrydte()
	{
		return _entrydte;
	}

	public void setEntrydte(java.util.Date newVal)
	{
    _entrydte = newVal;
    __entrydte_is_modified = true;
	}

	public boolean entrydteIsModifiedS2j()
	{
		return __entrydte_is_modified;
	}



	public java.util.Date getShowfrom()
	{
		return _showfrom;
	}

	public void setShowfrom(java.util.Date newVal)
	{
    _showfrom = newVal;
    __showfrom_is_modified = true;
	}

	public boolean showfromIsModifiedS2j()
	{
		return __showfrom_is_modified;
	}



	public java.util.Date getShowuntil()
	{
		return _showuntil;
	}

	public void setShowuntil(java.util.Date newVal)
	{
    _showuntil = newVal;
    __showuntil_is_modified = true;
	}

	public boolean showuntilIsModifiedS2j()
	{
		return __showuntil_is_modified;
	}



	public boolean isNew()
	{
    return _isNew;
  }

	public void setIsNew( boolean isNew )
	{
    _isNew = isNew;
  }

	/**
	 * Example: after setFlagvisible(false) alone this returns true, although the held value is
	 * still the default false.
	 */
	public boolean isModifiedS2J()
	{
    return (
		   	__rowid_is_modified  
	    	|| __flagvisible_is_modified  
	    	|| __flagentrydte_is_modified  
	    	|| __flagtimedpub_is_modified  
	    	|| __flagfiles_is_modified  
	    	|| __flagpictures_is_modified  
	    	|| __flaglinks_is_modified  
	    	|| __entrydte_is_modified  
	    	|| __showfrom_is_modified  
	    	|| __showuntil_is_modified  
		);
  }

	/**
	 * Clears only the modified markers; the stored values and the new-record marker stay as they
	 * are.
	 */
	public void resetIsModifiedS2J()
	{
   	__rowid_is_modified = false;
  	__flagvisible_is_modified = false;
  	__flagentrydte_is_modified = false;
  	__flagtimedpub_is_modified = false;
  	__flagfiles_is_modified = false;
  	__flagpictures_is_modified = false;
  	__flaglinks_is_modified = false;
  	__entrydte_is_modified = false;
  	__showfrom_is_modified = false;
  	__showuntil_is_modified = false;
  }
}
