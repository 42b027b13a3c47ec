// Stand-in for the host's CustomerGroupDataBean: the member groups (customer segments) that the
// request's store may target, those owned by the store's organization (MBRGRP, STOREENT.MEMBER_ID),
// of the member group type that the page sets (MBRGRPUSG), in name order.
package com.ibm.commerce.tools.promotions;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CustomerGroupDataBean extends SmartDataBeanImpl {

    private Integer memberGroupTypeId;
    private List<Map<String, Object>> groups;

    public void setMemberGroupTypeId(Integer memberGroupTypeId) {
        this.memberGroupTypeId = memberGroupTypeId;
    }

    public void populate() throws Exception {
        groups = Db.query("SELECT G.MBRGRP_ID, G.MBRGRPNAME FROM MBRGRP G JOIN STOREENT S ON S.MEMBER_ID = G.OWNER_ID"
                + " JOIN MBRGRPUSG U ON U.MBRGRP_ID = G.MBRGRP_ID WHERE S.STOREENT_ID = ? AND U.MBRGRPTYPE_ID = ?"
                + " ORDER BY G.MBRGRPNAME", commandContext.getStoreId(), memberGroupTypeId);
    }

    /** The number of groups. */
    public int getLength() {
        return groups.size();
    }

    public String getMemberGroupId(int i) {
        return groups.get(i).get("MBRGRP_ID").toString();
    }

    public String getMemberGroupName(int i) {
        return (String) groups.get(i).get("MBRGRPNAME");
    }
}
