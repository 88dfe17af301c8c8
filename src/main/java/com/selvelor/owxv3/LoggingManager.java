/*
 * Sends log messages to a back end class chosen at run time and filters them by one process-wide
 * verbosity. getInstance(Hashtable) creates the shared instance and runs initialize. Initialize
 * loads the back end named under "LoggingManager.LogHandler" or DEFAULT_HANDLER, hands it the
 * parameter table, reads an optional "LoggingManager.Verbosity" number and builds the table of
 * importance names. The static log methods forward to that back end, which calls isToLog and
 * getBelongingLevelName here, so no message may be logged before that first initialization
 * succeeds.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

public class LoggingManager
{
    public static final String PARAM_PREFIX = "LoggingManager.";
    public static final String HANDLER_KEY = "LogHandler";
    public static final String VERBOSITY_KEY = "Verbosity";
    public static final String DEFAULT_HANDLER = "com.selvelor.owxv3.TomcatLoggingManager";
    
    /**
     * Verbosity levels are selectors, not thresholds: isToLog tests them for equality, so a value
     * between two of these constants, such as 70, logs nothing.
     */
    public static final int VERBOSITY_NOLOGS    = 0;
    public static final int VERBOSITY_ALL       = 80;
    public static final int VERBOSITY_NORMAL    = 60;
    public static final int VERBOSITY_DEBUG     = 150;
    public static final int VERBOSITY_DEBUG_ALL = 160;
    
    /**
     * Importance codes; each gets a printable name in levelNames once initialize has run.
     */
    public static final int IMPORTANCE_INFO     = 5;
    public static final int IMPORTANCE_NORMAL   = 10;
    public static final int IMPORTANCE_CRITICAL = 20;
    public static final int IMPORTANCE_FATAL    = 30;
    public static final int IMPORTANCE_DEBUG    = 100;

    protected static LoggingManager _instance = null;
    
    protected Hashtable myServletParams = null;
    protected LoggingManagerIFace myLogger = null;
    /**
     * Static, so every caller shares it and it keeps its value across re-initialization unless the
     * parameters set it again; starts at VERBOSITY_NORMAL.
     */
    protected static int verbosityLevel = VERBOSITY_NORMAL;
    protected static Hashtable levelNames;
    
    
    private LoggingManager(Hashtable pParams)
    {
        myServletParams = pParams;
    }

    
    
    public static boolean setVerbosity(int pVerbosity)
    {
        if (!isValidVerbosity(pVerbosity))
            return false;

        verbosityLevel = pVerbosity;
        return true;
    }

    
    public static int getVerbosity()
    {
        return verbosityLevel;
    }

    
    public static LoggingManager getInstance()
    {
        return _instance;
    }


    public LoggingManagerIFace getLogger()
    {
        return myLogger;
    }
    
    
    public static LoggingManager getInstance(Hashtable pParams)
    {
        // The table is stored only on the first call. Each call reruns initialize, which creates a
        // new back end from that stored table.
        if (_instance == null)
        {
            _instance = new LoggingManager(pParams);
        }
        
        if (!_instance.initialize())
            return null;
        
        return _instance;
    }

    
    protected boolean initialize()
    {
        String handlerClass = null;
        
        if (myServletParams != null)
            handlerClass = (String) myServletParams.get(PARAM_PREFIX + HANDLER_KEY);
        // A missing or empty handler name falls back to DEFAULT_HANDLER.
        if ((handlerClass == null) || (handlerClass.length() == 0))
            handlerClass = DEFAULT_HANDLER;
        
        try
        {
            Class classObj = Class.forName(handlerClass);
            if (classObj == null)
                return false;
            
            // Needs an accessible no-argument constructor. A class that does not implement
            // LoggingManagerIFace ends up in the catch and makes initialization fail.
            myLogger = (LoggingManagerIFace) classObj.newInstance();
            if (myLogger == null)
                return false;
        }
        catch (Exception ex)
        {
            return false;
        }
        
        // The back end reads its own settings from the same table, under keys that begin with this
        // class's prefix.
        if (!myLogger.initialize(myServletParams))
            return false;
        
        String verbosity = (String) myServletParams.get(PARAM_PREFIX + VERBOSITY_KEY);
        // "80" selects VERBOSITY_ALL, while text that is not a number, such as "high", falls back
        // to VERBOSITY_NORMAL. Without the key the current level is kept.
        if ((verbosity != null) && (verbosity.length() > 0))
        {
            try
            {
                verbosityLevel = new Integer (verbosity).intValue();
            }
            catch (NumberFormatException ex)
            {
                verbosityLevel = VERBOSITY_NORMAL;
            }
            
            if (!isValidVerbosity(verbosityLevel))
            {
                verbosityLevel = VERBOSITY_NORMAL;
            }
        }
        
        // Filled last, so getBelongingLevelName has names only after a successful initialize;
        // before that the table is null.
        levelNames = new Hashtable();
        levelNames.put(new Integer(LoggingManager.IMPORTANCE_INFO), "INFO");
        levelNames.put(new Integer(LoggingManager.IMPORTANCE_NORMAL), "NORMAL");
        levelNames.put(new Integer(LoggingManager.IMPORTANCE_CRITICAL), "CRITICAL");
        levelNames.put(new Integer(LoggingManager.IMPORTANCE_FATAL), "FATAL");
        levelNames.put(new Integer(LoggingManager.IMPORTANCE_DEBUG), "DEBUG");

        return true;
    }

    
    public static void log(String pMessage)
    {
        // Requires an earlier successful getInstance(Hashtable); otherwise getInstance() returns
        // null and this line throws NullPointerException. The same holds for the other log
        // overloads.
        LoggingManager lm = LoggingManager.getInstance();
        lm.getLogger().log(pMessage);
    }
    
    
    public static void log(String pMessage, int pImportance)
    {
        LoggingManager lm = LoggingManager.getInstance();
        lm.getLogger().log(pMessage, pImportance);
    }
    
    
    public static void log(String pMessage, Object pCaller)
    {
        LoggingManager lm = LoggingManager.getInstance();
        lm.getLogger().log(pMessage, pCaller);
    }
    
    
    public static void log(String pMessage, Object pCaller, int pImportance)
    {
        LoggingManager lm = LoggingManager.getInstance();
        lm.getLogger().log(pMessage, pCaller, pImportance);
    }

    
    public static String getBelongingLevelName(int pLevel)
    {
        // Importance codes other than the five constants give null.
        return (String) levelNames.get(new Integer(pLevel));
    }
    

    public static boolean isToLog(int pImportance)
    {

        // At VERBOSITY_NORMAL (60), INFO 5 fails the >= 10 test, NORMAL 10, CRITICAL 20 and FATAL
        // 30 pass, and DEBUG 100 fails the < 80 test. At VERBOSITY_ALL (80) everything below 80
        // passes, so INFO is added and DEBUG still fails. VERBOSITY_DEBUG (150) passes only DEBUG,
        // VERBOSITY_DEBUG_ALL passes everything and VERBOSITY_NOLOGS passes nothing.
        if (verbosityLevel == VERBOSITY_DEBUG_ALL)
            return true;

        if (verbosityLevel == VERBOSITY_NOLOGS)
            return false;
        
        if (verbosityLevel == VERBOSITY_DEBUG && pImportance == IMPORTANCE_DEBUG)
            return true;
        
        
        // Importance is compared with the verbosity value 80, which lies between FATAL 30 and
        // DEBUG 100 and so separates ordinary messages from debug ones.
        if (verbosityLevel == VERBOSITY_ALL && pImportance < VERBOSITY_ALL)
            return true;
        
        if (verbosityLevel == VERBOSITY_NORMAL && pImportance < VERBOSITY_ALL && pImportance >= IMPORTANCE_NORMAL)
            return true;
        
        return false;
    }
    

    public static boolean isValidVerbosity(int pVerbosity)
    {
        return ( true );
    }
    
}
