package com.selvelor.owxv3.modules.base;

import com.selvelor.owxv3.VModule;
import com.selvelor.owxv3.VModuleManager;
import com.selvelor.owxv3.XMLConfigManager;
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
        // The title field name is read from this vmodule's config, e.g.
        // virtualhost/vmodules/vmodule?name=X/component-properties/component-property?for=fc_fields/property?name=titlefield,
        // attribute "value".
        XMLConfigManager cm = XMLConfigManager.getInstance();
        //retrieve field for titlefield
        String title = cm.getPropertyByTree(new StringBuffer("virtualhost/vmodules/vmodule?name=").append(newsm.getIdentification())
                                            .append("/component-properties/component-property?for=")
                                            .append(BaseConstants.COMPONENT_FIELDS_ID)
                                            .append("/property?name=")
                                            .append(BaseConstants.VMODULE_PROPERTY_FIELDTITLE).toString(), "value");
        // Without a configured title field, the field named "title" is used.
        if(title == null)
            title = BaseConstants.RESMSGFIELD_TITLE;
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
