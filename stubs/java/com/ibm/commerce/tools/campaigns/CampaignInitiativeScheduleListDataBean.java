// Stand-in for the host's CampaignInitiativeScheduleListDataBean: the schedules on the e-marketing spot
// that the request's emsId names, highest priority first, or else those of the initiative that its
// initiativeId names, by spot; none when the request names neither (a new spot or initiative).
package com.ibm.commerce.tools.campaigns;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignInitiativeScheduleListDataBean extends SmartDataBeanImpl {

    static final String SELECT = "SELECT S.*, I.NAME AS INITIATIVENAME, I.STOREENT_ID AS INITIATIVESTORE_ID, I.STATUS,"
            + " E.NAME AS EMSNAME FROM INTVSCHED S JOIN INITIATIVE I ON I.INITIATIVE_ID = S.INITIATIVE_ID"
            + " JOIN EMSPOT E ON E.EMSPOT_ID = S.EMSPOT_ID";

    private CampaignInitiativeScheduleDataBean[] schedules = new CampaignInitiativeScheduleDataBean[0];

    public void populate() throws Exception {
        String emsId = requestProperties.getString("emsId");
        String initiativeId = requestProperties.getString("initiativeId");
        if (emsId != null && !emsId.trim().isEmpty()) {
            schedules = load(SELECT + " WHERE S.EMSPOT_ID = ? ORDER BY S.PRIORITY DESC NULLS LAST, S.STARTDATE, S.INTVSCHED_ID",
                    emsId.trim());
        } else if (initiativeId != null && !initiativeId.trim().isEmpty()) {
            schedules = load(SELECT + " WHERE S.INITIATIVE_ID = ? ORDER BY E.NAME, S.STARTDATE, S.INTVSCHED_ID",
                    initiativeId.trim());
        }
    }

    static CampaignInitiativeScheduleDataBean[] load(String sql, Object key) throws Exception {
        List<Map<String, Object>> rows = Db.query(sql, key);
        CampaignInitiativeScheduleDataBean[] list = new CampaignInitiativeScheduleDataBean[rows.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new CampaignInitiativeScheduleDataBean(rows.get(i));
        }
        return list;
    }

    public CampaignInitiativeScheduleDataBean[] getCampaignInitiativeScheduleList() {
        return schedules;
    }
}
