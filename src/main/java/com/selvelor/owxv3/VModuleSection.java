package com.selvelor.owxv3;

import java.util.Hashtable;

/**
 * <p>A represention of a virtual application module component.
 * This component must be part of a virtual application module and
 * inside this virtual module can be uniquely identified.
 * A section component is used to describe and aggregate a set
 * of elements that can associate a corresponding actionForm and have 
 * either a display associated or not with a corresponding actionForward</p>
 *
 */
public class VModuleSection
{
	/** The String identification of the current section */
	protected String identification = null;
	/** The VModule object to which the current section belong to */
	protected VModule vmodule = null;
	/** The array of available section elements */
	protected String[] elements = null;
	/** 
	 * The Hashtable object that associates the section elements
	 * with their corresponding objects
	 */
	protected Hashtable sectionElements = null;
	
	/**
	 * <p>Initializes this virtual module component based on the
	 * supplied String identification parameter and the supplied
	 * VModule parameter.</p>
	 *
	 * @param  section the supplied String identification parameter
	 * @param  vm the corresponding VModule object 
	 * @return true if the virtual module component is succesfully initialized
	 * and false otherwise
	 */
	public boolean initialize(String section, VModule vm)
	{
		identification = section;
		vmodule = vm;			
		sectionElements = new Hashtable();

		LoggingManager.log("Initialising section "+section, this);

		XMLConfigManager cm = XMLConfigManager.getInstance();
		

		// Elements are listed under
		// "virtualhost/vmodules/vmodule?name=<module>/section/<section>". This relies on the
		// module's identification already being set.
		elements = cm.getStringArrayByTree("virtualhost/vmodules/vmodule?name="+ vm.getIdentification()
				+"/section/"+section, "elements");
		// A missing element list is the only failure here, and VModule then leaves this section
		// out. An empty list still succeeds.
		if (elements == null) {
			LoggingManager.log("No elements found for section "+identification+
					" in virtual module "+vmodule.getIdentification()
					, this);
			return false;
		}
		for(int i = 0; i < elements.length; i++)
		{
			LoggingManager.log("Initialising element "+elements[i], this);
			VModuleSectionElement element = new VModuleSectionElement();
			// Only elements that initialize are put in the table. getElement() returns null for
			// the others and for unknown names.
			if(element.initialize(elements[i], this))
				sectionElements.put(elements[i], element);
		}
		return true;
	}
	
	/**
	 * <p>Returns the String identification of this components.</p>
	 *
	 * @return the corresponding String identification
	 */
	public String getIdentification()
	{
		return identification;
	}
	
	/**
	 * <p>Returns the VModule object of the virtual application module
	 * to which this component belong to.</p>
	 *
	 * @return the corresponding VModule object
	 */
	public VModule getVModule()
	{
		return vmodule;
	}
	
	/**
	 * <p>Returns teh String array of available section elements.</p>
	 *
	 * @return the String array of available section elements
	 */
	public String[] getElements()
	{
		return elements;
	}
	
	/**
	 * <p>Returns the VModuleSectionElements object with the corresponding
	 * identification supplied as parameter.</p>
	 *
	 * @param e the String identification of the requested VModuleSectionElement object
	 * @return the correspsonding VModuleSection object
	 */
	public VModuleSectionElement getElement(String e)
	{
		// Returns null for any name that has no initialized element.
		return (VModuleSectionElement)sectionElements.get(e);
	}
}
