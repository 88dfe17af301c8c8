package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;

/**
 * OmniaWebAction is a standard api action through
 * which you can pass useful information and acquire
 * the user who's regiestered on the session.
 *
 */
public class OmniaWebAction extends Action
{
	// ######################################################################
	// #### METHODES
	// ######################################################################
	protected String getSelectedElement(ActionForm form, HttpServletRequest request)
	{
		// A request parameter wins and is copied into the form, so later requests without it fall
		// back to the form. The form must be an OmniaWebBean.
		String element = request.getParameter(Constants.HTTPGET_PARAM_ELEMENT);
		if (element == null || element.length() == 0)
		{
			element = ((OmniaWebBean) form).getElement();
		}
		else
		{
			((OmniaWebBean) form).setElement(element);
		}
		return element;
	}

	protected String getSelectedVModule(ActionForm form, HttpServletRequest request)
	{
		// Same rule as getSelectedElement, using the "vmodule" parameter.
		String vmid = request.getParameter(Constants.HTTPGET_PARAM_VMODULE);
		if (vmid == null || vmid.length() == 0)
		{
			vmid = ((OmniaWebBean) form).getVModule();
		}
		else
		{
			((OmniaWebBean) form).setVModule(vmid);
		}
		return vmid;
	}

	/**
	 * Returns the current srv locale. If no locale a passed through the parameter 
	 * then it gets the locale stored in the session, which 
	 * is stored there when logging in.
	 * 
	 * @param form
	 * @param request
	 * @return Locale
	 */
	protected Locale getSelectedLocale(ActionForm form, HttpServletRequest request)
	{
		String localeValue = request.getParameter(Constants.HTTPGET_PARAM_LOCALE);
		if (localeValue == null || localeValue.length() == 0)
		{
			HttpSession session = request.getSession();
			// This is the session key under which Struts keeps the user's locale. Returns null
			// when none is stored.
			return (Locale) session.getAttribute(LOCALE_KEY);
		}
		else
		{
			PairOfObjects po = LocaleManager.stripLocaleString(localeValue);
			return new Locale((String) po.getObjectOne(), (String) po.getObjectTwo());
		}
	}

	protected User checkForUserInSession(HttpSession session)
	{
		return (User) session.getAttribute(Constants.SESSIONKEY_USER);
	}
	
	/**
	 * Looks for a VModule in the global list of vmodules, but first
	 * looks for it in a cache which is created in the session.
	 * 
	 * @param session
	 * @param vmid
	 * @return VModule
	 */
	protected VModule cachedVModuleAccess(HttpSession session, String vmid)
	{
		VModule vm = null;
		// One cache per session. Once a module is cached it is never reread from VModuleManager.
		Hashtable vmcache = (Hashtable) session.getAttribute(Constants.SESSIONKEY_VMCACHE);
		if (vmcache == null)
		{
			vmcache = new Hashtable();
			session.setAttribute(Constants.SESSIONKEY_VMCACHE, vmcache);
			LoggingManager.log("Created virtual module cache for session " + session.getId(), this);
		}
		vm = (VModule) vmcache.get(vmid);
		if (vm == null)
		{
			VModuleManager vmm = VModuleManager.getInstance();
			vm = vmm.getVModule(vmid);
			// Misses are not cached, so an unknown id is looked up again on every call.
			if (vm != null)
			{
				vmcache.put(vmid, vm);
				LoggingManager.log("Created virtual module (" + vmid + "), and stored in the vmodule cache.", this);
			}
		}
		return vm;
	}
	
	/**
	 * Returns defVal for null, empty or non-numeric text: (5, "12") gives 12, (5, "x") gives 5,
	 * (5, " 7") gives 5 because parseInt rejects spaces.
	 */
	public static int convertToInteger(int defVal, String strValue) 
	{
		int value = defVal;
		
		if (strValue != null && strValue.length() > 0) {
			try {
				value = Integer.parseInt(strValue);
			} catch (NumberFormatException nfe) {
				value = defVal;
			}
		}
		
		return value;
	}
}
