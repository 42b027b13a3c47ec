// Stand-in for the host's ProductExplorerStatisticsBean: how often shoppers searched a category by one
// feature in the product explorer, as ProductExplorerStatisticsListDataBean adds it up.
package com.ibm.commerce.pa.stats;

import java.util.Map;

public class ProductExplorerStatisticsBean {

    private final Map<String, Object> row;

    ProductExplorerStatisticsBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getCatGroupId() {
        return row.get("CATGROUP_ID").toString();
    }

    public String getCatGroupName() {
        return (String) row.get("CATGROUPNAME");
    }

    public String getFeatureName() {
        return (String) row.get("FEATURENAME");
    }

    public String getPeCount() {
        return row.get("HITS").toString();
    }

    public Integer getPeCountAsInteger() {
        return ((Number) row.get("HITS")).intValue();
    }
}
