/*
 * Container that owns a page's components: addComponent builds each bean from registry data and
 * stores it both in a table keyed by id and in an id list that keeps insertion order. The
 * container action opens, closes and loads components through this bean, and the stored URI and
 * data id let component actions return to it and find its record.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.api.OmniaWebBean;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *	contains the elements a components container is using/managing.
 * 
 */
public class ComponentsListBean extends OmniaWebBean implements ComponentContainer
{

	/**
	 * the data key, needed for finding the desired data, for example the article_id, document_id
	 */
	protected int dataID = ComponentConstants.COMPONENT_NULL_DATAID;

	/**
	 * Servlet path of the container page, set on each initialize and used by component actions as
	 * their forward path.
	 */
	protected String uri = null;

	protected boolean openMultipleComponents = false;
	// list of components (hashtable)
	protected Hashtable components = null;
	// vector wthat stores the order of the components as string componentids
	protected Vector orderOfComponents = null;
	protected boolean componentdatachanged = false;

	protected String initvmid = null;

	// the actuall state of the component
	protected boolean leftComponentOpen = true;

	public int getDataID()
	{
		return dataID;
	}

	public void setDataID(int id)
	{
		dataID = id;
	}

	public boolean getOpenMultiple()
	{
		return openMultipleComponents;
	}

	public void setOpenMultiple(boolean omc)
	{
		openMultipleComponents = omc;
	}

	public String getURI()
	{
		return uri;
	}

	public void setURI(String uri)
	{
		this.uri = uri;
	}

	public Hashtable getComponents()
	{
		return components;
	}

	public boolean getLeftComponentOpen()
	{
		return leftComponentOpen;
	}

	public void setLeftComponentOpen(boolean b)
	{
		leftComponentOpen = b;
	}

	public Vector getComponentsInOrder()
	{
		Vector ret = new Vector();
		// Returns pairs of id and bean in insertion order; none before the first add.
		if (orderOfComponents == null)
			return ret;
		// Beans are looked up through the table, so a duplicate id appears twice in the order list
		// but both pairs show the last bean added for it.
		for (int i = 0; i < orderOfComponents.size(); i++)
		{
			PairOfObjects pair = new PairOfObjects();
			pair.setObjectOne(orderOfComponents.elementAt(i));
			pair.setObjectTwo(getComponent((String) orderOfComponents.elementAt(i)));
			ret.add(pair);
		}
		return ret;
	}

	public boolean addComponent(String id)
	{
		// A fresh registry is built per call; a null result, a class that can't be loaded or an
		// object that is not a ComponentBean all end in false with nothing added.
		ComponentsRegistry cr = new ComponentsRegistry();
		ComponentData cd = cr.getComponentData(id);
		if (cd == null)
			return false;

		ComponentBean bean = null;
		try
		{
			Class classObj = Class.forName(cd.getBeanClass());
			if (classObj == null)
			{
				LoggingManager.log("Can't load component " + cd.getBeanClass() + "!", this);
				return false;
			}

			bean = (ComponentBean)classObj.newInstance();
			if (bean == null)
			{
				LoggingManager.log("Can't instantiate component " + cd.getBeanClass() + "!", this);
				return false;
			}
		}
		catch (Exception e)
		{
			LoggingManager.log("Exception while instantiating component " + cd.getBeanClass(), this);
			LoggingManager.log(e.toString(), this);
			return false;
		}

		// The bean is linked back to this container before being stored; ComponentAction needs
		// that link to find the forward path.
		bean.setContainer(this);
		bean.setData(cd);
		bean.setComponentId(id);
		// Both collections are created lazily, so before the first add getComponents returns null
		// and callers must check.
		if (components == null)
			components = new Hashtable();
		if (orderOfComponents == null)
			orderOfComponents = new Vector();
		components.put(id, bean);
		orderOfComponents.add(id);
		return true;
	}

	public ComponentBean getComponent(String id)
	{
		if (components != null)
			return (ComponentBean)components.get(id);
		else
			return null;
	}

	/**
	 * set all components closed
	 */
	public void closeAllComponents()
	{
		if (components == null)
			return;
		Enumeration enuCmps = components.elements();
		while (enuCmps.hasMoreElements())
		{
			ComponentBean cb = (ComponentBean) enuCmps.nextElement();
			cb.setOpen(false);
		}
	}

	public void setInitVmodule(String vmid)
	{
		initvmid = vmid;
	}

	public String getInitVModule()
	{
		return initvmid;
	}

	public void removeAllComponents()
	{
		// Dropping both collections returns the bean to its state before any add, so later adds
		// start fresh.
		components = null;
		orderOfComponents = null;
	}

}
