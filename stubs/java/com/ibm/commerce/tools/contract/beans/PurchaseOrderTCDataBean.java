// Stand-in for the host's PurchaseOrderTCDataBean: the purchase order terms of an account (TERMCOND):
// POTCIndividual lets buyers give their own purchase order numbers (INTEGERFIELD1 1: each must be
// unique), POTCBlanket names a blanket purchase order (STRINGFIELD1) and POTCLimited one with a
// spending limit (STRINGFIELD1 the number, DECIMALFIELD1 the limit, STRINGFIELD2 its currency).
// Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class PurchaseOrderTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private int individual;
    private String individualReferenceNumber;
    private final List<Map<String, Object>> blanket = new ArrayList<>();
    private final List<Map<String, Object>> limited = new ArrayList<>();

    public PurchaseOrderTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
    }

    public void populate() throws Exception {
        individual = -1;
        individualReferenceNumber = null;
        blanket.clear();
        limited.clear();
        for (Map<String, Object> row : Db.query("SELECT * FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID IN"
                + " ('POTCIndividual', 'POTCBlanket', 'POTCLimited') ORDER BY SEQUENCE, TERMCOND_ID", tradingId)) {
            String subType = (String) row.get("TCSUBTYPE_ID");
            if (subType.equals("POTCIndividual")) {
                individual = row.get("INTEGERFIELD1") != null && ((Number) row.get("INTEGERFIELD1")).intValue() == 1 ? 1 : 0;
                individualReferenceNumber = row.get("TERMCOND_ID").toString();
            } else if (subType.equals("POTCBlanket")) {
                blanket.add(row);
            } else {
                limited.add(row);
            }
        }
    }

    private static String[] column(List<Map<String, Object>> rows, String name) {
        String[] values = new String[rows.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = rows.get(i).get(name);
            values[i] = value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString()
                    : value == null ? null : value.toString();
        }
        return values;
    }

    /** 1: buyers give their own, unique numbers; 0: their own numbers, not checked; -1: not allowed. */
    public int getPOIndividual() {
        return individual;
    }

    public String getPOIReferenceNumber() {
        return individualReferenceNumber;
    }

    public String[] getPOBNumber() {
        return column(blanket, "STRINGFIELD1");
    }

    public String[] getPOBReferenceNumber() {
        return column(blanket, "TERMCOND_ID");
    }

    public String[] getPOLNumber() {
        return column(limited, "STRINGFIELD1");
    }

    public String[] getPOLValue() {
        return column(limited, "DECIMALFIELD1");
    }

    public String[] getPOLCurrency() {
        return column(limited, "STRINGFIELD2");
    }

    public String[] getPOLReferenceNumber() {
        return column(limited, "TERMCOND_ID");
    }
}
