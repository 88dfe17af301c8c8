/*
 * Configuration handler backed by a properties file named under the key
 * "ConfigManager.PropertiesConfigManager.FileName". Initialize and refresh read the file through
 * PropertiesFile into a new Configuration, and saveConfiguration writes a given Configuration's
 * table back to the same file.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

public class PropertiesConfigManager implements ConfigManagerIFace
{
    public static final String PARAM_PREFIX = "PropertiesConfigManager.";
    protected static final String FILENAME_KEY = "FileName";
    
    protected String myFileName;
    protected Configuration myConfiguration;
    
    
    public PropertiesConfigManager()
    {
    }
  
    
    public boolean initialize(Hashtable pParams)
    {
        myFileName = (String) pParams.get(ConfigManager.PARAM_PREFIX + PARAM_PREFIX + FILENAME_KEY);
        return load();
    }

    
    public void refresh()
    {
        // The result is ignored. If loading fails, the previously loaded configuration stays in
        // place, because load assigns myConfiguration only on success.
        this.load();
    }


    public boolean saveConfiguration(Configuration pConf)
    {
        // The file is loaded before its table is replaced, so a file that cannot be loaded is
        // never written.
        PropertiesFile pf = new PropertiesFile(myFileName);
        if (!pf.load())
            return false;
            
        pf.setPropertiesHash(pConf.getConfigHash());
        if (!pf.store())
            return false;
        
        return true;
    }

    
    public Configuration getConfiguration()
    {
        return myConfiguration;
    }


    public boolean load()
    {
        PropertiesFile pf = new PropertiesFile(myFileName);
        if (pf.load())
        {
            myConfiguration = new Configuration(pf.getPropertiesHash());
            return true;
        }
        else
            return false;
    }

    
}
