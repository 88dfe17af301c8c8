/*
 * Contract for configuration handlers. ConfigManager creates one by class name, calls initialize
 * with the parameters, then getConfiguration.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

public interface ConfigManagerIFace
{
    public boolean initialize(Hashtable pParams);
    public void refresh();
    
    public boolean saveConfiguration(Configuration pCfg);
    public Configuration getConfiguration();
}
