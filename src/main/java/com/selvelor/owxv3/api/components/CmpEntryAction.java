package com.selvelor.owxv3.api.components;

import javax.servlet.http.HttpServletRequest;

/**
 * Dispatching the entry component has no effect, because its method body is empty.
 */
public class CmpEntryAction extends ComponentAction
{
    /**
     * Dispatches the processed component to the processing method of the respective component.
     *
     * @param request   the servlet request
     * @param cbean             the component to process
     */
    public void dispatchComponent(HttpServletRequest request,
                                  ComponentBean cbean)
    {
    }
}
