package com.selvelor.owxv3;

import java.text.ParseException;
import java.util.Hashtable;

import javax.sql.DataSource;

/**
 * <p>Instances of this class represent virtualized application modules
 * that are a one self-contained unity within a virtual host. A virtual
 * application module aggregates a set of sections which at their turn
 * are represented by a set of associated elements.</p>
 *
 */
public class VModule
{
	/** Indicator for a built in virtual module, having a core genuine function */
	public static final int TYPE_BUILTIN = 1;
	/** Indicator for a standard virtual module, having a generic function */
	public static final int TYPE_STANDARD = 2;
	/**
	 * Indicator for custom virtual modules, having a function 
	 * particular to the respective virtual module set
	 */
	public static final int TYPE_VIRTUAL = 3;
	
	/** The String identifier of the virtual application module */
	protected String identification;
	/** The type of the virtual application module */
	protected int type;
	/** The array of locales available in the current virtual module */
	protected String[] locales;
	/** The underline resources targeted a resources of this virtual module */
	protected String resources = null;
	/** The class name of the datamanager associated with this module */
	protected String dmgrclass = null;
	/** The file name of the configuration file for the atatmanager of this module */
	protected String dmgrcfgfile = null;
	/** The DataSource object that allows to connect to the underline database */
	protected DataSource datasource = null;
	/** The Configuration object used by this module */
	protected Configuration cfg = null;
	/** The array of sections that are part ot the current virtual module */
	protected String[] sections;
	/**
	 * Hashtable that contains the vmodule sections associated with the 
	 * current virtual module
	 */
	protected Hashtable vmoduleSections = null;

	/**
	 * Name of the base module. A non-null value is what makes isVirtual() true.
	 */
	protected String base = null;


	
	/**
	 * Returns true if the vmodule is virtual or false if not.
	 */
	public boolean isVirtual() {
		// This depends only on base, not on type. setBaseModule() can make any module virtual, and
		// a module whose type is "VIRTUAL" but has no base attribute returns false.
		if (base != null) {
			return true;
		}
		return false;
	}

	/**
	 * Set the base module. This will be used only if it is a virtual module.
	 * This permits resources sharing from the base module.
	 */
	public void setBaseModule(String baseModule) {
		this.base = baseModule;
	}

	/**
	 * Return the name of the base module or null if the current module 
	 * is not virtual.
	 */
	public String getBaseModule() {
		return this.base;
	}
	
