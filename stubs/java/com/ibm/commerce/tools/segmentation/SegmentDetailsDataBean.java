// Stand-in for the host's SegmentDetailsDataBean: a customer segment (MBRGRP) by the request's
// segmentId, with its conditions (MBRGRPCOND, MBRGRPCONDVAL) and the initiatives that target it
// (INTVMBRGRP). The segment details dialog shows its name, description, conditions and initiatives;
// the segment notebook (its definition's databean "segmentDetails") gets its readable properties as
// its panels' fields: for each condition the panel's choice (<condition>Op, "doNotUse" when the
// segment has no such condition) and its values (a list of values; a number or two, <condition>Value
// or Value1 and Value2 for a range; a number of days, <condition>Days, or one or two dates as Year,
// Month and Day, or Year1... and Year2... for a range). Without a segmentId it is a new, empty segment.
package com.ibm.commerce.tools.segmentation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class SegmentDetailsDataBean extends SmartDataBeanImpl {

    private static final String[] NONE = new String[0];

    private Map<String, Object> segment = new Hashtable<>();
    private Map<String, Condition> conditions = new LinkedHashMap<>();
    private Vector referringInitiatives = new Vector();

    /** A condition of a segment: the panel's choice and its values in order. */
    static class Condition {
        final String operator;
        final List<String> values = new ArrayList<>();

        Condition(String operator) {
            this.operator = operator;
        }
    }

    public void populate() throws Exception {
        String segmentId = requestProperties == null ? null : requestProperties.getString("segmentId", null);
        if (segmentId == null || segmentId.trim().isEmpty()) {
            return;
        }
        segment = Db.find("SELECT MBRGRP_ID, MBRGRPNAME, DESCRIPTION FROM MBRGRP WHERE MBRGRP_ID = ?", segmentId.trim());
        conditions = conditions(((Number) segment.get("MBRGRP_ID")).longValue());
        for (Map<String, Object> row : Db.query("SELECT I.NAME FROM INTVMBRGRP M JOIN INITIATIVE I ON I.INITIATIVE_ID = M.INITIATIVE_ID"
                + " WHERE M.MBRGRP_ID = ? ORDER BY I.NAME", segment.get("MBRGRP_ID"))) {
            referringInitiatives.addElement(row.get("NAME"));
        }
    }

    /** The conditions of a segment by name, in the order of their names. */
    static Map<String, Condition> conditions(long segmentId) throws java.sql.SQLException {
        Map<String, Condition> conditions = new LinkedHashMap<>();
        for (Map<String, Object> row : Db.query("SELECT CONDITION, OPERATOR FROM MBRGRPCOND WHERE MBRGRP_ID = ? ORDER BY CONDITION", segmentId)) {
            conditions.put((String) row.get("CONDITION"), new Condition((String) row.get("OPERATOR")));
        }
        for (Map<String, Object> row : Db.query("SELECT CONDITION, CONDVALUE FROM MBRGRPCONDVAL WHERE MBRGRP_ID = ? ORDER BY CONDITION, SEQUENCE", segmentId)) {
            Condition condition = conditions.get(row.get("CONDITION"));
            if (condition != null) {
                condition.values.add((String) row.get("CONDVALUE"));
            }
        }
        return conditions;
    }

    public Long getId() {
        Object id = segment.get("MBRGRP_ID");
        return id == null ? null : ((Number) id).longValue();
    }

    public String getSegmentName() {
        return (String) segment.get("MBRGRPNAME");
    }

    public String getDescription() {
        return (String) segment.get("DESCRIPTION");
    }

    public boolean getNoConstraints() {
        return conditions.isEmpty();
    }

    /**
     * The conditions as list items: the text of the condition's choice (the segmentation bundle's
     * <condition><Op> key, as the notebook's panels name it) and its values.
     */
    public String getConstraintList() {
        Hashtable texts = (Hashtable) ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, Condition> e : conditions.entrySet()) {
            String op = e.getValue().operator;
            Object text = texts.get(e.getKey() + Character.toUpperCase(op.charAt(0)) + op.substring(1));
            String separator = "range".equals(op) ? " - " : ", ";
            list.append("<li>").append(UIUtil.toHTML(text == null ? e.getKey() + " " + op : text));
            if (!e.getValue().values.isEmpty()) {
                list.append(": ").append(UIUtil.toHTML(String.join(separator, e.getValue().values)));
            }
            list.append("</li>\n");
        }
        return list.toString();
    }

    public Vector getReferringInitiatives() {
        return referringInitiatives;
    }

    private String op(String condition) {
        Condition c = conditions.get(condition);
        return c == null ? "doNotUse" : c.operator;
    }

    private String[] values(String condition) {
        Condition c = conditions.get(condition);
        return c == null ? NONE : c.values.toArray(NONE);
    }

    /** The index-th value of a condition whose choice is one of those named ("|"-separated), else "". */
    private String value(String condition, String operators, int index) {
        Condition c = conditions.get(condition);
        if (c == null || !("|" + operators + "|").contains("|" + c.operator + "|") || c.values.size() <= index) {
            return "";
        }
        return c.values.get(index);
    }

    /** A number of a condition: field 0 its single number, 1 and 2 a range's. */
    private String number(String condition, int field) {
        return field == 0 ? value(condition, "equalTo|greaterThanOrEqualTo|lessThanOrEqualTo|greaterThan|lessThan", 0)
                : value(condition, "range", field - 1);
    }

    /** A part (0 year, 1 month, 2 day) of a date of a condition: field 0 its single date, 1 and 2 a range's. */
    private String date(String condition, int field, int part) {
        String date = field == 0 ? value(condition, "before|after", 0) : value(condition, "range", field - 1);
        String[] parts = date.split("-");
        return parts.length == 3 ? parts[part] : "";
    }

    private String days(String condition) {
        return value(condition, "withinTheLast|notWithinTheLast", 0);
    }

    public String getGenderOp() { return op("gender"); }
    public String[] getGenderValues() { return values("gender"); }
    public String getIncomeOp() { return op("income"); }
    public String[] getIncomeGroups() { return values("income"); }
    public String getMaritalStatusOp() { return op("maritalStatus"); }
    public String[] getMaritalStatusValues() { return values("maritalStatus"); }
    public String getJobFunctionOp() { return op("jobFunction"); }
    public String[] getJobFunctions() { return values("jobFunction"); }
    public String getInterestsOp() { return op("interests"); }
    public String[] getInterests() { return values("interests"); }
    public String getCityOp() { return op("city"); }
    public String[] getCities() { return values("city"); }
    public String getCompanyOp() { return op("company"); }
    public String[] getCompanies() { return values("company"); }
    public String getPhoneOp() { return op("phone"); }
    public String[] getPhones() { return values("phone"); }
    public String getZipCodeOp() { return op("zipCode"); }
    public String[] getZipCodes() { return values("zipCode"); }
    public String getCountryOp() { return op("country"); }
    public String[] getCountries() { return values("country"); }
    public String getStateOp() { return op("state"); }
    public String[] getStates() { return values("state"); }
    public String getLanguageOp() { return op("language"); }
    public String[] getLanguages() { return values("language"); }
    public String getCurrencyOp() { return op("currency"); }
    public String[] getCurrencies() { return values("currency"); }
    public String getPreferredCommunicationOp() { return op("preferredCommunication"); }
    public String[] getPreferredCommunicationValues() { return values("preferredCommunication"); }
    public String getAccountBusinessOp() { return op("accountBusiness"); }
    public String[] getAccountBusinesses() { return values("accountBusiness"); }
    public String getAccountCountriesOp() { return op("accountCountries"); }
    public String[] getAccountCountries() { return values("accountCountries"); }
    public String getAccountLocationOp() { return op("accountLocation"); }
    public String[] getAccountLocations() { return values("accountLocation"); }
    public String getSegmentsOp() { return op("segments"); }
    public String[] getSegments() { return values("segments"); }

    public String getChildrenOp() { return op("children"); }
    public String getChildrenValue() { return number("children", 0); }
    public String getChildrenValue1() { return number("children", 1); }
    public String getChildrenValue2() { return number("children", 2); }
    public String getHouseholdOp() { return op("household"); }
    public String getHouseholdValue() { return number("household", 0); }
    public String getHouseholdValue1() { return number("household", 1); }
    public String getHouseholdValue2() { return number("household", 2); }
    public String getOrdersOp() { return op("orders"); }
    public String getOrdersValue() { return number("orders", 0); }
    public String getOrdersValue1() { return number("orders", 1); }
    public String getOrdersValue2() { return number("orders", 2); }
    public String getAmountSpentOp() { return op("amountSpent"); }
    public String getAmountSpentValue() { return number("amountSpent", 0); }
    public String getAmountSpentValue1() { return number("amountSpent", 1); }
    public String getAmountSpentValue2() { return number("amountSpent", 2); }
    public String getAccountAmountSpentOp() { return op("accountAmountSpent"); }
    public String getAccountAmountSpentValue() { return number("accountAmountSpent", 0); }
    public String getAccountAmountSpentValue1() { return number("accountAmountSpent", 1); }
    public String getAccountAmountSpentValue2() { return number("accountAmountSpent", 2); }

    public String getRegistrationDateOp() { return op("registrationDate"); }
    public String getRegistrationDateDays() { return days("registrationDate"); }
    public String getRegistrationDateYear() { return date("registrationDate", 0, 0); }
    public String getRegistrationDateMonth() { return date("registrationDate", 0, 1); }
    public String getRegistrationDateDay() { return date("registrationDate", 0, 2); }
    public String getRegistrationDateYear1() { return date("registrationDate", 1, 0); }
    public String getRegistrationDateMonth1() { return date("registrationDate", 1, 1); }
    public String getRegistrationDateDay1() { return date("registrationDate", 1, 2); }
    public String getRegistrationDateYear2() { return date("registrationDate", 2, 0); }
    public String getRegistrationDateMonth2() { return date("registrationDate", 2, 1); }
    public String getRegistrationDateDay2() { return date("registrationDate", 2, 2); }
    public String getRegistrationChangeDateOp() { return op("registrationChangeDate"); }
    public String getRegistrationChangeDateDays() { return days("registrationChangeDate"); }
    public String getRegistrationChangeDateYear() { return date("registrationChangeDate", 0, 0); }
    public String getRegistrationChangeDateMonth() { return date("registrationChangeDate", 0, 1); }
    public String getRegistrationChangeDateDay() { return date("registrationChangeDate", 0, 2); }
    public String getRegistrationChangeDateYear1() { return date("registrationChangeDate", 1, 0); }
    public String getRegistrationChangeDateMonth1() { return date("registrationChangeDate", 1, 1); }
    public String getRegistrationChangeDateDay1() { return date("registrationChangeDate", 1, 2); }
    public String getRegistrationChangeDateYear2() { return date("registrationChangeDate", 2, 0); }
    public String getRegistrationChangeDateMonth2() { return date("registrationChangeDate", 2, 1); }
    public String getRegistrationChangeDateDay2() { return date("registrationChangeDate", 2, 2); }
    public String getLastVisitDateOp() { return op("lastVisitDate"); }
    public String getLastVisitDateDays() { return days("lastVisitDate"); }
    public String getLastVisitDateYear() { return date("lastVisitDate", 0, 0); }
    public String getLastVisitDateMonth() { return date("lastVisitDate", 0, 1); }
    public String getLastVisitDateDay() { return date("lastVisitDate", 0, 2); }
    public String getLastVisitDateYear1() { return date("lastVisitDate", 1, 0); }
    public String getLastVisitDateMonth1() { return date("lastVisitDate", 1, 1); }
    public String getLastVisitDateDay1() { return date("lastVisitDate", 1, 2); }
    public String getLastVisitDateYear2() { return date("lastVisitDate", 2, 0); }
    public String getLastVisitDateMonth2() { return date("lastVisitDate", 2, 1); }
    public String getLastVisitDateDay2() { return date("lastVisitDate", 2, 2); }
    public String getLastPurchaseDateOp() { return op("lastPurchaseDate"); }
    public String getLastPurchaseDateDays() { return days("lastPurchaseDate"); }
    public String getLastPurchaseDateYear() { return date("lastPurchaseDate", 0, 0); }
    public String getLastPurchaseDateMonth() { return date("lastPurchaseDate", 0, 1); }
    public String getLastPurchaseDateDay() { return date("lastPurchaseDate", 0, 2); }
    public String getLastPurchaseDateYear1() { return date("lastPurchaseDate", 1, 0); }
    public String getLastPurchaseDateMonth1() { return date("lastPurchaseDate", 1, 1); }
    public String getLastPurchaseDateDay1() { return date("lastPurchaseDate", 1, 2); }
    public String getLastPurchaseDateYear2() { return date("lastPurchaseDate", 2, 0); }
    public String getLastPurchaseDateMonth2() { return date("lastPurchaseDate", 2, 1); }
    public String getLastPurchaseDateDay2() { return date("lastPurchaseDate", 2, 2); }
}
