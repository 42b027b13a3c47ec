// Stand-in for the host's CampaignEmsDataBean: an e-marketing spot (an EMSPOT row) with the number of
// schedules on it, as CampaignEmsListDataBean loads it; as the e-marketing spot dialog's bean, the spot
// that the request's emsId names (none: a new spot) with its schedules.
package com.ibm.commerce.tools.campaigns;

import java.util.HashMap;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignEmsDataBean extends SmartDataBeanImpl {

    private Map<String, Object> row = new HashMap<>();
    private CampaignInitiativeScheduleDataBean[] schedules = new CampaignInitiativeScheduleDataBean[0];

    public CampaignEmsDataBean() {
    }

    CampaignEmsDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public void populate() throws Exception {
        String emsId = requestProperties.getString("emsId");
        if (emsId != null && !emsId.trim().isEmpty()) {
            row = Db.find("SELECT E.*, (SELECT COUNT(*) FROM INTVSCHED S WHERE S.EMSPOT_ID = E.EMSPOT_ID) AS SCHEDULES"
                    + " FROM EMSPOT E WHERE E.EMSPOT_ID = ?", emsId.trim());
            schedules = CampaignInitiativeScheduleListDataBean.load(CampaignInitiativeScheduleListDataBean.SELECT
                    + " WHERE S.EMSPOT_ID = ? ORDER BY S.PRIORITY DESC NULLS LAST, S.STARTDATE, S.INTVSCHED_ID", emsId.trim());
        }
    }

    public Long getId() {
        return row.get("EMSPOT_ID") == null ? null : ((Number) row.get("EMSPOT_ID")).longValue();
    }

    public Integer getStoreId() {
        return row.get("STOREENT_ID") == null ? null : ((Number) row.get("STOREENT_ID")).intValue();
    }

    public String getEmsName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    /** The kinds of content that the spot shows, one letter each (P, A, C, S). */
    public String getSupportedTypes() {
        return row.get("SUPPORTEDTYPES") == null ? "" : (String) row.get("SUPPORTEDTYPES");
    }

    public Integer getNumberOfSchedule() {
        return row.get("SCHEDULES") == null ? 0 : ((Number) row.get("SCHEDULES")).intValue();
    }

    /** The schedules on the spot, highest priority first. */
    public CampaignInitiativeScheduleDataBean[] getInitiativeSchedule() {
        return schedules;
    }
}
