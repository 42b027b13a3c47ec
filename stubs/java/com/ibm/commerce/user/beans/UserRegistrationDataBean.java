// Stand-in for the host's UserRegistrationDataBean: a user's registration, by the user (member) id that
// the page sets or else the request's user, loaded on activation from USERS, USERREG, the user's own
// address (ADDRESS) and the member relations (MBRREL). The ...URL getters name the registration form's
// fields, as the store's UserRegistration and Address property files name them.
package com.ibm.commerce.user.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class UserRegistrationDataBean extends SmartDataBeanImpl {

    private String userId;
    private final Map<String, String> attributes = new HashMap<>();
    private Long[] ancestors;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDataBeanKeyMemberId(String memberId) {
        this.userId = memberId;
    }

    public void populate() throws Exception {
        if (userId == null) {
            userId = commandContext.getUserId().toString();
        }
        Map<String, Object> user = Db.find("SELECT U.*, R.LOGONID, R.CHALLENGEQUESTION, R.CHALLENGEANSWER"
                + " FROM USERS U LEFT JOIN USERREG R ON R.USERS_ID = U.USERS_ID WHERE U.USERS_ID = ?", userId);
        attributes.clear();
        put("logonId", user, "LOGONID");
        put("registerType", user, "REGISTERTYPE");
        put("profileType", user, "PROFILETYPE");
        put("preferredLanguage", user, "LANGUAGE_ID");
        put("preferredCurrency", user, "SETCCURR");
        put("registration", user, "REGISTRATION");
        put("registrationUpdate", user, "REGISTRATIONUPDATE");
        put("lastSession", user, "LASTSESSION");
        put("lastOrder", user, "LASTORDER");
        put("challengeQuestion", user, "CHALLENGEQUESTION");
        put("challengeAnswer", user, "CHALLENGEANSWER");
        Map<String, Object> address = Db.one("SELECT * FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", userId);
        if (address != null) {
            String[][] fields = {{"addressId", "ADDRESS_ID"}, {"personTitle", "PERSONTITLE"}, {"firstName", "FIRSTNAME"},
                {"middleName", "MIDDLENAME"}, {"lastName", "LASTNAME"}, {"address1", "ADDRESS1"}, {"address2", "ADDRESS2"},
                {"city", "CITY"}, {"state", "STATE"}, {"country", "COUNTRY"}, {"zipCode", "ZIPCODE"}, {"email1", "EMAIL1"},
                {"email2", "EMAIL2"}, {"phone1", "PHONE1"}, {"phone1Type", "PHONE1TYPE"}, {"phone2", "PHONE2"},
                {"phone2Type", "PHONE2TYPE"}, {"fax1", "FAX1"}, {"fax2", "FAX2"}, {"bestCallingTime", "BESTCALLINGTIME"},
                {"preferredCommunication", "PREFERREDCOMM"}};
            for (String[] field : fields) {
                put(field[0], address, field[1]);
            }
        }
        List<Map<String, Object>> rows = Db.query("SELECT ANCESTOR_ID FROM MBRREL WHERE DESCENDANT_ID = ? ORDER BY SEQUENCE", userId);
        ancestors = new Long[rows.size()];
        for (int i = 0; i < ancestors.length; i++) {
            ancestors[i] = ((Number) rows.get(i).get("ANCESTOR_ID")).longValue();
        }
        if (ancestors.length > 0) {
            attributes.put("organizationId", ancestors[0].toString());
        }
    }

    private void put(String name, Map<String, Object> row, String column) {
        Object value = row.get(column);
        if (value != null) {
            attributes.put(name, value.toString().trim());
        }
    }

    /** A registration value by its name, as the getters name them (for example lastSession). */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** The organizations above the user, the nearest first. */
    public Long[] getAncestors() {
        return ancestors;
    }

    public String getOrganizationId() {
        return attributes.get("organizationId");
    }

    public String getLogonId() {
        return attributes.get("logonId");
    }

    public String getRegisterType() {
        return attributes.get("registerType");
    }

    public String getPreferredLanguage() {
        return attributes.get("preferredLanguage");
    }

    public String getPreferredCurrency() {
        return attributes.get("preferredCurrency");
    }

    public String getRegistration() {
        return attributes.get("registration");
    }

    public String getRegistrationTime() {
        return attributes.get("registration");
    }

    public String getRegistrationUpdate() {
        return attributes.get("registrationUpdate");
    }

    public String getRegistrationUpdateTime() {
        return attributes.get("registrationUpdate");
    }

    public String getLastSession() {
        return attributes.get("lastSession");
    }

    public String getLastOrderTime() {
        return attributes.get("lastOrder");
    }

    public String getChallengeQuestion() {
        return attributes.get("challengeQuestion");
    }

    public String getChallengeAnswer() {
        return attributes.get("challengeAnswer");
    }

    public String getAddressId() {
        return attributes.get("addressId");
    }

    public String getPersonTitle() {
        return attributes.get("personTitle");
    }

    public String getFirstName() {
        return attributes.get("firstName");
    }

    public String getMiddleName() {
        return attributes.get("middleName");
    }

    public String getLastName() {
        return attributes.get("lastName");
    }

    public String getEmail1() {
        return attributes.get("email1");
    }

    public String getEmail2() {
        return attributes.get("email2");
    }

    public String getPhone1() {
        return attributes.get("phone1");
    }

    public String getPhone1Type() {
        return attributes.get("phone1Type");
    }

    public String getPhone2() {
        return attributes.get("phone2");
    }

    public String getPhone2Type() {
        return attributes.get("phone2Type");
    }

    public String getFax1() {
        return attributes.get("fax1");
    }

    public String getFax2() {
        return attributes.get("fax2");
    }

    public String getBestCallingTime() {
        return attributes.get("bestCallingTime");
    }

    public String getPreferredCommunication() {
        return attributes.get("preferredCommunication");
    }

    public String getLogonIdURL() {
        return "logonId";
    }

    public String getLogonPasswordURL() {
        return "logonPassword";
    }

    public String getLogonPasswordVerifyURL() {
        return "logonPasswordVerify";
    }

    public String getPersonTitleURL() {
        return "personTitle";
    }

    public String getFirstNameURL() {
        return "firstName";
    }

    public String getMiddleNameURL() {
        return "middleName";
    }

    public String getLastNameURL() {
        return "lastName";
    }

    public String getNickNameURL() {
        return "nickName";
    }

    public String getAddress1URL() {
        return "address1";
    }

    public String getAddress2URL() {
        return "address2";
    }

    public String getCityURL() {
        return "city";
    }

    public String getStateURL() {
        return "state";
    }

    public String getCountryURL() {
        return "country";
    }

    public String getZipCodeURL() {
        return "zipCode";
    }

    public String getPhone1URL() {
        return "phone1";
    }

    public String getEmail1URL() {
        return "email1";
    }

    public String getPreferredCommunicationURL() {
        return "preferredCommunication";
    }

    public String getBestCallingTimeURL() {
        return "bestCallingTime";
    }
}
