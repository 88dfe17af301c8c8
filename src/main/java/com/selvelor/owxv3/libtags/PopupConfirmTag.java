/*
 * Writes a link that asks the user to confirm before it navigates to okurl, plus a plain noscript
 * link to the same address. When resources is set, the confirm, title and status texts are treated
 * as keys and replaced by messages from that bundle for the request locale before any output. The
 * link markup is emitted through document.write calls, so texts sit inside two or three layers of
 * quoting, which quote handles. The container sets the attributes, doStartTag renders the link,
 * and release clears them.
 */
package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.LoggingManager;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.action.Action;
import org.apache.struts.util.RequestUtils;

public class PopupConfirmTag extends TagSupport
{
    protected String okurl = null;
    public String getOkurl()
        { return okurl; }
    public void setOkurl(String url)
        { okurl = url; }

    protected String cancelurl = null;
    public String getCancelurl()
        { return cancelurl; }
    public void setCancelurl(String url)
        { cancelurl = url; }

    protected String displaytag = null;
    public String getDisplaytag()
        { return displaytag; }
    public void setDisplaytag(String tag)
        { displaytag = tag; }

    protected String hreftext = null;
    public String getHreftext()
        { return hreftext; }
    public void setHreftext(String text)
        { hreftext = text; }

    protected String statustext = null;
    public String getStatustext()
        { return statustext; }
    public void setStatustext(String text)
        { statustext = text; }

    protected String confirmtext = null;
    public String getConfirmtext()
        { return confirmtext; }
    public void setConfirmtext(String text)
        { confirmtext = text; }

    protected String target = null;
    public String getTarget()
        { return target; }
    public void setTarget(String target)
        { this.target = target; }

    protected String resources = null;
    public String getResources()
        { return resources; }
    public void setResources(String res)
        { resources = res; }

    public PopupConfirmTag()
    {
    }

    /**
     * Escapes the apostrophes of a text written inside a quoted script string, once for the
     * document.write string and, for a script nested in the written markup, once more.
     */
    static String quote(String text, boolean nested)
    {
        // String.valueOf turns a null text into "null". Example: "it's" becomes it\'s when not
        // nested, and it\\\'s when nested, which document.write outputs as it\'s inside the
        // attribute script.
        return String.valueOf(text).replace("'", nested ? "\\\\\\'" : "\\'");
    }

    public int doStartTag() throws JspException
    {
        // The attributes stay as set, so a reused handler starts again from them.
        String cancelurl = this.cancelurl, confirmtext = this.confirmtext, hreftext = this.hreftext, statustext = this.statustext;
        // With a cancel address, the confirm handler gets an else branch that navigates there when
        // the user cancels; without one, cancelling leaves the user on the page.
        if (cancelurl != null)
            cancelurl = "else { location=\\'" + cancelurl + "\\'; } ";
        else
            cancelurl = "";

        // Lookups happen only when a bundle is named; a null attribute stays null and later prints
        // as "null" through quote.
        if (resources != null)
        {
            if (confirmtext != null)
                confirmtext = RequestUtils.message(pageContext, resources, Action.LOCALE_KEY, confirmtext);
            if (hreftext != null)
                hreftext = RequestUtils.message(pageContext, resources, Action.LOCALE_KEY, hreftext);
            if (statustext != null)
                statustext = RequestUtils.message(pageContext, resources, Action.LOCALE_KEY, statustext);
        }

        try
        {
            JspWriter out = pageContext.getOut();
            //here comes the javascript
            out.println("<script language=\"javascript\">");
            out.println("// <!--");
            // Example: confirmtext "Delete?" and okurl "/del.do" give
            // href="javascript:if(confirm(\'Delete?\')) { location=\'/del.do\'; } " inside the
            // written string; okurl is inserted as given.
            out.println("  document.write('<a href=\"javascript:if(confirm(\\'" + quote(confirmtext, true) + "\\')) { location=\\'" + okurl + "\\'; } " +
                            cancelurl + "\" ');");
            out.println("  document.write('title=\"" + quote(hreftext, false) + "\""+
                            " onmouseover=\"window.status=\\'" + quote(statustext, true) + "\\'; return true\" ');");
            // target is written verbatim just before the closing >, so it holds whole attribute
            // text such as target="x".
            out.println("  document.write('" + (target != null ? target : "") + ">" + quote(displaytag, false) + "</a>');");
            out.println("// -->");
            out.println("</script>");
            out.println("<noscript>");
            // Uses the looked-up title and the display text as they are, without the script
            // escaping.
            out.println("  <a href=\"" + okurl + "\" title=\"" + hreftext + "\">" + displaytag + "</a>");
            out.println("</noscript>");
        } catch(IOException ioe) {
            LoggingManager.log("Cannot write the confirm link: " + ioe, this);
            throw new JspException(ioe.toString());
        }
        // The tag body is never evaluated.
        return(SKIP_BODY);
    }

    public void release()
    {
        okurl = cancelurl = displaytag = hreftext = statustext = confirmtext = target = null;
    }

}
