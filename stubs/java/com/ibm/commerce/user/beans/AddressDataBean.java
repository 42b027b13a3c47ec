// Stand-in for the host's AddressDataBean: an address (ADDRESS), by its id, or a member's own address
// when only the member is set, loaded on activation.
package com.ibm.commerce.user.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

/**
 * populate loads one ADDRESS row: by id and member when both are set, by id alone when only the id
 * is set, and otherwise the member's own address with SELFADDRESS 1 and STATUS 'P'. It then sets
 * the id from that row. The getters return the trimmed column text, and getAddress1 gives "-" when
 * no row is held.
 */
public class AddressDataBean extends SmartDataBeanImpl {

    private String addressId;
    private String memberId;
    private Map<String, Object> address;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void populate() throws Exception {
        if (addressId != null && memberId != null) {
            address = Db.find("SELECT * FROM ADDRESS WHERE ADDRESS_ID = ? AND MEMBER_ID = ?", addressId, memberId);
        } else if (addressId != null) {
            address = Db.find("SELECT * FROM ADDRESS WHERE ADDRESS_ID = ?", addressId);
        } else {
            address = Db.find("SELECT * FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", memberId);
        }
        addressId = address.get("ADDRESS_ID").toString();
    }

    private String text(String column) {
        Object value = address == null ? null : address.get(column);
        return value == null ? null : value.toString().trim();
    }

    public String getAddressId() {
        return addressId;
    }

    public String getNickName() {
        return text("NICKNAME");
    }

    /** 1 for the member's primary address of its type, 0 for another. */
    public String getPrimary() {
        return text("ISPRIMARY");
    }

    public String getPersonTitle() {
        return text("PERSONTITLE");
    }

    public String getFirstName() {
        return text("FIRSTNAME");
    }

    public String getMiddleName() {
        return text("MIDDLENAME");
    }

    public String getLastName() {
        return text("LASTNAME");
    }

    /** "-" when no address was loaded (none chosen, or no row): the pages show no address then. */
    public String getAddress1() {
        return address == null ? "-" : text("ADDRESS1");
    }

    public String getAddress2() {
        return text("ADDRESS2");
    }

    public String getAddress3() {
        return text("ADDRESS3");
    }

    public String getCity() {
        return text("CITY");
    }

    public String getState() {
        return text("STATE");
    }

    public String getCountry() {
        return text("COUNTRY");
    }

    public String getZipCode() {
        return text("ZIPCODE");
    }

    public String getEmail1() {
        return text("EMAIL1");
    }

    public String getEmail2() {
        return text("EMAIL2");
    }

    public String getPhone1() {
        return text("PHONE1");
    }

    public String getFax1() {
        return text("FAX1");
    }
}
