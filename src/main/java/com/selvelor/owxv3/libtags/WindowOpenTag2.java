/*
 * Opens a popup window as soon as the page's script runs, not on a click, with a features string
 * built from a size and on/off flags. The noscript part offers a link to the same url in a window
 * of the same name. No value passes through quote or a bundle, so url, name and ltext appear
 * exactly as set.
 */
package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.LoggingManager;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class WindowOpenTag2 extends TagSupport
{
    private String url = null;
    public String getUrl()
        { return url; }
    public void setUrl(String url)
        { this.url = url; }

    /**
     * The window name is used both by window.open and as the noscript link target.
     */
    private String name = null;

    private int width;
    private int height;
    private boolean toolbar;
    private boolean location;
    private boolean status;
    private boolean menu;
    private boolean scroll;
    private boolean resizable;

    public String getName()
        { return name; }
    public void setName(String name)
        { this.name = name; }
    public int getWidth()
        { return width; }
    public void setWidth(int w)
        { width = w; }
    public int getHeight()
        { return height; }
    public void setHeight(int h)
        { height = h; }
    public boolean getToolbar()
        { return toolbar; }
    public void setToolbar(boolean t)
        { toolbar = t; }
    public boolean getLocation()
        { return location; }
    public void setLocation(boolean l)
        { location = l; }

    public boolean getStatus()
        { return status; }
    public void setStatus(boolean s)
        { status = s; }

    public boolean getMenu()
        { return menu; }
    public void setMenu(boolean m)
        { menu = m; }

    public boolean getScroll()
        { return scroll; }
    public void setScroll(boolean s)
        { scroll = s; }

    public boolean getResizable()
        { return resizable; }
    public void setResizable(boolean r)
        { resizable = r; }

    private String ltext = "";
    public String getLtext()
        { return ltext; }
    public void setLtext(String lt)
        { ltext = lt; }

    public WindowOpenTag2()
    {
    }

    public int doStartTag() throws JspException
    {
        // The default stays in the field until release.
        if (name == null)
            name = "wndname2";

        try
        {
            JspWriter out = pageContext.getOut();
            //here comes the javascript
            out.println("<script language=\"javascript\">");
            out.println("// <!--");
            // Example: url /news.do, width 500, height 400, with scroll and resizable true, give
            // window.open('/news.do','wndname2','width=500,height=400,scrollbars=yes,resizable=yes').
            out.print("window.open('");
            out.print(url);
            out.print("','");
            out.print(name);
            out.print("','width=");
            out.print(width);
            out.print(",height=");
            out.print(height);
            // Only true flags are appended; a false flag is left out of the features string rather
            // than written as no.
            if (toolbar)
                out.print(",toolbar=yes");
            if (location)
                out.print(",location=yes");
            if (status)
                out.print(",status=yes");
            if (menu)
                out.print(",menubar=yes");
            if (scroll)
                out.print(",scrollbars=yes");
            if (resizable)
                out.print(",resizable=yes");
            out.print("')");
            out.println("// -->");
            out.println("</script>");
            out.println("<noscript>");
            out.print("<a href=\"");
            out.print(url);
            out.print("\" target=\"");
            out.print(name);
            out.print("\">");
            // ltext starts as an empty string, so the fallback link has no text unless it is set.
            out.print(ltext);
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
        url = name = null;
        width = height = 0;
        toolbar = location = status = menu = scroll = resizable = false;
        ltext = null;
    }

}
