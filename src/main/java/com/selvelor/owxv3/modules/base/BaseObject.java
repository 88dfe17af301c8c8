/*
 * Connects one vmodule's entry table to the admin list, the public listing and the component edit
 * page. Each entry is a row read and written through the NwslistManager built in the constructor.
 * Its fields, links, files, pictures and category links go through GlobalResources and the
 * selector objects, keyed by the table id and the row id. Which parts are used, and their limits,
 * labels and defaults, come from vmodule settings read from XMLConfigManager under the path that
 * getPath builds. On the edit page, loadComponents fills each component in the container,
 * saveComponentData saves the row first and then the resources under its id, and loadPreviewData
 * reads unsaved state from the components.
 */
package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.Constants;
import com.selvelor.owxv3.LoggingManager;
import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.XMLConfigManager;
import com.selvelor.owxv3.api.BusinessObject;
import com.selvelor.owxv3.api.CategoryFilter;
import com.selvelor.owxv3.api.CategorySelector;
import com.selvelor.owxv3.api.FieldDefinition;
import com.selvelor.owxv3.api.FieldsSelector;
import com.selvelor.owxv3.api.FilesSelector;
import com.selvelor.owxv3.api.GlobalResources;
import com.selvelor.owxv3.api.LinksSelector;
import com.selvelor.owxv3.api.PicturesSelector;
import com.selvelor.owxv3.api.components.CmpCategoryBean;
import com.selvelor.owxv3.api.components.CmpEntryBean;
import com.selvelor.owxv3.api.components.CmpFieldsBean;
import com.selvelor.owxv3.api.components.CmpFilesBean;
import com.selvelor.owxv3.api.components.CmpLinksBean;
import com.selvelor.owxv3.api.components.CmpPicsBean;
import com.selvelor.owxv3.api.components.CmpPreviewBean;
import com.selvelor.owxv3.api.components.ComponentBusinessObject;
import com.selvelor.owxv3.api.components.ComponentConstants;
import com.selvelor.owxv3.api.components.ComponentContainer;
import com.selvelor.owxv3.api.dataxs.OwxflinksManager;
import com.selvelor.owxv3.api.dataxs.OwxurlsManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Business object of the Base module. An entry is a row of the vmodule's nwslist table; its
 * fields, links, files, pictures and categories are kept by the GlobalResources under the table
 * id and the row id of the entry.
 * 
 */
public class BaseObject extends BusinessObject implements ComponentBusinessObject {

    /** Field of the category links of an entry. */
    protected final static String CATEGORY_FIELD = BaseConstants.COMPONENT_CATEGORIES_ID;

    /** The entry rows of this vmodule. */
    protected NwslistManager nwsMgr = null;

    /** Table id of the entry rows, e.g. nwslistnews. */
    protected String tableId = null;

    /**
     * Creates a BaseObject for the given vmodule.
     * 
     * @param vm the vmodule
     * @param lcle the locale
     */
    public BaseObject(VModule vm, Locale lcle) {
        // vmodule and locale, used throughout, are not declared in this class and so are inherited
        // from the superclass set up here.
        super(vm, lcle);
        // The manager is built from the vmodule identification, and its table id is read once
        // because it keys every GlobalResources call below.
        nwsMgr = new NwslistManager(vm.getIdentification());
        nwsMgr.setDataSource(vm.getDatasource());
        tableId = nwsMgr.getTableID();
    }

    /**
     * Returns the value of a setting of this vmodule, or null if it is not set.
     */
    protected String getProperty(String path) {
        // Reads the value attribute of the node at the vmodule-relative path.
        return XMLConfigManager.getInstance().getPropertyByTree(getPath(path), "value");
    }

    /**
     * Prefixes a relative path with this vmodule's node, e.g. properties/property?name=X for
     * vmodule news becomes virtualhost/vmodules/vmodule?name=news/properties/property?name=X.
     */
    protected String getPath(String path) {
        return "virtualhost/vmodules/vmodule?name=" + vmodule.getIdentification() + "/" + path;
    }

