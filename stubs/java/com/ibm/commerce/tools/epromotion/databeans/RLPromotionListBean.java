// Stand-in for the host's RLPromotionListBean: the rule-based promotions of the context's store, of the
// promotion group that the parameter groupName names ("allList": of every group), by name; the code of
// each is its name.
package com.ibm.commerce.tools.epromotion.databeans;

import standin.Db;

public class RLPromotionListBean extends RLDiscountListBaseBean {

    public void populate() throws Exception {
        String group = parms.get("groupName");
        if (group == null || "allList".equals(group)) {
            rows = Db.query("SELECT CALCODE_ID, NAME AS CODE FROM RLPROMOTION WHERE STOREENT_ID = ? ORDER BY NAME, CALCODE_ID",
                    commandContext.getStoreId());
        } else {
            rows = Db.query("SELECT CALCODE_ID, NAME AS CODE FROM RLPROMOTION WHERE STOREENT_ID = ? AND GROUPNAME = ?"
                    + " ORDER BY NAME, CALCODE_ID", commandContext.getStoreId(), group);
        }
    }
}
