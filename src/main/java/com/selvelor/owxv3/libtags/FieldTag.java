package com.selvelor.owxv3.libtags;

import com.selvelor.owxv3.api.FieldContainerIFace;

import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.action.Action;
import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 *
 * Tag that displays (writes) a field specified by the field property
 *  in a class that implements com.selvelor.owxv3.api.FieldContainerIFace
 */
public class FieldTag extends TagSupport
{
	/**
	 * The name of the bean from the request table.
	 */
	protected String name;

	/**
	 * Returns the name of the bean from the request table.
	 */
	public String getName() {
		return (this.name);
	}

	/**
	 * Sets the name of the bean from the request table.
	 *
	 * @param The new bean name (action form name)
	 */
	public void setName(String name) {
		this.name = name;
	}

	
	/**
	 * The table to search for the bean, from the standard scopes.
	 */
	protected String scope = null;


	/**
	 * Returns the table to search for the bean in.
	 */
	public String getScope() {
		return (this.scope);
	}


	/**
	 * Sets the table to search for the bean in.
	 *
	 * @param The new scope (page, request, session, application)
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * The field to write.
	 */
	protected String field;

	/**
	 * Returns the field to write.
	 */
	public String getField() {
		return (this.field);
	}

	/**
	 * Sets the field to be written.
	 *
	 * @param The field to be written
	 */
	public void setField(String field) {
		this.field = field;
	}


	/**
	 * Enables filtering by converting &lt; to &amp;lt;
	 */
	protected boolean filter = false;

	/**
	 * Get the filter flag.
	 * @return boolean
	 */
	public boolean getFilter() 
	{
		return filter;
	}

	/**
	 * Set the filter flag.
	 */
	public void setFilter(boolean filter) 
	{
		this.filter = filter;
	}
	


	/**
	 * The name of an object to which the value of the field will be exported.
	 */
	protected String toBean = null;

	/**
	 * Get the name of the object referenced by toBean.
	 * @return String obect referenced by toBean
	 */
	public String getToBean() {
		return (this.toBean);
	}


	/**
	 * Set the name of the obect referenced by toBean.
	 *
	 * @param String obect referenced by toBean
	 */
	public void setToBean(String toBean) {
		this.toBean = toBean;
	}


	/**
	 * Process the start tag.
	 *
	 * @exception JspException if a JSP exception has occurred
	 */
	public int doStartTag() throws JspException {

		/* Obtain the specified Bean */
		Object bean = RequestUtils.lookup(pageContext, name, scope);
		if (bean == null) {
			JspException e = new JspException("Cannot retrieve bean:" + name + " from scope:" + scope);
			RequestUtils.saveException(pageContext, e);
			throw e;
		}

		/* check if bean implements FieldContainerIFace */
		if( !(bean instanceof FieldContainerIFace) )
		{
			JspException e = new JspException("Bean does not implement FieldContanierIFace.");
			RequestUtils.saveException(pageContext, e);
			throw e;
		}
		
		/* process the bean */
		FieldContainerIFace fc = (FieldContainerIFace)bean;

		/* Retrieve the requested property value */
		Locale userLocale = (Locale) pageContext.getAttribute(Action.LOCALE_KEY, PageContext.SESSION_SCOPE);
		String fieldValue = fc.getField( field, userLocale );
		if (fieldValue == null)
			fieldValue = "";

		/* Perform filtering if requested */
		if (filter)
			fieldValue = ResponseUtils.filter(fieldValue);

		/* Either write, or export, the retrieved property value */
		if (toBean == null)
			ResponseUtils.write(pageContext, fieldValue);
		else
			pageContext.setAttribute(toBean, fieldValue, PageContext.PAGE_SCOPE);

		return(SKIP_BODY);

	}
	
	/**
	 * Releases any acquired resources.
	 */
	public void release() {

		super.release();
		name = null;
		scope = null;
		field = null;
		filter = false;
		toBean = null;

	}
}
