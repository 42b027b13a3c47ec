// Stand-in for the host's CustomerProfileDataBean: the customer profiles that an e-mail activity of the
// context's store may be sent to, the member groups owned by the store's owner or by the owner of its
// store group, by name.
package com.ibm.commerce.emarketing.beans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CustomerProfileDataBean extends SmartDataBeanImpl {

    private final Vector<CustomerProfileDataBeanEntry> groups = new Vector<>();

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        for (Map<String, Object> row : Db.query("SELECT MBRGRP_ID, MBRGRPNAME FROM MBRGRP WHERE OWNER_ID IN"
                + " (SELECT E.MEMBER_ID FROM STOREENT E WHERE E.STOREENT_ID = ? UNION SELECT G.MEMBER_ID FROM STORE S"
                + " JOIN STOREENT G ON G.STOREENT_ID = S.STOREGRP_ID WHERE S.STORE_ID = ?) ORDER BY MBRGRPNAME, MBRGRP_ID",
                storeId, storeId)) {
            groups.add(new CustomerProfileDataBeanEntry(row.get("MBRGRP_ID").toString(), (String) row.get("MBRGRPNAME")));
        }
    }

    public Vector getAllMemberGroups() {
        return groups;
    }

    public int getMemberGroupLength() {
        return groups.size();
    }
}
