package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.LocaleManager;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.PairOfObjects;
import com.selvelor.owxv3.User;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.GResCategory;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.VModuleAuthAction;

import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;

public class EACategoryAction extends VModuleAuthAction {

	
	/** 
	 * Create a new instance of <code>EACategoryAction</code> class
	 *
	 */
	public EACategoryAction() {
		super();
	}


	/**
	 * Overwrites {@link VModuleAuthAction#dispatchVModuleElement(HttpServletRequest, String, ActionForm, VModule, User)}.
	 * It's called to relocate current user request.
	 * 
	 * @param req current user request
	 * @param element name of the section element to be relocated
	 * @param form bean associated with element
	 * @param vm virtual module currently running
	 * @param u User object representing the user who made the request.
	 * @return A String specifying where request should be located.
	 */
	public String dispatchVModuleElement(HttpServletRequest req, String element,
			ActionForm form, VModule vm, User u) {
			   
			   // "list" shows the category tree and deletes with action=delete; "edit" shows the
			   // form of the category catid (or of a new one under parentid) and saves it with
			   // action=save, after which the tree is shown. A refused save or delete shows the
			   // message of its result code.
			   EACategoryEditBean bean = (EACategoryEditBean)form;
			   String action = req.getParameter(CategoryConstants.HTTPGET_PARAM_ACTION);
			   String error = null;
			   try {
				   if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_EDIT)==0) {
					   String[] locales = vm.getLocales();
					   bean.setLocales(new Locale[locales.length]);
					   for (int i=0; i<locales.length; i++) {
						   PairOfObjects po = LocaleManager.stripLocaleString(locales[i]);
						   bean.getLocales()[i] = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
					   }
					   bean.setOwners(XMLConfigManager.getInstance().getStringArrayByTree("virtualhost/vmodules/vmodule?name="
							   + vm.getIdentification() + "/properties/property?name=" + CategoryConstants.VMODULE_PROPERTY_VMLIST, "value"));
					   if (CategoryConstants.VMODULE_ACTION_SAVE.equals(action)) {
						   int result = new CategoriesObject().saveCategory(bean);
						   if (result == CategoryConstants.RESPONSE_OK)
							   element = CategoryConstants.ELEMENT_LIST;
						   else
							   error = "module.categories.error.save" + result;
					   }
					   else
						   loadCategory(bean, convertToInteger(0, req.getParameter(CategoryConstants.HTTPGET_PARAM_CATID)),
								   convertToInteger(0, req.getParameter(CategoryConstants.HTTPGET_PARAM_PARENTID)));
				   }
				   else if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_LIST)==0) {
					   if (CategoryConstants.VMODULE_ACTION_DELETE.equals(action)) {
						   int result = new CategoriesObject().deleteCategory(
								   convertToInteger(0, req.getParameter(CategoryConstants.HTTPGET_PARAM_CATID)));
						   if (result != CategoryConstants.RESPONSE_OK)
							   error = "module.categories.error.delete" + result;
					   }
				   }
				   else if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_INDEX)!=0)
					   return null;
				   if (element.compareToIgnoreCase(CategoryConstants.ELEMENT_LIST)==0)
					   bean.setCategorySelector(new CategorySelector(vm.getLocales(), u.getLocale()));
			   }
			   catch (SQLException e) {
				   LoggingManager.log("SQL error:" + e, this);
				   error = "module.categories.error.save" + CategoryConstants.RESPONSE_SQLERROR;
			   }
			   if (error != null) {
				   ActionErrors errors = new ActionErrors();
				   errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(error));
				   saveErrors(req, errors);
			   }
			   return("eadmin." + element);
  }

	/**
	 * Fills the bean with the category of the given row id, with its name per locale, or, for
	 * row id 0, prepares a new category under the given parent and with the parent's owner.
	 */
	protected void loadCategory(EACategoryEditBean bean, int rowid, int parentid) throws SQLException {
		GlobalResources gres = new GlobalResources();
		GResCategory cat = gres.loadCategory(rowid != 0 ? rowid : parentid);
		Locale[] locales = bean.getLocales();
		bean.setName(new String[locales.length]);
		if (rowid == 0 || cat == null) {
			bean.setParentCategory(parentid);
			if (cat != null)
				bean.setOwner(cat.getOwner());
			return;
		}
		bean.setRowId(cat.getRowID());
		bean.setParentCategory(cat.getParent());
		bean.setOwner(cat.getOwner());
		bean.setCatId(cat.getCategoryID());
		for (int i=0; i<locales.length; i++)
			bean.getName()[i] = gres.loadMessage(gres.getCategoryTableName(), cat.getRowID(),
					CategoryConstants.RESCATFIELD_NAME, locales[i]);
	}
}
