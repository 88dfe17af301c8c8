package com.selvelor.owxv3.api;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Base class for <em>OmniaWeb</em> forms. It holds the selected element, virtual module
 * and locale submitted to an OmniaWeb action.
 * 
 */
public class OmniaWebBean extends ActionForm {

	/**
	 * The identification of the VModule to retrieve a submitted to VModuleManager as
	 * parameter <code>vmodule</code>
	 */
	protected String vmid;
	
	/**
	 * The element that this form is calling
	 */
	protected String element;
	
	/**
	 * The current locale (submitted or detected)
	 */
	protected Locale currLocale;
	
	/*
	 * Constructor
	 */
	public OmniaWebBean() {
		// All three fields start null; vmodule and element arrive from the request, and currLocale
		// stays null until a caller sets it.
		currLocale = null;
		element = null;
		vmid = null;
	}	

	/**
	 * Returns the current SessionLocale
	 * @return java.util.Locale
	 */
	public Locale getCurrLocale() {
		return currLocale;
	}
	
	/**
	 * Sets the current SessionLocale
	 * @param l the locale to store in the ActionForm
	 */
	public void setCurrLocale(Locale l) {
		currLocale = l;
	}	
	
	/**
	 * getElement and setElement are implementations of property <b>element</b>. 
	 * It holds the current element id selected by the user at the moment of execution of the
	 * action.
     */
	public String getElement() {
		return(element);
	}
	
	public void setElement(String el) {
		element = el;
	}

	/**
	 * An easy way how to check for particular value of element (for JSPs). It is just
	 * a case insensitive way how to compare two Strings.
	 * @param el the element to check
	 * @return <code>true</code> if this form is submitted to the specified element
	 */
	public boolean isElement(String el) {
		// Comparison ignores case, so "List" and "list" both match. The element must be set first;
		// a null element, or a null argument, throws NullPointerException.
		return(element.compareToIgnoreCase(el) == 0);
	}
	
	/**
	 * getVModule and setVModule are implementations of property <b>vmodule</b>.
     */
	public String getVModule() {
		return(vmid);
	}

	public void setVModule(String vm) {
		vmid = vm;
	}

	/**
	 * An easy way how to check for particular value of virtual module (for JSPs). It is just
	 * a case insensitive way how to compare two Strings.
	 * @param vmodule the ID of virtual module to check
	 * @return <code>true</code> if this form is bound to the VModule
	 */
	public boolean isVModule(String vmodule) {
		// Same case-insensitive rule as isElement; a null vmid or a null argument throws
		// NullPointerException.
		return(vmid.compareToIgnoreCase(vmodule) == 0);
	}

	/**
	 * Get the base path where resources for current VModule reside.
	 * @return the base URI to the internationalized resources for current virtual module<br>
	 * <code>null</code> if <code>vmodule</code> doesn't hold valid identification of a virtual 
     * module
	 */
	public String getResources() {
		// The module is looked up through the shared manager on every call, using the submitted
		// vmid.
		VModuleManager vmm = VModuleManager.getInstance();
		VModule vm = vmm.getVModule(vmid);
		if (vm != null)
			return(vm.getResources());
		return(null);
	}
	
	/**
	 * Prepare this form for re-use.
	 */
	public void reset(ActionMapping am, HttpServletRequest request) {
		// Only the superclass reset runs; vmid, element and currLocale keep their values.
		super.reset(am, request);
	}
	
}
