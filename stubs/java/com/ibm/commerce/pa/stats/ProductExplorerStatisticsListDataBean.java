// Stand-in for the host's ProductExplorerStatisticsListDataBean: the product explorer's use in the
// context's store, the daily counts (PESTATISTICS) added up by category and feature, with the store's name.
package com.ibm.commerce.pa.stats;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ProductExplorerStatisticsListDataBean extends SmartDataBeanImpl {

    private ProductExplorerStatisticsBean[] stats;
    private String storeName;

    public void populate() throws Exception {
        storeName = ProductAdvisorStatisticsListDataBean.storeName(commandContext);
        List<Map<String, Object>> rows = Db.query("SELECT P.CATGROUP_ID, D.NAME AS CATGROUPNAME, P.FEATURENAME, SUM(P.HITS) AS HITS"
                + " FROM PESTATISTICS P LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = P.CATGROUP_ID AND D.LANGUAGE_ID = ?"
                + " WHERE P.STOREENT_ID = ? GROUP BY P.CATGROUP_ID, D.NAME, P.FEATURENAME ORDER BY P.CATGROUP_ID, P.FEATURENAME",
                commandContext.getLanguageId(), commandContext.getStoreId());
        stats = new ProductExplorerStatisticsBean[rows.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new ProductExplorerStatisticsBean(rows.get(i));
        }
    }

    public ProductExplorerStatisticsBean[] getStatsDataBeanList() {
        return stats;
    }

    public String getStoreName() {
        return storeName;
    }
}
