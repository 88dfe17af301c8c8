package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.api.BusinessObject;
import com.selvelor.owxv3.api.OmniaWebAction;
import com.selvelor.owxv3.modules.base.BaseConstants;
import com.selvelor.owxv3.modules.base.BaseObject;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *	This action binds a ComponentContainer to his Actions. Called by the Containers action.
 * 
 */
public class ComponentContainerAction
{

	/**
	 *	called by the Containers action. this is useful for processings before executing the containers actions.
	 *	It initializes the components, but should make sure, the components are visible for closed componentscontainer.
	 */
	public boolean initialize(ComponentContainer cc, HttpServletRequest request)
	{
		// first link the components to their containers, so they also have acces to the containers verison data etc.
		HttpSession session = request.getSession();
		// Null before the first component is added or after removeAllComponents.
		if (cc.getComponents() != null)
		{
			Enumeration enuCmps = cc.getComponents().elements();
			while (enuCmps.hasMoreElements())
			{
				ComponentBean cb = (ComponentBean) enuCmps.nextElement();
				cb.setVModule(cc.getVModule());
				// getData() must be non-null here; addComponent always sets it. Each bean is
				// stored in the session under its component id.
				session.setAttribute(cb.getData().getID(), cb);
			}
		}
		// set current URI to the container for knowing the path to go back from the component.
		cc.setURI(request.getServletPath());
		return true;
	}

	/**
	 *	Should be called first out of the containers action, and returns its return value,
	 *	If this function returns 1 the container-action should display the initializing screen,
	 *	otherwise it should execute its own process
	 *
	 *	@param cc the componentscontainer
	 *	@param request the HTTP-Request
	 *	@param bo BusinessObject who should call this function
	 */
	public int process(ComponentContainer cc, HttpServletRequest request, BusinessObject bo)
	{
		// Open and close are applied first, so a closeAllComponents in the new, load or save
		// branches below overrides them.
		processOpenClose(cc, request);
		// A missing or non-numeric id becomes COMPONENT_NULL_DATAID (-2).
		int id = OmniaWebAction.convertToInteger(ComponentConstants.COMPONENT_NULL_DATAID, request.getParameter(ComponentConstants.HTTPGET_PARAM_DATAID));
		String action = request.getParameter(ComponentConstants.HTTPGET_PARAM_ACTION);
		// "new" is checked before the id and ignores it. It returns 1 after defaults load, -1 on
		// failure, or 0 with the data id reset when new entries are refused.
		if (action != null && action.equalsIgnoreCase(ComponentConstants.COMPONENT_ACTION_NEW))		// new doesn't have an ID
		{
			cc.closeAllComponents();

			if (!((BaseObject)bo).isNewEntryAllowed())
			{
				cc.setDataID(ComponentConstants.COMPONENT_NULL_DATAID);
				return BaseConstants.RESPONSE_LIMIT;
			}

			if (((ComponentBusinessObject)bo).loadComponentDefaultData(cc))
				return BaseConstants.RESPONSE_OK;
			else
				return BaseConstants.RESPONSE_ERROR;
		}
		// With no current record and no id, the request continues to save and preview handling
		// only if new entries are allowed.
		if (cc.getDataID() == ComponentConstants.COMPONENT_NULL_DATAID && id == ComponentConstants.COMPONENT_NULL_DATAID)
		{
			if (!((BaseObject)bo).isNewEntryAllowed())
			{
				cc.closeAllComponents();
				return BaseConstants.RESPONSE_LIMIT;
			}
		}
		else
		{
			// An id >= 0 replaces the current record and returns right after loading, so a save in
			// the same request is not reached. Other negative ids fall through.
			if (id >= 0)
			{
				// wir benutzen hier alle componenten unabhängig des actionparameters
				cc.setDataID(id);
				cc.closeAllComponents();

				if (((ComponentBusinessObject)bo).loadComponentData(cc))
					return BaseConstants.RESPONSE_OK;
				else
					return BaseConstants.RESPONSE_ERROR;
			}
		}
		// A save closes all components and returns 2 on success.
		if (action != null && action.equalsIgnoreCase(ComponentConstants.COMPONENT_ACTION_SAVE))
		{
			cc.closeAllComponents();
			if (((ComponentBusinessObject)bo).saveComponentData(cc))
				return BaseConstants.RESPONSE_SAVED;
			else
				return BaseConstants.RESPONSE_ERROR;
		}
		// loead data for the preview component
		String openComponent = request.getParameter(ComponentConstants.HTTPGET_PARAM_OPEN);
		// Preview data is loaded only on the request that opens fc_preview.
		if (openComponent != null && openComponent.equalsIgnoreCase(BaseConstants.COMPONENT_PREVIEW_ID))
		{
			fillDataForPreview(cc, bo);
		}
		String leftComponentOpen = request.getParameter(ComponentConstants.HTTPGET_PARAM_LEFTOPEN);
		if (leftComponentOpen != null)
		{
			// Toggles the state, so sending the parameter twice restores the original state.
			cc.setLeftComponentOpen(!cc.getLeftComponentOpen());
		}
		return BaseConstants.RESPONSE_OK;
	}

	/**
	 *	processes a open/close request from gui.
	 */
	protected void processOpenClose(ComponentContainer cc, HttpServletRequest request)
	{
		String openComponent = request.getParameter(ComponentConstants.HTTPGET_PARAM_OPEN);
		String closeComponent = request.getParameter(ComponentConstants.HTTPGET_PARAM_CLOSE);

		boolean wantOpen = false;
		ComponentBean cb = null;
		if (openComponent != null)
		{
			cb = cc.getComponent(openComponent);
			wantOpen = true;
		}
		else
			if (closeComponent != null)
			{
				cb = cc.getComponent(closeComponent);
			}

		// An unknown id yields null, which leaves every component unchanged. If both parameters
		// are given, open wins.
		if (cb != null)
		{
			if (!cc.getOpenMultiple())
				cc.closeAllComponents();
			cb.setOpen(wantOpen);
		}
	}

	/**
	 *	Load data for the preview component.
	 */
	protected void fillDataForPreview(ComponentContainer cc, BusinessObject bo)
	{
		// components must be non-null here. Only the first bean whose id is fc_preview is loaded.
		Enumeration enuCmps = cc.getComponents().elements();
		while (enuCmps.hasMoreElements())
		{
			ComponentBean cb = (ComponentBean) enuCmps.nextElement();
			String cmpID = cb.getData().getID();
			if (cmpID.equals(BaseConstants.COMPONENT_PREVIEW_ID))					// Preview-Komponente
			{
				((BaseObject)bo).loadPreviewData(cc, (CmpPreviewBean)cb);
				break;
			}
		}
	}

}
