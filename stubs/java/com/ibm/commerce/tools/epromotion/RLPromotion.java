// Stand-in for the host's RLPromotion: what every rule-based promotion has, read from its RLPROMOTION
// row by RLPromotionBean. Each promotion type is a subclass in the implementations package, named by
// the row's PROMOTIONTYPE; a type that has more to load overrides load, calling this one first.
package com.ibm.commerce.tools.epromotion;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

public class RLPromotion {

    protected Long calCodeId;
    private Map<String, Object> row;
    private boolean validForAllCustomers;

    /** Takes the promotion's row, and whether it targets no member group. */
    public void load(Map<String, Object> row, boolean validForAllCustomers) throws Exception {
        this.row = row;
        this.validForAllCustomers = validForAllCustomers;
        calCodeId = ((Number) row.get("CALCODE_ID")).longValue();
    }

    private int number(String column) {
        return ((Number) row.get(column)).intValue();
    }

    public String getName() {
        return (String) row.get("NAME");
    }

    public String getGroupName() {
        return (String) row.get("GROUPNAME");
    }

    public int getPriority() {
        return number("PRIORITY");
    }

    public int getExclusive() {
        return number("EXCLUSIVE");
    }

    public int getStatus() {
        return number("STATUS");
    }

    public String getCurrency() {
        return row.get("CURRENCY") == null ? null : ((String) row.get("CURRENCY")).trim();
    }

    public Timestamp getStartTimeStamp() {
        return (Timestamp) row.get("STARTDATE");
    }

    public Timestamp getEndTimeStamp() {
        return (Timestamp) row.get("ENDDATE");
    }

    /** The days of the week that the promotion runs on, by English name ("Monday"). */
    public Vector getDayInWeek() {
        return new Vector(Arrays.asList(((String) row.get("WEEKDAYS")).split("\\s*,\\s*")));
    }

    public boolean getValidForAllCustomers() {
        return validForAllCustomers;
    }

    public boolean getIsCoupon() {
        return number("ISCOUPON") == 1;
    }

    public int getCouponExpirationDays() {
        return number("COUPONEXPIRATIONDAYS");
    }

    public boolean getCodeRequired() {
        return number("CODEREQUIRED") == 1;
    }

    public String getPromotionCode() {
        return (String) row.get("PROMOTIONCODE");
    }

    /** The most redemptions in all, -1 for no limit. */
    public int getTotalLimit() {
        return number("TOTALLIMIT");
    }

    public int getPerOrderLimit() {
        return number("PERORDERLIMIT");
    }

    public int getPerShopperLimit() {
        return number("PERSHOPPERLIMIT");
    }
}
