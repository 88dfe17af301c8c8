/*
 * Log back end that LoggingManager selects by class name. Initialize reads a file name from the
 * parameter table and either opens that file or, for "stdout", switches to standard output. Each
 * log overload builds one line and writes it only when LoggingManager.isToLog accepts the
 * message's importance.
 */
package com.selvelor.owxv3;

import java.io.FileWriter;
import java.util.Hashtable;

/**
 * Writes "caller:LEVEL:message" lines to a file or standard output. For example, log("x", this,
 * IMPORTANCE_FATAL) from ConfigManager gives "com.selvelor.owxv3.ConfigManager:FATAL:x".
 */
public class PlainLoggingManager implements LoggingManagerIFace
{
    public static final String PARAM_PREFIX = "PlainLoggingManager."; 
    public static final String LOGFILE_KEY = "LogFile";
    
    protected boolean toStdOut = false;
    protected String logFile = null;
    protected FileWriter myWriter;
    
    
    public boolean initialize(Hashtable pParams)
    {
        logFile = (String) pParams.get(LoggingManager.PARAM_PREFIX + PARAM_PREFIX + LOGFILE_KEY);
        if ((logFile == null) || (logFile.length() == 0))
            return false;        
        
        // The match ignores case, so "STDOUT" also selects standard output and no file is opened.
        if (logFile.compareToIgnoreCase("stdout") == 0)
        {
            toStdOut = true;
        }
        else
        {
        	try {
        		// FileWriter(String) replaces any existing contents, so each initialization starts
        		// an empty log file.
        		myWriter = new FileWriter(logFile);
        	} catch(Exception ex) {
        		System.out.println("bam" + ex);
        		return false;
        	}
        }
        return true;        
    }

    
    public void log(String pMessage)
    {
        // Overloads without an importance use IMPORTANCE_NORMAL, which the default verbosity
        // prints. The level name comes from LoggingManager's table, so LoggingManager must have
        // finished initialize first.
        String message = "UnknownComponent" + ":" + LoggingManager.getBelongingLevelName(LoggingManager.IMPORTANCE_NORMAL) + ":" + pMessage;
        if (LoggingManager.isToLog(LoggingManager.IMPORTANCE_NORMAL))
        {
            if (toStdOut)
                System.out.println(message );
            else
                this.writeToFile(message);
        }
    }
    
    
    public void log(String pMessage, int pImportance)
    {
        // An importance outside LoggingManager's five constants has no name and appears as "null"
        // in the line.
        String message = "UnknownComponent" + ":" + LoggingManager.getBelongingLevelName(pImportance) + ":" + pMessage;
        if (LoggingManager.isToLog(pImportance))
        {
            if (toStdOut)
                System.out.println(message );
            else
                this.writeToFile(message);
        }
    }

    
    public void log(String pMessage, Object pCaller)
    {
        // The caller's runtime class names the source, so an instance of a subclass shows the
        // subclass name.
        String message = pCaller.getClass().getName() + ":" + LoggingManager.getBelongingLevelName(LoggingManager.IMPORTANCE_NORMAL) + ":" + pMessage;
        if (LoggingManager.isToLog(LoggingManager.IMPORTANCE_NORMAL))
        {
            if (toStdOut)
                System.out.println(message );
            else
                this.writeToFile(message);
        }
    }

    
    public void log(String pMessage, Object pCaller, int pImportance)
    {
        String message = pCaller.getClass().getName() + ":" + LoggingManager.getBelongingLevelName(pImportance) + ":" + pMessage;
        if (LoggingManager.isToLog(pImportance))
        {
            if (toStdOut)
                System.out.println(message );
            else
                this.writeToFile(message);
        }
    }
    
    
    protected void writeToFile(String pMessage)
    {
    	try {
    		myWriter.write(pMessage + "\n");
    		// Flushing after each line puts it in the file at once instead of when the writer is
    		// closed.
    		myWriter.flush();
    	} catch(Exception ex) {
    		System.out.println("baaam");
    	}
    }
}
