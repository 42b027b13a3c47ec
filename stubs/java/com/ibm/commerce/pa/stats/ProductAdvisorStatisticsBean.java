// Stand-in for the host's ProductAdvisorStatisticsBean: how often shoppers used a metaphor (a way of
// shopping) of the product advisor in a category, as ProductAdvisorStatisticsListDataBean adds it up.
package com.ibm.commerce.pa.stats;

import java.util.Map;

public class ProductAdvisorStatisticsBean {

    private final Map<String, Object> row;

    ProductAdvisorStatisticsBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getCatGroupId() {
        return row.get("CATGROUP_ID").toString();
    }

    public String getCatGroupName() {
        return (String) row.get("CATGROUPNAME");
    }

    public String getMetaphorName() {
        return (String) row.get("METAPHOR");
    }

    public String getPaCount() {
        return row.get("HITS").toString();
    }

    public Integer getPaCountAsInteger() {
        return ((Number) row.get("HITS")).intValue();
    }
}
