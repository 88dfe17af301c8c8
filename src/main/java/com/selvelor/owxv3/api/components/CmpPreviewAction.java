package com.selvelor.owxv3.api.components;

import javax.servlet.http.HttpServletRequest;

/**
 *	Action for preview component
 * 
 */
public class CmpPreviewAction extends ComponentAction
{

	/**
	 *	Dispatch on click component specific operation
	 */
	public void dispatchComponent(HttpServletRequest request, ComponentBean cbean)
	{
	}

}
