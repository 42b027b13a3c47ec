// Stand-in for the host's SalesAssistantStatisticsListDataBean: the sales assistant's use in the context's
// store, the daily counts (SASTATISTICS) added up by concept of each tree, with the store's name.
package com.ibm.commerce.pa.stats;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SalesAssistantStatisticsListDataBean extends SmartDataBeanImpl {

    private SalesAssistantStatisticsBean[] stats;
    private String storeName;

    public void populate() throws Exception {
        storeName = ProductAdvisorStatisticsListDataBean.storeName(commandContext);
        List<Map<String, Object>> rows = Db.query("SELECT P.CATGROUP_ID, D.NAME AS CATGROUPNAME, P.TREE_ID, P.CONCEPT_ID,"
                + " P.PARENTCONCEPT_ID, P.CONCEPTTYPE, P.CONCEPTNAME, SUM(P.HITS) AS HITS FROM SASTATISTICS P"
                + " LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = P.CATGROUP_ID AND D.LANGUAGE_ID = ? WHERE P.STOREENT_ID = ?"
                + " GROUP BY P.CATGROUP_ID, D.NAME, P.TREE_ID, P.CONCEPT_ID, P.PARENTCONCEPT_ID, P.CONCEPTTYPE, P.CONCEPTNAME"
                + " ORDER BY P.TREE_ID, P.CONCEPT_ID", commandContext.getLanguageId(), commandContext.getStoreId());
        stats = new SalesAssistantStatisticsBean[rows.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new SalesAssistantStatisticsBean(rows.get(i));
        }
    }

    public SalesAssistantStatisticsBean[] getStatsDataBeanList() {
        return stats;
    }

    public String getStoreName() {
        return storeName;
    }
}