	/**
	 * <p>Initializes this virtual application module based on the
	 * the actual identification and the DataSource object.</p>
	 *
	 * @param  vmid   the indentification of the virtual application module
	 * @param  ds the DataSource object to be used
	 * @return true if the virtual application module has been correctely 
	 * initialized andd false if not
	 */
	public boolean initialize(String vmid, DataSource ds)
	{
		XMLConfigManager cm = XMLConfigManager.getInstance();
		cfg = cm.getConfiguration();
	
		String t = cm.getPropertyByTree(
			"virtualhost/vmodules/vmodule?name="+vmid, "type");
		LoggingManager.log("VModule id is "+vmid+", type is "+t, this);

		// The exact, case-sensitive spelling "virtual" is needed to load a base, while the type
		// mapping further down ignores case. The base must be set here, before the fallbacks
		// below, because each fallback reads it through isVirtual().
		if (t != null && t.equals("virtual")) {
		   this.base = cm.getPropertyByTree(
			"virtualhost/vmodules/vmodule?name="+vmid, "base");
		   LoggingManager.log("Base vmodule is "+this.base, this);
		}

		locales = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name="+vmid+"/properties/property?name=locales", "value");
		LoggingManager.log("vmodule locales:"+locales, this);
		// Locales are taken from the base module only when this module lists none at all. An own
		// list, even a partial one, is never merged with the base list.
		if (locales == null || locales.length < 1) {
			if (isVirtual()) {
				// The vmodule is virtual we can search the locale in the base class
				LoggingManager.log("Locale not found..loading from base!", this);
				locales = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name="+this.base+"/properties/property?name=locales", "value");
				LoggingManager.log("vmodule locales(from base module):"+locales, this);	
			}
		}
		resources = cm.getPropertyByTree(
				"virtualhost/vmodules/vmodule?name="+vmid+"/properties/property?name=resources", "value");
		LoggingManager.log("vmodule resources "+resources, this);
		// A value that is only blank counts as missing, so the base module's resources are used
		// instead.
		if (resources == null || resources.trim().length() < 1) {
			// The vmodule is virtual we can search the resources in the base class
			
			if (isVirtual()) {
				resources = cm.getPropertyByTree(
				"virtualhost/vmodules/vmodule?name="+this.base+"/properties/property?name=resources", "value");
				LoggingManager.log("vmodule resources (from base module) "+resources, this);
			} 
		}
		dmgrclass = cm.getPropertyByTree(
			"virtualhost/vmodules/vmodule?name="+vmid+"/properties/property?name=manager", "value");
		LoggingManager.log("vmodule manager "+dmgrclass, this);
		// An absent or blank manager class falls back to the base module. If this is still null,
		// getDatamanager() returns null.
		if (dmgrclass == null || dmgrclass.trim().length() < 1) {
			// The vmodule is virtual we can search the manager in the base class
			
			if (isVirtual()) {
				dmgrclass = cm.getPropertyByTree(
				"virtualhost/vmodules/vmodule?name="+this.base+"/properties/property?name=manager", "value");
				LoggingManager.log("vmodule manager (from base class)"+dmgrclass, this);
			} 
		}
		sections = cm.getStringArrayByTree(
				"virtualhost/vmodules/vmodule?name="+vmid+"/section", "items");
		// Success needs only the type, the locales and the sections. resources and dmgrclass may
		// stay null. On failure, identification, datasource and vmoduleSections stay null, but
		// cfg, locales, resources, dmgrclass and sections have already been assigned.
		if(t != null && locales != null && sections != null)
		{
			// If the type matches none of the three names, type keeps its default of 0, which
			// equals none of the TYPE_ constants.
			if(t.compareToIgnoreCase("STANDARD") == 0)
				type = TYPE_STANDARD;
			else if(t.compareToIgnoreCase("BUILTIN") == 0)
				type = TYPE_BUILTIN;
			else if(t.compareToIgnoreCase("VIRTUAL") == 0)
				 type = TYPE_VIRTUAL;
			datasource = ds;
			// identification and locales must be set before the sections are built. Sections and
			// elements read them back through this object to build their configuration paths.
			identification = vmid;
			vmoduleSections = new Hashtable();
			for(int i = 0; i < sections.length; i++)
			{
				VModuleSection section = new VModuleSection();
				// A section that fails to initialize is left out of the table, so getSection()
				// returns null for its name.
				if(section.initialize(sections[i], this))
					vmoduleSections.put(sections[i], section);
			}
			LoggingManager.log("Returning true in vmodule.init()", this);
			return true;
		}
		else
		{
			LoggingManager.log("Virtual module "+vmid+" cannot be initialized!", this);
			return false;
		}
	}
	
	/**
	 * <p>Returns an instance of a specific data manager object that is responsible
	 * with managing the data requested by this virtual application module.</p>
	 *
	 * @return the requested datamanager
	 */
	public DataManager getDatamanager()
	{
		// Each call creates a new instance by reflection. The class needs a public no-argument
		// constructor and must implement DataManager.
		DataManager dm = null;
		if(dmgrclass != null && dmgrclass.length() > 0)
		{
			
			try
			{
				Class classObj = Class.forName(dmgrclass);
				if(classObj == null)
				{
					LoggingManager.log("Can't load datamanager "+dmgrclass+"!", this);
					return null;
					
				}	
				dm = (DataManager)classObj.newInstance();
				if(dm == null)
				{
					LoggingManager.log("Can't instantiate datamanager "+dmgrclass+"!", this);
					return null;
				}
				LoggingManager.log("Created an instance of "+dmgrclass+" for virtual module "+identification, this);
				return dm;
			}
			catch(Exception e)
			{
				LoggingManager.log("Exception while instantiating datamanager "+dmgrclass, this);
				LoggingManager.log(e.toString(), this);
				
			}
		}
		return dm;
	}
	
	/**
	 * <p>Returns true if the specific locale is available in this
	 * virtual application module or false otherwise.</p>
	 *
	 * @param  locale the requested locale
	 * @return true if the locale is available and false otherwise
	 */
	public boolean isLocaleAvailable(java.util.Locale locale)
	{
		// Locale.toString() gives forms such as "de_CH", which are compared without regard to
		// case, so "DE_ch" in the configuration also matches. locales must not be null.
		String lcmp = locale.toString();
		for(int i = 0; i < locales.length; i++)
			if(lcmp.compareToIgnoreCase(locales[i]) == 0)
				return true;
		return false;
	}
	
