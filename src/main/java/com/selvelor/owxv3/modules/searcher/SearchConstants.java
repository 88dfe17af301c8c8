/*
 * String keys shared by the searcher module: the operator values, with AND_OPERATOR as
 * SearchBean's default, a marker for key input, names of comparisons, and property tag names for
 * the VModule's configuration.
 */
package com.selvelor.owxv3.modules.searcher;

/**
 * Main Search constants
 */
public class SearchConstants {
  // SearchBean constants
  public static final String AND_OPERATOR = "and";
  /**
   * SearchBean.setOperator marks a new search whenever the stored operator differs from the new
   * one, so switching from "and" to "or" counts as a new search, while setting "and" again does
   * not.
   */
  public static final String OR_OPERATOR = "or";
  // Search input identification constants
  public static final String KEY_IDENTIFIER       = "$key";
  // Search constants
  public static final String LIKE                 = "like";
  /**
   * The comparison names are short lower-case tokens: "gte" and "lte" for the inclusive bounds,
   * "gt" and "lt" for the strict ones.
   */
  public static final String EQUAL                = "equal";
  public static final String GREATERTHANEQUAL     = "gte";
  public static final String LESSTHANEQUAL        = "lte";
  public static final String GREATERTHAN          = "gt";
  public static final String LESSTHAN             = "lt";
  // VModule PropertyTags
  public static final String VMODULE_PROPERTY_DEF_BEAN       = "defaultbean";
  public static final String VMODULE_PROPERTY_MAXROWS        = "maxrows";
  public static final String VMODULE_PROPERTY_BEAN           = "bean";
  public static final String VMODULE_PROPERTY_VMLIST         = "vmodulelist";
  public static final String VMODULE_PROPERTY_VIEWER         = "viewer";
  public static final String VMODULE_PROPERTY_TABLELIST      = "tablelist";
  public static final String VMODULE_PROPERTY_FIELDLIST      = "fields";
  public static final String VMODULE_PROPERTY_KEY            = "key";
  public static final String VMODULE_PROPERTY_LOCALEKEY      = "localefield";
  public static final String VMODULE_PROPERTY_CONDITION      = "condition";
  public static final String VMODULE_PROPERTY_INPUT          = "input";
  public static final String VMODULE_PROPERTY_GROUP          = "group";
  public static final String VMODULE_PROPERTY_COMPARE        = "compare";
  public static final String VMODULE_PROPERTY_URL            = "url";
  public static final String VMODULE_PROPERTY_URLKEY         = "urlkey";
}
