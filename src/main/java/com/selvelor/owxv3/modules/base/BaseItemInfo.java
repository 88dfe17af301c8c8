package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.api.ItemInfoIFace;

import java.util.Locale;

/**
 * Implements the ItemInfoIFace for the Base.
 * 
 */
public class BaseItemInfo implements ItemInfoIFace {

    /**
     * @see ItemInfoIFace#itemInfo(int, String, java.util.Locale)
     */
    public String itemInfo(int srcrowid, String owner, Locale l) {
        VModuleManager vmm = VModuleManager.getInstance();
        VModule newsm = vmm.getVModule(owner);
        BaseObject news = new BaseObject(newsm, l);
        // The title field name is read from this vmodule's config (titlefield of the fc_fields
        // component properties); without one, the field named "title" is used.
        String title = news.getTitleField();
        //load data
        PubBaseEntry entry = news.loadById(srcrowid);
        // A missing entry or field gives an empty string, never null.
        String res = "";
        if(entry != null)
            res = entry.getField(title, l);
        if(res == null)
            res = "";
        res = res.trim();
        return res;
    }
}
