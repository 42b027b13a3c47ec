// Stand-in for the host's OrderApprovalTCDataBean: whether a contract's orders need approval from an
// amount on (TERMCOND of subtype OrderApprovalTCWithMinimumAmount: DECIMALFIELD1 the amount,
// STRINGFIELD1 its currency). Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.math.BigDecimal;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class OrderApprovalTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private Map<String, Object> term;

    public OrderApprovalTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        term = Db.one("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID = 'OrderApprovalTCWithMinimumAmount'"
                + " ORDER BY SEQUENCE, TERMCOND_ID", tradingId);
    }

    public boolean getHasOrderApproval() {
        return term != null;
    }

    public Long getReferenceNumber() {
        return term == null ? null : ((Number) term.get("TERMCOND_ID")).longValue();
    }

    /** The amount from which orders need approval, without trailing zeros. */
    public String getValue() {
        return term == null || term.get("DECIMALFIELD1") == null ? null
                : ((BigDecimal) term.get("DECIMALFIELD1")).stripTrailingZeros().toPlainString();
    }

    public String getCurrency() {
        return term == null ? null : (String) term.get("STRINGFIELD1");
    }
}
