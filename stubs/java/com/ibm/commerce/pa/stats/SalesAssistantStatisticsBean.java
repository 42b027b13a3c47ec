// Stand-in for the host's SalesAssistantStatisticsBean: how often shoppers reached one concept (a
// question or an answer) of a sales assistant tree of a category, as SalesAssistantStatisticsListDataBean
// adds it up.
package com.ibm.commerce.pa.stats;

import java.util.Map;

public class SalesAssistantStatisticsBean {

    private final Map<String, Object> row;

    SalesAssistantStatisticsBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getCatGroupId() {
        return row.get("CATGROUP_ID").toString();
    }

    public String getCatGroupName() {
        return (String) row.get("CATGROUPNAME");
    }

    /** Question or Answer. */
    public String getConceptType() {
        return (String) row.get("CONCEPTTYPE");
    }

    public String getTreeId() {
        return row.get("TREE_ID").toString();
    }

    public String getConceptId() {
        return row.get("CONCEPT_ID").toString();
    }

    public String getParentConceptId() {
        return row.get("PARENTCONCEPT_ID") == null ? "" : row.get("PARENTCONCEPT_ID").toString();
    }

    public String getConceptName() {
        return (String) row.get("CONCEPTNAME");
    }

    public String getSaCount() {
        return row.get("HITS").toString();
    }

    public Integer getSaCountAsInteger() {
        return ((Number) row.get("HITS")).intValue();
    }
}
