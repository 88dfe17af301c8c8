package com.selvelor.owxv3.modules.base;

/**
 * Some constant strings related to the Base module.
 * 
 */
public class BaseConstants {
    
    /** Base element name: Index */ 
    public final static String ELEMENT_INDEX = "index";
    /** Base element name: Edit */
    public final static String ELEMENT_EDIT = "edit";
    /** Base element name: List */
    public final static String ELEMENT_LIST = "list";

    /** VModule Property indicating whether the preview function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLEPREVIEW = "enable.preview";
    /** VModule Property indicating whether the properties function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLEPROPERTIES = "enable.properties";
    /** VModule Property indicating whether the fields function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLEFIELDS = "enable.fields";
    /** VModule Property indicating whether the links function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLELINKS = "enable.links";
    /** VModule Property indicating whether the files function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLEFILES = "enable.files";
    /** VModule Property indicating whether the pictures function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLEPICTURES = "enable.pictures";
    /** VModule Property indicating whether the categories function should be enabled. */
    public final static String VMODULE_PROPERTY_ENABLECATEGORIES = "enable.categories";
    /** VModule Property indicating the entry limit. */
    public final static String VMODULE_PROPERTY_ENTRYCOUNT = "entry.count";
    /** VModule Property indicating the links limit. */
    public final static String VMODULE_PROPERTY_LINKSCOUNT = "links.count";
    /** VModule Property indicating the files limit. */
    public final static String VMODULE_PROPERTY_FILESCOUNT = "files.count";
    /** VModule Property indicating the pictures limit. */
    public final static String VMODULE_PROPERTY_PICTURESCOUNT = "pictures.count";
    /** VModule Property indicating the category item limit. */
    public final static String VMODULE_PROPERTY_CATEGORYITEMCOUNT = "categories.count";
    /** VModule Property indicating the column number for sorting. */
    public final static String VMODULE_PROPERTY_SORTFIELD = "sort.field";
    /** VModule Property indicating the sort direction (ASC or DESC). */
    public final static String VMODULE_PROPERTY_SORTASCENDING = "sort.ascending";
    /** VModule Property indicating the email address of the Administrator. */
    public final static String VMODULE_PROPERTY_ADMINEMAIL = "adminemail";
    /** VModule Property indicating the mailhost address. */
    public final static String VMODULE_PROPERTY_MAILHOST = "mailhost";
    /** VModule Property indicating which fields are enabled. */
    public final static String VMODULE_PROPERTY_FIELDLIST = "fieldlist";
    /** VModule Property indicating the label of the simplefields. */
    public final static String VMODULE_PROPERTY_SIMPLEFIELDLABEL = "simplefield.label.";
    /** VModule Property ending describing the field type. */
    public final static String VMODULE_PROPERTY_FIELDTYPE = ".type";
    /** VModule Property beginning describing the default value of the field. */
    public final static String VMODULE_PROPERTY_FIELDDEFAULT = ".default";
    /** VModule Property beginning describing the label of the field. */
    public final static String VMODULE_PROPERTY_FIELDLABEL = ".label.";
    /** VModule Property ending indicating whether the field is enabled. */
    public final static String VMODULE_PROPERTY_FIELDENABLED = ".enabled";
    /** VModule Property ending indicating whether the field uses the WYSIWYG editor. */
    public final static String VMODULE_PROPERTY_FIELDWYSIWYG = ".wysiwyg";
    /** VModule Property indicating the current titlefield. */
    public final static String VMODULE_PROPERTY_FIELDTITLE = "titlefield";
    
    /** VModule action to handle the enabling/disabling of files */
    public final static String VMODULE_ACTION_ENABLEFILES = "enablefiles";
    /** VModule action to handle the enabling/disabling of pictures */
    public final static String VMODULE_ACTION_ENABLEPICTURES = "enablepictures";
    /** VModule action to handle the enabling/disabling of links */
    public final static String VMODULE_ACTION_ENABLELINKS = "enablelinks";
    /** VModule action to handle the enabling/disabling of properties */
    public final static String VMODULE_ACTION_ENABLEPROPERTIES = "enableproperties";
    
