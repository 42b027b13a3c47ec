// Stand-in for the host's ProductAdvisorStatisticsListDataBean: the product advisor's use in the context's
// store, the daily counts (PASTATISTICS) added up by category and metaphor, with the store's name.
package com.ibm.commerce.pa.stats;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.command.CommandContext;

import standin.Db;

public class ProductAdvisorStatisticsListDataBean extends SmartDataBeanImpl {

    private ProductAdvisorStatisticsBean[] stats;
    private String storeName;

    public void populate() throws Exception {
        storeName = storeName(commandContext);
        List<Map<String, Object>> rows = Db.query("SELECT P.CATGROUP_ID, D.NAME AS CATGROUPNAME, P.METAPHOR, SUM(P.HITS) AS HITS"
                + " FROM PASTATISTICS P LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = P.CATGROUP_ID AND D.LANGUAGE_ID = ?"
                + " WHERE P.STOREENT_ID = ? GROUP BY P.CATGROUP_ID, D.NAME, P.METAPHOR ORDER BY P.CATGROUP_ID, P.METAPHOR",
                commandContext.getLanguageId(), commandContext.getStoreId());
        stats = new ProductAdvisorStatisticsBean[rows.size()];
        for (int i = 0; i < stats.length; i++) {
            stats[i] = new ProductAdvisorStatisticsBean(rows.get(i));
        }
    }

    /** The context's store's name in the context's language, else its identifier (the three statistics beans show it). */
    static String storeName(CommandContext context) throws Exception {
        return (String) Db.find("SELECT COALESCE(D.DISPLAYNAME, S.IDENTIFIER) AS NAME FROM STOREENT S LEFT JOIN STOREENTDS D"
                + " ON D.STOREENT_ID = S.STOREENT_ID AND D.LANGUAGE_ID = ? WHERE S.STOREENT_ID = ?",
                context.getLanguageId(), context.getStoreId()).get("NAME");
    }

    public ProductAdvisorStatisticsBean[] getStatsDataBeanList() {
        return stats;
    }

    public String getStoreName() {
        return storeName;
    }
}
