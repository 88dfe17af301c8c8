package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.PropertiesFile;
import com.selvelor.owxv3.XMLConfigManager;

/**
 *	This class is responsible for getting the data for 
 *	the specific component.
 * 
 */
public class ComponentsRegistry
{

	protected PropertiesFile cfgFile = null;

	/**
	 * Always returns true, so getComponentData never returns null.
	 */
	protected boolean loadComponentsCfg()
	{
		return true;
	}

	/**
	 *	Returns a Configuration entry for a specifying key.
	 */
	protected String getComponentCfgEntry(String cmpID, String property)
	{
		XMLConfigManager cm = XMLConfigManager.getInstance();
		// The property is looked up under the component entry whose name equals cmpID, below
		// virtualhost/components.
		String path = "virtualhost/components/component?name=" + cmpID;
		return cm.getPropertyByTree(path, property);
	}

	/**
	 *	Returns the ComponentData registration data for a
	 *	specific Component.
	 */
	public ComponentData getComponentData(String cmpID)
	{
		if (!loadComponentsCfg())
			return null;

		// Each property is a separate lookup, five per call.
		ComponentData cd = new ComponentData();
		cd.setID(cmpID);
		cd.setResources(getComponentCfgEntry(cmpID, ComponentConstants.CMP_CFGPROP_RESOURCES));
		cd.setTitleKey(getComponentCfgEntry(cmpID, ComponentConstants.CMP_CFGPROP_TITLEKEY));
		cd.setController(getComponentCfgEntry(cmpID, ComponentConstants.CMP_CFGPROP_CONTROLLER));
		cd.setViewer(getComponentCfgEntry(cmpID, ComponentConstants.CMP_CFGPROP_VIEWER));
		cd.setBeanClass(getComponentCfgEntry(cmpID, ComponentConstants.CMP_CFGPROP_BEANCLASS));

		return cd;
	}
}
