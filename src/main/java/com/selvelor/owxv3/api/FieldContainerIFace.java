package com.selvelor.owxv3.api;

import java.util.Locale;

/**
 * FieldContainerIFace is an interface to return all fields.
 */
public interface FieldContainerIFace {

    /**
     * Returns the field name.
     *
     * @param name the name, of which the field has to be returned
     * @param locale the current locale
     * @return the field name
     */
    public abstract String getField(String name, Locale locale);

}
