// Stand-in for the host's RFQResponseDataBean: a store's response to a request for quote, read from
// RFQRESPONSE by the id that the page sets (loaded on first use or on activation; a missing response
// throws ObjectNotFoundException).
package com.ibm.commerce.rfq.beans;

import java.sql.Timestamp;
import java.util.Map;

import javax.ejb.FinderException;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class RFQResponseDataBean extends SmartDataBeanImpl {

    private Long rfqResponseId;
    private Map<String, Object> row;

    public RFQResponseDataBean() {
    }

    RFQResponseDataBean(Map<String, Object> row) {
        this.row = row;
        rfqResponseId = ((Number) row.get("RFQRESPONSE_ID")).longValue();
    }

    public void setInitKey_rfqResponseId(Long rfqResponseId) {
        this.rfqResponseId = rfqResponseId;
        row = null;
    }

    public void populate() throws Exception {
        row = null;
        row();
    }

    private Map<String, Object> row() throws FinderException {
        if (row == null) {
            row = Db.find("SELECT * FROM RFQRESPONSE WHERE RFQRESPONSE_ID = ?", rfqResponseId);
        }
        return row;
    }

    private String text(String column) throws FinderException {
        Object value = row().get(column);
        return value == null ? null : value.toString();
    }

    public String getRfqResponseId() throws FinderException {
        return text("RFQRESPONSE_ID");
    }

    /** The request for quote that the response answers. */
    public String getRfqId() throws FinderException {
        return text("RFQ_ID");
    }

    public String getName() throws FinderException {
        return text("NAME");
    }

    public String getRemarks() throws FinderException {
        return text("REMARKS");
    }

    /** The state as RFQRESPONSE.STATE's number (see RFQConstants). */
    public String getState() throws FinderException {
        return text("STATE");
    }

    /** "1" when the response offers all products of the request, "0" only some (see RFQConstants). */
    public String getAcceptaction() throws FinderException {
        return text("ACCEPTACTION");
    }

    public Timestamp getCreateTimeInEJBType() throws FinderException {
        return (Timestamp) row().get("CREATETIME");
    }
}
