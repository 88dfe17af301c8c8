package com.selvelor.owxv3.modules.categories;

import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.GResCategory;
import com.selvelor.owxv3.api.GlobalResources;

import java.sql.SQLException;
import java.util.Locale;

/** Class that hold categories global resources and methods
 * 
 */
public class CategoriesObject {

	protected GlobalResources gres = null;
	
	/**
	 * Create a new instance of category object
	 */
	public CategoriesObject() {
		gres = new GlobalResources();
	}

	/**
	 * Saves the given category into the database.
	 * @param editbean The bean containing the category to save
	 * @return -3 if there is a duplicate category ID, -2 if the maximum nesting level is exceeded, -1 if the category owner is incompatible, 0 if a SQL error occurred, 1 if everything went alright
	 * @throws SQLException
	 */
	public int saveCategory(EACategoryEditBean editbean) throws SQLException {
		// Root categories (parent id 0) skip the owner and level checks and get no level set here.
		GResCategory grescat = new GResCategory();
		int recnesting = 0;
		// first, verify the category nesting level
		if (editbean.getParentCategory() != 0) {
			// The parent must belong to the same owner as the new category, otherwise -1 is
			// returned.
			GResCategory tmpparent = gres.loadCategory(editbean.getParentCategory());
			if (!tmpparent.getOwner().equals(editbean.getOwner())) {
				// there mustn't be any inconsistence, otherwise we won't allow save this category
				return CategoryConstants.RESPONSE_INCOMPATIBLE_OWNER_ERROR;
			}
			// if private property maxlevel returns -1 or 0, nesting level will be maximum
			int maxnestlevel = 0;
			// Any failure reading the limit, such as an unknown owner vmodule, leaves maxnestlevel
			// at 0, which means no limit.
			try {
				VModuleManager vmm = VModuleManager.getInstance();
				VModule ownervm = vmm.getVModule(editbean.getOwner());
				XMLConfigManager xcm = XMLConfigManager.getInstance();
				maxnestlevel = xcm.getIntegerByTree("virtualhost/vmodules/vmodule?" +
						"name=" + ownervm.getIdentification() + "/component-properties/" +
						"component-property?for=" +	"fc_categories/property?name=" +
						"nesting_level", "value");
			}
			catch (Exception e) {
				LoggingManager.log("Unable to retrieve category nesting level for vmodule " +
						editbean.getOwner(), this);
			}
			// With nesting_level 3, a parent at level 2 is refused, so the deepest child allowed
			// has level 2.
			if ((maxnestlevel > 0) && (tmpparent.getLevel() >= maxnestlevel-1))
				return CategoryConstants.RESPONSE_NESTING_LEVEL_ERROR;
			recnesting = tmpparent.getLevel()+1;
			grescat.setLevel(recnesting);
		}
		grescat.setOwner(editbean.getOwner());
		grescat.setParent(editbean.getParentCategory());
		grescat.setRowID(editbean.getRowId());
		grescat.setCategoryID(editbean.getCatId());
		grescat.setStatic(0);
		// Names are written only after the category row is stored. SQLException from loadCategory
		// or saveMessage propagates to the caller instead of producing 0.
		int result = gres.saveCategory(grescat);
		// if everything went alright, now store the name
		if (result == 0)
			// an SQLError occured
			return CategoryConstants.RESPONSE_SQLERROR;
		else if (result == -1) {
			// duplicate catid inside this category level
			return CategoryConstants.RESPONSE_DUPLICATE_ID_ERROR;
		}
		Locale locales[] = editbean.getLocales();
		String cname[] = editbean.getName();
		// Names pair with locales by index, so cname must be at least as long as locales, and null
		// names are stored as "". When either array is null, no names are saved but 1 is still
		// returned.
		if ((locales != null) && (cname != null)) {
			for (int i=0; i<locales.length; i++) {
				if (cname[i] == null)
					cname[i] = "";
				gres.saveMessage(gres.getCategoryTableName(), grescat.getRowID(), 
					CategoryConstants.RESCATFIELD_NAME, locales[i], cname[i]);
			}
			return CategoryConstants.RESPONSE_OK;
		}
		return CategoryConstants.RESPONSE_OK;
	}

	/**
	 * Delete the given category id
	 * @param id The category ID
	 * @return -2 if the usage count > 0, -1 if the category is static, 0 if a SQL error occurred, 1 if everything went alright
	 */
	public int deleteCategory(int id) {
		// Usage is checked before the static flag, so a static category that is still in use
		// reports -2.
		try {
			GResCategory grescat = gres.loadCategory(id);
			if (grescat.getUsageCount() > 0)
				return CategoryConstants.RESPONSE_NOTEMPTY_ERROR;
			else if (grescat.getStatic() == 1)
				return CategoryConstants.RESPONSE_NODELETESTATIC_ERROR;
			gres.deleteCategory(grescat);
		}
		catch (SQLException e) {
			LoggingManager.log("SQL error:" + e, this);
			return CategoryConstants.RESPONSE_SQLERROR;
		}
		return CategoryConstants.RESPONSE_OK;
	}

	/**
	 * Delete the given category link
	 * @param linkid The category link ID
	 * @return 0 if a SQL error occurred, 1 if everything went alright
	 */
	public int deleteCatLink(int linkid) {
		try {
			gres.deleteCatLink(linkid);
		}
		catch (SQLException e) {
			LoggingManager.log("SQL error:" + e, this);
			return CategoryConstants.RESPONSE_SQLERROR;
		}
		return CategoryConstants.RESPONSE_OK;
	}

}
