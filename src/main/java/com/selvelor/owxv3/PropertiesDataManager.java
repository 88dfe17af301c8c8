package com.selvelor.owxv3;

// Most basic datamanager operations that are based on the PropertiesFile class.
// Use {@link #setProperty(String, String)} and  {@link #getProperty(String)} to 
// access the properties in the configuration file.


public class PropertiesDataManager implements DataManager {

	private static final String PROPERTY_SUFFIX = ".property.";

	protected VModule vmodule = null;
	protected String propPrefix = null;
	protected PropertiesFile datacfg = null;


	public boolean initialize(String file, String prefix) {
		propPrefix = prefix;
		return true;
	}
	
	
	public boolean initialize(VModule m) {
		vmodule = m;
		return true;
	}
	


	// Load the configuration file that backs the properties of this datamanager.

	protected boolean loadProperties(String file) {

		if (file == null || file.length() <= 0) {
			LoggingManager.log("No datamanager configuration" +
				"file for " + propPrefix + " specified",this);
			return false;
		}

		datacfg = new PropertiesFile(file);

		if (!datacfg.load()) {
			LoggingManager.log("Cannot load PropertiesDataManager configuration" +
				"file " + file + "!", this);
			return false;
		}

		return true;
	}


	// Store the configuration file if modified.

	public void saveProperties() {
		if (!datacfg.store()) {
			LoggingManager.log("Failed to save properties for prefix scope " +
				propPrefix + " (File: " + datacfg.getPropertiesFilename(), this);
		}
	}


	// Get a property's value.

	public String getProperty(String property) {
		return datacfg.getProperty(propPrefix + PROPERTY_SUFFIX +
			property);
	}
	

	// Set a property's value.

	public void setProperty(String property, String value) {
		datacfg.setProperty(propPrefix + PROPERTY_SUFFIX +
			property, value);
	}


	// Prepare data. See {@link DataManager#prepareData()}. The implementation in this class 
	// only logs. Subclasses have to extend this to implement their specific
	// funtionality which must include calling this method first.

	public boolean prepareData() {
		LoggingManager.log("Preparing data for prefix scope " + propPrefix, this);
		return true;
	}


} // class