    /** Resource message field title */
    public final static String RESMSGFIELD_TITLE = "title";
    /** Resource message field text */
    public final static String RESMSGFIELD_TEXT = "text";

    /** Resource URL field name */
    public final static String RESURLFIELD_URL = "http";

    /** Resource picture field name */
    public final static String RESPICFIELD_PIC = "pic";
    
    /** Resource file field name */
    public final static String RESFILEFIELD_FILE = "file";
    /** Resource file field for links */
    public final static String RESFILEFIELD_LINK = "filelink";

    /** Resource picture field for links*/
    public final static String RESPICFIELD_LINK = "piclink";

    /** FormComponent ID: Preview */
    public final static String COMPONENT_PREVIEW_ID = "fc_preview";
    /** FormComponent ID: Entry */
    public final static String COMPONENT_ENTRY_ID = "fc_entry";
    /** FormComponent ID: Files */
    public final static String COMPONENT_FILES_ID = "fc_files";
    /** FormComponent ID: Pictures */
    public final static String COMPONENT_PICS_ID = "fc_pics";
    /** FormComponent ID: Links */
    public final static String COMPONENT_LINKS_ID = "fc_links";
    /** FormComponent ID: Categories */
    public final static String COMPONENT_CATEGORIES_ID = "fc_categories";
    /** FormComponent ID: Fields */
    public final static String COMPONENT_FIELDS_ID = "fc_fields";
    
    /** HTTP parameter which contains switch language status */
    public final static String HTTPGET_PARAM_SWITCHLOCALE = "switchlang";
    /** HTTP parameter which contains delete entry identification */
    public final static String HTTPGET_PARAM_DELENTRY = "delentry";
    /** HTTP parameter which contains edit entry identification */
    public final static String HTTPGET_PARAM_EDITENTRY = "editentry";
    /** HTTP parameter which contains toggle entry identification */
    public final static String HTTPGET_PARAM_TOGGLEENTRY = "toggleentry";
    /** HTTP parameter which contains field */
    public final static String HTTPGET_PARAM_FIELD = "field";
    /** HTTP parameter which contains action */
    public final static String HTTPGET_PARAM_ACTION = "action";
    /** HTTP parameter which indicates that the user was switched from the site interface to the extranet admin. */
    public final static String HTTPGET_PARAM_SIENLOID = "baseId";
    
    /** Message for the fc_files component */
    public final static String COMPONENT_FILES_ERROR_FILELIMIT = "owx.api.components.fc_files.error.filelimit";
    /** Message for the fc_pics component */
    public final static String COMPONENT_PICS_ERROR_PICTURELIMIT = "owx.api.components.fc_pics.error.picturelimit";
    /** Message for the fc_links component */
    public final static String COMPONENT_LINKS_ERROR_URLLIMIT = "owx.api.components.fc_links.error.urllimit";
    /** Message for the fc_links component */
    public final static String COMPONENT_LINKS_ERROR_DUPLICATEURL = "owx.api.components.fc_links.error.duplicateurl";
    /** Common message for the fm_* components */
    public final static String EDIT_ERROR_ENTRYLIMIT = "module.edit.error.entrylimit";
    
    /**
     * These are message resource keys, not display text. EABaseAction looks them up in the
     * vmodule's resources for the user's locale after handling an 'action' request. EMAILSENT is
     * shown when sendEmail returned true. Renaming a key here means renaming it in every resource
     * bundle of the module as well, or the lookup finds no message.
     */
    public final static String INDEX_MESSAGE_EMAILSENT = "module.index.message.emailsent";
    /**
     * This key is shown when sendEmail returned false, which happens after any exception while
     * talking to the mailhost. The exception itself is only logged.
     */
    public final static String INDEX_ERROR_SENDINGEMAIL = "module.index.error.email";
    
    /** Indicates that an error has occured during intialization of the component. */
    public final static int RESPONSE_ERROR = -1;

    /** Indicates that no entry was saved. */
    public final static int RESPONSE_LIMIT = 0;

    /** Indicates that the request was processed succesfully but no entry yet saved. */
    public final static int RESPONSE_OK = 1;

    /** Indicates that the entry was saved. */
    public final static int RESPONSE_SAVED = 2;
}
