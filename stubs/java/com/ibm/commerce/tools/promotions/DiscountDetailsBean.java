// Stand-in for the host's DiscountDetailsBean: a discount (its DISCOUNT row, keyed by calculation code),
// its ranges (DISCOUNTRANGE) and the member groups it is limited to (DISCOUNTMBRGRP). The key is the
// one given to the constructor, else the request's calcodeId.
package com.ibm.commerce.tools.promotions;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.utils.TimestampHelper;

import standin.Db;

public class DiscountDetailsBean extends SmartDataBeanImpl {

    private String calcodeId;
    private Map<String, Object> row;
    private final Vector memberGroupVector = new Vector();
    private final Vector memberGroupNameVector = new Vector();
    private final Vector discountValueVector = new Vector();
    private final Vector rangeStartVector = new Vector();

    public DiscountDetailsBean() {
    }

    public DiscountDetailsBean(String calcodeId) {
        this.calcodeId = calcodeId;
    }

    public void populate() throws Exception {
        if (calcodeId == null) {
            calcodeId = requestProperties.getString("calcodeId");
        }
        row = Db.find("SELECT * FROM DISCOUNT WHERE CALCODE_ID = ?", calcodeId);
        for (Map<String, Object> group : Db.query("SELECT G.MBRGRP_ID, G.MBRGRPNAME FROM DISCOUNTMBRGRP D"
                + " JOIN MBRGRP G ON G.MBRGRP_ID = D.MBRGRP_ID WHERE D.CALCODE_ID = ? ORDER BY G.MBRGRPNAME", calcodeId)) {
            memberGroupVector.add(group.get("MBRGRP_ID").toString());
            memberGroupNameVector.add(group.get("MBRGRPNAME"));
        }
        for (Map<String, Object> range : Db.query(
                "SELECT RANGESTART, DISCOUNTVALUE FROM DISCOUNTRANGE WHERE CALCODE_ID = ? ORDER BY RANGESTART", calcodeId)) {
            rangeStartVector.add(plain(range.get("RANGESTART")));
            discountValueVector.add(plain(range.get("DISCOUNTVALUE")));
        }
    }

    private static String plain(Object number) {
        return ((BigDecimal) number).stripTrailingZeros().toPlainString();
    }

    public String getCode() {
        return (String) row.get("CODE");
    }

    public String getAdminDescription() {
        return (String) row.get("ADMINDESCRIPTION");
    }

    public String getDescription() {
        return (String) row.get("DESCRIPTION");
    }

    public String getCurrency() {
        return row.get("CURRENCY") == null ? null : ((String) row.get("CURRENCY")).trim();
    }

    public String getDiscType() {
        return row.get("DISCTYPE").toString();
    }

    public String getDiscSubType() {
        return row.get("DISCSUBTYPE").toString();
    }

    public String getRangeType() {
        return row.get("RANGETYPE").toString();
    }

    public String getGroupBy() {
        return row.get("GROUPBY").toString();
    }

    public boolean isImportedDiscount() {
        return ((Number) row.get("IMPORTED")).intValue() == 1;
    }

    /** In effect at all times: neither a start nor an end. */
    public boolean isAlwaysInEffect() {
        return row.get("STARTDATE") == null && row.get("ENDDATE") == null;
    }

    /** The start, as the context's locale writes a date and time; empty when there is none. */
    public String getStartDate() {
        return TimestampHelper.getDateTimeFromTimestamp((Timestamp) row.get("STARTDATE"), commandContext.getLocale());
    }

    public String getEndDate() {
        return TimestampHelper.getDateTimeFromTimestamp((Timestamp) row.get("ENDDATE"), commandContext.getLocale());
    }

    /** For all shoppers: limited to no member group. */
    public boolean isAllShoppers() {
        return memberGroupVector.isEmpty();
    }

    /** The ids of the member groups that the discount is limited to, in name order. */
    public Vector getMemberGroupVector() {
        return memberGroupVector;
    }

    public Vector getMemberGroupNameVector() {
        return memberGroupNameVector;
    }

    /** Each range's start (an amount or an item count), lowest first. */
    public Vector getRangeStartVector() {
        return rangeStartVector;
    }

    /** Each range's value off (a percent or an amount), in range order. */
    public Vector getDiscountValueVector() {
        return discountValueVector;
    }
}
