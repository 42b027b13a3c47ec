// Stand-in for the host's CampaignDataBean: one campaign (a CAMPAIGN row) with the number of its
// initiatives, as CampaignListDataBean loads it.
package com.ibm.commerce.tools.campaigns;

import java.util.Map;

public class CampaignDataBean {

    private final Map<String, Object> row;

    CampaignDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public Long getId() {
        return ((Number) row.get("CAMPAIGN_ID")).longValue();
    }

    public Integer getStoreId() {
        return ((Number) row.get("STOREENT_ID")).intValue();
    }

    public String getCampaignName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public Integer getNumberOfInitiative() {
        return ((Number) row.get("INITIATIVES")).intValue();
    }
}
