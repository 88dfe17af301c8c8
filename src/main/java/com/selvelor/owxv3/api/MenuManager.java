/*
 * Fills a MenuBean for one user and one section. For each vmodule id the user may use, it looks up
 * the vmodule through the VModuleManager singleton and takes that section's elements. The first
 * element becomes the vmodule entry and the rest become its functions, with display names in the
 * user's locale. Vmodules that are unknown or lack the section are skipped. prepareMenuBean needs
 * the user constructor, because the section-only one leaves the user and vmodule list null.
 */
package com.selvelor.owxv3.api;

import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.VModuleSection;
import com.selvelor.owxv3.VModuleSectionElement;

public class MenuManager
{
	// ######################################################################
	// #### ATTRIBUTES
	// ######################################################################
	protected User user;
	/**
	 * The user's locale in toString form, passed to getDisplayname for each element.
	 */
	protected String locale;
	protected String section;
	/**
	 * Ids of the vmodules the user may use; their order sets the order of entries in the menu.
	 */
	protected String[] vmodules;
	
	// ######################################################################
	// #### CONSTRUCTORS
	// ######################################################################
	public MenuManager(User user, String section)
	{
		vmodules = user.getAllowedVModules();
		locale = user.getLocale().toString();
		this.section = section;
		this.user = user;
	}
	
	/**
	 * Creates a manager for a section without a user; no vmodules
	 * and no locale are set.
	 * 
	 * @param section
	 */
	public MenuManager(String section)
	{
		vmodules = null;
		locale = null;
		this.section = section;
	}

	// ######################################################################
	// #### METHODES
	// ######################################################################
	public void prepareMenuBean(MenuBean bean)
	{
		fillupVModules(bean);		
		bean.setUserDisplayname(user.getDisplayname());
		return;
	}
	
	protected void fillupVModules(MenuBean bean)
	{
		VModuleManager vmm = VModuleManager.getInstance();
		VModule vm = null;
		VModuleSection vms = null;
		VModuleSectionElement vmselement = null;
		String[] elements = null;
		for (int i = 0; i < vmodules.length; i++)
		{
			vm = vmm.getVModule(vmodules[i]);
			if (vm != null)
			{
				vms = vm.getSection(section);
				if (vms != null)
				{
					elements = vms.getElements();
					for (int n = 0; n < elements.length; n++)
					{
						vmselement = vms.getElement(elements[n]);
						if (vmselement != null)
						{
							// n == 0 tests the first position in the element array, not the first
							// non-null element. If that lookup returns null, no vmodule entry is
							// added, yet later elements still become functions.
							if (n == 0)
							{
								// The first element of a module must be the vmodule parent:
								bean.addVModule(vmodules[i], vmselement.getDisplayname(locale), vmselement.getURI());
							}
							else
							{
								// The bean groups functions by vmodule id, so a repeated id in the
								// vmodule list appends to the same list.
								bean.addFunction(vmodules[i], vmselement.getDisplayname(locale), vmselement.getURI());
							}
						}
					}
				}
			}
		}
		
		return;
	}
}
