package com.selvelor.owxv3.api;

import com.selvelor.owxv3.PairOfObjects;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Menu data for one user. vmodulelist keeps insertion order for display, while both maps are keyed
 * by vmodule id.
 */
public class MenuBean extends OmniaWebBean
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	// List of all visible Virtual Modules:
	//	This vector contains pair objects of display name and Virtual Module id
	private Vector vmodulelist = null;

	// Hashtable associating the Virtual Module elements id string with the URI of that element
	private Hashtable vmodulemap = null;

	// Vector containing the functions of a selected module:
	private Vector functionslist = null;

	// Hashtable associating an VModule-ID with the functions (= links) belonging to that VModule
	private Hashtable functionsmap = null;

	// Display name of the current user
	private String userDisplayname = "";

	// Model-View-Controller Struts elements:
	private String selectedVM = null;
	private String selectedFunc = null;

	// ######################################################################
	// #### CONSTRUCTORS
	// ######################################################################
	public MenuBean()
	{
		vmodulelist = new Vector();
		vmodulemap = new Hashtable();
		
		functionsmap = new Hashtable();
		// functionslist stays null until selectVModule runs, so getFunctionsList may return null.
		functionslist = null;
		
		return;
	}

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public void addVModule(String vmid, String displayname, String uri)
	{
		// A repeated vmid adds a second list entry but replaces the URI in the map.
		PairOfObjects po = new PairOfObjects(displayname, vmid);
		vmodulelist.add(po);
		vmodulemap.put(vmid, uri);
		return;
	}
	
	public void addFunction(String vmid, String displayname, String uri)
	{
		// Functions for a vmid build up in call order. The list is created on first use.
		Vector functionList = (Vector) functionsmap.get(vmid);
		if (functionList == null)
		{
			functionList = new Vector();
			functionsmap.put(vmid, functionList);
		}
		PairOfObjects po = new PairOfObjects(displayname, uri);
		functionList.add(po);
		return;
	}

	public boolean isEmpty()
	{
		// The menu counts as empty unless there is a display name, at least one module and at
		// least one function.
		return (userDisplayname == null || userDisplayname.length() == 0 || vmodulelist.size() == 0 || functionsmap.size() == 0);
	}
	
	public Vector getVModuleList()
	{
		return vmodulelist;
	}
	
	public Vector getFunctionsList()
	{
		return functionslist;
	}

	public void emptyFunctionsList()
	{
		functionslist = null;
		return;
	}

	public String getSelectedVM()
	{
		return selectedVM;
	}
	
	public void setSelectedVM(String vmid)
	{
		selectedVM = vmid;
		return;
	}
	
	public String selectVModule(String vmid)
	{
		// An unknown vmid sets functionslist to null and returns null.
		functionslist = (Vector) functionsmap.get(vmid);
		return (String) vmodulemap.get(vmid);
	}

	public String getSelectedFunc()
	{
		return selectedFunc;
	}
	
	public void setSelectedFunc(String func)
	{
		selectedFunc = func;
		return;
	}
	
	public String getUserDisplayname()
	{
		return userDisplayname;
	}
	
	public void setUserDisplayname(String name)
	{
		userDisplayname = name;
		return;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// Only the superclass state is reset. Menu lists and selections survive reset.
		super.reset(mapping, request);
		return;
	}
}
