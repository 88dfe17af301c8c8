package com.selvelor.owxv3;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class PropertiesFile extends Properties {

	protected String cfgFileHeader = null;
	protected String fileName = null;

	 public PropertiesFile(String fileName) {
		super();

		this.fileName = fileName;
		cfgFileHeader = "\n# FILE: " + fileName + "\n#";
	}


	 public String getPropertiesFilename() {
		return fileName;
	}


	 public Hashtable getPropertiesHash() {
		Hashtable ret = new Hashtable();

		// Add each property of our own instance.
	
		String key, val;
		Enumeration e = propertyNames();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			val = getProperty(key);
			ret.put(key, val);
		}

		return ret;
	}

	// Set the properties from a hashtable (using the setProperty method).

	 public void setPropertiesHash(Hashtable hash) {
		String key, val;
		Enumeration e = hash.keys();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			val = (String) hash.get(key);
			setProperty(key, val);
		}
	}


	// Load properties from the instance's filename and inserts them by calling 
	// load(InputStream).

	
	 public boolean load() {
		boolean retval = false;

		FileInputStream fis;
		try {
			fis = new FileInputStream(fileName);
			load(fis);
			fis.close();
			retval = true;
		} catch (FileNotFoundException fnfe) {
		} catch (IOException ioe) {
		}

		return retval;
	}


	// Stores the contained properties to filename that was set at time of 
	// construction.

	public boolean store() {
		boolean retval = false;

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(fileName);
			store(fos, cfgFileHeader);
			fos.close();
			retval = true;
		} catch (FileNotFoundException fnfe) {
		} catch (IOException ioe) {
		}

		return retval;
	}



} // class
