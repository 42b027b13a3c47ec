// Stand-in for the host's RFQProdListBean: the products of a request for quote of the negotiation
// types that the page sets (RFQPROD.NEGOTIATIONTYPE: 1 fixed price, 2 percentage, 3 dynamic kit at a
// fixed price, 4 dynamic kit at a percentage), in their order, read on activation.
package com.ibm.commerce.utf.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class RFQProdListBean extends SmartDataBeanImpl {

    private String rfqId;
    private Integer[] negotiationTypes;
    private RFQProdDataBean[] products = new RFQProdDataBean[0];

    public void setRFQId(String rfqId) {
        this.rfqId = rfqId;
    }

    public void setNegotiationTypes(Integer[] negotiationTypes) {
        this.negotiationTypes = negotiationTypes;
    }

    public RFQProdDataBean[] getRFQProds() {
        return products;
    }

    public void populate() throws Exception {
        StringBuilder sql = new StringBuilder("SELECT * FROM RFQPROD WHERE RFQ_ID = ?");
        List<Object> params = new ArrayList<>();
        params.add(Long.valueOf(rfqId));
        if (negotiationTypes != null) {
            sql.append(" AND NEGOTIATIONTYPE IN (");
            for (int i = 0; i < negotiationTypes.length; i++) {
                sql.append(i == 0 ? "?" : ", ?");
                params.add(negotiationTypes[i]);
            }
            sql.append(')');
        }
        List<Map<String, Object>> rows = Db.query(sql.append(" ORDER BY SEQUENCE, RFQPROD_ID").toString(), params.toArray());
        products = new RFQProdDataBean[rows.size()];
        for (int i = 0; i < products.length; i++) {
            products[i] = new RFQProdDataBean(rows.get(i));
        }
    }
}
