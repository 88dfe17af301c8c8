/*
 * Writes a link that opens url in a named browser window of a given width and height, and a
 * noscript fallback link that opens it in a blank target. The status text is a message key
 * resolved from the bundle named by resources; with no bundle the status text is empty. The link
 * markup is built by document.write, and PopupConfirmTag.quote handles the quoting.
 */
package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.LoggingManager;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.action.Action;
import org.apache.struts.util.RequestUtils;

public class WindowOpenTag extends TagSupport
{
    private String url = null;
    public String getUrl()
        { return url; }
    public void setUrl(String url)
        { this.url = url; }

    /**
     * Unset width and height stay 0 and are written as width=0,height=0.
     */
    private int width;
    public int getWidth()
        { return width; }
    public void setWidth(int w)
        { width = w; }

    private int height;
    public int getHeight()
        { return height; }
    public void setHeight(int h)
        { height = h; }

    private String displaytag = null;
    public String getDisplaytag()
        { return displaytag; }
    public void setDisplaytag(String tag)
        { displaytag = tag; }

    private String wname = null;
    public String getWname()
    { return wname; }
    public void setWname(String wname)
        { this.wname = wname; }

    private String statustext = null;
    public String getStatustext()
        { return statustext; }
    public void setStatustext(String text)
        { statustext = text; }

    private String resources = null;
    public String getResources()
        { return resources; }
    public void setResources(String res)
        { resources = res; }

    public WindowOpenTag()
    {
    }

    public int doStartTag() throws JspException
    {
        // The attribute stays as set, so a reused handler looks its key up again.
        String statustext = this.statustext;
        // The default is stored in the field, so it remains until release; links that use it share
        // one window, and a later click loads into the window already open.
        if (wname == null)
            wname = "wndname";

        // Without a bundle, a status key is dropped rather than shown raw.
        if (resources == null)
            statustext = "";
        else {
            if (statustext != null)
                statustext = RequestUtils.message(pageContext, resources, Action.LOCALE_KEY, statustext);
            else
                statustext = "";
        }

        try
        {
            JspWriter out = pageContext.getOut();
            //here comes the javascript
            out.println("<script language=\"javascript\">");
            out.println("// <!--");
            // Example: url /help.do, width 400, height 300 and the default name produce
            // onClick="window.open(\'/help.do\',\'wndname\',\'width=400,height=300\')" inside the
            // written string; href javascript:; keeps the link itself from navigating.
            out.print("document.write('<a href=\"javascript:;\" onClick=\"window.open(\\'");
            out.print(url);
            out.print("\\',\\'");
            out.print(wname);
            out.print("\\',\\'width=");
            out.print(width);
            out.print(",height=");
            out.print(height);
            out.print("\\')\" onmouseover=\"window.status=\\'");
            // The status text sits in a script inside an attribute inside the written string,
            // hence nested escaping; displaytag needs only one level.
            out.print(PopupConfirmTag.quote(statustext, true));
            out.print("\\'; return true\">");
            out.println("');");
            out.print("document.write('");
            out.print(PopupConfirmTag.quote(displaytag, false));
            out.println("</a>');");
            out.println("// -->");
            out.println("</script>");
            out.println("<noscript>");
            // url and displaytag are written as given here.
            out.print("<a href=\"");
            out.print(url);
            out.print("\" target=\"_blank\">");
            out.print(displaytag);
            out.print("</a>");
            out.println("</noscript>");
        } catch(IOException ioe) {
            LoggingManager.log("Cannot write the window link: " + ioe, this);
            throw new JspException(ioe.toString());
        }
        return(SKIP_BODY);
    }

    public void release()
    {
        url = null;
        width = height = 0;
        wname = displaytag = statustext = null;
    }

}
