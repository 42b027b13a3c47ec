// Stand-in for the host's CampaignInitiativeListDataBean: the initiatives of the context's store and of
// its store group, of the campaign that the request's campaignId names if any; sorted by the request's
// orderby ("name", the default, "description", "type", "campaign" or "status").
package com.ibm.commerce.tools.campaigns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignInitiativeListDataBean extends SmartDataBeanImpl {

    private CampaignInitiativeDataBean[] initiatives;

    public void populate() throws Exception {
        String orderBy = requestProperties.getString("orderby");
        String order = "description".equals(orderBy) ? "I.DESCRIPTION, I.NAME"
                : "type".equals(orderBy) ? "I.CONTENTTYPE, I.NAME"
                : "campaign".equals(orderBy) ? "C.NAME, I.NAME"
                : "status".equals(orderBy) ? "I.STATUS, I.NAME" : "I.NAME";
        Integer storeId = commandContext.getStoreId();
        List<Object> params = new ArrayList<>();
        params.add(storeId);
        params.add(storeId);
        String where = " WHERE (I.STOREENT_ID = ? OR I.STOREENT_ID IN (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?))";
        String campaignId = requestProperties.getString("campaignId");
        if (campaignId != null && !campaignId.trim().isEmpty()) {
            where += " AND I.CAMPAIGN_ID = ?";
            params.add(campaignId.trim());
        }
        List<Map<String, Object>> rows = Db.query(CampaignInitiativeDataBean.SELECT + where + " ORDER BY " + order
                + ", I.INITIATIVE_ID", params.toArray());
        initiatives = new CampaignInitiativeDataBean[rows.size()];
        for (int i = 0; i < initiatives.length; i++) {
            initiatives[i] = new CampaignInitiativeDataBean(rows.get(i));
        }
    }

    public CampaignInitiativeDataBean[] getInitiativeList() {
        return initiatives;
    }
}
