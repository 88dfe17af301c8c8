/*
 * Synchronizes the static categories stored through GlobalResources with the category tree in an
 * XML file named by the module's dataconfig property. initialize loads the stored static
 * categories into statics keyed by category ID, then hands each top-level category element to
 * doCategory, which creates or updates that category, rewrites its localized names and recurses
 * into nested categories. Each category met in the file is removed from statics, so whatever
 * remains afterwards is deleted from storage. The other DataManager methods do no real work.
 */
package com.selvelor.owxv3;

import com.selvelor.owxv3.api.GResCategory;
import com.selvelor.owxv3.api.GlobalResources;

import java.io.File;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLCategoryDataManager implements DataManager {

	protected VModule vmodule = null;
	
	/**
	 * Level follows nesting depth: a top-level category gets 0, its child 1 and a grandchild 2.
	 * Each category element needs id and owner attributes, since getValue is called on them
	 * directly.
	 */
	protected void doCategory(Element cat, GResCategory parent) throws SQLException {
		if(cat == null)
		    return;
		
		if (parent != null)
			LoggingManager.log("'"+cat.getAttribute("id").getValue()+"' in "+ parent.getCategoryID(), this);
		else
			LoggingManager.log("'"+cat.getAttribute("id").getValue()+"' in root", this);

		
		// A hit in statics means the category is already stored and is updated; a miss means a new
		// one is created.
		GResCategory c = (GResCategory)statics.get(cat.getAttribute("id").getValue());
		if(c == null) {
			c = new GResCategory();
		
			c.setCategoryID(cat.getAttribute("id").getValue());
			c.setOwner(cat.getAttribute("owner").getValue());
			c.setStatic(1);
			c.setUsageCount(0);
			
			if(parent != null) {
				c.setLevel(parent.getLevel()+1);
				c.setParent(parent.getRowID());
			} else {
				c.setLevel(0);
				c.setParent(0);
			}
			// Saved before its names, which are stored under c.getRowID().
			gres.saveCategory(c);
	
			List cnames = cat.getChildren("catname");
			Iterator i = cnames.iterator();
			while(i.hasNext()) {
				Element cname = (Element)i.next();
				if(cname != null) {
					String loc = cname.getAttributeValue("locale");
					String nam = cname.getAttributeValue("text");
					
					if (loc==null || nam==null) 
					LoggingManager.log("Invalid category name for "+c.getCategoryID());
					
					// A name without its locale or text is skipped.
					PairOfObjects po = (loc==null || nam==null) ? null : LocaleManager.stripLocaleString(loc);
					if (po!=null && po.isValid()) {
						Locale l = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
						gres.saveMessage(gres.getCategoryTableName(), c.getRowID(), "name", l, nam);
					}				
		    	}
			}
		} else {
			c.setOwner(cat.getAttribute("owner").getValue());
			c.setStatic(1);
			
			if(parent != null) {
				c.setLevel(parent.getLevel()+1);
				c.setParent(parent.getRowID());
			} else {
				c.setLevel(0);
				c.setParent(0);
			}
			gres.saveCategory(c);
			// Removing the entry marks the category as still present in the file, so the cleanup
			// loop in initialize keeps it.
			statics.remove(c.getCategoryID());

			// replace the stored names with the ones from the configuration file
			gres.deleteMessages(gres.getCategoryTableName(), c.getRowID(), "name");
			
			List cnames = cat.getChildren("catname");
			Iterator i = cnames.iterator();
			while(i.hasNext()) {
				Element cname = (Element)i.next();
				if(cname != null) {
					String loc = cname.getAttributeValue("locale");
					String nam = cname.getAttributeValue("text");
					
					if (loc==null || nam==null) 
					LoggingManager.log("Invalid category name for "+c.getCategoryID());
					
					// A name without its locale or text is skipped.
					PairOfObjects po = (loc==null || nam==null) ? null : LocaleManager.stripLocaleString(loc);
					if (po!=null && po.isValid()) {
						Locale l = new Locale((String)po.getObjectOne(), (String)po.getObjectTwo());
						gres.saveMessage(gres.getCategoryTableName(), c.getRowID(), "name", l, nam);
					}				
		    	}
			}		
		}
		
		// Children run after c is saved, so each takes c's row ID as parent and c's level plus
		// one.
		List categories = cat.getChildren("category");
		Iterator i = categories.iterator();
		while(i.hasNext()) {
		    Element category = (Element)i.next();
		    if(category != null)
					doCategory(category, c);
		}
	}
	
	/**
	 * Filled in initialize from storage and emptied by doCategory as each ID is met in the file.
	 */
	Hashtable statics = new Hashtable();
	GlobalResources gres = null;
	
	/**
	 * @see DataManager#initialize(VModule)
	 */
	public boolean initialize(VModule m) {
		vmodule = m;
		
		VModuleManager vmm = VModuleManager.getInstance();
		XMLConfigManager cm = XMLConfigManager.getInstance();
		// The WEB-INF directory is joined directly to the dataconfig value of the vmodule whose
		// name equals this module's identification; no separator is inserted.
		String file = vmm.getWEBINFDir()+
				cm.getPropertyByTree("virtualhost/vmodules/vmodule?name="+vmodule.getIdentification()+"/properties/property?name=dataconfig", "value");
		
		try {
			gres = new GlobalResources();
			// Must be filled before parsing, because doCategory chooses between create and update
			// by looking in statics.
			Vector categs = gres.loadStaticCategories();
			Iterator it = categs.iterator();
			while (it.hasNext()) {
				GResCategory cat = (GResCategory)it.next();
				if (cat!=null) statics.put(cat.getCategoryID(), cat);
			}
		
			SAXBuilder builder = new SAXBuilder(false);
			Document doc = builder.build( new File(file));
			Element root = doc.getRootElement( );

			List categories = root.getChildren("category");
			Iterator i = categories.iterator();
			while(i.hasNext()) {
			    Element category = (Element)i.next();
			    if(category != null)
					doCategory(category, null);
			}
			// static categories no longer present in the file are removed
			Enumeration en = statics.keys();
			while (en.hasMoreElements()) {
				GResCategory _c = (GResCategory)statics.get(en.nextElement()); 
				if (_c!=null) gres.deleteCategory(_c);
			}
		} catch(Exception ex) {
			// Any failure from storage or parsing returns false, and the leftover deletion loop
			// does not run.
			LoggingManager.log("Error loading static categories.", this);
			ex.printStackTrace();
			return false;
		}
		
		LoggingManager.log("Data configuration file "+file +" successfully loaded", this);
		return true;
	}
	/**
	 * @see DataManager#getProperty(String)
	 */
	public String getProperty(String property) {
		// Returns an empty string for every property.
		return "";
	}
	/**
	 * @see DataManager#setProperty(String, String)
	 */
	public void setProperty(String property, String value) {
	}
	/**
	 * @see DataManager#prepareData()
	 */
	public boolean prepareData() {
		LoggingManager.log("Preparing data ", this);
		return true;
	}
	/**
	 * @see DataManager#saveProperties()
	 */
	public void saveProperties() {
		LoggingManager.log("Saving properties (not needed)", this);
	}
}
