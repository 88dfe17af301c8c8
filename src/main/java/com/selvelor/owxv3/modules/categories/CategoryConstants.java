/*
 * Holds the names and codes the category module shares: element names, request parameter and
 * action values, config property names, and the integer results that save and delete return.
 */
package com.selvelor.owxv3.modules.categories;

public class CategoryConstants {
	/**
	 * The action classes compare these element names with the requested element ignoring case.
	 */
	public final static String ELEMENT_INDEX="index";
	public final static String ELEMENT_EDIT="edit";
	public final static String ELEMENT_LIST="list";
	public final static String ELEMENT_CONTENTS="contents";
	public final static String VMODULE_PROPERTY_VMLIST="vmodulelist";
	public final static String VMODULE_PROPERTY_ITEM_INFO_BEAN="iteminfobean";
	public final static String VMODULE_ACTION_DELETE="delete";
	public final static String VMODULE_ACTION_SAVE="save";
	public final static String VMODULE_ACTION_UNLINK="unlink";
	public final static String HTTPGET_PARAM_ACTION="action";
	public final static String HTTPGET_PARAM_CATID="catid";
	public final static String HTTPGET_PARAM_PARENTID="parentid";
	public final static String HTTPGET_PARAM_LINKID="linkid";
	public final static String RESCATFIELD_NAME="name";
	public final static int RESPONSE_NESTING_LEVEL_ERROR=-2;
	public final static int RESPONSE_INCOMPATIBLE_OWNER_ERROR=-1;
	public final static int RESPONSE_OK=1;
	public final static int RESPONSE_SQLERROR=0;
	/**
	 * These reuse -2 and -1 from the save codes above with other meanings, so EACategoryAction
	 * appends the code to separate save and delete message keys.
	 */
	public final static int RESPONSE_NOTEMPTY_ERROR=-2;
	public final static int RESPONSE_DUPLICATE_ID_ERROR=-3;
	public final static int RESPONSE_NODELETESTATIC_ERROR=-1;
	public final static String PROPERTY_NESTING_LEVEL="categories.nestinglevel";
}
