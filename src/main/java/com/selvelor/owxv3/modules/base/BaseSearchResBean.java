package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.modules.searcher.SearchResultObject;

import java.util.Hashtable;

/**
 * The BaseSearchResBean ...
 * 
 */
public class BaseSearchResBean extends SearchResultObject {

    /**
     * Field values for this entry, filled on the first getField call. Localized values are put in
     * after the plain ones, so on a name clash the localized value wins.
     */
    protected Hashtable fields = new Hashtable();

    protected boolean fieldsLoaded = false;

    /**
     * Set the key of the set of localised values. This way the correct localised
     * values can be retrieved.
     * 
     * @param k
     *            The key for the set of localised values.
     */
    public void setKey(int k) {
        key = k;
    }

    /**
     * Set the URL to the right module. This URL must redirect to the right
     * entry page in the view part.
     * 
     * @param u
     *            the new base url
     * 
     * @see com.selvelor.owxv3.modules.searcher.SearchResultObject#setURL(String)
     */
    public void setURL(String u) {
        // The locale is appended with '&', so u should already carry a query string and locale
        // must be set first, e.g. "show?id=5" becomes "show?id=5&locale=de_CH".
        super.setURL(u);
        url += "&locale=";
        url += locale.toString();
    }

    /**
     * Returns the value of a field in the current language.
     * 
     * @param fieldName
     *            The name of the field to retrieve the value from.
     * @return A string containing the value of the field.
     */
    public String getField(String fieldName) {
        // Fields are loaded once, using key and the vmodule, which must be set before the first
        // call. A failed load is logged and still marks the fields loaded, so later calls return
        // what was read, or "", without retrying.
        if (!fieldsLoaded) {
            try {
                GlobalResources gres = new GlobalResources();
                fields.putAll(gres.loadFieldValues(NwslistManager.tableNamebase + getVModule(),
                        key));
                fields.putAll(gres.loadLocalizedFieldValues(NwslistManager.tableNamebase
                        + getVModule(), key, locale));
            } catch (Exception e) {
                LoggingManager.log("Error while retrieving fields of "
                        + getVModule() + " entry #" + key, this);
            }
            fieldsLoaded = true;
        }

        String s = (String) fields.get(fieldName);
        if (s == null)
            return "";
        else
            return s;
    }
}
