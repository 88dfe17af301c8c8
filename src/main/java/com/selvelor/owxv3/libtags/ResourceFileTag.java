/*
 * Includes a page fragment whose path comes from a message bundle. The key is looked up in the
 * bundle stored under id for the request locale, and the resulting text is included into the page
 * output. Each locale can therefore map the same key to its own file.
 */
package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.LoggingManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.action.Action;
import org.apache.struts.util.RequestUtils;

public class ResourceFileTag extends TagSupport
{
    /**
     * Defaults to the key under which Struts keeps the application's main message resources.
     */
    protected String myid = Action.MESSAGES_KEY;
    public String getId()
        { return myid; }
    public void setId(String id)
        { myid = id; }

    protected String mykey = null;
    public String getKey()
        { return mykey; }
    public void setKey(String key)
        { mykey = key; }

    public ResourceFileTag()
    {
    }

    public int doStartTag() throws JspException
    {
        String fname = RequestUtils.message(pageContext, myid, Action.LOCALE_KEY, mykey);
        // A missing key or bundle yields null, which stops the page with a saved error.
        if (fname == null)
        {
            JspException e = new JspException("Cannot retrieve filename!");
            RequestUtils.saveException(pageContext, e);
            throw e;
        }

        try
        {
            // Include failures are only logged, so the page goes on without the fragment.
            pageContext.include(fname);
        } catch (ServletException sx) {
            LoggingManager.log("ServletException (" + sx.getMessage() + ") while trying to include file " + fname, this);
        } catch (IOException iox) {
            LoggingManager.log("IOException (" + iox.getMessage() + ") while trying to include file " + fname, this);
        }
        return(SKIP_BODY);
    }

    public void release()
    {
        super.release();
    }

}
