// Stand-in for the host's RFQResFulfillmentTC: a response's term that names the fulfillment center
// that the offered products ship from.
package com.ibm.commerce.rfq.utils;

public class RFQResFulfillmentTC {

    private final Long resTcId;
    private final Long resFfmcenterId;

    public RFQResFulfillmentTC(Long resTcId, Long resFfmcenterId) {
        this.resTcId = resTcId;
        this.resFfmcenterId = resFfmcenterId;
    }

    public Long getRes_TC_ID() {
        return resTcId;
    }

    public Long getRes_Ffmcenter_ID() {
        return resFfmcenterId;
    }
}
