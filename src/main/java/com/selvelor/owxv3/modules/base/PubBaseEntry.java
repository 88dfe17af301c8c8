package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.api.ComparableItemIFace;
import com.selvelor.owxv3.api.FieldContainerIFace;
import com.selvelor.owxv3.api.GResField;
import com.selvelor.owxv3.api.GResLocalizedField;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * One public list item: a locale-formatted date string, link, file and picture lists, plain and
 * localized field tables, and a numeric id. Every collection starts out null. The setters keep the
 * given reference rather than copying it.
 */
public class PubBaseEntry implements ComparableItemIFace, FieldContainerIFace {

	protected String entryDate = null;
	protected Vector links = null;
	protected Vector files = null;
	protected Vector pics = null;
	protected Hashtable fields = null;
	protected Hashtable localizedFields = null;
	/**
	 * Package-private, and 0 until setBaseID is called.
	 */
	int id;
	
	public PubBaseEntry () {
		super();
	}

	/**
	 * Use this to retrieve the date formatted date string (according to current
	 * user locale) of this news entry  
	 * 
	 * @return a date String
	 */
	public String getEntryDate() {
		return entryDate;
	}

	/**
	 * Sets the date formatted date string (according to current user locale). 
	 *  
	 * @param date a date String
	 */
	public void setEntryDate(String date) {
		entryDate = date;
	}
	
	/**
	 * Use this to retrieve the link Vector 
	 *  
	 * @return a Vector
	 */
	public Vector getLinkList() {
		return links;
	}

	/**
	 * Sets the link Vector
	 *  
	 * @param list a Vector
	 */
	public void setLinkList(Vector list) {
		links = list;
	}

	/**
	 * Use this to retrieve the field list Hashtable 
	 * (in other words a repository of GResField instances)
	 *  
	 * @return a Hashtable
	 */
	public Hashtable getFieldList() {
		return fields;
	}

	/**
	 * Sets the field list Hashtable 
	 * (in other words a repository of GResField instances)
	 *  
	 * @param list a Hashtable
	 */
	public void setFieldList(Hashtable list) {
		fields = list;
	}

	/**
	 * Use this to retrieve the localized field list Hashtable 
	 * 
	 * @return a Hashtable
	 */
	public Hashtable getLocalizedFieldList() {
		return localizedFields;
	}

	
	/**
	 * Sets the localized field list Hashtable 
	 *  
	 * @param list a Hashtable
	 */
	public void setLocalizedFieldList(Hashtable list) {
		localizedFields = list;
	}
	
	/**
	 * Use this to retrieve the file list Vector 
	 *  
	 * @return a Vector
	 */
	public Vector getFilesList() {
		return files;
	}
	
	/**
	 * Sets the file list Vector 
	 *  
	 */
	public void setFilesList(Vector list) {
		files = list;
	}
	
	/**
	 * Use this to retrieve the picture list Vector
	 *  
	 * @return a Vector
	 */
	public Vector getPicList() {
		return pics;
	}
	
	/**
	 * Use this to sets the picture list Vector 
	 *  
	 */
	public void setPicList(Vector list) {
		pics = list;
	}
	
	public String getField(String fieldname) {
		// localized fields are looked up without a locale
		return (getField(fieldname, null));
	}
	
	/**
	 * A plain field wins over a localized field of the same name, and an unknown name gives ""
	 * rather than null. fields must be set first. localizedFields must be set too whenever the
	 * name is not a plain field, or the lookup throws NullPointerException.
	 */
	public String getField(String fieldname, Locale l) {
		GResField resfield = (GResField)fields.get(fieldname);
		if (resfield != null)
			return resfield.getValue();
		else {
			GResLocalizedField glf = (GResLocalizedField)localizedFields.get(fieldname);
			if (glf != null)
				return glf.getValue(l);
			else
				return "";
		}
	}
	
	
	/**
	 * Answers true if the baseid is equals to the given oid
	 * 
	 * @param oid an int containing the oid to be compared with the real obj id
	 * @return a boolean (true if equals, false otherwise) 
	 */
	public boolean equals(int oid) {
		// only the object ids are compared
		if (id == oid)
			return true;
		else
			return false;
	}
	
	public void setBaseID (int baseid) {
		id = baseid;
	}
	
	public int getBaseID () {
		return id;
	}
	
}
