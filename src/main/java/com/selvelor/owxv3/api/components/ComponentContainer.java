package com.selvelor.owxv3.api.components;

import java.util.Hashtable;

/**
 *	this interface binds together the manged components and the BusinessObject.
 * 
 */
public interface ComponentContainer
{

	/**
	 * the id (int) is the primary value submitted over HTTP GET, so the container can find the desired data
	 */
	public int getDataID();

	/**
	 * process() sets an id >= 0 when loading a record, or COMPONENT_NULL_DATAID when new entries
	 * are refused.
	 */
	public void setDataID(int id);

	/**
	 * When false, opening or closing one component first closes all the others.
	 */
	public boolean getOpenMultiple();

	public void setOpenMultiple(boolean openMultiple);
	// the actual state of the left component
	public boolean getLeftComponentOpen();

	public void setLeftComponentOpen(boolean leftOpen);

	/**
	 * stores the URI, that was used to call the container. is needed for determining how to forward to the container from the component.
	 */
	public String getURI();

	/**
	 * Set from the servlet path on every initialize. ComponentAction uses it as the path to
	 * forward back to.
	 */
	public void setURI(String uri);

	public Hashtable getComponents();

	/**
	 * adds the component with the specified id to the container
	 */
	public boolean addComponent(String id);

	/**
	 * returns the component with the specified id.
	 * returns null, if such a component does not exist.
	 */
	public ComponentBean getComponent(String id);

	/**
	 * set all components closed
	 */
	public void closeAllComponents();

	/**
	 * removes all components and data from the components
	 */
	public void removeAllComponents();

	public String getVModule();

	public String getInitVModule();

	public void setInitVmodule(String vmid);
}
