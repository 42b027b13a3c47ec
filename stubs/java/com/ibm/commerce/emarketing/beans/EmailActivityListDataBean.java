// Stand-in for the host's EmailActivityListDataBean: the e-mail activities of the context's store and
// of its store group, those of one campaign when a campaign id is set; sorted by the request's orderby:
// "name" (the default), "description", "customerSegmentName", "sendDate", "campaignName" or "status".
package com.ibm.commerce.emarketing.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class EmailActivityListDataBean extends SmartDataBeanImpl {

    private String campaignIdStr;
    private EmailActivityListEntry[] activities;

    public void setCampaignIdStr(String campaignIdStr) {
        this.campaignIdStr = campaignIdStr;
    }

    public void populate() throws Exception {
        String orderBy = requestProperties == null ? null : requestProperties.getString("orderby", null);
        String order = "description".equals(orderBy) ? "A.DESCRIPTION" : "customerSegmentName".equals(orderBy) ? "G.MBRGRPNAME"
                : "sendDate".equals(orderBy) ? "A.SENDDATE" : "campaignName".equals(orderBy) ? "C.NAME"
                : "status".equals(orderBy) ? "A.STATUS" : "A.NAME";
        Integer storeId = commandContext.getStoreId();
        boolean oneCampaign = campaignIdStr != null && !campaignIdStr.isEmpty();
        String sql = "SELECT A.EMAILACTIVITY_ID, A.STOREENT_ID, A.NAME, A.DESCRIPTION, G.MBRGRPNAME, A.SENDDATE,"
                + " C.NAME AS CAMPAIGNNAME, A.STATUS FROM EMAILACTIVITY A LEFT JOIN MBRGRP G ON G.MBRGRP_ID = A.MBRGRP_ID"
                + " LEFT JOIN CAMPAIGN C ON C.CAMPAIGN_ID = A.CAMPAIGN_ID"
                + " WHERE (A.STOREENT_ID = ? OR A.STOREENT_ID IN (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?))"
                + (oneCampaign ? " AND A.CAMPAIGN_ID = ?" : "") + " ORDER BY " + order + ", A.EMAILACTIVITY_ID";
        List<Map<String, Object>> rows = oneCampaign ? Db.query(sql, storeId, storeId, Long.valueOf(campaignIdStr))
                : Db.query(sql, storeId, storeId);
        activities = new EmailActivityListEntry[rows.size()];
        for (int i = 0; i < activities.length; i++) {
            activities[i] = new EmailActivityListEntry(rows.get(i));
        }
    }

    public EmailActivityListEntry[] getEmailActivityList() {
        return activities;
    }
}
