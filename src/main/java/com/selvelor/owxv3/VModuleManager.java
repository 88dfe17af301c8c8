package com.selvelor.owxv3;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.sql.DataSource;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Used for managing virtual application modules</p>
 *
 */
public class VModuleManager
{
	/**
	 * Key under which the global resources DataSource is stored in datasources.
	 */
	public static final String GLOBALRESOURCES_DS = "_gresds";
	/**
	 * The String array of virtual application modules
	 */
	protected String[] vmodules = null;
	/**
	 * Hashtable that maps virtual application modules with database access 
	 * sources
	 */
	protected Hashtable datasources = null;
	
	/**
	 * Hashtable that maps virtual application module to relational database
	 * table names
	 */
	protected Hashtable tablenames = null;
	/**
	 * The String representation of the WEB-INF absolute directory path
	 */
	protected String directoryWEBINF;
	/**
	 * Defualt VModuleManager instance
	 */
	protected static VModuleManager _instance = null;

	/**
	 * Lazily creates one shared instance. There is no synchronization.
	 */
	public static VModuleManager getInstance() {
		if (_instance == null) {
			_instance = new VModuleManager();
		}
		return _instance;
	}

	/**
	 * <p>Initializes this virtual application module manager
	 * based on the supplied parametrized ActionServlet object.
	 * This method also initialize all virtual components
     * from this virtual host.</p>
	 *
	 * @param servlet the supplied ActionServlet object parametrized by OmniaX parameters
	 * @return true if the virtual application module manager is succesfully initialized or
	 *  false otherwise
	 */
	public boolean initialize(OmniaWebActionServlet servlet)
	{
		
		datasources = new Hashtable();
		tablenames = new Hashtable();
		directoryWEBINF = servlet.getWEBINFDir();
		XMLConfigManager cm = XMLConfigManager.getInstance();
		Configuration cfg = cm.getConfiguration();

		
		LoggingManager.log("Initializing global resources", this);
		
		LoggingManager.log(cm.getPropertyByTree(
         			"virtualhost/global_resource/property?name=datasource", "value")
         			, this);
		String gresDatasrc = cm.getPropertyByTree(
         			"virtualhost/global_resource/property?name=datasource", "value");

		LoggingManager.log("Datasource="+cm.getPropertyByTree(
         			"virtualhost/global_resource/property?name=datasource", "value")
         			, this);     			
     	// Without a global datasource name, no module is booted and initialization fails.
     	if (gresDatasrc == null) {
     		LoggingManager.log("Failed to retrieve settings for global resources!", this);
     		return false;
     	}
     	
		DataSource ds = servlet.findDataSource(gresDatasrc); 
		datasources.put(GLOBALRESOURCES_DS, ds);

		LoggingManager.log("tables="+
				cm.getPropertyByTree(
         			"virtualhost/global_resource/property?name=tables", "value")
         		, this);
			
				    
		SQLDataManager sqlMgr = new SQLDataManager();
		// The global resources manager must initialize and prepare its data before any module
		// boots. Either failure aborts the whole initialization.
		if (!sqlMgr.initialize(Constants.GLOBALRESOURCES_KEY, ds)) {
			LoggingManager.log("Failed to initialize the global resources!", this);
			return false;
		} else {
			if (!sqlMgr.prepareData()) {
				LoggingManager.log("Failed to prepare data for the global resources!", this);
				return false;
				
			} 
		}			
		
		LoggingManager.log("Global resources sucessfully initialized", this);
			

		String[] vmlist = cm.getStringArrayByTree("virtualhost/vmodules", "items");
		if (vmlist != null)
			LoggingManager.log("Got "+vmlist.length
				+" vmodules", this);

		if(vmlist != null)
		{
			
			vmodules = vmlist;
			for(int i = 0; i < vmlist.length; i++)
			{
				LoggingManager.log("Initializing virtual module "+vmlist[i], this);
				String dsname = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+
				  vmlist[i]+"/properties/property?name=datasource", "value");
				LoggingManager.log("Data source of "+vmlist[i]+" is "+dsname, this);
				// A module without its own datasource gets no entry in datasources, so
				// getDataSource() returns null for it, and it boots with the global one.
				ds = (DataSource) datasources.get(GLOBALRESOURCES_DS);
				if (dsname != null && dsname.length() > 0) {
					ds = servlet.findDataSource(dsname);
					datasources.put(vmlist[i], ds);
					LoggingManager.log("Datasource for virtual module "+vmlist[i]+" is "+dsname, this);
				}
				
				// A module that fails to boot is only logged. initialize() still returns true.
				if(!bootVModule(vmlist[i], cfg, ds, servlet)) {
					LoggingManager.log("Failed to boot virtual module "+vmlist[i], this);
				}
				LoggingManager.log("Virtual module "+vmlist[i]+" done.", this);
			}
			return true;
		}
		else
			return true;	
	}
	
	public boolean bootVModule(String vmid, Configuration cfg, DataSource ds, 
					OmniaWebActionServlet servlet) {
		// This instance is not stored in hvmodules. getVModule() creates and caches its own
		// instance on first request.
		VModule vmod = new VModule();
		if(vmod.initialize(vmid, ds))
		{
			
			LoggingManager.log("Prepare data needs for vmodule "+vmod.getIdentification(), this);
			DataManager dm = vmod.getDatamanager();
			if(dm != null)
			{
				if(dm.initialize(vmod)) {
					// A failed prepareData() is only logged, and the boot still counts as
					// successful.
					if (!dm.prepareData()) {
						LoggingManager.log("Failed to prepare data for virtual module "+vmid, this);
					}
					if (dm instanceof SQLDataManager) {
						// Later modules overwrite earlier entries that use the same table name.
						tablenames.putAll(((SQLDataManager)dm).getTableNames());
					}

					String[] sections = vmod.getSections();

					Hashtable forwards = null;

					for(int i = 0; i < sections.length; i++)
					{
					  VModuleSection section = vmod.getSection(sections[i]);
					  String[] elements = section.getElements(); 

					  if(elements != null)
				      {
						 for(int n = 0; n < elements.length; n++)
						 {
							VModuleSectionElement element = section.getElement(elements[n]);

							if(element != null)
			                {
								String reqPath = element.getController();
								String view = element.getView();
								String err = null;
								// Both controller and view must be non-empty. Otherwise no forward
								// is registered for the element.
								if(reqPath == null || reqPath.length() == 0)
									err = "controller";
								if(view == null || view.length() == 0)
									err = "view";

								if(err == null)
			                    {								
									String viewname = element.getViewName();
									// Registers the element's view under its dotted view name on
									// the Struts mapping whose path is the controller.
									updateActionMapping(servlet, viewname, reqPath, view);

	                                
									forwards = element.getForwards();
									String forwardalias = null;
									Enumeration e = forwards.keys();
									while(e.hasMoreElements()) {
										forwardalias = (String)e.nextElement();
										// Forward aliases already carry the "<module>.<section>."
										// prefix from the element, so they cannot collide across
										// modules that use the same short alias.
										updateActionMapping(servlet, forwardalias, reqPath, (String)forwards.get(forwardalias));
									}

			                    }
								else
								{
									LoggingManager.log("Failed to find controller or view for element "+elements[n]+
										" in section "+sections[i]+" for virtual module "+vmid, this);
			                    }
							}
						}		                    
				       }			                
				    }
					return true;
			    }
				else
				{
					LoggingManager.log("Failed to initialize the datamanager for virtual module "+vmid, this);
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
		   LoggingManager.log("Failed vmodule.initialise()", this);
		   return false;
		}
			
	
	}

	/** Update the action mapping internal attributes */
	protected void updateActionMapping(OmniaWebActionServlet servlet, String viewname, String controller, String view)  {
		// An unknown controller path is only logged, and no forward is added.
		ActionMapping mapping = servlet.findMapping(controller);
		if(mapping != null)
		{
			ActionForward fwd = new ActionForward();

			fwd.setName(viewname);
			fwd.setPath(view);
			mapping.addForward(fwd);

			LoggingManager.log("Added section view "+view+" as alias "+viewname+
					" to controller "+controller, this);
		}
		else
		{
			LoggingManager.log("Failed to find action mapping for request path "+controller, this);
		}
	}
	
	Hashtable hvmodules = new Hashtable();
	/**
	 * <p>Returns a virtual module object based on the string identification
	 * </p>
	 *
	 * @param vmid The id of the virtual module
	 * @return The corresponding virtual module
	 */
	public VModule getVModule(String vmid) {
		
		if (vmid == null || vmid.length() == 0) {
			return null;
		}
		
		// Only successfully initialized modules are cached, so a failing id is initialized again
		// on every call.
		if (hvmodules.get(vmid) == null) {
			VModule vm = new VModule();
			if (vm.initialize(vmid, getDataSource(vmid))) {
				LoggingManager.log("Saved "+vmid+" in cache", this);
				hvmodules.put(vmid, vm);
			} else {
				LoggingManager.log("Failed to initialize virtual module "+vmid, this);
				return null;
			}
			return vm;
		} else {
			VModule vm = (VModule)hvmodules.get(vmid);
			LoggingManager.log("Returning "+vmid+" from cache", this);
			return vm;
		}
	}

	/**
	 * <p>Returns the String representation of the WEB-INF absolute directory path.</p>
	 *
	 * @return the String representation of the WEB-INF absolute directory path
	 */
	public String getWEBINFDir()
	{
		return directoryWEBINF;
	}
	
	/**
	 * <p>Returns the String array of virtual application modules.</p>
	 *
	 * @return the String array of virtual application modules
	 */
	public String[] getVModules()
	{
		return vmodules;
	}
	
	/**
	 * <p>Returns the DataSource object corresponding to parametrized specific virtual
	 * application module.</p>
	 *
	 * @param vmid the supplied identifier for the virtual application module
	 * @return the DataSource object corresponding to the virtual application module
	 */
	public DataSource getDataSource(String vmid)
	{
		return (DataSource)datasources.get(vmid);
	}

	/**
	 * <p>Returns the identifier of the virtual application module that owns the supplied
	 * tablename.</p>
	 *
	 * @param tablename the supplied tablename identifier
	 * @return the virtual application module identifier that owns the supplied tablename
	 */
	public String getTableOwnerVModule(String tablename) {
		// Returns null for a table that no booted SQLDataManager reported.
		return (String)tablenames.get(tablename);
	}
	
}
