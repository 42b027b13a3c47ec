// Stand-in for the host's CampaignEmsListDataBean: the e-marketing spots of the context's store and of
// its store group, with the number of schedules on each; sorted by the request's orderby ("name", the
// default, "description" or "schedulenumber").
package com.ibm.commerce.tools.campaigns;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CampaignEmsListDataBean extends SmartDataBeanImpl {

    private CampaignEmsDataBean[] spots;

    public void populate() throws Exception {
        String orderBy = requestProperties == null ? null : requestProperties.getString("orderby");
        String order = "description".equals(orderBy) ? "E.DESCRIPTION, E.NAME"
                : "schedulenumber".equals(orderBy) ? "SCHEDULES, E.NAME" : "E.NAME";
        Integer storeId = commandContext.getStoreId();
        List<Map<String, Object>> rows = Db.query("SELECT E.*, (SELECT COUNT(*) FROM INTVSCHED S WHERE S.EMSPOT_ID = E.EMSPOT_ID)"
                + " AS SCHEDULES FROM EMSPOT E WHERE E.STOREENT_ID = ? OR E.STOREENT_ID IN"
                + " (SELECT STOREGRP_ID FROM STORE WHERE STORE_ID = ?) ORDER BY " + order + ", E.EMSPOT_ID", storeId, storeId);
        spots = new CampaignEmsDataBean[rows.size()];
        for (int i = 0; i < spots.length; i++) {
            spots[i] = new CampaignEmsDataBean(rows.get(i));
        }
    }

    public CampaignEmsDataBean[] getEmsList() {
        return spots;
    }
}
