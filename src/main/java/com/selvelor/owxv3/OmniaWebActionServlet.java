/*
 * Struts action servlet whose first init builds one parameter table and uses it to set up logging,
 * then configuration, then the VModuleManager. The static initialized flag makes later init calls,
 * on any instance, skip that setup until destroy clears the flag.
 */
package com.selvelor.owxv3;

import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;

/**
 * This class initializes the logging, the configuration and the virtualhost.
 */
public class OmniaWebActionServlet extends ActionServlet
{
    protected static boolean initialized = false;
    
	protected VModuleManager vmm = null;






  
// Initialize

	public void init(ServletConfig pConfig) throws ServletException
    {
		// Struts' own initialization runs on every call, even when the shared setup below is
		// skipped.
		super.init(pConfig);
		if(!initialized)
		{
			ServletContext ctx = getServletContext();
			
			// Becomes the log file path; the value "stdout" sends log lines to standard output
			// instead of a file.
			String logFile = ctx.getInitParameter("owxlogfile");
			if (logFile == null)
				throw new ServletException("Servlet context param <owxlogfile> is NULL.");
			
			//Prepare config and logging manager parameters
			
			Hashtable initParams = new Hashtable();
			initParams.put(ConfigManager.PARAM_PREFIX + ConfigManager.HANDLER_KEY, "com.selvelor.owxv3.XMLConfigManager");
			// The key joins ConfigManager's prefix with the handler's own prefix and file-name
			// key, the same nesting PropertiesConfigManager uses to read its file name.
			initParams.put(ConfigManager.PARAM_PREFIX + XMLConfigManager.PARAM_PREFIX + XMLConfigManager.FILENAME_KEY, getWEBINFDir() + "owx-config.xml");
			initParams.put(LoggingManager.PARAM_PREFIX + LoggingManager.HANDLER_KEY, "com.selvelor.owxv3.PlainLoggingManager");
			// Gives "LoggingManager.PlainLoggingManager.LogFile", the key
			// PlainLoggingManager.initialize reads.
			initParams.put(LoggingManager.PARAM_PREFIX + PlainLoggingManager.PARAM_PREFIX + PlainLoggingManager.LOGFILE_KEY, logFile);
			
			// Logging comes first because ConfigManager.initialize returns false when no
			// LoggingManager instance exists.
			LoggingManager logMgr = LoggingManager.getInstance(initParams);
			if(logMgr == null)
				throw new ServletException("LoggingManager cannot be initialized.");

			/* Return value is ignored */
			ConfigManager.getInstance(initParams);			

			LoggingManager.log("Preparing virtualhost ...", this);
			vmm = VModuleManager.getInstance();
			if(!(vmm.initialize(this)))
				throw new ServletException("VModuleManager cannot be initialized.");
			else
				LoggingManager.log("Virtualhost is now ready for requests", this);
			
			// Set only after every step has succeeded, so an init that throws leaves the next init
			// to try the whole setup again.
			initialized = true;		
		}
	}

    public void destroy()
    {
    	initialized = false;
    	super.destroy();
    }

// ------------------------------------------------------------------------	
    public String getWEBINFDir()
    {
        ServletContext ctx = getServletContext();
        // A trailing slash is added so a file name can be appended directly, as with
        // owx-config.xml above.
        return ctx.getRealPath("/WEB-INF/") + "/";
    }
    

}
