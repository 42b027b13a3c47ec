// Stand-in for the host's SegmentCustomerListDataBean: registered customers (USERS of REGISTERTYPE R)
// by logon id and name, sorted by the request's orderby ("logonId", the default, "firstName" or
// "lastName"). With search=true, those whose logonId, firstName, lastName, phone, eMail, city and
// zipCode (each that the request gives) contain the request's text, in any case. Otherwise the
// customers of the request's segmentId (a segment that does not exist throws): by view,
// "explicitlyIncluded" or "explicitlyExcluded" those that the segment includes or excludes by name
// (MBRGRPMBR: the customer, or an organization above it), else all its customers: those included, and
// those that meet each of its conditions (SegmentDetailsDataBean.conditions), less those excluded.
// A condition is met by the customer's registration (USERS: its dates, language and currency), own
// address (city, state, country, zipCode, company, phone, preferredCommunication), demographics
// (USERDEMO), orders (ORDERS of the context's store, placed and not canceled: orders, amountSpent),
// organization (the customer's nearest organization but the root: accountLocation, accountCountries and
// accountBusiness from its addresses and business category, accountAmountSpent from its orders) or
// segments.
package com.ibm.commerce.tools.segmentation;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class SegmentCustomerListDataBean extends SmartDataBeanImpl {

    private static final Set<String> DATES = new HashSet<>(Arrays.asList("registrationDate", "registrationChangeDate", "lastVisitDate", "lastPurchaseDate"));
    private static final Set<String> PURCHASES = new HashSet<>(Arrays.asList("orders", "amountSpent", "accountAmountSpent"));
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList("children", "household", "orders", "amountSpent", "accountAmountSpent"));

    private Customer[] customers;
    private final Map<Long, Map<String, Object>> profiles = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> members = new HashMap<>();
    private boolean purchasesLoaded;

    public void populate() throws Exception {
        loadProfiles();
        Collection<Long> ids;
        if ("true".equals(parameter("search"))) {
            ids = search();
        } else {
            long segmentId = ((Number) Db.find("SELECT MBRGRP_ID FROM MBRGRP WHERE MBRGRP_ID = ?", parameter("segmentId")).get("MBRGRP_ID")).longValue();
            String view = parameter("view");
            ids = "explicitlyIncluded".equals(view) ? explicit(segmentId, "0")
                    : "explicitlyExcluded".equals(view) ? explicit(segmentId, "1") : members(segmentId, new HashSet<>());
        }
        List<Customer> list = new ArrayList<>();
        for (Long id : ids) {
            if (profiles.containsKey(id)) {
                list.add(new Customer(id, profiles.get(id)));
            }
        }
        String orderBy = parameter("orderby");
        Comparator<Customer> order = Comparator.comparing("firstName".equals(orderBy) ? Customer::getFirstName
                : "lastName".equals(orderBy) ? Customer::getLastName : Customer::getLogonId, String.CASE_INSENSITIVE_ORDER);
        list.sort(order.thenComparing(Customer::getId));
        customers = list.toArray(new Customer[0]);
    }

    public Customer[] getCustomerList() {
        return customers;
    }

    private String parameter(String name) {
        return requestProperties == null ? null : requestProperties.getString(name, null);
    }

    /** Each registered customer's logon id, names, contact data and the characteristics that conditions test, by condition name. */
    private void loadProfiles() throws java.sql.SQLException {
        for (Map<String, Object> row : Db.query("SELECT U.USERS_ID, R.LOGONID, U.REGISTRATION, U.REGISTRATIONUPDATE, U.LASTSESSION,"
                + " U.LASTORDER, L.LOCALENAME, U.SETCCURR, A.FIRSTNAME, A.LASTNAME, A.CITY, A.STATE, A.COUNTRY, A.ZIPCODE, A.ORGNAME,"
                + " A.PHONE1, A.PHONE2, A.EMAIL1, A.EMAIL2, A.PREFERREDCOMM, D.GENDER, D.INCOME, D.MARITALSTATUS, D.JOBFUNCTION,"
                + " D.CHILDREN, D.HOUSEHOLD, D.INTERESTS FROM USERS U JOIN USERREG R ON R.USERS_ID = U.USERS_ID"
                + " LEFT JOIN LANGUAGE L ON L.LANGUAGE_ID = U.LANGUAGE_ID"
                + " LEFT JOIN ADDRESS A ON A.MEMBER_ID = U.USERS_ID AND A.SELFADDRESS = 1 AND A.STATUS = 'P'"
                + " LEFT JOIN USERDEMO D ON D.USERS_ID = U.USERS_ID WHERE U.REGISTERTYPE = 'R' ORDER BY U.USERS_ID")) {
            Map<String, Object> p = new HashMap<>();
            String[][] names = {{"logonId", "LOGONID"}, {"firstName", "FIRSTNAME"}, {"lastName", "LASTNAME"}, {"eMail1", "EMAIL1"},
                {"eMail2", "EMAIL2"}, {"registrationDate", "REGISTRATION"}, {"registrationChangeDate", "REGISTRATIONUPDATE"},
                {"lastVisitDate", "LASTSESSION"}, {"lastPurchaseDate", "LASTORDER"}, {"language", "LOCALENAME"}, {"currency", "SETCCURR"},
                {"city", "CITY"}, {"state", "STATE"}, {"country", "COUNTRY"}, {"zipCode", "ZIPCODE"}, {"company", "ORGNAME"},
                {"gender", "GENDER"}, {"income", "INCOME"}, {"maritalStatus", "MARITALSTATUS"}, {"jobFunction", "JOBFUNCTION"},
                {"children", "CHILDREN"}, {"household", "HOUSEHOLD"}};
            for (String[] name : names) {
                Object value = row.get(name[1]);
                p.put(name[0], value instanceof String ? ((String) value).trim() : value);
            }
            p.put("phone", values(row.get("PHONE1"), row.get("PHONE2")));
            Object comm = row.get("PREFERREDCOMM");
            p.put("preferredCommunication", comm == null ? null : comm.toString().substring(0, 1));
            p.put("interests", row.get("INTERESTS") == null ? Collections.emptyList() : Arrays.asList(((String) row.get("INTERESTS")).split("\\s*,\\s*")));
            profiles.put(((Number) row.get("USERS_ID")).longValue(), p);
        }
        for (Map<String, Object> row : Db.query("SELECT R.DESCENDANT_ID, O.ORGENTITY_ID, O.BUSINESSCATEGORY FROM MBRREL R"
                + " JOIN ORGENTITY O ON O.ORGENTITY_ID = R.ANCESTOR_ID WHERE O.ORGENTITYTYPE = 'O' AND O.MEMBER_ID IS NOT NULL"
                + " ORDER BY R.DESCENDANT_ID, R.SEQUENCE")) {
            Map<String, Object> p = profiles.get(((Number) row.get("DESCENDANT_ID")).longValue());
            if (p != null && !p.containsKey("organization")) {
                p.put("organization", ((Number) row.get("ORGENTITY_ID")).longValue());
                p.put("accountBusiness", row.get("BUSINESSCATEGORY"));
                p.put("accountCountries", new ArrayList<String>());
            }
        }
        for (Map<String, Object> row : Db.query("SELECT A.MEMBER_ID, A.COUNTRY, A.SELFADDRESS FROM ADDRESS A"
                + " JOIN ORGENTITY O ON O.ORGENTITY_ID = A.MEMBER_ID WHERE A.STATUS = 'P' AND A.COUNTRY IS NOT NULL")) {
            for (Map<String, Object> p : profiles.values()) {
                if (row.get("MEMBER_ID").equals(p.get("organization"))) {
                    ((List<String>) p.get("accountCountries")).add((String) row.get("COUNTRY"));
                    if (((Number) row.get("SELFADDRESS")).intValue() == 1) {
                        p.put("accountLocation", row.get("COUNTRY"));
                    }
                }
            }
        }
    }

    /** Each customer's placed orders in the context's store, their amount, and its organization's amount. */
    private void loadPurchases() throws java.sql.SQLException {
        purchasesLoaded = true;
        for (Map<String, Object> p : profiles.values()) {
            p.put("orders", 0);
            p.put("amountSpent", 0);
        }
        String placed = " FROM ORDERS WHERE STOREENT_ID = ? AND STATUS NOT IN ('P', 'X')";
        for (Map<String, Object> row : Db.query("SELECT MEMBER_ID, COUNT(*) AS N, SUM(TOTALPRODUCT + TOTALADJUSTMENT) AS AMOUNT"
                + placed + " GROUP BY MEMBER_ID", commandContext.getStoreId())) {
            Map<String, Object> p = profiles.get(((Number) row.get("MEMBER_ID")).longValue());
            if (p != null) {
                p.put("orders", row.get("N"));
                p.put("amountSpent", row.get("AMOUNT"));
            }
        }
        Map<Object, Object> accountAmounts = new HashMap<>();
        for (Map<String, Object> row : Db.query("SELECT ORGENTITY_ID, SUM(TOTALPRODUCT + TOTALADJUSTMENT) AS AMOUNT" + placed
                + " AND ORGENTITY_ID IS NOT NULL GROUP BY ORGENTITY_ID", commandContext.getStoreId())) {
            accountAmounts.put(((Number) row.get("ORGENTITY_ID")).longValue(), row.get("AMOUNT"));
        }
        for (Map<String, Object> p : profiles.values()) {
            if (p.containsKey("organization")) {
                p.put("accountAmountSpent", accountAmounts.getOrDefault(p.get("organization"), 0));
            }
        }
    }

    private static List<String> values(Object... values) {
        List<String> list = new ArrayList<>();
        for (Object value : values) {
            if (value != null) {
                list.add(value.toString().trim());
            }
        }
        return list;
    }

    /** The customers whose fields contain each of the request's search texts, in any case. */
    private List<Long> search() {
        String[][] fields = {{"logonId", "logonId"}, {"firstName", "firstName"}, {"lastName", "lastName"}, {"phone", "phone"},
            {"eMail", "eMail1", "eMail2"}, {"city", "city"}, {"zipCode", "zipCode"}};
        List<Long> found = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Object>> e : profiles.entrySet()) {
            boolean match = true;
            for (String[] field : fields) {
                String text = parameter(field[0]);
                if (text == null || text.trim().isEmpty()) {
                    continue;
                }
                boolean contains = false;
                for (int i = 1; i < field.length; i++) {
                    for (String value : texts(e.getValue().get(field[i]))) {
                        contains |= value.toLowerCase().contains(text.trim().toLowerCase());
                    }
                }
                match &= contains;
            }
            if (match) {
                found.add(e.getKey());
            }
        }
        return found;
    }

    private static Collection<String> texts(Object value) {
        return value == null ? Collections.emptyList() : value instanceof Collection ? (Collection<String>) value
                : Collections.singletonList(value.toString());
    }

    /** The customers that a segment names, or that are under an organization that it names; exclude "1" those it leaves out. */
    private Set<Long> explicit(long segmentId, String exclude) throws java.sql.SQLException {
        Set<Long> ids = new LinkedHashSet<>();
        for (Map<String, Object> row : Db.query("SELECT M.MEMBER_ID FROM MBRGRPMBR M WHERE M.MBRGRP_ID = ? AND M.EXCLUDE = ?"
                + " UNION SELECT R.DESCENDANT_ID FROM MBRGRPMBR M JOIN MBRREL R ON R.ANCESTOR_ID = M.MEMBER_ID"
                + " WHERE M.MBRGRP_ID = ? AND M.EXCLUDE = ?", segmentId, exclude, segmentId, exclude)) {
            ids.add(((Number) row.get("MEMBER_ID")).longValue());
        }
        return ids;
    }

    /** All the customers of a segment; a segment that refers to itself through its segments condition has none by it. */
    private Set<Long> members(long segmentId, Set<Long> visiting) throws java.sql.SQLException {
        if (members.containsKey(segmentId)) {
            return members.get(segmentId);
        }
        visiting.add(segmentId);
        Set<Long> ids = explicit(segmentId, "0");
        Map<String, SegmentDetailsDataBean.Condition> conditions = SegmentDetailsDataBean.conditions(segmentId);
        for (Long id : profiles.keySet()) {
            boolean meets = !conditions.isEmpty();
            for (Map.Entry<String, SegmentDetailsDataBean.Condition> c : conditions.entrySet()) {
                meets = meets && meets(id, c.getKey(), c.getValue(), visiting);
            }
            if (meets) {
                ids.add(id);
            }
        }
        ids.removeAll(explicit(segmentId, "1"));
        visiting.remove(segmentId);
        members.put(segmentId, ids);
        return ids;
    }

    private boolean meets(Long id, String name, SegmentDetailsDataBean.Condition c, Set<Long> visiting) throws java.sql.SQLException {
        String op = c.operator;
        List<String> values = c.values;
        if (DATES.contains(name)) {
            Timestamp time = (Timestamp) profiles.get(id).get(name);
            LocalDate date = time == null ? null : time.toLocalDateTime().toLocalDate();
            if ("notWithinTheLast".equals(op)) {
                return date == null || date.isBefore(LocalDate.now().minusDays(Long.parseLong(values.get(0))));
            }
            return date != null && ("withinTheLast".equals(op) ? !date.isBefore(LocalDate.now().minusDays(Long.parseLong(values.get(0))))
                    : "before".equals(op) ? date.isBefore(LocalDate.parse(values.get(0)))
                    : "after".equals(op) ? date.isAfter(LocalDate.parse(values.get(0)))
                    : "range".equals(op) && !date.isBefore(LocalDate.parse(values.get(0))) && !date.isAfter(LocalDate.parse(values.get(1))));
        }
        if (NUMBERS.contains(name)) {
            if (!purchasesLoaded && PURCHASES.contains(name)) {
                loadPurchases();
            }
            Number value = (Number) profiles.get(id).get(name);
            if (value == null) {
                return false;
            }
            double x = value.doubleValue();
            double a = values.isEmpty() ? 0 : Double.parseDouble(values.get(0));
            return "equalTo".equals(op) ? x == a : "greaterThanOrEqualTo".equals(op) ? x >= a : "lessThanOrEqualTo".equals(op) ? x <= a
                    : "greaterThan".equals(op) ? x > a : "lessThan".equals(op) ? x < a : "zero".equals(op) ? x == 0
                    : "range".equals(op) && x >= a && x <= Double.parseDouble(values.get(1));
        }
        Set<String> have = new HashSet<>();
        if ("segments".equals(name)) {
            for (String segment : values) {
                for (Map<String, Object> row : Db.query("SELECT MBRGRP_ID FROM MBRGRP WHERE MBRGRPNAME = ?", segment)) {
                    long other = ((Number) row.get("MBRGRP_ID")).longValue();
                    if (!visiting.contains(other) && members(other, visiting).contains(id)) {
                        have.add(segment.toLowerCase());
                    }
                }
            }
        } else {
            for (String value : texts(profiles.get(id).get(name))) {
                have.add(value.toLowerCase());
            }
        }
        int found = 0;
        for (String value : values) {
            found += have.contains(value.toLowerCase()) ? 1 : 0;
        }
        return "oneOf".equals(op) ? found > 0 : "allOf".equals(op) ? found == values.size() : "notOneOf".equals(op) && found == 0;
    }

    public static class Customer {

        private final Long id;
        private final Map<String, Object> profile;

        Customer(Long id, Map<String, Object> profile) {
            this.id = id;
            this.profile = profile;
        }

        public Long getId() {
            return id;
        }

        public String getLogonId() {
            return text("logonId");
        }

        public String getFirstName() {
            return text("firstName");
        }

        public String getLastName() {
            return text("lastName");
        }

        private String text(String name) {
            Object value = profile.get(name);
            return value == null ? "" : value.toString();
        }
    }
}
