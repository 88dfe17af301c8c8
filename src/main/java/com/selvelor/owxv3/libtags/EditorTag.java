/*
 * Renders a JSP tag that writes a rich text editor for one form field, plus plain-field fallbacks.
 * doStartTag fills in defaults and, if a bundle is named, swaps the definitions, image, script and
 * color picker attributes for the localized messages they name. It then escapes the initial value
 * and prints one script block. When document.all exists and the user agent contains 'win', that
 * script builds a toolbar table and an iframe in design mode, adds a hidden input, and hooks the
 * form's onsubmit to copy the iframe body into that input; otherwise it writes a textarea or text
 * input. A noscript section repeats the plain field.
 */
package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.LoggingManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.action.Action;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Contains the script to invoke an html editor control.
 */
public class EditorTag extends TagSupport {
    /**
     * Printed unquoted after a dot in the generated script (document.form.field), and also used as
     * the name of the hidden input, textarea or text input.
     */
    private String fieldname = null;
    /**
     * 0 counts as unset and becomes 500. The toolbar's middle cells are width - 3 wide, so with
     * the three 1-pixel border cells each row adds up to width (500 gives 497 + 3).
     */
    private int width;
    /**
     * 0 counts as unset and becomes 250; type oneline forces it to 50. The script fallback
     * textarea uses height / 15 rows, so 250 gives 16.
     */
    private int height;

    public String getFieldname() {
	return fieldname;
    }

    public void setFieldname(String f) {
	fieldname = f;
    }

    public int getWidth() {
	return width;
    }

    public void setWidth(int w) {
	width = w;
    }

    public int getHeight() {
	return height;
    }

    public void setHeight(int h) {
	height = h;
    }

    /**
     * Script path of the form below document; null becomes forms[0], giving
     * document.forms[0].fieldname in the generated code.
     */
    private String formname = null;

    public String getFormname() {
	return formname;
    }

    public void setFormname(String fname) {
	formname = fname;
    }

    /**
     * standard (the default) adds the list buttons and uses a textarea fallback; oneline sets
     * height 50 and turns off iframe scrolling; any value other than standard gets a text input
     * fallback.
     */
    private String type = null;

    public String getType() {
	return type;
    }

    public void setType(String t) {
	type = t;
    }

    /**
     * CSS class for the font and size select boxes only; null omits the class attribute.
     */
    private String style = null;

    public String getStyle() {
	return style;
    }

    public void setStyle(String st) {
	style = st;
    }

    /**
     * CSS class for the textarea or text input written when the editor itself is not shown.
     */
    private String noneditorstyle = null;

    public String getNoneditorstyle() {
	return noneditorstyle;
    }

    public void setNoneditorstyle(String st) {
	noneditorstyle = st;
    }

    /**
     * URL of the only script the tag loads before its own block; the generated code reads
     * editorfonttext, editorfontvalue, editorsizetext, editorsizevalue and the editor...text
     * labels without defining them.
     */
    private String definitions = null;

    public String getDefinitions() {
	return definitions;
    }

    public void setDefinitions(String def) {
	definitions = def;
    }

    /**
     * When set, the non-null attributes definitions, imagelocation, scriptlocation and colorpicker
     * are read as message keys in this bundle and replaced by their messages.
     */
    protected String resources = null;

    public String getResources() {
	return resources;
    }

    public void setResources(String res) {
	resources = res;
    }

    /**
     * Prefix joined directly to image names such as b.gif or 1pxtransp.gif, so any path separator
     * must be part of it.
     */
    private String imagelocation = null;

    public String getImagelocation() {
	return imagelocation;
    }

    public void setImagelocation(String im) {
	imagelocation = im;
    }

    /**
     * Script written after the iframe is set up, only in the editor branch.
     */
    private String scriptlocation = null;

    public String getScriptlocation() {
	return scriptlocation;
    }

    public void setScriptlocation(String sl) {
	scriptlocation = sl;
    }

    /**
     * Passed as a double-quoted string argument to makeFontColor.
     */
    private String colorpicker = null;

