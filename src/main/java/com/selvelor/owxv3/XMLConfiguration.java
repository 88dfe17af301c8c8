package com.selvelor.owxv3;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Element;

public class XMLConfiguration extends Configuration {
  
	/**
	 * Prints the message and then a stack trace of the caller, by throwing and catching an
	 * exception. Every method here calls this.
	 */
	protected void log(String msg){
		try {
			System.out.println("++++++++++++++++++++++++++++++"+getClass().getName()+" "+msg);
			throw new RuntimeException();
		} catch(RuntimeException ex){
			ex.printStackTrace();
		}
	}
	
    /**
     * The hash argument is ignored and the superclass gets an empty table. Values set through the
     * setters win over the XML tree in the getters.
     */
    public XMLConfiguration(Hashtable hash){
        super(new Hashtable());
    }
    
    /**
     * Returns null rather than a copy.
     */
    public Object clone() throws CloneNotSupportedException{
    	log("clone");
        return null;
    }
    /**
     * @return always null
     */
    public Hashtable getConfigHash(){
    	log("getConfigHash()");
    	return null;
    }
    /**
     * returns true if no value is associated with the key or the value associated is empty string
     *
     * @param key
     * @return boolean
     */
    public boolean isEmptyKey(String key){
    	log("isEmptyKey("+key+")");
    	String str = (String)myConfigHash.get(key);
    	return (str == null || str.length() == 0);
    }

    /**
     * deletes the value associated with the key
     *
     * @param key
     * @return boolean
     */
    public boolean deleteByKey(String key){
    	log("deleteByKey("+key+")");
    	// Stores "" instead of removing the key, so isEmptyKey reports true afterwards.
    	myConfigHash.put(key, "");
        return true;
    }

    /**
     * used to set a configuration parameter specified by the key to a
     * string value. if the keys do not exist they will be created
     *
     * @param key
     * @param value
     */
    public void setStringByKey(String key, String value) throws NullPointerException {
    	log("setStringByKey("+key+","+value+")");
    	myConfigHash.put(key, value);
    }

    /**
     * used to set an array configuration parameter specified by the key to a
     * String[] value. if the keys do not exist they will be created
     * Make sure that the String[] does not contain ","! if so the code will produce
     * unpredictable results
     *
     * @param key
     * @param value
     */

    public void setStringArrayByKey(String key, String[] value) throws NullPointerException {
    	log("setStringArray("+key+")");
    	
        // A null or empty array is rejected. ["a","b"] is stored as "a,b".
        if (value == null || value.length == 0) throw new NullPointerException("Empty array");
        String tmp = "";
        for(int i = 0; i < value.length; i++) {
            tmp += value[i];
            if (i != value.length - 1) {
                tmp += ARRAY_SEPARATOR;
            }
        }
        myConfigHash.put(key, tmp);
    }

    /**
     * used to set a boolean parametere
     *
     * @param key
     * @param value

     */
    public void setBooleanByKey(String key, boolean value) throws NullPointerException {
    	log("setBooleanByKey("+key+","+value+")");
    	if (value) myConfigHash.put(key, "true");
        else myConfigHash.put(key, "false");
    }

    /**
     * used to set a int parameter if the keys do not exist they will be created
     *
     * @param key
     * @param value

     */
    public void setIntByKey(String key, int value) throws NullPointerException {
    	log("setIntByKey("+key+","+value);
        myConfigHash.put(key, Integer.toString(value));
    }

    /**
     * returns string configuration parameter specified by key or null if it isn't found
     *
     * @param key
     * @return String
     */
    public String getStringByKey(String key){
    	log("getStringByKey("+key+")");
    	
    	if (myConfigHash.containsKey(key))
    		return (String)myConfigHash.get(key);
    	// Reads XMLConfigManager.root, so the XML file must have been loaded first.
    	return getStringValue(XMLConfigManager.root, key);
    }

    /**
     * returns the configuration parameter specified by key as an array if the
     * value for the key contains "," (it should) else returns a array with one
     * item which is the value of the key
     *
     * @param key
     * @return String[]
     */
    public String[] getStringArrayByKey(String key){
    	log("getStringArrayByKey("+key+")");
        String value = getStringByKey(key);
        if (value == null) return null;

        // Empty items are dropped: "a,,b" gives two entries, and "," gives null.
        StringTokenizer st = new StringTokenizer(value, ARRAY_SEPARATOR);
        int count = st.countTokens();
        if (count == 0) return null;
        int i = 0;
        String[] array = new String[count];
        while (st.hasMoreTokens()) {
            array[i++] = st.nextToken();
        }
        return array;
    }

    /**
     * returns the value associated with the key as a boolean if the value is "true", "on" or "1" will return true
     * if the value is "false", "off" or "0" will return false in all the other cases will return false
     *
     * @param key
     * @return boolean
     */
    public boolean getBooleanByKey(String key){
    	log("getBooleanByKey("+key+")");
    	
    	// Reads the value of getStringByKey. Values other than the listed words give false.
    	String str = getStringByKey(key);
    	if(str != null && str.length() > 0) {
    		if (str.compareToIgnoreCase("true") == 0 ||
    				str.compareToIgnoreCase("on") == 0 ||
						str.compareToIgnoreCase("1") == 0) return true;
    		else if (str.compareToIgnoreCase("false") == 0 ||
    				str.compareToIgnoreCase("off") == 0 ||
						str.compareToIgnoreCase("0") == 0) return false;
    	}
        return false;
    }

    /**
     * returns the value associated with the key as an int throws NumberFormatException if no integer
     *
     * @param key
     * @return int
     */
    public int getIntByKey(String key) throws NumberFormatException {
    	log("getIntByKey("+key+")");
    	
        // A missing key passes null to the Integer constructor, which throws
        // NumberFormatException.
        return (new Integer(getStringByKey(key))).intValue();
    }
    

    /**
     * resolves a dotted key below the given element: the last part names an
     * attribute or child element, the parts before it name child elements
     */
    public String getStringValue(Element e, String key) {
    	log("checking for key "+key);
    	
    	// For "virtualhost.webmaster.user", the first virtualhost child is followed, then its
    	// first webmaster child, and then "user" is read as an attribute or else as a child's
    	// text. An empty key throws NoSuchElementException.
    	StringTokenizer st = new StringTokenizer(key, ".");
    	String k = st.nextToken();
    	String rest = "";
    	while (st.hasMoreTokens()) {
    		rest = (rest.length()>0) ? rest+"."+st.nextToken() : st.nextToken();
    	}
    	
    	if (rest.length()==0) {
    		if (e.getAttribute(k)!=null) {
    			return e.getAttribute(k).getValue();
    		}
    		else {
	    		List l = e.getChildren(k);
	    		Iterator i = l.iterator();
	    		if (i.hasNext()) {
	    			Element ee = (Element)i.next();
	    			if (ee!=null)
	    				return ee.getText();
	    			return null;
	    		}
    		}
    		return null;
    	}
    	List l = e.getChildren(k);
    	Iterator i = l.iterator();
    	if (!i.hasNext()) return null;
		Element ee = (Element)i.next();
		if (ee!=null)
			return getStringValue(ee, rest);
		return null;
    }
}
