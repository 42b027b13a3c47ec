// Stand-in for the host's CampaignDataBean: one campaign (a CAMPAIGN row) with the number of its
// initiatives, as CampaignListDataBean loads it; as the campaign summary's bean, the campaign that the
// request's campaignId names, with its sponsor, objectives, web activities (its initiatives) and
// e-mail activities; as the campaign dialog's bean, an empty campaign where the request names none.
package com.ibm.commerce.tools.campaigns;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignDataBean extends SmartDataBeanImpl {

    /** A web activity of the campaign, by name. */
    public static class Activity {
        private final String name;

        Activity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private Map<String, Object> row = Collections.emptyMap();
    private Activity[] initiatives = new Activity[0];
    private Activity[] emailActivities = new Activity[0];

    public CampaignDataBean() {
    }

    CampaignDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public void populate() throws Exception {
        if (requestProperties.getString("campaignId", "").isEmpty()) {
            return;
        }
        row = Db.find("SELECT C.*, (SELECT COUNT(*) FROM INITIATIVE I WHERE I.CAMPAIGN_ID = C.CAMPAIGN_ID) AS INITIATIVES"
                + " FROM CAMPAIGN C WHERE C.CAMPAIGN_ID = ?", requestProperties.getString("campaignId"));
        List<Map<String, Object>> rows = Db.query("SELECT NAME FROM INITIATIVE WHERE CAMPAIGN_ID = ? ORDER BY NAME",
                row.get("CAMPAIGN_ID"));
        initiatives = new Activity[rows.size()];
        for (int i = 0; i < initiatives.length; i++) {
            initiatives[i] = new Activity((String) rows.get(i).get("NAME"));
        }
        rows = Db.query("SELECT NAME FROM EMAILACTIVITY WHERE CAMPAIGN_ID = ? ORDER BY NAME", row.get("CAMPAIGN_ID"));
        emailActivities = new Activity[rows.size()];
        for (int i = 0; i < emailActivities.length; i++) {
            emailActivities[i] = new Activity((String) rows.get(i).get("NAME"));
        }
    }

    public String getCampaignOwner() {
        return (String) row.get("OWNER");
    }

    public String getObjective() {
        return (String) row.get("OBJECTIVE");
    }

    /** The campaign's web activities. */
    public Activity[] getCampaignInitiative() {
        return initiatives;
    }

    /** The campaign's e-mail activities. */
    public Activity[] getEmailActivity() {
        return emailActivities;
    }

    public Long getId() {
        return row.get("CAMPAIGN_ID") == null ? null : ((Number) row.get("CAMPAIGN_ID")).longValue();
    }

    public Integer getStoreId() {
        return row.get("STOREENT_ID") == null ? null : ((Number) row.get("STOREENT_ID")).intValue();
    }

    public String getCampaignName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public Integer getNumberOfInitiative() {
        return row.get("INITIATIVES") == null ? null : ((Number) row.get("INITIATIVES")).intValue();
    }
}
