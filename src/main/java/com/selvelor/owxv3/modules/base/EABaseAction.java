package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.io.PrintStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.MessageResources;

import sun.net.smtp.SmtpClient;

/**
 * Action class which is responsible for displaying the index.jsp element in the eadmin.
 * 
 */
public class EABaseAction extends VModuleAuthAction {
    
    /**
     * Dispatches the VModule element. For the Base module this can be 'index'.
     * 
     * @see VModuleAuthAction#dispatchVModuleElement(HttpServletRequest, String, ActionForm, VModule, User)
     */
    public String dispatchVModuleElement(HttpServletRequest request,
            String element, ActionForm form, VModule vm, User user) {
        // Only the 'index' element is handled, case-insensitively; any other element returns null.
        if (element.compareToIgnoreCase(BaseConstants.ELEMENT_INDEX) == 0) {
            //create objects
            BaseObject newsObj = new BaseObject(vm, user.getLocale());
            
            // The form must be an EABaseBean. Each flag is the negation of the vmodule's matching
            // enable.* setting.
            EABaseBean newsBean = (EABaseBean) form;
            //set disabled fields
            newsBean.setPropertiesDisabled(!newsObj.arePropertiesEnabled());
            newsBean.setFilesDisabled(!newsObj.areFilesEnabled());
            newsBean.setPicturesDisabled(!newsObj.arePicturesEnabled());
            newsBean.setLinksDisabled(!newsObj.areLinksEnabled());
            
            String action = request.getParameter(BaseConstants.HTTPGET_PARAM_ACTION);
            
            // An 'action' parameter is a request to activate a function. It is mailed to the
            // vmodule's adminemail through its mailhost, with the user shown as "Name(name@host)".
            // The outcome becomes the bean's status message.
            if(action != null) {
                boolean success = sendEmail(vm.getStringProperty(BaseConstants.VMODULE_PROPERTY_MAILHOST),
                        vm.getStringProperty(BaseConstants.VMODULE_PROPERTY_ADMINEMAIL),
                        user.getDisplayname() + "(" + user.getEmail() + ")",
                        action);
                MessageResources mr = MessageResources.getMessageResources(vm.getResources());
                
                if(success)
                    newsBean.setMessage(mr.getMessage(user.getLocale(), BaseConstants.INDEX_MESSAGE_EMAILSENT));
                else
                    newsBean.setMessage(mr.getMessage(user.getLocale(), BaseConstants.INDEX_ERROR_SENDINGEMAIL));
            }

            return "eadmin." + element;
        }
        
        return null;
    }
    
    /**
     * Sends an activation request email to the address specified.
     * 
     * @param mailhost
     *            The mailhost that is used to send the email.
     * @param to
     *            The email address of the administrator.
     * @param fromname
     *            An email address or display name of the sender.
     * @param requesttype
     *            The requested activation action.
     * @return true if the email was send, or false if sending the email
     *         failed.
     */
    private boolean sendEmail(String mailhost, String to, String fromname,
            String requesttype) {
        // The admin address serves as envelope sender, recipient and both headers; the requesting
        // user appears only in the subject. Any exception, e.g. an unreachable mailhost, is logged
        // and reported as false.
        SmtpClient smtp = null;
        try {
            smtp = new SmtpClient(mailhost);

            smtp.from(to);
            smtp.to(to);

            PrintStream msg = smtp.startMessage();

            msg.print("From: ");
            msg.println(to);

            msg.print("To: ");
            msg.println(to);

            msg.print("Subject: Request from eadmin client: ");
            // line breaks would start new mail headers
            msg.println(fromname.replace('\r', ' ').replace('\n', ' '));
            // The blank line ends the headers. The body then reads "The client is requesting the
            // activation of", a line break, and e.g. "Files.".
            msg.println();
            msg.println("The client is requesting the activation of ");

            boolean validrequest = false;

            // requesttype is never null here, because the caller only sends when the action
            // parameter is present.
            if (requesttype.equals(BaseConstants.VMODULE_ACTION_ENABLEFILES)) {
                msg.print("Files");
                validrequest = true;
            } else if (requesttype
                    .equals(BaseConstants.VMODULE_ACTION_ENABLELINKS)) {
                msg.print("Links");
                validrequest = true;
            }
            if (requesttype.equals(BaseConstants.VMODULE_ACTION_ENABLEPICTURES)) {
                msg.print("Pictures");
                validrequest = true;
            }
            if (requesttype
                    .equals(BaseConstants.VMODULE_ACTION_ENABLEPROPERTIES)) {
                msg.print("Properties");
                validrequest = true;
            }

            // An unknown request is not sent: the connection is dropped before the message ends.
            if (!validrequest) {
                smtp.serverOutput.close();
                return false;
            }

            msg.println(".");

            msg.close();
            smtp.closeServer();

            return true;

        } catch (Exception e) {
            LoggingManager.log("Unable to send email to administrator. Error:"
                    + e, this);
            if (smtp != null)
                try { smtp.closeServer(); } catch (Exception e2) { }
            return false;
        }
    }
}