    public String getColorpicker() {
	return colorpicker;
    }

    public void setColorpicker(String cp) {
	colorpicker = cp;
    }

    private String onchange = null;

    public String getOnchange() {
	return onchange;
    }

    public void setOnchange(String c) {
	onchange = c;
    }

    /**
     * Initial content; null becomes empty, and the field is then overwritten with its
     * script-escaped form.
     */
    private String value = null;

    public String getValue() {
	return value;
    }

    public void setValue(String v) {
	value = v;
    }

    /**
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
	// Defaults are written into the attribute fields themselves, so they persist on this instance.
	if (formname == null) {
	    formname = "forms[0]";
	}

	// RequestUtils.message looks each key up in the named bundle under the locale stored at
	// Action.LOCALE_KEY; each result overwrites the key it came from.
	if (resources != null) {
	    if (definitions != null) {
		definitions = RequestUtils.message(this.pageContext, resources, Action.LOCALE_KEY, definitions);
	    }
	    if (imagelocation != null) {
		imagelocation = RequestUtils.message(this.pageContext, resources, Action.LOCALE_KEY, imagelocation);
	    }
	    if (scriptlocation != null) {
		scriptlocation = RequestUtils.message(this.pageContext, resources, Action.LOCALE_KEY, scriptlocation);
	    }
	    if (colorpicker != null) {
		colorpicker = RequestUtils.message(this.pageContext, resources, Action.LOCALE_KEY, colorpicker);
	    }
	}

	// default values
	if (type == null) {
	    type = "standard";
	}
	// int attributes cannot be null, so 0 means unset; an explicit 0 also gets the default.
	if (width == 0) {
	    width = 500;
	}
	if (height == 0) {
	    height = 250;
	}
	if (value == null) {
	    value = "";
	}

	// Three forms of the same text: value escaped for a single-quoted script literal,
	// textareaValue HTML-filtered then escaped for document.write, and htmlValue filtered only for
	// the noscript markup. For <b>, value becomes \x3Cb> and htmlValue &lt;b&gt;.
	String text = value;
	value = escapeScript(value);
	String textareaValue = escapeScript(ResponseUtils.filter(text));
	String htmlValue = ResponseUtils.filter(text);

	// Applied after the defaults, so any given height is ignored for oneline.
	if (type.equals("oneline")) {
	    height = 50;
	}

	// Pattern mmssSSS gives minutes, seconds and milliseconds; at 10:07:42.005 with form myForm
	// and field body the id is editor0742005myFormbody.
	SimpleDateFormat formatter = new SimpleDateFormat("mmssSSS");
	// The form and field names keep two editors of one page apart.
	String editor = new StringBuffer().append("editor").append(formatter.format(new Date())).append(formname).append(fieldname).toString();

	// Every piece goes straight to the page writer; an IOException is logged and rethrown as a
	// JspException.
	try {
	    JspWriter out = this.pageContext.getOut();

	    // The definitions script must come first, because the block below uses its arrays and
	    // labels while the page is being parsed.
	    out.print("<script language='JavaScript' src='");
	    out.print(definitions);
	    out.println("'></script>");

	    // functions
	    out.println("<script language=\"JavaScript\">");
	    out.println("// <!--");

	    // Generated save function copies the iframe body's innerHTML into the form field,
	    // repeating the same browser test.
	    out.print("function save");
	    out.print(editor);
	    out.println("(){");
	    out
		    .println("if(document.all && navigator.userAgent.toLowerCase().indexOf('win')!=-1){");
	    out.print("document.");
	    out.print(formname);
	    out.print(".");
	    out.print(fieldname);
	    out.print(".value=");
	    out.print(editor);
	    out.println(".document.body.innerHTML;");
	    out.println("}");
	    out.println("}");

	    // Browser test that chooses between the editor and the plain field; assigning onsubmit
	    // replaces any handler the form already had.
	    out
		    .println("if(document.all && navigator.userAgent.toLowerCase().indexOf('win')!=-1){");
	    out.print("document.");
	    out.print(formname);
	    out.print(".onsubmit=save");
	    out.print(editor);
	    out.println(";");

	    // The hidden input is written where the script stands, so it is submitted under fieldname
	    // in place of the iframe.
	    out.print("document.writeln(\"<input type='hidden' name='");
	    out.print(fieldname);
	    out.print("'>\");");

	    // Initial content goes into the hidden field through a single-quoted literal, which is why
	    // value was escaped.
	    out.print("document.");
	    out.print(formname);
	    out.print(".");
	    out.print(fieldname);
	    out.print(".value='");
	    out.print(value);
	    out.println("';");

	    // First table is the toolbar frame: rows one and three are 1-pixel border lines, and row
	    // two holds the controls.
	    out.print("document.writeln(\"<table width=");
	    out.print(width);
	    out.println(" border=0 cellspacing=0 cellpadding=0>\");");

	    out.println("document.writeln(\"<tr>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#808080><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.print("document.writeln(\"<td width='");
	    out.print(width - 3);
	    out
		    .print("' height='1' bgcolor=#808080><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#808080><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#D4D0C8><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.println("document.writeln(\"</tr>\");");

	    out.println("document.writeln(\"<tr>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='25' bgcolor=#808080><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.print("document.writeln(\"<td width='");
	    out.print(width - 3);
	    out.print("' height='25' bgcolor=#8BBFF9>\");");

	    // Options are built in the browser from the definitions arrays, with the first one
	    // selected; onChange passes the iframe and the select to makeFontStyle.
	    out.print("document.writeln(\"&nbsp;&nbsp;<select name='wys_editor_font'");
	    if (style != null) {
		out.print(" class='");
		out.print(style);
		out.print("' ");
	    }
	    out.print("onChange='makeFontStyle(");
	    out.print(editor);
	    out.print(",this);");
	    out.print("'>\");");
	    out
		    .println("document.writeln(\"<option value='\"+editorfontvalue[0]+\"' selected>\"+editorfonttext[0]+\"</option>\");");
	    out
		    .println("for(i=1;i<editorfonttext.length;i++){");
	    out
		    .println("document.writeln(\"<option value='\"+editorfontvalue[i]+\"'>\"+editorfonttext[i]+\"</option>\");");
	    out.println("}");
	    out.println("document.writeln(\"</select>\");");

	    out.print("document.writeln(\"<select name='wys_editor_size'");
	    if (style != null) {
		out.print(" class='");
		out.print(style);
		out.print("' ");
	    }
	    out.print("onChange='makeFontSize(");
	    out.print(editor);
	    out.print(",this);");
	    out.print("'>\");");
	    out
		    .println("document.writeln(\"<option value='\"+editorsizevalue[0]+\"' selected>\"+editorsizetext[0]+\"</option>\");");
	    out
		    .println("for(i=1;i<editorsizetext.length;i++){");
	    out
		    .println("document.writeln(\"<option value='\"+editorsizevalue[i]+\"'>\"+editorsizetext[i]+\"</option>\");");
	    out.println("}");
	    out.println("document.writeln(\"</select>\");");

	    // Each button calls make with the iframe and a command name. The Java \\\" emits \" inside
	    // the outer writeln string, which becomes a plain quote in the written HTML. onMouseOver
	    // shows the _on image and sets the status text.
	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"bold\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"MM_swapImage('bold','','");
	    out.print(imagelocation);
	    out
		    .print("b_on.gif',1);status='\"+editorboldtext+\"';return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("b.gif' width='18' height='18' border='0' alt='\"+editorboldtext+\"' name='bold' align='absmiddle'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"italic\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editoritalictext+\"';MM_swapImage('italic','','");
	    out.print(imagelocation);
	    out
		    .print("i_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("i.gif' width='18' height='18' border='0' alt='\"+editoritalictext+\"' name='italic' align='absmiddle'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"underline\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorunderlinetext+\"';MM_swapImage('underline','','");
	    out.print(imagelocation);
	    out.print("u_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("u.gif' width='18' height='18' border='0' alt='\"+editorunderlinetext+\"' align='absmiddle' name='underline'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"justifyleft\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorlefttext+\"';MM_swapImage('left','','");
	    out.print(imagelocation);
	    out
		    .print("left_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("left.gif' width='18' height='18' border='0' alt='\"+editorlefttext+\"' align='absmiddle' name='left'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"justifycenter\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorcentertext+\"';MM_swapImage('center','','");
	    out.print(imagelocation);
	    out.print("center_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("center.gif' width='18' height='18' border='0' alt='\"+editorcentertext+\"' align='absmiddle' name='center'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"justifyright\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorrighttext+\"';MM_swapImage('right','','");
	    out.print(imagelocation);
	    out.print("right_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("right.gif' width='18' height='18' border='0' alt='\"+editorrighttext+\"' align='absmiddle' name='right'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"indent\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorindenttext+\"';MM_swapImage('indent','','");
	    out.print(imagelocation);
	    out.print("indent_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("indent.gif' width='18' height='18' border='0' alt='\"+editorindenttext+\"' align='absmiddle' name='indent'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"outdent\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editoroutdenttext+\"';MM_swapImage('outdent','','");
	    out.print(imagelocation);
	    out
		    .print("outdent_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("outdent.gif' width='18' height='18' border='0' alt='\"+editoroutdenttext+\"' align='absmiddle' name='outdent'></a>\");");

	    // Bullet and numbered list buttons only appear for type standard.
	    if (type.equals("standard")) {
		out.print("document.writeln(\"<a href='javascript:make(");
		out.print(editor);
		out.print(",\\\"insertUnorderedList\\\");");
		out
			.print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorultext+\"';MM_swapImage('ul','','");
		out.print(imagelocation);
		out
			.print("ul_on.gif',1);return true;\\\"><img src='");
		out.print(imagelocation);
		out
			.println("ul.gif' width='18' height='18' border='0' align='absmiddle' alt='\"+editorultext+\"' name='ul'></a>\");");

		out.print("document.writeln(\"<a href='javascript:make(");
		out.print(editor);
		out.print(",\\\"insertOrderedList\\\");");
		out
			.print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editoroltext+\"';MM_swapImage('ol','','");
		out.print(imagelocation);
		out
			.print("ol_on.gif',1);return true;\\\"><img src='");
		out.print(imagelocation);
		out
			.println("ol.gif' width='18' height='18' border='0' align='absmiddle' alt='\"+editoroltext+\"' name='ol'></a>\");");
	    }

	    // Color button hands the color picker location to makeFontColor instead of calling make.
	    out.print("document.writeln(\"<a href='javascript:makeFontColor(");
	    out.print(editor);
	    out.print(",\\\"");
	    out.print(colorpicker);
	    out.print("\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorcptext+\"';MM_swapImage('color','','");
	    out.print(imagelocation);
	    out
		    .print("color_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("color.gif' width='18' height='18' border='0' alt='\"+editorcptext+\"' align='absmiddle' name='color'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"cut\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorcuttext+\"';MM_swapImage('cut','','");
	    out.print(imagelocation);
	    out
		    .print("cut_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("cut.gif' width='18' height='18' border='0' alt='\"+editorcuttext+\"' align='absmiddle' name='cut'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"copy\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorcopytext+\"';MM_swapImage('copy','','");
	    out.print(imagelocation);
	    out
		    .print("copy_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("copy.gif' width='18' height='18' border='0' alt='\"+editorcopytext+\"' align='absmiddle' name='copy'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:make(");
	    out.print(editor);
	    out.print(",\\\"paste\\\");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorpastetext+\"';MM_swapImage('paste','','");
	    out.print(imagelocation);
	    out
		    .print("paste_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("paste.gif' width='18' height='18' border='0' alt='\"+editorpastetext+\"' align='absmiddle' name='paste'></a>\");");

	    // removeFormat and makeLink receive only the iframe, with no command name.
	    out.print("document.writeln(\"<a href='javascript:removeFormat(");
	    out.print(editor);
	    out.print(");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorcanceltext+\"';MM_swapImage('remove','','");
	    out.print(imagelocation);
	    out
		    .print("cancel_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("cancel.gif' width='18' height='18' border='0' align='absmiddle' alt='\"+editorcanceltext+\"' name='remove'></a>\");");

	    out.print("document.writeln(\"<a href='javascript:makeLink(");
	    out.print(editor);
	    out.print(");");
	    out
		    .print("' onMouseOut='MM_swapImgRestore()' onMouseOver=\\\"status='\"+editorurltext+\"';MM_swapImage('link','','");
	    out.print(imagelocation);
	    out
		    .print("url_on.gif',1);return true;\\\"><img src='");
	    out.print(imagelocation);
	    out
		    .println("url.gif' width='18' height='18' border='0' align='absmiddle' alt='\"+editorurltext+\"' name='link'></a>\");");

	    // Closes the control row with two 1-pixel right border cells.
	    out.println("document.writeln(\"</td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='25' bgcolor=#E9E7E3><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='25' bgcolor=#D4D0C8><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.println("document.writeln(\"</tr>\");");

	    out.println("document.writeln(\"<tr>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#E9E7E3><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.print("document.writeln(\"<td width='");
	    out.print(width - 3);
	    out
		    .print("' height='1' bgcolor=#E9E7E3><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#E9E7E3><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out
		    .print("document.writeln(\"<td width='1' height='1' bgcolor=#D4D0C8><img src='");
	    out.print(imagelocation);
	    out.println("1pxtransp.gif' width='1' height='1'></td>\");");
	    out.println("document.writeln(\"</tr></table>\");");

	    // Second table holds the iframe, sized to fill width by height; its id is the generated
	    // editor name.
	    out.print("document.writeln(\"<table width=");
	    out.print(width);
	    out.print(" height=");
	    out.print(height);
	    out.println(" border=0 cellspacing=0 cellpadding=0>\");");
	    out.println("document.writeln(\"<tr>\");");

	    out.print("document.writeln(\"<td><iframe id='");
	    out.print(editor);
	    out.print("' width='100%' height='100%'");
	    if (type.equals("oneline")) {
		out.print(" scrolling='no'");
	    }
	    out.println(">\");");
	    out.println("document.writeln(\"</iframe></td>\");");
	    out.println("document.writeln(\"</tr></table>\");");

	    // The script reaches the iframe through the global name equal to its id. Content is
	    // written and closed before designMode is turned on, and the html wrapper gives the frame
	    // a document body for save to read.
	    out.print(editor);
	    out.println(".document.open();");
	    out.print(editor);
	    out.print(".document.write('<html>");
	    out.print(value);
	    out.println("</html>');");
	    out.print(editor);
	    out.println(".document.close();");
	    out.print(editor);
	    out.println(".document.designMode='on';");
	    out.print(editor);
	    out.println(".focus();");

	    // Splitting sc+ript keeps the literal closing tag from ending the enclosing script element
	    // while the HTML is parsed.
	    out
		    .print("document.writeln(\"<sc\"+\"ript language='JavaScript' src='");
	    out.print(scriptlocation);
	    out.println("'></sc\"+\"ript>\");");
	    // Branch for browsers that fail the test: a plain field named fieldname is written instead
	    // of the editor.
	    out.println("} else {");

	    // if the browser does not support the editor, render a textarea
	    if (type.equals("standard")) {
		// Size comes from the editor dimensions: 500 by 250 gives 50 columns and 16 rows. The
		// content is the filtered and escaped text, inside a single-quoted document.write string.
		out.print("document.write('<textarea name=\"");
		out.print(fieldname);
		out.print("\" cols=\"");
		out.print(width / 10);
		out.print("\" rows=\"");
		out.print(height / 15);
		out.print("\" wrap=\"VIRTUAL\"");
		if (noneditorstyle != null) {
		    out.print(" class=\"");
		    out.print(noneditorstyle);
		    out.print("\"");
		}
		out.print(">");
		out.print(textareaValue);
		out.println("</textarea>');");
	    } else {
		// The text input is written empty, and its value is then set through the form reference
		// from the escaped literal.
		out.print("document.write('<input type=\"text\" name=\"");
		out.print(fieldname);
		out.print("\"");
		if (noneditorstyle != null) {
		    out.print(" class=\"");
		    out.print(noneditorstyle);
		    out.print("\" ");
		}
		out.println(">');");
		out.print("document.");
		out.print(formname);
		out.print(".");
		out.print(fieldname);
		out.print(".value='");
		out.print(value);
		out.println("';");
	    }

	    out.println("}");

	    out.println("// -->");
	    out.println("</script>");

	    // Without script a fixed 60 by 10 textarea or a text input is shown, with HTML-filtered
	    // content and no script escaping.
	    out.println("<noscript>");
	    if (type.equals("standard")) {
		out.print("<textarea name=\"");
		out.print(fieldname);
		out.print("\" cols=\"60\" rows=\"10\" wrap=\"VIRTUAL\"");
		if (noneditorstyle != null) {
		    out.print(" class=\"");
		    out.print(noneditorstyle);
		    out.print("\" ");
		}
		out.print(">");
		out.print(htmlValue);
		out.println("</textarea>");
	    } else {
		out.print("<input type=\"text\" name=\"");
		out.print(fieldname);
		out.print("\" value=\"");
		out.print(htmlValue);
		out.print("\"");
		if (noneditorstyle != null) {
		    out.print(" class=\"");
		    out.print(noneditorstyle);
		    out.print("\" ");
		}
		out.println(">");
	    }
	    out.println("</noscript>");
	} catch (IOException e) {
	    LoggingManager.log("Cannot write the editor: " + e, this);
	    throw new JspException(e.toString());
	}
	// The tag's body is never evaluated; all output comes from this method.
	return SKIP_BODY;
    }

    /**
     * Sets the listed attributes back to null or 0, which doStartTag treats as unset.
     */
    public void release() {
	fieldname = null;
	width = 0;
	height = 0;
	formname = null;
	style = null;
	type = null;
	imagelocation = null;
	resources = null;
	definitions = null;
	value = null;
    }

