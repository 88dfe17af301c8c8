/*
 * Handles a click on the links component: a delete parameter removes that link, any other request
 * adds the pending link and turns its result code into a global Struts error.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.OmniaWebAction;
import com.selvelor.owxv3.modules.base.BaseConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 *	Action for link component
 * 
 */
public class CmpLinksAction extends ComponentAction
{

	/**
	 *	Dispatch on click component specific operation
	 */
	public void dispatchComponent(HttpServletRequest request, ComponentBean cbean)
	{
		String delUrlID = request.getParameter(ComponentConstants.HTTPGET_PARAM_DELURLID);
		// Without a delete id the request is an add; populateViewFields returns 0 at the link
		// limit and -1 for a duplicate URL, and any other value, such as 1 when nothing was
		// pending, adds no error.
		if (delUrlID == null)
		{
			int addsuccesfull = ((CmpLinksBean)cbean).populateViewFields();
			if (addsuccesfull == 0)
			{
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(BaseConstants.COMPONENT_LINKS_ERROR_URLLIMIT));
				saveErrors(request, errors);
			}
			else
			{
				if (addsuccesfull == -1)
				{
					ActionErrors errors = new ActionErrors();
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(BaseConstants.COMPONENT_LINKS_ERROR_DUPLICATEURL));
					saveErrors(request, errors);
				}
			}
		}
		else
		{
			int duID = OmniaWebAction.convertToInteger(-1, delUrlID);	// ...-1 => nothing was found, we do nothing
			if (duID != -1)
				((CmpLinksBean)cbean).getLinksSelector().removeLink(duID);
		}
	}
}
