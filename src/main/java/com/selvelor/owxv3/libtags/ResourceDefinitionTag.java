/*
 * Loads the message bundle named by the package attribute and stores it as a servlet-context
 * attribute under id, so later lookups by that name anywhere in the application find it. If no
 * bundle is found, the error is recorded on the page and thrown.
 */
package com.selvelor.owxv3.libtags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.RequestUtils;

public class ResourceDefinitionTag extends TagSupport
{
    protected String myid = null;
    public String getId()
        { return myid; }
    public void setId(String id)
        { myid = id; }

    protected String mypackage = null;
    public String getPackage()
        { return mypackage; }
    public void setPackage(String pk)
        { mypackage = pk; }

    protected static MessageResources mymsgs = null;

    public ResourceDefinitionTag()
    {
    }

    public int doStartTag() throws JspException
    {
        // each page names its own package, so the bundle is looked up for this one
        MessageResources msgs = MessageResources.getMessageResources(mypackage);
        if (msgs == null)
        {
            JspException e = new JspException("Cannot retrieve resource bundle!");
            // saveException stores the error in the request so an error page can show it before
            // the throw stops the page.
            RequestUtils.saveException(pageContext, e);
            throw e;
        }
        // Running again with the same id replaces the earlier bundle for every user of the
        // application.
        pageContext.getServletContext().setAttribute(myid, msgs);
        return(SKIP_BODY);
    }

    public void release()
    {
        super.release();
        mymsgs = null;
        mypackage = null;
        id = null;
    }

}
