// Stand-in for the host's FulfillmentCenterDataBean: a fulfillment center (FFMCENTER) as the list
// bean hands it.
package com.ibm.commerce.inventory.beans;

import java.util.Map;

public class FulfillmentCenterDataBean {

    private final Map<String, Object> row;

    FulfillmentCenterDataBean(Map<String, Object> row) {
        this.row = row;
    }

    public String getFulfillmentCenterId() {
        return row.get("FFMCENTER_ID").toString();
    }

    /** The center's name, or null when it has none. */
    public String getDisplayName() {
        return (String) row.get("NAME");
    }
}
