// Stand-in for the host's CustomProductSetDataBean: a product set made for one contract
// (CUSTOMPRODUCTSET): the catalog entries and the categories that it holds (CUSTOMPRODUCTSETREL), in
// their order. Loaded on populate.
package com.ibm.commerce.tools.contract.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogGroupAccessBean;

import standin.Db;

public class CustomProductSetDataBean extends SmartDataBeanImpl {

    private final Long productSetId;
    private final Vector<CatalogEntryAccessBean> entries = new Vector<>();
    private final Vector<CatalogGroupAccessBean> groups = new Vector<>();

    public CustomProductSetDataBean(Long productSetId) {
        this.productSetId = productSetId;
    }

    public void populate() throws Exception {
        Db.find("SELECT PRODUCTSET_ID FROM CUSTOMPRODUCTSET WHERE PRODUCTSET_ID = ?", productSetId);
        entries.clear();
        groups.clear();
        for (Map<String, Object> row : Db.query("SELECT CATENTRY_ID, CATGROUP_ID FROM CUSTOMPRODUCTSETREL WHERE PRODUCTSET_ID = ?"
                + " ORDER BY SEQUENCE", productSetId)) {
            if (row.get("CATENTRY_ID") != null) {
                CatalogEntryAccessBean entry = new CatalogEntryAccessBean();
                entry.setInitKey_catalogEntryReferenceNumber(row.get("CATENTRY_ID").toString());
                entries.add(entry);
            }
            if (row.get("CATGROUP_ID") != null) {
                CatalogGroupAccessBean group = new CatalogGroupAccessBean();
                group.setInitKey_catalogGroupReferenceNumber(row.get("CATGROUP_ID").toString());
                groups.add(group);
            }
        }
    }

    public Vector getCatalogEntries() {
        return entries;
    }

    public CatalogEntryAccessBean getCatalogEntry(int index) {
        return entries.elementAt(index);
    }

    public Vector getCatalogGroups() {
        return groups;
    }

    public CatalogGroupAccessBean getCatalogGroup(int index) {
        return groups.elementAt(index);
    }
}
