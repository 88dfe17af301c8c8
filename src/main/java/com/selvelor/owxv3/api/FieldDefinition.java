package com.selvelor.owxv3.api;

import com.selvelor.owxv3.Constants;

import java.util.Hashtable;

/**
 * A FieldDefinition.
 */
public class FieldDefinition {

    /** The name. */
    protected String name;

    /** The label. */
    protected Hashtable label;

    /** The boolean multiLangauge. */
    protected boolean multiLanguage = false;

    /** The boolean wysiwyg. */
    protected boolean wysiwyg = false;

    /** The type: 0 unknown, 1 number, 2 text, 3 date, 4 price. */
    protected int type;

    /** The boolean empty. */
    protected boolean empty;

    /** The default value. */
    protected String defaultVal;

    /** The default multilingual value. */
    protected Hashtable defaultMLVal;


    /**
     * Creates a FieldDefintion.
     */
    public FieldDefinition() {
        type = Constants.FIELDTYPE_UNKNOWN;
    }


    /**
     * Sets the belonging file type.
     *
     * @param t the new file type
     */
    public void setType(String t) {
        // Matching ignores case. An unrecognised name leaves the previous type, which is 0
        // (unknown) initially.
        if (t.equalsIgnoreCase("text")) {
            this.type = Constants.FIELDTYPE_TEXT;
        } else if (t.equalsIgnoreCase("number")) {
            this.type = Constants.FIELDTYPE_NUMBER;
        } else if (t.equalsIgnoreCase("date")) {
            this.type = Constants.FIELDTYPE_DATE;
        } else if (t.equalsIgnoreCase("price")) {
            this.type = Constants.FIELDTYPE_PRICE;
        }
    }


    /**
     * Returns the belonging file type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }


    /**
     * Sets the default value.
     *
     * @param h the hashtable, which contains the value
     */
    public void setDefaultVal(Hashtable h) {
        // Switches to multilingual defaults. A later setDefaultVal(String) does not switch back,
        // so getDefaultVal keeps reading this table.
        defaultMLVal = h;
        multiLanguage = true;
    }


    public void setDefaultVal(String s) {
        defaultVal = s;
    }


    /**
     * Returns the default value.
     *
     * @return the default value
     */
    public String getDefaultVal(java.lang.String locale) {
        // Multilingual defaults are looked up by locale string, and a locale without an entry
        // gives null.
        if (multiLanguage) {
            return (String)defaultMLVal.get(locale);
        } else {
            return defaultVal;
        }
    }


    /**
     * Returns whether this is multlanguage.
     *
     * @return true or false
     */
    public boolean getMultiLanguage() {
        return multiLanguage;
    }


    /**
     * Sets the label.
     *
     * @param h the hashtable, which contains the label
     */
    public void setLabel(Hashtable h) {
        label = h;
    }


    /**
     * Returns the label.
     *
     * @param locale the used locale
     * @return the label
     */
    public String getLabel(java.lang.String locale) {
        // Keyed by locale string. A locale with no entry gives null.
        return (String)label.get(locale);
    }


    /**
     * Sets the name.
     *
     * @param n the name
     */
    public void setName(String n) {
        name = n;
    }


    /**
     * Returns the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the wysiwyg flag.
     *
     * @param b the boolean
     */
    public void setWysiwyg(boolean b) {
        wysiwyg = b;
    }


    /**
     * Returns whether this is wysiwyg.
     *
     * @return true or false
     */
    public boolean getWysiwyg() {
        return wysiwyg;
    }


    /**
     * Sets the boolean empty.
     *
     * @param b the boolean
     */
    public void setEmpty(boolean b) {
        empty = b;
    }


    /**
     * Returns whether the value may be empty.
     *
     * @return true or false
     */
    public boolean getEmpty() {
        return empty;
    }

}
