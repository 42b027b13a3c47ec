// Stand-in for the host's RFQResCommentsPair: a request's comment term with its flags, and the
// response's comment that answers it (none: null id and value).
package com.ibm.commerce.rfq.utils;

public class RFQResCommentsPair {

    private final Long rfqTcId;
    private final String rfqValue;
    private final Integer mandatory;
    private final Integer changeable;
    private final Long resTcId;
    private final String resValue;

    public RFQResCommentsPair(Long rfqTcId, String rfqValue, Integer mandatory, Integer changeable, Long resTcId, String resValue) {
        this.rfqTcId = rfqTcId;
        this.rfqValue = rfqValue;
        this.mandatory = mandatory;
        this.changeable = changeable;
        this.resTcId = resTcId;
        this.resValue = resValue;
    }

    public Long getRFQ_TC_ID() {
        return rfqTcId;
    }

    public String getRFQ_value() {
        return rfqValue;
    }

    public Integer getMandatory() {
        return mandatory;
    }

    public Integer getChangeable() {
        return changeable;
    }

    public Long getRes_TC_ID() {
        return resTcId;
    }

    public String getRes_value() {
        return resValue;
    }
}
