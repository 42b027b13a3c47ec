// Stand-in for the host's SealedBidControlRuleDataBean: a sealed bid control rule, with its least bid
// amount and quantity.
package com.ibm.commerce.negotiation.beans;

import java.util.Map;

public class SealedBidControlRuleDataBean extends ControlRuleDataBean {

    SealedBidControlRuleDataBean(Map<String, Object> row) {
        super(row);
    }
}