	/**
	 * <p>Returns the string value associated with the specific property.</p>
	 *
	 * @param  property the requested property
	 * @return the associated string value
	 */
	public String getStringProperty(String property)
	{
		// The key has the form "vmodule.<id>.property.<name>", for example
		// "vmodule.news.property.pagesize". Before a successful initialize, id is null.
		return cfg.getStringByKey(Constants.VMODULE_PREFIX + identification + Constants.VMODULE_PROPERTY_PREFIX + property);
	}
	
	/**
	 * <p>Returns the boolean value associated with a specific property.</p>
	 * 
	 * @param  property the requested property
	 * @return the associated boolean value
	 * @throws ParseException
	 */
	public boolean getBooleanProperty(String property) throws ParseException
	{
		return cfg.getBooleanByKey(Constants.VMODULE_PREFIX + identification + Constants.VMODULE_PROPERTY_PREFIX + property);
	}
	
	/**
	 * <p>Returns the integer value associated with a specific property.</p>
	 *
	 * @param  property the requested property
	 * @return the associated integer value
	 * @throws ParseException
	 */
	public int getIntegerProperty(String property) throws ParseException
	{
		return cfg.getIntByKey(Constants.VMODULE_PREFIX + identification + Constants.VMODULE_PROPERTY_PREFIX + property);
	}
	
	/**
	 * <p>Returns an array of string values associated with past 
	 * of a specific property.</p>
	 *
	 * @param  property the requested property
	 * @return the array of associated string values
	 */
	public String[] getStringArrayProperty(String property)
	{
		return cfg.getStringArrayByKey(Constants.VMODULE_PREFIX + identification + Constants.VMODULE_PROPERTY_PREFIX + property);
	}
	
	
	/**
	 * <p>Returns the String identifier of the current virtual application
	 * module.</p>
	 *
	 * @return  the String identifier
	 */
	public String getIdentification()
	{
		return identification;
	}

	/**
	 * <p>Returns the type of the current virtual application
	 * module.</p>
	 *
	 * @return  the type
	 */
	public int getType()
	{
		return type;
	}
	
	/**
	 * <p>Returns the Strings array
	 * of the available locales inside the current virtual application
	 * module.</p>
	 *
	 * @return the array of available locales
	 */
	public String[] getLocales()
	{
		return locales;
	}
	
	/**
	 * <p>Return the number of locales available
	 * inside the current virtual application
	 * module.</p>
	 *
	 * @return the number of available locales
	 */
	public int getLocalesCount()
	{
		// Throws if initialize found no locales.
		return locales.length;
	}
	
	/**
	 * <p>Returns the String representation of the resources
	 * specific to the current virtual application module.</p>
	 *
	 * @return the resources String
	 */
	public String getResources()
	{
		return resources;
	}
	
	/**
	 * <p>Returns an array of strings the sections
	 * contained by the current virtual application module.</p>
	 *
	 * @return an array of the available sections
	 */
	public String[] getSections()
	{
		return sections;
	}
	
	/**
	 * <p>Returns the number of sections contained 
	 * by the current virtual application module.</p>
	 *
	 * @return the number of available sections
	 */
	public int getSectionsCount()
	{
		// Throws if initialize found no sections.
		return sections.length;
	}
	
	/**
	 * <p>Returns the DataSource used by the current virtual application
	 * module to access the corresponding database.</p>
	 *
	 * @return the DataSource used to access the corresponding database
	 */
	public DataSource getDatasource()
	{
		return datasource;
	}
	
	/**
	 * <p>Returns the physical file name of the file that contains the 
	 * configuration of the data manager associated with the current 
	 * virtual application module.</p>
	 *
	 * @return the physical file name of the configuration file of the 
	 * associated datamanager
	 */
	public String getDatamanagerCfgFile()
	{
		return dmgrcfgfile;
	}
	
	/**
	 * <p>Return the Configuration object used by
	 * the current virtual application module.</p>
	 *
	 * @return the used Configuration object
	 */
	public Configuration getConfiguration()
	{
		return cfg;
	}
	
	/**
	 * <p>Returns the VModuleSection corresponding to the
	 * section identified by the supplied parameter.</p>
	 *
	 * @param section the supplied <code>String</code> parameter that identifies a section
	 * @return the corresponding VModuleSection
	 */
	public VModuleSection getSection(String section)
	{
		// Throws if initialize failed, because the table is then never created.
		return (VModuleSection)vmoduleSections.get(section);
	}
}
