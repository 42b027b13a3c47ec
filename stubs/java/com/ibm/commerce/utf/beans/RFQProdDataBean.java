// Stand-in for the host's RFQProdDataBean: a product of a request for quote as a list bean hands it.
package com.ibm.commerce.utf.beans;

import java.util.Map;

import com.ibm.commerce.utf.objects.RFQProdAccessBean;

public class RFQProdDataBean extends RFQProdAccessBean {

    RFQProdDataBean(Map<String, Object> row) {
        super(row);
    }
}
