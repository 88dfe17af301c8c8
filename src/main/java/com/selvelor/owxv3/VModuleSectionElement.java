package com.selvelor.owxv3;

import java.text.ParseException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * <p>This class describes a virtual component characterized by
 * autonomy and global view associated with a view, can contain actionForms
 * and optionally can be globally viewed in virtual application module
 * section elements description so can be requested and called
 * by front-end components.</p>
 *
 */
public class VModuleSectionElement
{
	/** The String identification of this virtual application component */
	protected String identification = null;
	/** 
	 * The VModuleSection object associated with this
	 * particular inside component container
	 */
	protected VModuleSection vmsection = null;
	/**
	 * Hashtable that maps the available locales in the current 
	 * virtual module with String internal labels for its elements
	 */
	protected Hashtable displayNames = null;
	/** The global uri path of the current element */
	protected String uri = null;
	/** The actionServlet mapping path for this virtual element name */
	protected String controller = null;
	/** The viewable jsp page associated with this virtual application element */
	protected String view = null;
	/** The table of actionForwards associated with this element */
	protected Hashtable forwards = null;
	/** The array of available locales */
	protected String[] locales = null;	
		
	/**
	 * <p>Initializes this virtual application component based on
	 * its String identification and the corresponding VModuleSection object.</p>
	 *
	 * @param element the String corresponding identification of the virtual 
	 * application module component
	 * @param section the corresponding VModuleSection object
	 * @return true if teh virtual application component has been succesfully initalized
	 * or false otherwise
	 */
	public boolean initialize(String element, VModuleSection section)
	{
		identification = element;
		vmsection = section;
		VModule vm = vmsection.getVModule();
		// Copied from the module, so the module's locales must be set before its elements are
		// built. getDisplayname() falls back over this array.
		locales = vm.getLocales();

		XMLConfigManager cm = XMLConfigManager.getInstance();
		
		uri = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
				"/section/"+vmsection.getIdentification()+"/element?name="+element+"/property?name=uri" , "value");
		LoggingManager.log("URI="+uri, this);
		
