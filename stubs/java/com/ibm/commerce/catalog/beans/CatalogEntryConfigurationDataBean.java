// Stand-in for the host's CatalogEntryConfigurationDataBean: the configurator of a dynamic kit (the
// address of the tool that builds the kit to order), read from CATENTCONFIG on activation.
package com.ibm.commerce.catalog.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CatalogEntryConfigurationDataBean extends SmartDataBeanImpl {

    private String catalogEntryId;
    private Map<String, Object> row;

    public void setDataBeanKeyCatalogEntryId(String catalogEntryId) {
        this.catalogEntryId = catalogEntryId;
    }

    public void populate() throws Exception {
        row = Db.find("SELECT * FROM CATENTCONFIG WHERE CATENTRY_ID = ?", catalogEntryId);
    }

    public String getUrl() {
        return (String) row.get("URL");
    }
}
