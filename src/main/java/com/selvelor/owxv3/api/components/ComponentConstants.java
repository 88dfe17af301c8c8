/*
 * Shared names for the component framework: forward and data-id markers, request parameter names
 * read by the actions, configuration property names looked up per component, and message resource
 * keys for the fields component.
 */
package com.selvelor.owxv3.api.components;

/**
 *	constants for components
 * 
 */
public class ComponentConstants
{
	public final static String COMPONENT_FWD_TEMPORARY = "cmpFwdTmp";
	/**
	 * Data id markers: -1 stands for a new record and -2 for none; the container starts at -2, and
	 * -2 is also the fallback passed to convertToInteger when process reads the id parameter.
	 */
	public final static int COMPONENT_NEW_DATAID = -1;
	public final static int COMPONENT_NULL_DATAID = -2;

	// constants for components actions
	public final static String COMPONENT_ACTION_SAVE = "save";
	/**
	 * Compared case-insensitively with the action parameter in process: new loads default data,
	 * save stores the component data.
	 */
	public final static String COMPONENT_ACTION_NEW = "new";

	// the config file name
	public final static String COMPONENTS_CFGFILE = "owx-components.properties";

	public final static String CMP_CFGPROP_PREFIX = "component";
	public final static String CMP_CFGPROP_SEPARATOR = ".";

	/**
	 * Each property is looked up by ComponentsRegistry under the component's entry in the XML
	 * configuration; beanclass must name a ComponentBean subclass, which addComponent
	 * instantiates.
	 */
	public final static String CMP_CFGPROP_RESOURCES = "resources";
	public final static String CMP_CFGPROP_TITLEKEY = "titlekey";
	public final static String CMP_CFGPROP_CONTROLLER = "controller";
	public final static String CMP_CFGPROP_VIEWER = "viewer";
	public final static String CMP_CFGPROP_BEANCLASS = "beanclass";

	// URI for params
	public final static String HTTPGET_PARAM_OPEN = "opencomponent";
	public final static String HTTPGET_PARAM_LEFTOPEN = "leftopen";
	public final static String HTTPGET_PARAM_CLOSE = "closecomponent";
	public final static String HTTPGET_PARAM_DATAID = "id";
	public final static String HTTPGET_PARAM_ACTION = "action";
	/**
	 * These two parameters carry integer ids read by the links and picture actions.
	 */
	public final static String HTTPGET_PARAM_DELURLID = "delurlid";
	public final static String HTTPGET_PARAM_LINKPICID = "linkpicid";
	public final static String HTTPGET_PARAM_UNLINKPICID = "unlinkpicid";
	public final static String HTTPGET_PARAM_UNLINKFILEID = "unlinkfileid";

	public final static String HTTPGET_PARAM_SWITCHCATEGORY = "switchcategory";
	
	public final static String HTTPGET_PARAM_FIELDACTION = "fc_fields_action";
	public final static String HTTPGET_PARAM_FIELDSWITCHLOCALE = "switchlang";

	// Resource keys
	// fields component
	public final static String CMP_FIELDS_ERRORMSG_EMPTY = "owx.api.components.fc_fields.error.emptyfield";
	public final static String CMP_FIELDS_ERRORMSG_INVALIDNUMBER = "owx.api.components.fc_fields.error.invalidnumber";
	public final static String CMP_FIELDS_ERRORMSG_INVALIDPRICE = "owx.api.components.fc_fields.error.invalidprice";
	public final static String CMP_FIELDS_ERRORMSG_INVALIDDATE = "owx.api.components.fc_fields.error.invaliddate";
	public final static String CMP_FIELDS_CURRENCY_DEFAULT = "owx.api.components.fc_fields.defcurrency";
	public final static String CMP_FIELDS_CURRENCY_1 = "owx.api.components.fc_fields.currencies1";
	public final static String CMP_FIELDS_CURRENCY_2 = "owx.api.components.fc_fields.currencies2";
	public final static String CMP_FIELDS_CURRENCY_3 = "owx.api.components.fc_fields.currencies3";
	public final static String CMP_FIELDS_CURRENCY_4 = "owx.api.components.fc_fields.currencies4";
}