		controller = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
		"/section/"+vmsection.getIdentification()+"/element?name="+element+"/property?name=controller" , "value");
		LoggingManager.log("Controller="+controller, this);
		
		view = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
		"/section/"+vmsection.getIdentification()+"/element?name="+element+"/property?name=view" , "value");
		LoggingManager.log("view="+view, this);
		
		forwards = new Hashtable();
		String[] fwrds = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
		"/section/"+vmsection.getIdentification()+"/element?name="+element , "forwards");
		LoggingManager.log("Forwards="+fwrds, this);
		if (fwrds != null) 
			LoggingManager.log("Got "+fwrds.length+
				" forwards", this);
		
		String forwarduri = null;
		if(fwrds != null)
			for(int i = 0; i < fwrds.length; i++){
				forwarduri = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
				"/section/"+vmsection.getIdentification()+"/element?name="+element+
				"/forward?name="+ fwrds[i], "uri");	
					LoggingManager.log("Forward uri="+forwarduri, this);
				// A forward listed without a uri is skipped.
				if(forwarduri != null)
				{	
					   // The key is qualified with module and section, for example
					   // "news.list.detail". It is registered under that name as an action
					   // forward.
					   forwards.put(vm.getIdentification()+"."+vmsection.getIdentification()+
				         "."+fwrds[i],forwarduri);
				}
			}
		
		
		LoggingManager.log("Resolved forwards!", this);
		
		String displayname = null;
		displayNames = new Hashtable();

		for(int i = 0; i < locales.length; i++) {
			displayname = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()+ 
			"/section/"+vmsection.getIdentification()+"/element?name="+element+"/property?name=displayname"+
			"/label?locale="+locales[i], "value");
			// Only locales that have a label get an entry. getDisplayname() covers the rest by
			// falling back.
			if(displayname != null)
				displayNames.put(locales[i], displayname);
			LoggingManager.log("Display name for locale "+locales[i]+" is "+displayname, this);
		}
		return true;
	}

	public String getStringProperty(String property)
	{
		VModule vm = vmsection.getVModule();
		Configuration cfg = vm.getConfiguration();
		// The key has the form "vmodule.<m>.section.<s>.element.<e>.property.<p>".
		return cfg.getStringByKey(Constants.VMODULE_PREFIX + vm.getIdentification() + Constants.VMODULE_SECTION_PREFIX + vmsection.getIdentification()
				+ Constants.VMODULE_SECTION_ELEMENT_PREFIX + identification + Constants.VMODULE_SECTION_ELEMENT_PROPERTY_PREFIX + property);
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
		VModule vm = vmsection.getVModule();
		Configuration cfg = vm.getConfiguration();
		return cfg.getBooleanByKey(Constants.VMODULE_PREFIX + vm.getIdentification() + Constants.VMODULE_SECTION_PREFIX + vmsection.getIdentification()
				+ Constants.VMODULE_SECTION_ELEMENT_PREFIX + identification + Constants.VMODULE_SECTION_ELEMENT_PROPERTY_PREFIX + property);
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
		VModule vm = vmsection.getVModule();
		Configuration cfg = vm.getConfiguration();
		return cfg.getIntByKey(Constants.VMODULE_PREFIX + vm.getIdentification() + Constants.VMODULE_SECTION_PREFIX + vmsection.getIdentification()
				+ Constants.VMODULE_SECTION_ELEMENT_PREFIX + identification + Constants.VMODULE_SECTION_ELEMENT_PROPERTY_PREFIX + property);
	}
	
	/**
	 * <p>Returns the String used as ActionMapping name that can 
	 * distinctly identify the view specific to this virtual application
	 * module component.</p>
	 *
	 * @return the String ActionMapping name
	 */
	public String getViewName()
	{
		VModule vm = vmsection.getVModule();
		// Same dotted form as the forward keys, for example "news.list.detail". The forward for
		// this element's view is registered under this name.
		return vm.getIdentification() + "." + vmsection.getIdentification() + "." + identification;
	}
	
	/**
	 * <p>Returns the String identification of this virtual element.</p>
	 *
	 * @return the String identification of this virtual element
	 */
	public String getIdentification()
	{
		return identification;
	}
	
	/**
	 * <p>Returns the VModuleSection to which this 
	 * virtual element belongs to.</p>
	 *
	 * @return the VModuleSection to which this 
	 * virtual element belongs to
	 */
	public VModuleSection getSection()
	{
		return vmsection;
	}
	
	/**
	 * <p>Returns the labeled String corresponding 
	 * to the global String uri of this component.</p>
	 *
	 * @param locale the String representation of the locale
	 * @return the labeled String corresponding 
	 * to the global String uri of this component
	 */
	public String getDisplayname(String locale)
	{
		String l = (String)displayNames.get(locale);
		// Falls back to the first module locale, in configured order, that has a non-empty label.
		// If none has one, the result is null or the empty string from the last lookup.
		if(l == null || "".equals(l)){
			for (int i=0; i<locales.length; i++) {
				l = (String)displayNames.get(locales[i]);
				if(l != null && !"".equals(l))
							return l;
			}
			return l;
		}
		return l;
	}
	
	/**
	 * <p>Returns the labeled String corresponding 
	 * to the global String uri of this component.</p>
	 *
	 * @param locale the Locale object
	 * @return the labeled String corresponding 
	 * to the global String uri of this component
	 */
	public String getDisplayname(Locale locale)
	{
		// Uses the Locale.toString() form, such as "en_US", which must match the configured locale
		// names exactly, including case.
		return getDisplayname(locale.toString());
	}

	
	/**
	 * <p>Returns the String mapping uri that offers global unique identification
	 * of this component.</p>
	 *
	 * @return the String mapping uri of this component
	 */
	public String getURI()
	{
		return uri;
	}
	
	/**
	 * <p>Returns the corresponding mapping defined 
	 * for the controller of this component.</p>
	 *
	 * @return the corresponding mapping defined 
	 * for the controller of this component
	 */
	public String getController()
	{
		return controller;
	}
	
	/**
	 * <p>Returns the view associated with this component.</p>
	 *
	 * @return the view associated with this component
	 */
	public String getView()
	{
		return view;
	}
	
	/**
	 * <p>Returns the Hashtable object that associates ActionForward aliases 
	 * with their global String uri.</p>
	 *
	 * @return the Hashtable object that associates ActionForward aliases 
	 * with their global String uri
	 */
	public Hashtable getForwards()
	{
		return forwards;
	}
}
