// Stand-in for the host's RFQResponseListBean: the responses to a request for quote, in one state
// (the list's view: a state's number; none or "all" for every state), in the order of the sorting
// attribute (RFQRESPONSE's columns), read on activation.
package com.ibm.commerce.rfq.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.base.util.SortingAttribute;
import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class RFQResponseListBean extends SmartDataBeanImpl {

    private String rfqId;
    private String state;
    private SortingAttribute sortingAttribute;
    private RFQResponseDataBean[] responses = new RFQResponseDataBean[0];

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSortingAttribute(SortingAttribute sortingAttribute) {
        this.sortingAttribute = sortingAttribute;
    }

    public RFQResponseDataBean[] getResponses() {
        return responses;
    }

    public void populate() throws Exception {
        StringBuilder sql = new StringBuilder("SELECT * FROM RFQRESPONSE WHERE RFQ_ID = ?");
        List<Object> params = new ArrayList<>();
        params.add(Long.valueOf(rfqId));
        if (state != null && !state.isEmpty() && !"all".equals(state)) {
            sql.append(" AND STATE = ?");
            params.add(Integer.valueOf(state));
        }
        String order = sortingAttribute == null ? "" : sortingAttribute.getOrderByClause();
        sql.append(order.isEmpty() ? " ORDER BY RFQRESPONSE_ID" : order);
        List<Map<String, Object>> rows = Db.query(sql.toString(), params.toArray());
        responses = new RFQResponseDataBean[rows.size()];
        for (int i = 0; i < responses.length; i++) {
            responses[i] = new RFQResponseDataBean(rows.get(i));
        }
    }
}