    /**
     * Backslashes are doubled first; done later, they would also double the backslashes just added
     * before quotes. CR and LF are dropped because a script string literal cannot span lines, and
     * < becomes a JavaScript hex escape so the content cannot close the surrounding script block.
     * For example, it's becomes it\'s.
     */
    private String escapeScript(String s) {
	s = replace(s, "\\", "\\\\");
	s = replace(s, "\"", "\\\"");
	s = replace(s, "'", "\\'");
	s = replace(s, "\r", "");
	s = replace(s, "\n", "");
	s = replace(s, "<", "\\x3C");
	return s;
    }

    /**
     * line must be non-null; doStartTag sets value to empty before calling. With no match the same
     * string is returned. Otherwise text between matches is copied into a buffer with newString
     * after each one, so a'b'c with ' gives a\'b\'c.
     */
    private String replace(String line, String oldString, String newString) {
	int i = 0;
	if ((i = line.indexOf(oldString, i)) >= 0) {
	    char[] line2 = line.toCharArray();
	    char[] newString2 = newString.toCharArray();
	    int oLength = oldString.length();
	    StringBuffer buf = new StringBuffer(line2.length);
	    buf.append(line2, 0, i).append(newString2);
	    i += oLength;
	    int j = i;
	    // Replace all remaining instances of oldString with newString.
	    while ((i = line.indexOf(oldString, i)) > 0) {
		buf.append(line2, j, i - j).append(newString2);
		i += oLength;
		j = i;
	    }
	    // Copies the tail after the last match; j marks the end of the last copied match.
	    buf.append(line2, j, line2.length - j);
	    return buf.toString();
	}
	return line;
    }

}
