/*
 * Contract for log back ends that LoggingManager loads by class name. Initialize receives the
 * parameter table, and the log overloads take an optional caller and importance.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

public interface LoggingManagerIFace
{
    public boolean initialize(Hashtable pParams);
    
    public void log(String pMessage);
    public void log(String pMessage, int pImportance);
    public void log(String pMessage, Object pCaller);
    public void log(String pMessage, Object pCaller, int pImportance);
}
