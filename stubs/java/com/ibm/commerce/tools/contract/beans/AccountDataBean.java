// Stand-in for the host's AccountDataBean: an account (ACCOUNT) with its participants
// (PARTICIPNT: the customer organization and contact, the seller's representative organization and
// contact), their names in their own addresses, loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class AccountDataBean extends SmartDataBeanImpl {

    static final int SELLER = 1;
    static final int SELLER_CONTACT = 4;
    static final int CUSTOMER = 5;
    static final int CUSTOMER_CONTACT = 6;

    private Long accountId;
    private Map<String, Object> account;
    private Long customerId;
    private Long customerContactId;
    private Long representativeId;
    private Long representativeContactId;
    private final Map<String, String> names = new HashMap<>();

    /** The account's names are those of its members, in no particular language. */
    public AccountDataBean(Long accountId, Integer languageId) {
        this.accountId = accountId;
    }

    /** The contract that the account is shown for; the account reads the same for any. */
    public void setContractId(String contractId) {
    }

    /** Loads the account; a key with no row leaves the bean empty, as the report pages' stand-in key expects. */
    public void populate() throws Exception {
        account = Db.one("SELECT * FROM ACCOUNT WHERE ACCOUNT_ID = ?", accountId);
        if (account == null) {
            account = new HashMap<>();
            return;
        }
        customerId = participant(CUSTOMER);
        customerContactId = participant(CUSTOMER_CONTACT);
        representativeId = participant(SELLER);
        representativeContactId = participant(SELLER_CONTACT);
        names.put("sellingOrg", organizationName(((Number) account.get("MEMBER_ID")).longValue()));
        names.put("customer", organizationName(customerId));
        names.put("customerContact", userName(customerContactId));
        names.put("representative", organizationName(representativeId));
        names.put("representativeContact", userName(representativeContactId));
    }

    private Long participant(int role) throws Exception {
        Map<String, Object> row = Db.one("SELECT MEMBER_ID FROM PARTICIPNT WHERE TRADING_ID = ? AND PARTROLE_ID = ?"
                + " ORDER BY PARTICIPNT_ID", accountId, role);
        return row == null || row.get("MEMBER_ID") == null ? null : ((Number) row.get("MEMBER_ID")).longValue();
    }

    static String organizationName(Long memberId) throws Exception {
        Map<String, Object> row = memberId == null ? null : Db.one("SELECT ORGENTITYNAME FROM ORGENTITY WHERE ORGENTITY_ID = ?", memberId);
        return row == null ? null : (String) row.get("ORGENTITYNAME");
    }

    static String userName(Long memberId) throws Exception {
        Map<String, Object> row = memberId == null ? null : Db.one("SELECT FIRSTNAME, LASTNAME FROM ADDRESS"
                + " WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", memberId);
        if (row == null) {
            return null;
        }
        return row.get("FIRSTNAME") == null ? (String) row.get("LASTNAME") : row.get("FIRSTNAME") + " " + row.get("LASTNAME");
    }

    public String getAccountId() {
        return accountId.toString();
    }

    /** The account's name; a bean made by its key and not activated reads its row here. */
    public String getAccountName() throws javax.ejb.FinderException {
        if (account == null) {
            account = Db.find("SELECT * FROM ACCOUNT WHERE ACCOUNT_ID = ?", accountId);
        }
        return (String) account.get("NAME");
    }

    public String getAccountRemarks() {
        return (String) account.get("REMARKS");
    }

    /** Whether the customer may also buy from the store's catalog outside its contracts. */
    public boolean getAllowCatalogPurchases() {
        return ((Number) account.get("ALLOWCATALOG")).intValue() == 1;
    }

    public Timestamp getUpdateDate() {
        return (Timestamp) account.get("TIMEUPDATED");
    }

    /** The member that owns the account: the seller organization. */
    public Long getOwnerReferenceNumber() {
        return ((Number) account.get("MEMBER_ID")).longValue();
    }

    public String getSellingOrgName() {
        return names.get("sellingOrg");
    }

    public String getCustomerId() {
        return customerId == null ? null : customerId.toString();
    }

    public String getCustomerName() {
        return names.get("customer");
    }

    public Long getCustomerContactId() {
        return customerContactId;
    }

    public String getCustomerContactName() {
        return names.get("customerContact");
    }

    public String getCustomerContactInformation() {
        return (String) account.get("CUSTOMERCONTACT");
    }

    public Long getRepresentativeId() {
        return representativeId;
    }

    public String getRepresentativeName() {
        return names.get("representative");
    }

    public Long getRepresentativeContactId() {
        return representativeContactId;
    }

    public String getRepresentativeContactName() {
        return names.get("representativeContact");
    }
}
