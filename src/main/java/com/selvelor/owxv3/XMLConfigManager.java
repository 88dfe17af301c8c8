/*
 * Loads an XML configuration file into a static root element and answers lookups by
 * slash-separated paths through that tree. initialize must run first: it registers the instance
 * returned by getInstance, reads the file name from the passed table, builds an XMLConfiguration
 * and calls load. getElementByTree walks a path one segment at a time, each segment being either a
 * child name or child?attribute=value. The property getters then read an attribute of the element
 * found or, failing that, its text.
 */
package com.selvelor.owxv3;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * XMLConfigManager
 * provides a way to retrieve elements from the XML config
 *
 */
public class XMLConfigManager implements ConfigManagerIFace {
	
    public static final String 
		PARAM_PREFIX = "XMLConfigManager.";
    protected static final String 
		FILENAME_KEY = "FileName";
	
	protected String 
		myFileName; 
	protected XMLConfiguration 
		myConfiguration;

	protected static XMLConfigManager _instance = null;
	
	/**
	 * Returns the instance registered by the last initialize call, or null if none ran; no
	 * instance is created here.
	 */
	public static XMLConfigManager getInstance() {
		return _instance;
	}
	
	public XMLConfigManager(){
		log("constructor().");
	}
	
	/**
	 * The body is empty, so log calls in this class print nothing.
	 */
	protected void log(String msg){
	}
	
	/**
	 * @see ConfigManagerIFace#getConfiguration()
	 */
	public Configuration getConfiguration(){
		log("getConfiguration()");
		return myConfiguration;
	}
	
	/**
	 * @see ConfigManagerIFace#saveConfiguration(Configuration)
	 */
	public boolean saveConfiguration(Configuration config){
		log("saveConfiguration()");
		return true;
	}
	
	/**
	 * @see ConfigManagerIFace#refresh()
	 */
	public void refresh(){
		log("refresh");
	}
	
	/**
	 * @see ConfigManagerIFace#initialize(Hashtable)
	 */
	public boolean initialize(Hashtable hash){
		_instance = this;
		log("initialise()");
		
		// The key joins ConfigManager's prefix, this class's prefix "XMLConfigManager." and
		// "FileName".
		myFileName = (String)hash.get(ConfigManager.PARAM_PREFIX+XMLConfigManager.PARAM_PREFIX+ XMLConfigManager.FILENAME_KEY);
		log("Configuration file is "+myFileName);
		
		myConfiguration =  new XMLConfiguration(hash);
		return load();
	}

	public static Element root = null;
	
	/**
	 * Returns true whether or not parsing succeeded; after a JDOMException, root keeps whatever it
	 * held before.
	 */
	public boolean load() {
		log("load()");
		try {
			SAXBuilder builder = new SAXBuilder(false);
			Document doc = builder.build( new File(myFileName));
			root = doc.getRootElement( );
			log("XML Config file loaded!");
		} catch(JDOMException ex) {
			ex.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Returns the first child with the given name that passes the filter. With attrib null, any
	 * such child passes; with value null, one that has the attribute; otherwise one whose
	 * attribute equals value exactly. A null e gives null.
	 */
	public Element getElement(Element e, String child, String attrib, String value) {
		if (e==null) return null;
		List childs = e.getChildren(child);
		Iterator i = childs.iterator();
		while(i.hasNext()) {
			Element ch = (Element)i.next();
			if (attrib==null && ch!=null) return ch;
			if (attrib!=null && ch!=null && (ch.getAttribute(attrib)!=null)) {
				if (value==null) return ch;
				if (ch.getAttribute(attrib).getValue().equals(value)) return ch;
			}
		}
		return null;
	}
	public Element getElement(Element e, String child) {
		return getElement(e, child, null, null);
	}
	public Element getElement(Element e, String child, String attribute) {
		return getElement(e, child, attribute, null);
	}
	
	public Element getElementByTree(Element start, String tree) {
		if (start==null)
			start = root;
		if (tree==null) return null;
		if (tree.length()<=0) return null;
		
		StringTokenizer st = new StringTokenizer(tree, "/");
		// A tree made only of slashes, such as "/", yields no tokens and is looked up as a literal
		// child name.
		if (!st.hasMoreTokens())	return getElement(start, tree);
	
		String current = st.nextToken();
		// "a/b/c" gives current "a" and rest "b/c"; empty segments from doubled slashes drop out.
		String rest = "";
		while (st.hasMoreTokens()) {
			rest = (rest.length()>0) ? rest +"/"+st.nextToken() : st.nextToken();
		}
		
		if (current.indexOf("?")==-1) {
			Element e = getElement(start, current);
			if (e!=null) {
				if (rest.length()>0)
					return getElementByTree(e, rest);
				else
					return e;
			} else {
				log("current="+ current +" was not found");
				return null;
			}
		} else {
			// path segment of the form child?attribute=value
			String child = current.substring(0, current.indexOf("?"));
			// "vmodule?name=news" gives child "vmodule", attribute "name" and value "news"; the
			// segment must contain "=" after "?", and the value cannot contain "/".
			String attribute = current.substring(current.indexOf("?")+1, current.indexOf("="));
			String val = current.substring(current.indexOf("=")+1);
			
			Element e = getElement(start, child,attribute,val);
			if (e!=null) {
				if (rest.length()>0)
					return getElementByTree(e, rest);
				else
					return e;
			} else {
				log("current="+ current +" was not found!");
				return null;
			}
		}
	}
	
	public String getPropertyByTree(String path, String attribute) {
		Element e = getElementByTree(null, path);
		if (e==null) return null;
		
		// The attribute wins over text; blank text gives null, while non-blank text is returned
		// untrimmed.
		if (e.getAttribute(attribute)!=null)
			return e.getAttribute(attribute).getValue();
		else {
			if (e.getText().trim().length()<1) return null;
			return e.getText();
		}
	}
	public boolean existProperty(String path, String attribute) {
		String s = getPropertyByTree(path, attribute);
		if (s==null) return false;
		return true;
	}
	public boolean getBooleanByTree(String path, String attribute) {
		String s = getPropertyByTree(path, attribute);
		if (s==null) return false;
		// Only the exact, case-sensitive strings "true" and "1" count as true; a missing property
		// gives false.
		if (s.equals("true")||s.equals("1")) 
			return true;
		else
			return false;
	}
	public int getIntegerByTree(String path, String attribute) {
		String s = getPropertyByTree(path, attribute);
		if (s==null) return 0;
		// A missing property gives 0; non-numeric text throws NumberFormatException.
		return Integer.parseInt(s);
	}
	
	public String[] getStringArrayByTree(String path, String attribute) {
	
		Element e = getElementByTree(null, path);
		if (e==null) return null;
		
		String res;
		if (e.getAttribute(attribute)!=null)
			res = e.getAttribute(attribute).getValue();
		else
			res = e.getText();
		
		// The added comma lets a single value pass through the same split. "a, b" gives ["a","b"],
		// "x" gives ["x"], and empty text gives an empty array, since empty tokens are skipped.
		if (res.indexOf(",")==-1)	res = res+",";
		StringTokenizer st = new StringTokenizer(res, ",");
		Vector v = new Vector();
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			log(s);
			v.add(s.trim());
		}
		log("Returning...");
		String[] vs = new String[v.size()];
		v.toArray(vs);
		return vs;	
	}
	
}
