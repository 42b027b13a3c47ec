// Stand-in for the host's CampaignStatisticsListDataBean: the statistics of the initiative that the
// request's intv_id names, the daily views and clicks (CAMPAIGNSTATISTICS) added up by e-marketing spot;
// sorted by the request's orderby ("mpename", the default, or "views" or "clicks", most first).
package com.ibm.commerce.marketingcenter.events.databeans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignStatisticsListDataBean extends SmartDataBeanImpl {

    private CampaignStatisticsBean[] stats = new CampaignStatisticsBean[0];

    public void populate() throws Exception {
        String initiativeId = requestProperties.getString("intv_id");
        if (initiativeId == null || initiativeId.trim().isEmpty()) {
            return;
        }
        String orderBy = requestProperties.getString("orderby");
        String order = "views".equals(orderBy) ? "VIEWS DESC, " : "clicks".equals(orderBy) ? "CLICKS DESC, " : "";
        List<Map<String, Object>> rows = Db.query("SELECT E.NAME AS MPENAME, SUM(S.VIEWS) AS VIEWS, SUM(S.CLICKS) AS CLICKS"
                + " FROM CAMPAIGNSTATISTICS S JOIN EMSPOT E ON E.EMSPOT_ID = S.EMSPOT_ID WHERE S.INITIATIVE_ID = ?"
                + " GROUP BY E.NAME ORDER BY " + order + "E.NAME", initiativeId.trim());
        stats = new CampaignStatisticsBean[rows.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new CampaignStatisticsBean(rows.get(i));
        }
    }

    public CampaignStatisticsBean[] getStatsDataBeanList() {
        return stats;
    }
}
