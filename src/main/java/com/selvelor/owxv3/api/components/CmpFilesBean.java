package com.selvelor.owxv3.api.components;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.api.FilesSelector;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Defines the functionality of a Files component bean.
 * A Files Component represents linked files for a content object.
 */
public class CmpFilesBean extends ComponentBean
{
    /**
     * Field for currently selected category
     */
    protected String            selCategory=null;

    /**
     * Field for file to link
     */
    protected int               fileToLink=-1;

    /**
     * Holds a <code>FilesSelector</code> instance
     */
    protected FilesSelector     fileSelector=null;

    /**
     * Title of file to link to content object
     */
    protected String []             title=null;

    /**
     * Empty Constructor.
     */
    public CmpFilesBean()
    {
        super();
    }




    /**
     * Default getter for field.
     * @return String  the current selected catgeory
     */
    public String getSelCategory()
    {
        return selCategory;
    }

    /**
     * Default setter for field
     *
     * @param category  the category to select
     */
    public void setSelCategory(String category)
    {
        selCategory=category;
    }

    /**
     * Default getter for field.
     *
     * @return                       the file id (db specific) to link
     */
    public int getFileToLink()
    {
        return fileToLink;
    }

    /**
     * Default setter for field
     *
     * @param   fileId       the id of the file to link
     */
    public void setFileToLink(int fileId)
    {
        fileToLink=fileId;
    }

    /**
     * Gets the FilesSelector instance that is used by this bean.
     *
     * @return FilesSelector with the connection between this bean and the domain
     */
    public FilesSelector getFilesSelector()
    {
        return fileSelector;
    }

    /**
     * Sets the FilesSelector instance that is used by this bean.
     *
     * @param fs FilesSelector
     */
    public void setFilesSelector(FilesSelector fs)
    {
        fileSelector=fs;
    }

    /**
     * Default getter for the files title.
     *
     * @return String [] The titles of the files
     */
    public String [] getTitle()
    {
        return title;
    }

    /**
     * Default setter for the files title.
     * @param t String [] The titles of the files.
     */
    public void setTitle(String [] t)
    {
        title=t;
    }


    /**
     * Resets all properties to their default values.
     *
     * @param mapping The mapping used to select this instance.
     * @param request The servlet request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Struts calls reset before populating the form, so these fields hold only the values sent
        // with the current request.
        super.reset(mapping,request);
        //reset all fields for simplicity this is done in here !
        selCategory=null;
        // -1 means no file chosen; populateViewFields tests for it.
        fileToLink=-1;
        title=null;
    }

    /**
     * This method interprets all fields that are currently set in this
     * FilesBean.
     * If fields are set to their defaults, nothing happens at all.
     * For non-default the appropriate <code>FilesSelector</code> method is called
     * and the default-reset is performed.
     *
     * @return                              <code>true</code> if all was successfull <code>false</code> on error.
     */
    public boolean populateViewFields()
    {
            // A selected category takes precedence. The link fields are then neither processed nor
            // cleared in this call, and fileSelector must be set.
            if(selCategory!=null)
            {
                fileSelector.switchToCategory(selCategory);
                return true;
            }
            // Linking needs both a file id and the titles array.
            if((fileToLink!=-1)&&(title!=null))
            {
                boolean ret;
                ret=fileSelector.linkFile(fileToLink,title);
                //reset
                selCategory=null;
                fileToLink=-1;
                title=null;
                return ret;
            }
            //something strange, but reaching this point is no error !?
            LoggingManager.log("Missing data for populating view fields!",this);
            // Having nothing to do still counts as success, so no error is shown.
            return true;
    }


    /**
     * Returns the linked files for the current locale.
     * @return Vector, or <code>null</code> if no FilesSelector is set
     */
    public Vector getLinkedFiles()
    {
        // Returns null while no FilesSelector is set; otherwise the files for the session locale.
        if(fileSelector==null)
        {
            return null;
        }
        return fileSelector.getLinkedFiles(this.getCurrLocale());
    }






}
