package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.api.OmniaWebBean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * This class is the data-holding object that will be available during the
 * execution cycle. Contains the date shown in the start page of the eadmin.
 * 
 */
public class EABaseBean extends OmniaWebBean {

    /** Denotes if the properties function is disabled **/
    protected boolean propertiesDisabled = false;
    /** Denotes if the files function is disabled **/
    protected boolean filesDisabled = false;
    /** Denotes if the pictures function is disabled **/
    protected boolean picturesDisabled = false;
    /** Denotes if the links function is disabled **/
    protected boolean linksDisabled = false;

    /**
     * Status text shown after an activation request; null when there is none. It is set already
     * resolved for the user's locale, not as a resource key.
     */
    protected String message = null;

    /**
     * Resets all the values of this class.
     * 
     * @param mapping
     *            The ActionMapping used to select this instance.
     * @param request
     *            The HTTP request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Flags go back to enabled and the message is cleared before each request, so values set
        // by EABaseAction on an earlier request do not carry over to the page.
        propertiesDisabled = false;
        filesDisabled = false;
        picturesDisabled = false;
        linksDisabled = false;
        message = null;
        super.reset(mapping, request);
    }

    /**
     * Sets the propertiesDisabled variable.
     * 
     * @param b
     *            The boolean value which indicates whether the properties
     *            function is disabled.
     */
    public void setPropertiesDisabled(boolean b) {
        // true means disabled. EABaseAction passes the negation of BaseObject's enabled check, so
        // the bean and the vmodule settings always disagree in sign.
        propertiesDisabled = b;
    }

    /**
     * Returns whether the properties function is disabled.
     * 
     * @return The propertiesDisabled variable.
     */
    public boolean getPropertiesDisabled() {
        return this.propertiesDisabled;
    }

    /**
     * Sets the filesDisabled variable.
     * 
     * @param b
     *            The boolean value which indicates whether the files function
     *            is disabled.
     */
    public void setFilesDisabled(boolean b) {
        filesDisabled = b;
    }

    /**
     * Returns whether the files function is disabled.
     * 
     * @return The filesDisabled variable.
     */
    public boolean getFilesDisabled() {
        return this.filesDisabled;
    }

    /**
     * Sets the picturesDisabled variable.
     * 
     * @param b
     *            The boolean value which indicates whether the pictures function
     *            is disabled.
     */
    public void setPicturesDisabled(boolean b) {
        picturesDisabled = b;
    }

    /**
     * Returns whether the pictures function is disabled.
     * 
     * @return The picturesDisabled variable.
     */
    public boolean getPicturesDisabled() {
        return this.picturesDisabled;
    }

    /**
     * Sets the linksDisabled variable.
     * 
     * @param b
     *            The boolean value which indicates whether the links function
     *            is disabled.
     */
    public void setLinksDisabled(boolean b) {
        linksDisabled = b;
    }

    /**
     * Returns whether the links function is disabled.
     * 
     * @return The linksDisabled variable.
     */
    public boolean getLinksDisabled() {
        return this.linksDisabled;
    }

    /**
     * Sets the message variable.
     * 
     * @param s
     *            The status message.
     */
    public void setMessage(String s) {
        // Called with text already looked up for the user's locale.
        message = s;
    }

    /**
     * Returns the status message.
     * 
     * @return The status message.
     */
    public String getMessage() {
        return message;
    }
}
