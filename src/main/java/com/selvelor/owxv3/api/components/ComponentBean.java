package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.OmniaWebBean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 *	this class is a representation of the user gui input. it also contains
 *	the data for the controller, populated from the BusinessObject. Also there are
 *	functions for displaying the view with populated gui data.
 * 
 */
public class ComponentBean extends OmniaWebBean
{

	/**
	 * Set by ComponentsListBean.addComponent together with cmpData and componentId.
	 * ComponentAction skips all work while this is null.
	 */
	protected ComponentContainer cmpContainer = null;

	protected ComponentData cmpData = null;

	/**
	 * Changed by closeAllComponents and processOpenClose.
	 */
	protected boolean isOpen = false;

	protected String componentId = null;

	public ComponentContainer getContainer()
	{
		return cmpContainer;
	}

	public void setContainer(ComponentContainer cc)
	{
		cmpContainer = cc;
	}

	public boolean getOpen()
	{
		return isOpen;
	}

	public void setOpen(boolean o)
	{
		isOpen = o;
	}

	public ComponentData getData()
	{
		return cmpData;
	}

	public void setData(ComponentData cd)
	{
		cmpData = cd;
	}

	public String getComponentId()
	{
		return componentId;
	}

	public void setComponentId(String cid)
	{
		componentId = cid;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		super.reset(mapping, request);
	}

}
