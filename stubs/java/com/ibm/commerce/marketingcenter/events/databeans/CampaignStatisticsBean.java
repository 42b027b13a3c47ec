// Stand-in for the host's CampaignStatisticsBean: the views and clicks that an initiative had on one
// e-marketing spot (a page element), as CampaignStatisticsListDataBean adds them up.
package com.ibm.commerce.marketingcenter.events.databeans;

import java.util.Map;

public class CampaignStatisticsBean {

    private final Map<String, Object> row;

    CampaignStatisticsBean(Map<String, Object> row) {
        this.row = row;
    }

    /** The name of the e-marketing spot. */
    public String getMpeName() {
        return (String) row.get("MPENAME");
    }

    public String getViewCount() {
        return row.get("VIEWS").toString();
    }

    public String getClickCount() {
        return row.get("CLICKS").toString();
    }

    public int getViewCountAsInteger() {
        return ((Number) row.get("VIEWS")).intValue();
    }

    public int getClickCountAsInteger() {
        return ((Number) row.get("CLICKS")).intValue();
    }
}
