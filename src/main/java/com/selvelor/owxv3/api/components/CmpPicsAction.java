/*
 * Handles a click on the picture component: an unlink parameter removes that picture's link
 * through the bean's selector, otherwise the bean applies pending category or link input and a
 * false result becomes a picture-limit error.
 */
package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.OmniaWebAction;
import com.selvelor.owxv3.modules.base.BaseConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 *	Action for picture component
 * 
 */
public class CmpPicsAction extends ComponentAction
{

	/**
	 *	Dispatch on click component specific operation
	 */
	public void dispatchComponent(HttpServletRequest request, ComponentBean cbean)
	{
		String unlinkPicID = request.getParameter(ComponentConstants.HTTPGET_PARAM_UNLINKPICID);
		if (unlinkPicID != null)
		{
			int ulpID = OmniaWebAction.convertToInteger(-1, unlinkPicID);	// ...-1 => nothing was found, we do nothing
			if (ulpID != -1)
				((CmpPicsBean)cbean).getPicsSelector().unlinkPicture(ulpID);
		}
		else
		{	
			// False comes only from a failed link attempt; category switches and missing input
			// both report true.
			boolean success = ((CmpPicsBean)cbean).populateViewFields();
			if (!success)
			{
				ActionErrors errors = new ActionErrors();
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(BaseConstants.COMPONENT_PICS_ERROR_PICTURELIMIT));
				saveErrors(request, errors);
			}
		}
	}

}
