// Stand-in for the host's EmailActivityListEntry: one e-mail activity of EmailActivityListDataBean's
// list, with its customer segment's and campaign's names and its status (0 scheduled, 1 sent) and the
// key of the status's text in the tools' bundles.
package com.ibm.commerce.emarketing.beans;

import java.sql.Timestamp;
import java.util.Map;

public class EmailActivityListEntry {

    private final Map<String, Object> row;

    EmailActivityListEntry(Map<String, Object> row) {
        this.row = row;
    }

    public Long getId() {
        return ((Number) row.get("EMAILACTIVITY_ID")).longValue();
    }

    /** The store (or store group) that the activity was created in. */
    public String getStoreId() {
        return row.get("STOREENT_ID").toString();
    }

    public String getName() {
        return (String) row.get("NAME");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public String getCustomerSegmentName() {
        return (String) row.get("MBRGRPNAME");
    }

    public Timestamp getSendDate() {
        return (Timestamp) row.get("SENDDATE");
    }

    public String getCampaignName() {
        return (String) row.get("CAMPAIGNNAME");
    }

    public Integer getStatus() {
        return ((Number) row.get("STATUS")).intValue();
    }

    public String getStatusString() {
        return getStatus() == 0 ? "emailActivityStatusScheduled" : "emailActivityStatusSent";
    }
}
