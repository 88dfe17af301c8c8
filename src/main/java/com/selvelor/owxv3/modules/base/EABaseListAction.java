/*
 * Serves the list element of the eadmin in three modes chosen by request parameters: show the
 * entries, flip one flag of an entry, or delete an entry. The form bean, EABaseListBean, holds the
 * loaded entry list between requests. Toggle and delete requests find their entry in that stored
 * list through getEntry, so they rely on a list loaded by an earlier listing request. Changes are
 * written through a BaseObject built for the vmodule and the user's locale.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.api.CategoryFilter;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.OmniaWebAction;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * Action class which is responsible for displaying the list.jsp element in the
 * eadmin.
 * 
 */
public class EABaseListAction extends VModuleAuthAction {
    
    /**
     * Dispatches the VModule element. For the Base module this can be 'list'.
     * 
     * @see VModuleAuthAction#dispatchVModuleElement(HttpServletRequest, String,
     *      ActionForm, VModule, User)
     */
    public String dispatchVModuleElement(HttpServletRequest request,
            String element, ActionForm form, VModule vm, User user) {
        if (element.compareToIgnoreCase(BaseConstants.ELEMENT_LIST) == 0) {
            // -1 is passed as the fallback value and is later read as "parameter not given", so a
            // row id of -1 can never be toggled or deleted.
            int iToggleEntryId = OmniaWebAction.convertToInteger(-1, 
                    request.getParameter(BaseConstants.HTTPGET_PARAM_TOGGLEENTRY));
            int iDelEntryId = OmniaWebAction.convertToInteger(-1, 
                    request.getParameter(BaseConstants.HTTPGET_PARAM_DELENTRY));

            // The two ids decide the mode: for example, toggleentry=12 with no delentry flips a
            // flag on row 12, neither parameter gives the plain list, and both together only log a
            // mismatch.
            if (iToggleEntryId == -1 && iDelEntryId == -1) {
                // neither a toggleEntry nor delEntry request
                NwslistManager nwsList = new NwslistManager(vm.getIdentification());
                nwsList.setDataSource(vm.getDatasource());
                String table = nwsList.getTableID();
                BaseObject nwobj = new BaseObject(vm, user.getLocale());
                
                // A failing CategorySelector is only logged; the list is still loaded and shown
                // without one.
                try {
                    //Create CategorySelector
                    CategorySelector catsel = new CategorySelector(vm.getLocales(), user.getLocale(), vm.getIdentification());
                    catsel.setSrcTable(table);
                    ((EABaseListBean)form).setCategorySelector(catsel);
                } catch (Exception e) {
                    //Catch the exception, but do not set the CategorySelector
                    LoggingManager.log(new StringBuffer("Error while adding the ").append("CategorySelector!").append(e).toString(), this);
                }
                
                Vector newsList = null;

                // A category id of 0 or below means no filter, so every entry is loaded; a
                // positive id loads only the entries matched by a CategoryFilter for it.
                if (((EABaseListBean)form).getCategory() <= 0) {
                    newsList = nwobj.loadEABaseListEntries();

                } else {
                    CategoryFilter catfilt = new CategoryFilter(((EABaseListBean)form).getCategory());
                    newsList = nwobj.loadEABaseListEntries(catfilt);
                }

                ((EABaseListBean) form).setList(newsList);
                ((EABaseListBean) form).setCategoriesEnabled(nwobj.areCategoriesEnabled());
                ((EABaseListBean) form).setFilesEnabled(nwobj.areFilesEnabled());
                ((EABaseListBean) form).setPicturesEnabled(nwobj.arePicturesEnabled());
                ((EABaseListBean) form).setLinksEnabled(nwobj.areLinksEnabled());

            } else if (iToggleEntryId != -1 && iDelEntryId == -1) {
                // a toggleEntry request
                String field = request.getParameter(BaseConstants.HTTPGET_PARAM_FIELD);
                if (field == null) {
                    LoggingManager.log("Parameter <field> expected!", this);
                } else {
                    /*
                     * using the getEntry method in the bean lets us use the
                     * EABaseListEntry list as cache
                     */
                    EABaseListEntry eae = ((EABaseListBean) form).getEntry(iToggleEntryId);
                    if (eae != null) {
                        // Field names are matched ignoring case against the six flag properties;
                        // the flag is flipped on the cached entry object itself, so the stored
                        // list already shows the new value without a reload.
                        if (field.equalsIgnoreCase("flagVisible"))
                            eae.setFlagVisible(!eae.getFlagVisible());
                        else if (field.equalsIgnoreCase("flagEntryDte"))
                            eae.setFlagEntryDte(!eae.getFlagEntryDte());
                        else if (field.equalsIgnoreCase("flagTimedPub"))
                            eae.setFlagTimedPub(!eae.getFlagTimedPub());
                        else if (field.equalsIgnoreCase("flagLinks"))
                            eae.setFlagLinks(!eae.getFlagLinks());
                        else if (field.equalsIgnoreCase("flagFiles"))
                            eae.setFlagFiles(!eae.getFlagFiles());
                        else if (field.equalsIgnoreCase("flagPics"))
                            eae.setFlagPics(!eae.getFlagPics());
                        else {
                            // An unknown field returns null before anything is saved.
                            LoggingManager.log("Field " + field
                                    + " cannot be dispatched!", this);
                            return null;
                        }
                        // Saving happens only after a known flag was flipped.
                        BaseObject nwobj = new BaseObject(vm, user.getLocale());
                        nwobj.saveEABaseListEntryFlags(eae);
                    } else {
                        LoggingManager.log("Cannot find news entry with rowId: "
                                + iToggleEntryId, this);
                    }
                }

            } else if (iToggleEntryId == -1 && iDelEntryId != -1) {
                // a delEntry request
                EABaseListEntry eae = ((EABaseListBean) form).getEntry(iDelEntryId);
                if (eae != null) {
                    BaseObject nwobj = new BaseObject(vm, user.getLocale());
                    // After the delete, the list is loaded again with the same category choice as
                    // a listing request, so the removed row disappears from the stored list.
                    nwobj.deleteEABaseListEntry(eae);

                    Vector newsList = null;
                    if (((EABaseListBean)form).getCategory() <= 0) {
                        newsList = nwobj.loadEABaseListEntries(); 
                    } else {
                        CategoryFilter catfilt = new CategoryFilter(((EABaseListBean)form).getCategory());
                        newsList = nwobj.loadEABaseListEntries(catfilt);
                    }
                    ((EABaseListBean) form).setList(newsList);
                } else {
                    LoggingManager.log("Cannot find news entry with rowId: "
                            + iDelEntryId, this);
                }
            } else {
                LoggingManager.log("Parameter mismatch!", this);
            }

            // Every mode, including a missing field or entry, ends on the list page; only an
            // unknown toggle field returns null earlier.
            return "eadmin." + element;
        }

        // Elements other than list are not handled here and yield null.
        return null;
    }
}
