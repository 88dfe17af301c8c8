/*
 * Loads the application's Configuration through a handler class named in the parameter table under
 * "ConfigManager.HandlerClass". getInstance(Hashtable) creates the shared instance and runs
 * initialize. Initialize needs LoggingManager to be set up already, creates the handler by
 * reflection, lets it read its own keys from the same table and keeps the Configuration it
 * returns. Callers then read copies through getConfiguration and write changes back through
 * saveConfiguration, which passes them to the handler.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

public class ConfigManager
{
    public static final String PARAM_PREFIX = "ConfigManager.";
    protected static final String HANDLER_KEY = "HandlerClass";
    
    /**
     * Shared instance; set by getInstance(Hashtable) and returned unchanged by getInstance().
     */
    protected static ConfigManager _instance = null;
    
    protected Configuration myConfiguration = null;
    protected Hashtable myServletParams = null;
    protected ConfigManagerIFace myConfigHandler = null;
    protected LoggingManager myLogger = null;
    
    




    private ConfigManager(Hashtable pParams)
    {
        myServletParams = pParams;
    }
    
    
    /**
     * Starts with an empty parameter table, so initialize on such an object finds no handler key,
     * logs a fatal message and returns false.
     */
    public ConfigManager()
    {
        myServletParams = new Hashtable();
    }


    public static ConfigManager getInstance()
    {
        return _instance;
    }

    
    public static ConfigManager getInstance(Hashtable pParams)
    {
        // Parameters are taken only on the first call. Later calls reuse the stored table but run
        // initialize again, which creates a new handler and reloads the configuration.
        if (_instance == null)
        {
            _instance = new ConfigManager(pParams);
        }
        if (!_instance.initialize())
        {
            return null;
        }
        
        return _instance;
    }

    
    public Configuration getConfiguration()
    {
        try
        {
            // Object.clone makes a shallow copy, so the copy shares the held Configuration's
            // Hashtable. When nothing was loaded, the NullPointerException is caught and null is
            // returned.
            return (Configuration) myConfiguration.clone();
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    
    protected boolean initialize()
    {
        // Logging must already be set up: with no LoggingManager instance, initialization stops
        // before any parameter is read.
        myLogger = LoggingManager.getInstance();

        if (myLogger == null)
        {
            return false;
        }
        
        LoggingManager.log("Initializing ConfigManager...", this, LoggingManager.IMPORTANCE_INFO);
        
        String handlerClass = (String) myServletParams.get(PARAM_PREFIX + HANDLER_KEY);
        if ((handlerClass == null) || (handlerClass.length() == 0))
        {
            LoggingManager.log("No ConfigHandler specified in servletparams!", this, LoggingManager.IMPORTANCE_FATAL);
            return false;
        }
        
        try
        {
            Class classObj = Class.forName(handlerClass);
            if (classObj == null)
            {
                LoggingManager.log("Couldn't load handlerclass!", this, LoggingManager.IMPORTANCE_FATAL);
                return false;
            }
            // The class needs an accessible no-argument constructor. A class that does not
            // implement ConfigManagerIFace throws ClassCastException, which the catch below turns
            // into false.
            myConfigHandler = (ConfigManagerIFace) classObj.newInstance();
            if (myConfigHandler == null)
            {
                LoggingManager.log("Couldn't instantiate handlerclass!", this, LoggingManager.IMPORTANCE_FATAL);
                return false;
            }
        }
        catch(Exception ex)
        {
            LoggingManager.log("Exception happened while loading handlerclass: " + ex.toString(), this, LoggingManager.IMPORTANCE_FATAL);
            return false;
        }
        
        // The handler gets the whole parameter table and picks out its own keys, which carry this
        // class's prefix.
        if (!myConfigHandler.initialize(myServletParams))
        {
            LoggingManager.log("Couldn't initialize handlerclass!", this, LoggingManager.IMPORTANCE_FATAL);
            return false;
        }
        
        myConfiguration = myConfigHandler.getConfiguration();
        if (myConfiguration == null)
        {
            LoggingManager.log("Handlerclass didn't return any configuration!", this, LoggingManager.IMPORTANCE_FATAL);
            return false;
        }
        
        LoggingManager.log("Successfully initialised ConfigManager!", this, LoggingManager.IMPORTANCE_INFO);
        
        return true;
    }

    
    public boolean saveConfiguration(Configuration pConfig)
    {
        return myConfigHandler.saveConfiguration(pConfig);
    }
    
}
