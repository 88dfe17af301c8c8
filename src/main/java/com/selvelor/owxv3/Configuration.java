/*
 * Typed view over a table of string keys and string values. Setters turn booleans, ints and arrays
 * into strings and getters parse them back, so every value these setters store is a String. Arrays
 * are joined with commas on write and split at commas on read.
 */
package com.selvelor.owxv3;

import java.text.ParseException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Configuration implements Cloneable
{
    protected static final String ARRAY_SEPARATOR = ",";
    
    protected Hashtable myConfigHash;
    
    
    public Configuration(Hashtable pKeyValuePairs)
    {
        // Keeps the given table itself, so later changes made through either reference are seen by
        // both.
        myConfigHash = pKeyValuePairs;
    }


    /**
     * Shallow copy: the clone shares myConfigHash with this object, so setting a key on the clone
     * also changes the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    
    public Hashtable getConfigHash()
    {
        return myConfigHash;
    }

    
	public boolean isEmptyKey(String pKey) {
		String str = (String)myConfigHash.get(pKey);
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}


	public boolean deleteByKey(String pKey) {
		// Stores an empty string instead of removing the key, so isEmptyKey then reports true
		// while the key stays in the table.
		myConfigHash.put(pKey, "");
		return true;
	}


    public void setStringByKey(String pKey, String pValue) throws NullPointerException 
    {
    	// Hashtable rejects null keys and null values with NullPointerException.
    	myConfigHash.put(pKey, pValue);
    }

    
	public void setStringArrayByKey(String pKey, String[] pValue) throws NullPointerException {
		if (pValue == null || pValue.length == 0) {
			throw new NullPointerException("Empty array");
		} else {
			String tmp = "";
			for (int i = 0; i < pValue.length; i++) {
				tmp += pValue[i];
				// For example, {"a","b"} becomes "a,b". Elements must not contain commas, because
				// getStringArrayByKey would split them further.
				if (i != pValue.length-1) tmp += ARRAY_SEPARATOR;
			}
			myConfigHash.put(pKey, tmp);
		}
	}


	public void setBooleanByKey(String pKey, boolean pBool) throws NullPointerException {
		if (pBool == true) myConfigHash.put(pKey, "true");
		else myConfigHash.put(pKey, "false");
	}

	
	public void setIntByKey(String pKey, int pInt) throws NullPointerException {
		myConfigHash.put(pKey, Integer.toString(pInt));
	}

    
    public String getStringByKey(String pKey) 
	{
		return (String)myConfigHash.get(pKey);
	}

    
    public String[] getStringArrayByKey(String pKey) 
	{
	    String value = this.getStringByKey(pKey);
	    if (value == null)
	    	return null;
	    
		// StringTokenizer skips empty tokens: "a,,b" yields {"a","b"}, while "" or "," yields no
		// tokens and so returns null.
		StringTokenizer st = new StringTokenizer(value, ARRAY_SEPARATOR);
		int count = st.countTokens();
		if (count == 0)
			return null;
		
		int i = 0;
		String[] array = new String[count];
		while (st.hasMoreTokens()) {
			array[i++] = st.nextToken();
		}
		return array;
	}

    
    public boolean getBooleanByKey(String pKey) 
    	throws ParseException {
		if (!isEmptyKey(pKey)) {
			String str = (String) myConfigHash.get(pKey);

			// Matching ignores case: "TRUE", "On" and "1" give true, and "off", "0" and "False"
			// give false. Any other value, and a missing or empty one, ends in the ParseException
			// below.
			if (str.compareToIgnoreCase("true") == 0 || str.compareToIgnoreCase("on") == 0 || str.compareToIgnoreCase("1") == 0)
				return true;

			if (str.compareToIgnoreCase("false") == 0 || str.compareToIgnoreCase("off") == 0 || str.compareToIgnoreCase("0") == 0)
				return false;
		}
		throw new ParseException("Key has an unknown value", 0);
	}

    
    public int getIntByKey(String pKey) 
    	throws ParseException, NumberFormatException {
		if (isEmptyKey(pKey))
			throw new ParseException("Key is empty", 0);
		else
			return (new Integer(getStringByKey(pKey))).intValue();
	}
	
}
