/*
 * Builds and runs the component form for the edit element of the eadmin. On the first request for
 * a vmodule, it fills the form's component container with the components whose functions that
 * vmodule's BaseObject reports as enabled, and then initializes them. Each request then passes the
 * container and that BaseObject to ComponentContainerAction.process, and the response code it
 * returns picks the next page.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.VModuleAuthAction;
import com.selvelor.owxv3.api.components.ComponentContainer;
import com.selvelor.owxv3.api.components.ComponentContainerAction;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

/**
 * Action class which is responsible for displaying the edit.jsp element in the
 * eadmin.
 * 
 */
public class EABaseEditAction extends VModuleAuthAction {
    
    /**
     * Dispatches the VModule element. For the Base module this can be 'edit'.
     * 
     * @see VModuleAuthAction#dispatchVModuleElement(HttpServletRequest, String,
     *      ActionForm, VModule, User)
     */
    public String dispatchVModuleElement(HttpServletRequest request,
            String element, ActionForm form, VModule vm, User user) {
        if (element.compareToIgnoreCase(BaseConstants.ELEMENT_EDIT) == 0) {

            BaseObject nwObj = new BaseObject(vm, user.getLocale());
            ComponentContainerAction cca = new ComponentContainerAction();
            ComponentContainer cc = (ComponentContainer) form;

            // The container records the identification of the vmodule it was set up for; if the
            // form comes from another vmodule, its components are removed before any reuse.
            if (cc.getInitVModule() != null
                    && !cc.getInitVModule().equals(vm.getIdentification())) {
                cc.removeAllComponents();
            }

            // Components are only added and initialized while the container has none, so later
            // requests on the same form skip straight to processing.
            if (cc != null && cc.getComponents() == null) {
                // Set the components belonging to this element.
                cc.setOpenMultiple(false);
                cc.setInitVmodule(vm.getIdentification());

                // Components are added in a fixed order: preview, entry, fields, links, files,
                // pictures, categories; a disabled function simply leaves its component out.
                if (nwObj.isPreviewEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_PREVIEW_ID);
                }

                if (nwObj.arePropertiesEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_ENTRY_ID);
                }

                if (nwObj.areFieldsEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_FIELDS_ID);
                }

                if (nwObj.areLinksEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_LINKS_ID);
                }

                if (nwObj.areFilesEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_FILES_ID);
                }

                if (nwObj.arePicturesEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_PICS_ID);
                }

                if (nwObj.areCategoriesEnabled()) {
                    cc.addComponent(BaseConstants.COMPONENT_CATEGORIES_ID);
                }

                // Try to initialize them
                if (!cca.initialize(cc, request)) {
                    // Some or all components failed to initialize
                    LoggingManager.log(
                            "Failed to initialize some or all of the components!", this);
                }
            }

            // The result is compared against the BaseConstants response codes; RESPONSE_OK matches
            // no branch below and so shows the edit page again.
            int result = cca.process(cc, request, nwObj);

            if (result == BaseConstants.RESPONSE_ERROR) {
                // An error occurred while processing
                LoggingManager.log("Error while processing request.", this);

            } else if (result == BaseConstants.RESPONSE_LIMIT) {
                // No entry was created because of limits
                ActionErrors errors = new ActionErrors();
                // The entry limit message is stored as a global error so that the edit page can
                // show it.
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
                       BaseConstants.EDIT_ERROR_ENTRYLIMIT));
                saveErrors(request, errors);

            } else if (result == BaseConstants.RESPONSE_SAVED) {
                // An entry has been saved
                return "eadmin.list";
            }
        }

        // Every element name, edit or not, ends up here as "eadmin." plus that name; the only
        // exception is a saved entry, which goes to the list page.
        return "eadmin." + element;
    }
}
