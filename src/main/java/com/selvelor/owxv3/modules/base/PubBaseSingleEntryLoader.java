/*
 * Reads an entry id from the request, loads that entry with BaseObject for the current module and
 * locale, and stores it in the PubBaseBean form before forwarding to the element's public page.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAnonAction;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

public class PubBaseSingleEntryLoader extends VModuleAnonAction {

	protected String dispatchVModuleElement ( HttpServletRequest req, String element, 
					ActionForm af, VModule vm, Locale lc) {
		String strid = req.getParameter(BaseConstants.HTTPGET_PARAM_SIENLOID);
		int id = 0;
		try {
			id = Integer.parseInt(strid);
		}
		catch (NumberFormatException nfe) {
			LoggingManager.log("NumberFormatException while converting parameter: " + 
							strid, this);
			return "publics." + element;
		}
		BaseObject bo = new BaseObject(vm, lc);
		((PubBaseBean)af).setPubBaseEntry(bo.loadById(id));
		return "publics." + element;
	}

}
