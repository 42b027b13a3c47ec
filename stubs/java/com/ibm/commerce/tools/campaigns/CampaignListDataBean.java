// Stand-in for the host's CampaignListDataBean: the campaigns of the context's store and, unless the
// search is local, of its store group, with the number of initiatives of each; sorted by the request's
// orderby ("name", the default, "description" or "initiativenumber").
package com.ibm.commerce.tools.campaigns;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignListDataBean extends SmartDataBeanImpl {

    private boolean localSearch;
    private CampaignDataBean[] campaigns;

    public void setLocalSearch(boolean localSearch) {
        this.localSearch = localSearch;
    }

    public void populate() throws Exception {
        String orderBy = requestProperties == null ? null : requestProperties.getString("orderby", null);
        String order = "description".equals(orderBy) ? "C.DESCRIPTION, C.NAME"
                : "initiativenumber".equals(orderBy) ? "INITIATIVES, C.NAME" : "C.NAME";
        Integer storeId = commandContext.getStoreId();
        String where = localSearch ? "C.STOREENT_ID = ?"
                : "(C.STOREENT_ID = ? OR C.STOREENT_ID IN (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?))";
        String sql = "SELECT C.CAMPAIGN_ID, C.STOREENT_ID, C.NAME, C.DESCRIPTION,"
                + " (SELECT COUNT(*) FROM INITIATIVE I WHERE I.CAMPAIGN_ID = C.CAMPAIGN_ID) AS INITIATIVES"
                + " FROM CAMPAIGN C WHERE " + where + " ORDER BY " + order + ", C.CAMPAIGN_ID";
        List<Map<String, Object>> rows = localSearch ? Db.query(sql, storeId) : Db.query(sql, storeId, storeId);
        campaigns = new CampaignDataBean[rows.size()];
        for (int i = 0; i < campaigns.length; i++) {
            campaigns[i] = new CampaignDataBean(rows.get(i));
        }
    }

    public CampaignDataBean[] getCampaignList() {
        return campaigns;
    }
}
