/*
 * Shared constants for the package: configuration keys and key fragments, session and message
 * keys, HTTP parameter names, field type codes and screen names. No code runs here; other classes
 * only read these values.
 */
package com.selvelor.owxv3;

public class Constants 
{
	public static final String OWXVERSION = "2.0";
	
    public static final String DEFAULT_SPACER = ".";
    public static final String DEFAULT_ELEMENT = "index";
    public static final String DEFAULT_DATEPATTERN = "dd.MM.yyyy";
    public static final String DATEFIELD_NOW_IDENTIFIER = "now";
    public static final String URL_SEPARATOR = "/";
    public static final String SECTION_PUBLICS = "publics";
    public static final String SECTION_EADMIN = "eadmin";
    
//------------ struts-config

    public static final String SESSIONKEY_USER = "owxuser";
    public static final String SESSIONKEY_VMCACHE = "owxvmodules";
    public static final String SESSIONKEY_TITLETAG = "owxtitletag";
    public static final String SESSIONKEY_CATEGORY_FILTER = "owxcategoryfilter";
    
    public static final String MESSAGE_I18N_LOGINFAILED = "owx.api.login.failed";
    public static final String MESSAGE_I18N_LOGINWELCOME = "owx.api.login.welcome";
    
//------------ default-configuration

	public static final String VIRTUALHOST_IDENTIFICATION = "virtualhost.identification";
	/**
	 * Top-level keys of the virtualhost group. A comma-joined value such as "a,b" stored under one
	 * of the list keys comes back from Configuration.getStringArrayByKey as two elements.
	 */
	public static final String VIRTUALHOST_HOSTNAME = "virtualhost.hostname";
	public static final String VIRTUALHOST_WEBMASTER = "virtualhost.webmaster.user";
	public static final String VIRTUALHOST_USERS_LIST = "virtualhost.users.list";
	public static final String VIRTUALHOST_MULTIUSER = "virtualhost.multiuser";
	public static final String VIRTUALHOST_VMODULES_LIST = "virtualhost.vmodules.list";
    
    public static final String GLOBALRESOURCES_KEY = "gres";
    public static final String GLOBALRESOURCES_DATA_CONFIG = "global.resources.data.config";
    public static final String GLOBALRESOURCES_DATA_SOURCE = "global.resources.data.source";

//------------ user-configuration

    public static final String USER_PREFIX = "user.";
    /**
     * Fragments for per-user keys. USER_PREFIX ends with a dot and each suffix starts with one, so
     * USER_PREFIX + "admin" + USER_PROPERTY_PASSWORD gives "user.admin.password".
     */
    public static final String USER_PROPERTY_DISPLAYNAME = ".displayname";
    public static final String USER_PROPERTY_PASSWORD = ".password";
    public static final String USER_PROPERTY_LOCALE = ".locale";
    public static final String USER_PROPERTY_EMAIL = ".email";
    public static final String USER_PROPERTY_ALLOWED_VMODULES = ".vmodules.allowed";
    
   
//------------ vmodule-configuration

    public static final String VMODULE_PREFIX = "vmodule.";
    /**
     * Per-module fragments combine the same way: VMODULE_PREFIX + "news" + VMODULE_PROPERTY_TYPE
     * gives "vmodule.news.type".
     */
    public static final String VMODULE_PROPERTY_TYPE = ".type";
    public static final String VMODULE_PROPERTY_LOCALES = ".locales";
    public static final String VMODULE_PROPERTY_RESOURCES = ".resources";

    public static final String VMODULE_PROPERTY_DATA_MANAGER = ".data.manager";
    public static final String VMODULE_PROPERTY_DATA_CONFIG = ".data.config";
    public static final String VMODULE_PROPERTY_DATA_SOURCE = ".data.source";
    
    /**
     * Holds the same text as VMODULE_SECTION_ELEMENT_PROPERTY_PREFIX, so which of the two applies
     * depends only on where it is appended in a key.
     */
    public static final String VMODULE_PROPERTY_PREFIX = ".property.";
    public static final String VMODULE_PROPERTY_SECTIONS = ".sections";
    
    /**
     * Section and element fragments nest. The module prefix and name, ".section.", a section name,
     * ".element.", an element name and ".uri" give "vmodule.news.section.main.element.index.uri".
     */
    public static final String VMODULE_SECTION_PREFIX = ".section.";
    public static final String VMODULE_SECTION_ELEMENTS = ".elements";
    
    public static final String VMODULE_SECTION_ELEMENT_PREFIX = ".element.";
    /**
     * Ends with a dot, so a further name segment follows it in a key.
     */
    public static final String VMODULE_SECTION_ELEMENT_DISPLAYNAME_PREFIX = ".displayname.";
    public static final String VMODULE_SECTION_ELEMENT_URI = ".uri";
    public static final String VMODULE_SECTION_ELEMENT_CONTROLLER = ".controller";
    public static final String VMODULE_SECTION_ELEMENT_VIEW = ".view";
    public static final String VMODULE_SECTION_ELEMENT_FORWARDS = ".forwards";
    /**
     * ".forward." ends with a dot and expects a further name segment, while ".forwards" has no
     * trailing dot and ends the key.
     */
    public static final String VMODULE_SECTION_ELEMENT_FORWARD = ".forward.";

    public static final String VMODULE_SECTION_ELEMENT_PROPERTY_PREFIX = ".property.";

//------------ http-parameters
    
    public static final String HTTPGET_PARAM_ELEMENT = "element";
    public static final String HTTPGET_PARAM_VMODULE = "vmodule";
    public static final String HTTPGET_PARAM_LOCALE  = "locale";
    

//------------ fields
    
    public static final int FIELDTYPE_NUMBER = 1;
    /**
     * Field type codes: 0 marks an unknown type and 1 to 4 the known ones.
     */
    public static final int FIELDTYPE_TEXT = 2;
    public static final int FIELDTYPE_DATE= 3;
    public static final int FIELDTYPE_PRICE= 4;
    public static final int FIELDTYPE_UNKNOWN = 0;

//------------ struts-screens

    public static final String SCREEN_LOGIN = "login";
    public static final String SCREEN_LOGOUT = "logout";
    public static final String SCREEN_SUCCESS = "success";
    public static final String SCREEN_WELCOME = "welcome";
    public static final String SCREEN_ERROR_UNKNOWNELEMENT = "unknownelement";
    public static final String SCREEN_ERROR_UNKNOWNVMODULE = "unknownvmodule";
    public static final String SCREEN_ERROR_UNKNOWNLOCALE  = "unknownlocale";
    public static final String SCREEN_ERROR_ACCESSDENIED   = "accessdenied";
}
