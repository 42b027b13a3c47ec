// Stand-in for the host's SSCategoryListDataBean: the categories of the context's store that a product
// advisor search space can be made for: published, not deleted and without one yet (SEARCHSPACE), by
// name; and whether the product advisor runs in compatibility mode (the instance configuration's
// ProductAdvisor/CompatibilityMode).
package com.ibm.commerce.pa.tools.searchspace.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.pa.tools.searchspace.containers.SSCategoryListContainer;
import com.ibm.commerce.server.ConfigProperties;

import standin.Db;

public class SSCategoryListDataBean extends SmartDataBeanImpl {

    private final Vector categories = new Vector();

    public void populate() throws Exception {
        for (Map<String, Object> row : Db.query("SELECT G.CATGROUP_ID, D.NAME FROM CATGROUP G JOIN CATGRPDESC D"
                + " ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ? WHERE G.MARKFORDELETE = 0 AND D.PUBLISHED = 1"
                + " AND G.CATGROUP_ID IN (SELECT CATGROUP_ID FROM STORECGRP WHERE STOREENT_ID = ?)"
                + " AND G.CATGROUP_ID NOT IN (SELECT CATGROUP_ID FROM SEARCHSPACE WHERE STOREENT_ID = ?) ORDER BY D.NAME",
                commandContext.getLanguageId(), commandContext.getStoreId(), commandContext.getStoreId())) {
            categories.addElement(new SSCategoryListContainer(((Number) row.get("CATGROUP_ID")).longValue(), (String) row.get("NAME")));
        }
    }

    /** The categories, each an SSCategoryListContainer. */
    public Vector getSSCatListVect() {
        return categories;
    }

    public boolean isCompatibilityMode() {
        return "true".equalsIgnoreCase(ConfigProperties.singleton().getValue("ProductAdvisor/CompatibilityMode"));
    }
}
