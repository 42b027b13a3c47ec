// Stand-in for the host's SegmentDataBean: one customer segment (a member group, MBRGRP) as the segment
// lists show it: its id, name and description, the store (or store group) that it belongs to, and when
// and by whom (the user's logon id) it was last changed. SegmentListDataBean makes them.
package com.ibm.commerce.tools.segmentation;

import java.sql.Timestamp;
import java.util.Map;

public class SegmentDataBean {

    private final Map<String, Object> row;
    private final Integer storeId;

    SegmentDataBean(Map<String, Object> row, Integer storeId) {
        this.row = row;
        this.storeId = storeId;
    }

    public Long getId() {
        return ((Number) row.get("MBRGRP_ID")).longValue();
    }

    public String getSegmentName() {
        return (String) row.get("MBRGRPNAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public Integer getStoreId() {
        return storeId;
    }

    /** The time of the last change, in milliseconds; null when the segment has none. */
    public Long getLastUpdateDate() {
        Timestamp time = (Timestamp) row.get("LASTUPDATE");
        return time == null ? null : time.getTime();
    }

    public String getLastUpdatedBy() {
        return (String) row.get("LOGONID");
    }
}