    /**
     * Reads the value attribute of a named vmodule property as a boolean; every enable check below
     * goes through here.
     */
    protected boolean isEnabled(String property) {
        return XMLConfigManager.getInstance().getBooleanByTree(getPath("properties/property?name=" + property), "value");
    }

    /**
     * Returns a limit of this vmodule; 0 (no limit) when it is not set.
     */
    protected int getCount(String property) {
        return XMLConfigManager.getInstance().getIntegerByTree(getPath("properties/property?name=" + property), "value");
    }

    /**
     * Returns a property of the fields component of this vmodule.
     */
    protected String getFieldProperty(String property) {
        // The fields component has its own property block, chosen by its component id; per-field
        // settings are read here by appending a suffix to the field name.
        return getProperty("component-properties/component-property?for="
                + BaseConstants.COMPONENT_FIELDS_ID + "/property?name=" + property);
    }

    /**
     * This and each following check read one boolean vmodule property through isEnabled.
     */
    public boolean isPreviewEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLEPREVIEW);
    }

    public boolean arePropertiesEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLEPROPERTIES);
    }

    public boolean areFieldsEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLEFIELDS);
    }

    public boolean areLinksEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLELINKS);
    }

    public boolean areFilesEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLEFILES);
    }

    public boolean arePicturesEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLEPICTURES);
    }

    public boolean areCategoriesEnabled() {
        return isEnabled(BaseConstants.VMODULE_PROPERTY_ENABLECATEGORIES);
    }

    /**
     * Returns true if the vmodule holds fewer entries than its entry limit.
     */
    public boolean isNewEntryAllowed() {
        int max = getCount(BaseConstants.VMODULE_PROPERTY_ENTRYCOUNT);
        // A limit of 0 or less means no limit, so the table is not read at all.
        if (max <= 0)
            return true;
        try {
            // Counts by loading every row; with a limit of 3 and 3 stored rows, 3 < 3 is false and
            // a fourth entry is refused.
            return nwsMgr.loadAll().length < max;
        } catch (SQLException e) {
            LoggingManager.log("Cannot count the entries of " + tableId + ": " + e, this);
            // A database error refuses the new entry instead of allowing it.
            return false;
        }
    }

    /**
     * Returns the name of the field that holds the title of an entry.
     */
    protected String getTitleField() {
        String title = getFieldProperty(BaseConstants.VMODULE_PROPERTY_FIELDTITLE);
        // When the fields component names no title field, the default title field name is used.
        return (title == null) ? BaseConstants.RESMSGFIELD_TITLE : title;
    }

    //-------------------------------------
    // entry list of the eadmin
    //-------------------------------------

    public Vector loadEABaseListEntries() {
        // Without a filter every entry is listed.
        return loadEABaseListEntries(null);
    }

    /**
     * Loads an EABaseListEntry for each entry; with a filter only for the entries linked to its
     * category.
     */
    public Vector loadEABaseListEntries(CategoryFilter filter) {
        Vector ret = new Vector();
        try {
            GlobalResources gres = new GlobalResources();
            String titleField = getTitleField();
            // The always-true condition selects every row, lowest row id first.
            Nwslist[] rows = nwsMgr.loadByWhere("1=1", "\"rowid\"", 0);
            for (int i = 0; i < rows.length; i++) {
                // The row id is boxed to match it against the filter's id collection; rows not
                // linked to the filter's category are skipped.
                if (filter != null && !filter.getIDs().contains(new Integer(rows[i].getRowid())))
                    continue;
                EABaseListEntry e = new EABaseListEntry();
                e.setRowId(rows[i].getRowid());
                // The title is the value of the title field in this locale, one lookup per row.
                e.setTitle(gres.loadField(tableId, rows[i].getRowid(), titleField, locale));
                e.setEntryDte(getLocaleFormattedDate(rows[i].getEntrydte()));
                e.setFlagVisible(rows[i].getFlagvisible());
                e.setFlagEntryDte(rows[i].getFlagentrydte());
                e.setFlagTimedPub(rows[i].getFlagtimedpub());
                e.setFlagLinks(rows[i].getFlaglinks());
                e.setFlagFiles(rows[i].getFlagfiles());
                e.setFlagPics(rows[i].getFlagpictures());
                ret.add(e);
            }
        } catch (SQLException e) {
            // On a database error the entries gathered so far are returned, so the list may be
            // partial or empty.
            LoggingManager.log("Cannot load the entries of " + tableId + ": " + e, this);
        }
        return ret;
    }

    /**
     * Stores the flags of a list entry.
     */
    public boolean saveEABaseListEntryFlags(EABaseListEntry e) {
        try {
            Nwslist row = nwsMgr.loadByKey(e.getRowId());
            // An unknown row id returns false without writing anything.
            if (row == null)
                return false;
            row.setFlagvisible(e.getFlagVisible());
            row.setFlagentrydte(e.getFlagEntryDte());
            row.setFlagtimedpub(e.getFlagTimedPub());
            row.setFlaglinks(e.getFlagLinks());
            row.setFlagfiles(e.getFlagFiles());
            row.setFlagpictures(e.getFlagPics());
            // Only the flags were changed on the loaded row, so the other columns are written back
            // with their stored values.
            nwsMgr.save(row);
            return true;
        } catch (SQLException ex) {
            LoggingManager.log("Cannot save the flags of entry #" + e.getRowId() + ": " + ex, this);
            return false;
        }
    }

    /**
     * Deletes an entry with its fields, links, files, pictures and category links.
     */
    public boolean deleteEABaseListEntry(EABaseListEntry e) {
        int id = e.getRowId();
        try {
            GlobalResources gres = new GlobalResources();
            // Plain and then localized field values go first.
            gres.deleteFields(tableId, id);
            gres.deleteLocalizedFields(tableId, id);
            // deleteURLs returns the ids of the URL rows it removed; their titles are then deleted
            // under the URL table and the URL field.
            deleteTitles(gres, new OwxurlsManager().getTableID(),
                    gres.deleteURLs(tableId, id, BaseConstants.RESURLFIELD_URL), BaseConstants.RESURLFIELD_URL);
            String flinks = new OwxflinksManager().getTableID();
            // Files and pictures both live in the file link table and differ only by source field;
            // each deletion returns the removed link ids, whose titles are deleted under the
            // matching link field.
            deleteTitles(gres, flinks, gres.deleteFileLinks(tableId, id, BaseConstants.RESFILEFIELD_FILE),
                    BaseConstants.RESFILEFIELD_LINK);
            deleteTitles(gres, flinks, gres.deleteFileLinks(tableId, id, BaseConstants.RESPICFIELD_PIC),
                    BaseConstants.RESPICFIELD_LINK);
            gres.deleteCatLink(tableId, id);
            // The entry row goes last, after every resource keyed by its id.
            nwsMgr.deleteByKey(id);
            return true;
        } catch (SQLException ex) {
            // A failure stops the remaining steps and returns false.
            LoggingManager.log("Cannot delete entry #" + id + ": " + ex, this);
            return false;
        }
    }

    /**
     * Deletes the titles of the given (deleted) link rows.
     */
    protected void deleteTitles(GlobalResources gres, String table, Vector rowids, String field) throws SQLException {
        // A null vector counts as empty; each element is an Integer row id in the given table.
        for (int i = 0; rowids != null && i < rowids.size(); i++)
            gres.deleteMessages(table, ((Integer) rowids.get(i)).intValue(), field);
    }

    //-------------------------------------
    // public entries
    //-------------------------------------

    /**
     * Loads the visible entries; timed ones only inside their publication window.
     */
    public Vector loadPubBaseListEntries(CategoryFilter filter) {
        Vector ret = new Vector();
        // now is taken once, so every row is checked against the same instant.
        Date now = new Date();
        try {
            GlobalResources gres = new GlobalResources();
            // Only rows with flagvisible set, highest row id first.
            Nwslist[] rows = nwsMgr.loadByWhere("\"flagvisible\"", "\"rowid\" DESC", 0);
            for (int i = 0; i < rows.length; i++) {
                // A timed entry is skipped before its show-from time or after its show-until time;
                // a null bound leaves that side open, and untimed entries ignore both dates.
                if (rows[i].getFlagtimedpub()
                        && ((rows[i].getShowfrom() != null && now.before(rows[i].getShowfrom()))
                        || (rows[i].getShowuntil() != null && now.after(rows[i].getShowuntil()))))
                    continue;
                if (filter != null && !filter.getIDs().contains(new Integer(rows[i].getRowid())))
                    continue;
                // One GlobalResources instance serves every row of the listing.
                ret.add(loadPubBaseEntry(gres, rows[i]));
            }
        } catch (SQLException e) {
            // On a database error the entries gathered so far are returned.
            LoggingManager.log("Cannot load the public entries of " + tableId + ": " + e, this);
        }
        return ret;
    }

    /**
     * Loads an entry, visible or not; null if there is none with this id.
     */
    public PubBaseEntry loadById(int id) {
        try {
            Nwslist row = nwsMgr.loadByKey(id);
            if (row != null)
                return loadPubBaseEntry(new GlobalResources(), row);
        } catch (SQLException e) {
            // A database error is logged and gives null, the same result as a missing row.
            LoggingManager.log("Cannot load entry #" + id + ": " + e, this);
        }
        return null;
    }

    protected PubBaseEntry loadPubBaseEntry(GlobalResources gres, Nwslist row) throws SQLException {
        // Assembles the full entry: plain and localized fields, URLs with titles in this locale,
        // and files and pictures through the same loader, told apart by file type and source and
        // link fields.
        int id = row.getRowid();
        PubBaseEntry e = new PubBaseEntry();
        e.setBaseID(id);
        e.setEntryDate(getLocaleFormattedDate(row.getEntrydte()));
        e.setFieldList(gres.loadFields(tableId, id));
        e.setLocalizedFieldList(gres.loadLocalizedFields(tableId, id));
        e.setLinkList(gres.loadURLsAndTitles(tableId, id, BaseConstants.RESURLFIELD_URL, locale));
        e.setFilesList(gres.loadLinkedFilesAndTitles(GlobalResources.FILETYPE_FILE, tableId, id,
                BaseConstants.RESFILEFIELD_FILE, BaseConstants.RESFILEFIELD_LINK, locale));
        e.setPicList(gres.loadLinkedFilesAndTitles(GlobalResources.FILETYPE_PICTURE, tableId, id,
                BaseConstants.RESPICFIELD_PIC, BaseConstants.RESPICFIELD_LINK, locale));
        return e;
    }

    //-------------------------------------
    // components of the edit page
    //-------------------------------------

    /**
     * @see ComponentBusinessObject#loadComponentDefaultData(ComponentContainer)
     */
    public boolean loadComponentDefaultData(ComponentContainer cc) {
        // The container is marked as holding a new entry; its components then get defaults because
        // the row passed on is null.
        cc.setDataID(ComponentConstants.COMPONENT_NEW_DATAID);
        return loadComponents(cc, null);
    }

    /**
     * @see ComponentBusinessObject#loadComponentData(ComponentContainer)
     */
    public boolean loadComponentData(ComponentContainer cc) {
        try {
            Nwslist row = nwsMgr.loadByKey(cc.getDataID());
            if (row != null)
                return loadComponents(cc, row);
            // A missing row is logged and false is returned, with the components left as they
            // were.
            LoggingManager.log("There is no entry #" + cc.getDataID(), this);
        } catch (SQLException e) {
            LoggingManager.log("Cannot load entry #" + cc.getDataID() + ": " + e, this);
        }
        return false;
    }

    /**
     * Gives each component of the container its data: that of the row, or the defaults of a new
     * entry when the row is null.
     */
    protected boolean loadComponents(ComponentContainer cc, Nwslist row) {
        // All locales of the vmodule, for the selectors that keep one value per locale.
        String[] locales = vmodule.getLocales();
        // For a new entry the id only appears in the error message, because no resources are
        // loaded when row is null.
        int id = (row == null) ? ComponentConstants.COMPONENT_NEW_DATAID : row.getRowid();
        try {
            GlobalResources gres = new GlobalResources();
            // Files and pictures both link through this table.
            String flinks = new OwxflinksManager().getTableID();

            // Every component is optional: only those the container holds are filled.
            CmpPreviewBean pb = (CmpPreviewBean) cc.getComponent(BaseConstants.COMPONENT_PREVIEW_ID);
            if (pb != null)
                pb.setCurrLocale(locale);

            CmpEntryBean eb = (CmpEntryBean) cc.getComponent(BaseConstants.COMPONENT_ENTRY_ID);
            if (eb != null) {
                eb.setCurrLocale(locale);
                // A new entry defaults to the current date, no publication window and both flags
                // false.
                Date entry = (row == null) ? new Date() : row.getEntrydte();
                Date from = (row == null) ? null : row.getShowfrom();
                Date until = (row == null) ? null : row.getShowuntil();
                eb.setFlagEntryDte(row != null && row.getFlagentrydte());
                eb.setFlagTimedPub(row != null && row.getFlagtimedpub());
                eb.setEntryDte(getLocaleFormattedDate(entry));
                eb.setShowFromDate(getLocaleFormattedDate(from));
                // Each window bound is split into a date value and a time value for the form.
                eb.setShowFromTime(getLocaleFormattedTime(from));
                eb.setShowUntilDate(getLocaleFormattedDate(until));
                eb.setShowUntilTime(getLocaleFormattedTime(until));
            }

            CmpFieldsBean fb = (CmpFieldsBean) cc.getComponent(BaseConstants.COMPONENT_FIELDS_ID);
            if (fb != null) {
                fb.setCurrLocale(locale);
                FieldsSelector fs = new FieldsSelector(locales);
                // The selector always exists; stored values are loaded only for an existing entry,
                // so a new entry starts empty.
                if (row != null)
                    fs.loadFields(gres, tableId, id);
                fb.setFieldsSelector(fs);
                fb.setTitleFieldName(getTitleField());
                fb.setSimpleFieldLabel(getLabels(BaseConstants.VMODULE_PROPERTY_SIMPLEFIELDLABEL));
                // The field names come from the field list property of the fields component.
                String[] names = XMLConfigManager.getInstance().getStringArrayByTree(getPath(
                        "component-properties/component-property?for=" + BaseConstants.COMPONENT_FIELDS_ID
                        + "/property?name=" + BaseConstants.VMODULE_PROPERTY_FIELDLIST), "value");
                for (int i = 0; names != null && i < names.length; i++) {
                    // A field is left out only when its enabled property is exactly the string
                    // false; an unset property keeps it.
                    if (!"false".equals(getFieldProperty(names[i] + BaseConstants.VMODULE_PROPERTY_FIELDENABLED)))
                        fb.addFieldDefinition(getFieldDefinition(names[i]));
                }
            }

            CmpLinksBean lb = (CmpLinksBean) cc.getComponent(BaseConstants.COMPONENT_LINKS_ID);
            if (lb != null) {
                lb.setCurrLocale(locale);
                // The selector gets the configured link count, 0 when it is not set.
                LinksSelector ls = new LinksSelector(locales, new OwxurlsManager().getTableID(),
                        getCount(BaseConstants.VMODULE_PROPERTY_LINKSCOUNT));
                if (row != null)
                    ls.loadLinks(gres, tableId, id, BaseConstants.RESURLFIELD_URL);
                lb.setLinksSelector(ls);
            }

            CmpFilesBean flb = (CmpFilesBean) cc.getComponent(BaseConstants.COMPONENT_FILES_ID);
            if (flb != null) {
                flb.setCurrLocale(locale);
                // Files and pictures get the resources object at construction as well as when
                // loading.
                FilesSelector fls = new FilesSelector(gres, locales, flinks,
                        getCount(BaseConstants.VMODULE_PROPERTY_FILESCOUNT));
                if (row != null)
                    fls.loadLinkedFilesAndIds(gres, tableId, id, BaseConstants.RESFILEFIELD_FILE);
                flb.setFilesSelector(fls);
            }

            CmpPicsBean psb = (CmpPicsBean) cc.getComponent(BaseConstants.COMPONENT_PICS_ID);
            if (psb != null) {
                psb.setCurrLocale(locale);
                PicturesSelector ps = new PicturesSelector(gres, locales, flinks,
                        getCount(BaseConstants.VMODULE_PROPERTY_PICTURESCOUNT));
                if (row != null)
                    ps.loadLinkedPictures(gres, tableId, id, BaseConstants.RESPICFIELD_PIC);
                psb.setPicsSelector(ps);
            }

            CmpCategoryBean cb = (CmpCategoryBean) cc.getComponent(BaseConstants.COMPONENT_CATEGORIES_ID);
            if (cb != null) {
                cb.setCurrLocale(locale);
                // Categories are scoped by the vmodule identification and current locale; the
                // source table is set before loading because loadLinkedCategories takes only the
                // row id and the field.
                CategorySelector cs = new CategorySelector(locales, locale, vmodule.getIdentification(),
                        getCount(BaseConstants.VMODULE_PROPERTY_CATEGORYITEMCOUNT));
                cs.setSrcTable(tableId);
                if (row != null)
                    cs.loadLinkedCategories(id, CATEGORY_FIELD);
                cb.setCategorySelector(cs);
            }
            return true;
        } catch (SQLException e) {
            // Any database error fails the whole load, even if some components were already
            // filled.
            LoggingManager.log("Cannot load the components of entry #" + id + ": " + e, this);
            return false;
        }
    }

    /**
     * Returns the labels of a field property per locale of the vmodule.
     */
    protected Hashtable getLabels(String property) {
        Hashtable h = new Hashtable();
        String[] locales = vmodule.getLocales();
        for (int i = 0; i < locales.length; i++) {
            // The label of each locale is read from the property name followed by the locale key,
            // e.g. property P with locale en_US reads Pen_US; a missing label becomes an empty
            // string.
            String label = getFieldProperty(property + locales[i]);
            h.put(locales[i], (label == null) ? "" : label);
        }
        return h;
    }

    /**
     * Builds the definition of a field from the properties of the fields component. A text field
     * holds one value per locale, with a default per locale.
     */
    protected FieldDefinition getFieldDefinition(String name) {
        FieldDefinition fd = new FieldDefinition();
        fd.setName(name);
        String type = getFieldProperty(name + BaseConstants.VMODULE_PROPERTY_FIELDTYPE);
        // An unset type means a text field.
        fd.setType((type == null) ? "text" : type);
        fd.setLabel(getLabels(name + BaseConstants.VMODULE_PROPERTY_FIELDLABEL));
        // WYSIWYG editing is on only when the property is exactly true.
        fd.setWysiwyg("true".equals(getFieldProperty(name + BaseConstants.VMODULE_PROPERTY_FIELDWYSIWYG)));
        // Empty values are allowed unless the .empty property is exactly false.
        fd.setEmpty(!"false".equals(getFieldProperty(name + ".empty")));
        String def = getFieldProperty(name + BaseConstants.VMODULE_PROPERTY_FIELDDEFAULT);
        // The plain default, or an empty string when none is set.
        if (def == null)
            def = "";
        if (fd.getType() == Constants.FIELDTYPE_TEXT) {
            Hashtable h = new Hashtable();
            String[] locales = vmodule.getLocales();
            for (int i = 0; i < locales.length; i++) {
                // A per-locale default overrides the plain one: with plain default X and only
                // en_US set to Y, en_US gets Y and every other locale X.
                String ldef = getFieldProperty(name + BaseConstants.VMODULE_PROPERTY_FIELDDEFAULT + "." + locales[i]);
                h.put(locales[i], (ldef == null) ? def : ldef);
            }
            fd.setDefaultVal(h);
        } else {
            fd.setDefaultVal(def);
        }
        return fd;
    }

    /**
     * @see ComponentBusinessObject#saveComponentData(ComponentContainer)
     */
    public boolean saveComponentData(ComponentContainer cc) {
        try {
            Nwslist row = null;
            // A negative data id, or an id with no stored row, makes a new row that is visible and
            // dated now.
            if (cc.getDataID() >= 0)
                row = nwsMgr.loadByKey(cc.getDataID());
            if (row == null) {
                row = new Nwslist();
                row.setFlagvisible(true);
                row.setEntrydte(new Date());
            }
            CmpEntryBean eb = (CmpEntryBean) cc.getComponent(BaseConstants.COMPONENT_ENTRY_ID);
            if (eb != null) {
                eb.setCurrLocale(locale);
                Date entry = getDateFromStrings(eb.getEntryDte(), null);
                // When no date comes back from the entered text, the row keeps its date, which is
                // now for a new row.
                if (entry != null)
                    row.setEntrydte(entry);
                row.setFlagentrydte(eb.getFlagEntryDte());
                row.setShowfrom(eb.getShowFrom());
                row.setShowuntil(eb.getShowUntil());
                row.setFlagtimedpub(eb.getFlagTimedPub());
            }
            CmpLinksBean lb = (CmpLinksBean) cc.getComponent(BaseConstants.COMPONENT_LINKS_ID);
            // Each presence flag tells whether the component holds any item; a component missing
            // from the container leaves that flag as stored.
            if (lb != null)
                row.setFlaglinks(lb.getLinksSelector().getList().size() > 0);
            CmpFilesBean flb = (CmpFilesBean) cc.getComponent(BaseConstants.COMPONENT_FILES_ID);
            if (flb != null)
                row.setFlagfiles(flb.getFilesSelector().getLinkedFiles().size() > 0);
            CmpPicsBean psb = (CmpPicsBean) cc.getComponent(BaseConstants.COMPONENT_PICS_ID);
            if (psb != null)
                row.setFlagpictures(psb.getPicsSelector().getLinkedPics().size() > 0);
            // The row is saved before any resource so that a new entry has its row id; every
            // resource below is keyed by it.
            nwsMgr.save(row);

            int id = row.getRowid();
            // The container now points at the saved row, so a further save loads that row instead
            // of making another.
            cc.setDataID(id);
            GlobalResources gres = new GlobalResources();
            CmpFieldsBean fb = (CmpFieldsBean) cc.getComponent(BaseConstants.COMPONENT_FIELDS_ID);
            if (fb != null)
                fb.getFieldsSelector().saveFields(gres, tableId, id);
            if (lb != null)
                lb.getLinksSelector().saveLinks(gres, tableId, id, BaseConstants.RESURLFIELD_URL);
            if (flb != null)
                flb.getFilesSelector().saveLinkedFiles(gres, tableId, id, BaseConstants.RESFILEFIELD_FILE);
            if (psb != null)
                psb.getPicsSelector().saveLinkedPictures(gres, tableId, id, BaseConstants.RESPICFIELD_PIC);
            CmpCategoryBean cb = (CmpCategoryBean) cc.getComponent(BaseConstants.COMPONENT_CATEGORIES_ID);
            // Category links are stored under the same category field that loadComponents reads
            // them from.
            if (cb != null)
                cb.getCategorySelector().saveCatLinks(tableId, id, CATEGORY_FIELD);
            return true;
        } catch (SQLException e) {
            // A failure after the row save leaves the row saved while some resources may be
            // missing, and false is returned.
            LoggingManager.log("Cannot save entry #" + cc.getDataID() + ": " + e, this);
            return false;
        }
    }

    /**
     * Gives the preview the unsaved fields, links, files and pictures of the other components.
     */
    public void loadPreviewData(ComponentContainer cc, CmpPreviewBean pb) {
        // Nothing is read from or written to the database: the preview shows the components'
        // current state in this locale.
        pb.setCurrLocale(locale);
        CmpFieldsBean fb = (CmpFieldsBean) cc.getComponent(BaseConstants.COMPONENT_FIELDS_ID);
        if (fb != null)
            pb.setLinkedFields(fb.getFieldsSelector().getLinkedFields(locale));
        CmpLinksBean lb = (CmpLinksBean) cc.getComponent(BaseConstants.COMPONENT_LINKS_ID);
        if (lb != null)
            pb.setLinkedUrls(lb.getLinksSelector().getLinkList(locale));
        CmpFilesBean flb = (CmpFilesBean) cc.getComponent(BaseConstants.COMPONENT_FILES_ID);
        if (flb != null)
            pb.setLinkedFiles(flb.getFilesSelector().getLinkedFiles(locale));
        CmpPicsBean psb = (CmpPicsBean) cc.getComponent(BaseConstants.COMPONENT_PICS_ID);
        if (psb != null)
            pb.setLinkedPics(psb.getPicsSelector().getLinkedPics(locale));
    }
}
