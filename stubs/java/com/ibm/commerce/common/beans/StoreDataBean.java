// Stand-in for the host's StoreDataBean: the store of the id that the page sets (or of a store access
// bean), loaded on activation.
package com.ibm.commerce.common.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.beans.CatalogDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.datatype.TypedProperty;

import standin.Db;

public class StoreDataBean extends StoreAccessBean implements SmartDataBean {

    public StoreDataBean() {
    }

    public StoreDataBean(StoreAccessBean store) {
        setInitKey_storeEntityId(store.getStoreEntityId());
    }

    public void setStoreId(String storeId) {
        setInitKey_storeEntityId(storeId);
    }

    public void setCommandContext(CommandContext context) {
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    /** The store's catalogs (STORECAT), loaded. */
    public CatalogDataBean[] getStoreCatalogs() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT CATALOG_ID FROM STORECAT WHERE STOREENT_ID = ? ORDER BY CATALOG_ID",
                getStoreEntityId());
        CatalogDataBean[] catalogs = new CatalogDataBean[rows.size()];
        for (int i = 0; i < catalogs.length; i++) {
            catalogs[i] = new CatalogDataBean();
            catalogs[i].setCatalogId(rows.get(i).get("CATALOG_ID").toString());
            catalogs[i].populate();
        }
        return catalogs;
    }

    public void populate() throws Exception {
        row();
        store();
    }
}
