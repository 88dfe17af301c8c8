package com.selvelor.owxv3.modules.filemgr;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.GResFile;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.OmniaWebAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * View view action for loading files from the repository.
 */
public class FileMgrViewAction extends OmniaWebAction {

  /**
   * Provides common view action behaviour for loading file.
   * @param mapping the ActionMapping used to select this instance
   * @param form The form describing the current request parameters
   * @param request The HTTP request we are processing
   * @param response The HTTP response we are creating
   * @return Tha ActionForward
   * @throws IOException - the exporting download file went wrong
   * @throws ServletException - in case of a problem
   */
  public ActionForward perform(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException, ServletException {

    try {

      //Get selected VModule
      String vmid = getSelectedVModule(form, request);
      VModuleManager vmmanager = VModuleManager.getInstance();
      VModule vm = vmmanager.getVModule(vmid);

      //Get all the needed properties (configuration file) of the VModule
      XMLConfigManager cm = XMLConfigManager.getInstance();
      String repository = cm.getPropertyByTree("virtualhost/vmodules/vmodule?name=" +
             vm.getIdentification() + "/properties/property?name=file/property?name=repository" , "value");
      if ( ! repository.endsWith(File.separator)) repository += File.separator;
      
      //check only for action = session return required information to client
      String action = request.getParameter(FileMgrConstants.HTTPGET_PARAM_ACTION);
      if ("session".equals(action)) {
        //get session to check if thats correct and set encoding and get writer and send info to the client
        HttpSession session = request.getSession(false);
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        if ( session == null ) {
          out.println("No session");          
        } else {
          //get seconds from the session's last request and construct correct seconds to die
          long lastaccesstime = session.getLastAccessedTime();
          long curenttime = new Date().getTime();
          int diference = (int)((curenttime - lastaccesstime) / 1000);
          out.println(session.getMaxInactiveInterval()-diference);
        }
        out.close();
        return null;
      } 

      //check for fileid or filename in the parameters
      GResFile gresfile = null;
      GlobalResources gres = new GlobalResources();
      if ( request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID) != null ) {
        String fileid = request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILEID);
        gresfile = gres.loadFile( Integer.parseInt(fileid) );
      } else if ( request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILENAME) != null ) {
        String filename = request.getParameter(FileMgrConstants.HTTPGET_PARAM_FILENAME);
        gresfile = gres.loadFile( filename );
      }
      
      //cancel operation if file has not been found
      if ( gresfile == null ) {
        ServletOutputStream out = response.getOutputStream();
        out.close();
        return null;
      }
      
      //in case that action was not set before check if picture and set display or save
      if (action == null) {
        //set action from the data obtained from the global resources
        if ( gresfile.getType().compareToIgnoreCase(GlobalResources.FILETYPE_PICTURE) == 0 ) {
          action = FileMgrConstants.VMODULE_ACTION_DISPLAY;
        } else {
          action = FileMgrConstants.VMODULE_ACTION_DOWNLOAD;
        }
      }
      
      if ( action.compareToIgnoreCase(FileMgrConstants.VMODULE_ACTION_DOWNLOAD) == 0 ) {
        //set the content type to "application/unknown" to prompt client for download
        response.setContentType("application/unknown");
        //set the headers content-disposition to filename=xxx for filename the prompt
        response.setHeader("content-disposition", " attachment; filename=" + gresfile.getFileName());
      } else {
        //check filename for correct mime type and set into response header
        setContentType(gresfile.getFileName(), response);
      }
      //and send file to the client
      ServletOutputStream out = response.getOutputStream();
      FileInputStream stream = new FileInputStream(repository + gresfile.getType() 
        + File.separator + gresfile.getFileName());

      //nested inner variables
      int bytesRead = 0;
      byte[] buffer = new byte[8192];
      try {
        while (( bytesRead = stream.read( buffer, 0, 8192 )) != -1 ) {
          out.write( buffer, 0, bytesRead );
        }
        out.close();
      } finally {
        stream.close();
      }
      return null;
    } catch (Exception e) {
      LoggingManager.log(e.getMessage(), this);
    }
    return (null);
  }
/*
 * 
 *                                  P R I V A T E   M E T H O D S
 * 
 */
//  sets the image content type of the response from the filename extension
  private void setContentType(String filename, HttpServletResponse response) {
    if ( filename.endsWith(".gif") || filename.endsWith(".GIF") ) {
      response.setContentType("image/gif");
    } else if ( filename.endsWith(".jpg") || filename.endsWith(".JPG") ) {
      response.setContentType("image/jpeg");
    } else if ( filename.endsWith(".png") || filename.endsWith(".PNG") ) {
      response.setContentType("image/png");
    } else if ( filename.endsWith(".bmp") || filename.endsWith(".BMP") ) {
      response.setContentType("image/bmp");
    } 
  }
}
