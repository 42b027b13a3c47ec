// Stand-in for the host's SegmentListDataBean: the segments that the context's store uses, those owned
// by the store's owner (the store's own) and those owned by the owner of its store group (the group's,
// which the store lists but does not change); sorted by the request's orderby: "name" (the default),
// "description", "lastupdate" or "lastupdatedby".
package com.ibm.commerce.tools.segmentation;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentListDataBean extends SmartDataBeanImpl {

    private SegmentDataBean[] segments;

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        Map<String, Object> store = Db.find("SELECT E.MEMBER_ID, S.STOREGRP_ID, G.MEMBER_ID AS GROUP_OWNER FROM STOREENT E"
                + " LEFT JOIN STORE S ON S.STORE_ID = E.STOREENT_ID LEFT JOIN STOREENT G ON G.STOREENT_ID = S.STOREGRP_ID"
                + " WHERE E.STOREENT_ID = ?", storeId);
        String orderBy = requestProperties == null ? null : requestProperties.getString("orderby", null);
        String order = "description".equals(orderBy) ? "G.DESCRIPTION" : "lastupdate".equals(orderBy) ? "G.LASTUPDATE"
                : "lastupdatedby".equals(orderBy) ? "R.LOGONID" : "G.MBRGRPNAME";
        List<Map<String, Object>> rows = Db.query("SELECT G.MBRGRP_ID, G.OWNER_ID, G.MBRGRPNAME, G.DESCRIPTION, G.LASTUPDATE, R.LOGONID"
                + " FROM MBRGRP G LEFT JOIN USERREG R ON R.USERS_ID = G.LASTUPDATEDBY WHERE G.OWNER_ID IN (?, ?)"
                + " ORDER BY " + order + ", G.MBRGRP_ID", store.get("MEMBER_ID"), store.get("GROUP_OWNER"));
        segments = new SegmentDataBean[rows.size()];
        for (int i = 0; i < segments.length; i++) {
            Map<String, Object> row = rows.get(i);
            boolean own = row.get("OWNER_ID").equals(store.get("MEMBER_ID"));
            segments[i] = new SegmentDataBean(row, own ? storeId : (Integer) store.get("STOREGRP_ID"));
        }
    }

    public SegmentDataBean[] getSegmentList() {
        return segments;
    }
}
