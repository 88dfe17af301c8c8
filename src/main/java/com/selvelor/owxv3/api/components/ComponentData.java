/*
 * Plain holder for one component's registration data: its id plus resources, title key,
 * controller, viewer and bean class names, filled from configuration by ComponentsRegistry. The
 * container action uses the id as the session key for the bean.
 */
package com.selvelor.owxv3.api.components;

/**
 *	this datastructure holds the registration data for a component
 * 
 */
public class ComponentData
{

	protected String cmpID = null;
	protected String resources = null;
	protected String titleKey = null;
	protected String controller = null;
	protected String viewer = null;
	protected String beanClass = null;

	public String getID()
	{
		return cmpID;
	}

	public void setID(String id)
	{
		cmpID = id;
	}

	public String getResources()
	{
		return resources;
	}

	public void setResources(String res)
	{
		resources = res;
	}

	public String getTitleKey()
	{
		return titleKey;
	}

	public void setTitleKey(String key)
	{
		titleKey = key;
	}

	public String getController()
	{
		return controller;
	}

	public void setController(String ctrl)
	{
		controller = ctrl;
	}

	public String getViewer()
	{
		return viewer;
	}

	public void setViewer(String view)
	{
		viewer = view;
	}

	/**
	 * Fully qualified class name handed to Class.forName in addComponent.
	 */
	public String getBeanClass()
	{
		return beanClass;
	}

	public void setBeanClass(String clazz)
	{
		beanClass = clazz;
	}

}
