// Stand-in for the host's ContractDataBean: a contract (CONTRACT, TRADING) with its title and
// description in the bean's language (TRDDESC), its store (STORECNTR), its account, the contract it is
// based on, its buyers (PARTICIPNT of role 2: organizations and member groups, each by its name and its
// distinguished name, which the buyers panel's lists are keyed by) and its documents (ATTACHMENT), loaded
// on activation.
package com.ibm.commerce.tools.contract.beans;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ContractDataBean extends SmartDataBeanImpl {

    static final int BUYER = 2;

    private Long contractId;
    private Integer languageId;
    private Map<String, Object> contract;
    private final Map<String, String> texts = new HashMap<>();
    private final Vector<String> buyerNames = new Vector<>();
    private final Vector<String> buyerDistinguishedNames = new Vector<>();
    private final Vector<String> memberGroupNames = new Vector<>();
    private final Vector<String> memberGroupDistinguishedNames = new Vector<>();
    private final Vector<String> attachments = new Vector<>();

    public ContractDataBean(Long contractId, Integer languageId) {
        this.contractId = contractId;
        this.languageId = languageId;
    }

    /** Loads the contract; a key with no row leaves the bean empty, as the report pages' stand-in key expects. */
    public void populate() throws Exception {
        contract = Db.one("SELECT * FROM CONTRACT C, TRADING T WHERE C.CONTRACT_ID = ? AND T.TRADING_ID = C.CONTRACT_ID", contractId);
        if (contract == null) {
            contract = new HashMap<>();
        }
        texts.clear();
        Map<String, Object> row = Db.one("SELECT SHORTDESCRIPTION, LONGDESCRIPTION FROM TRDDESC WHERE TRADING_ID = ? AND LANGUAGE_ID = ?",
                contractId, languageId);
        if (row != null) {
            put("title", row.get("SHORTDESCRIPTION"));
            put("description", row.get("LONGDESCRIPTION"));
        }
        row = Db.one("SELECT E.IDENTIFIER FROM STORECNTR S, STOREENT E WHERE S.CONTRACT_ID = ? AND E.STOREENT_ID = S.STORE_ID"
                + " ORDER BY S.STORE_ID", contractId);
        if (row != null) {
            put("store", row.get("IDENTIFIER"));
        }
        if (contract.get("ACCOUNT_ID") != null) {
            row = Db.one("SELECT NAME FROM ACCOUNT WHERE ACCOUNT_ID = ?", contract.get("ACCOUNT_ID"));
            put("account", row == null ? null : row.get("NAME"));
        }
        if (contract.get("REFTRADING") != null) {
            row = Db.one("SELECT NAME FROM CONTRACT WHERE CONTRACT_ID = ?", contract.get("REFTRADING"));
            put("referenceName", row == null ? null : row.get("NAME"));
        }
        buyerNames.clear();
        buyerDistinguishedNames.clear();
        memberGroupNames.clear();
        memberGroupDistinguishedNames.clear();
        for (Map<String, Object> buyer : Db.query("SELECT P.MEMBER_ID, M.TYPE, O.ORGENTITYNAME, G.MBRGRPNAME FROM PARTICIPNT P"
                + " JOIN MEMBER M ON M.MEMBER_ID = P.MEMBER_ID LEFT JOIN ORGENTITY O ON O.ORGENTITY_ID = P.MEMBER_ID"
                + " LEFT JOIN MBRGRP G ON G.MBRGRP_ID = P.MEMBER_ID WHERE P.TRADING_ID = ? AND P.PARTROLE_ID = ?"
                + " ORDER BY P.PARTICIPNT_ID", contractId, BUYER)) {
            if ("G".equals(buyer.get("TYPE"))) {
                memberGroupDistinguishedNames.add(MemberDataBean.distinguishedName(buyer.get("MEMBER_ID").toString(), "G"));
                memberGroupNames.add((String) buyer.get("MBRGRPNAME"));
            } else {
                buyerDistinguishedNames.add(MemberDataBean.distinguishedName(buyer.get("MEMBER_ID").toString(), (String) buyer.get("TYPE")));
                buyerNames.add((String) buyer.get("ORGENTITYNAME"));
            }
        }
        attachments.clear();
        for (Map<String, Object> attachment : Db.query("SELECT FILENAME FROM ATTACHMENT WHERE TRADING_ID = ? ORDER BY ATTACHMENT_ID",
                contractId)) {
            attachments.add((String) attachment.get("FILENAME"));
        }
    }

    private void put(String name, Object value) {
        if (value != null) {
            texts.put(name, value.toString());
        }
    }

    private String column(String name) {
        Object value = contract.get(name);
        return value == null ? null : value.toString();
    }

    public String getContractId() {
        return contractId.toString();
    }

    public String getContractName() {
        return column("NAME");
    }

    public String getContractTitle() {
        return texts.get("title");
    }

    public String getContractDescription() {
        return texts.get("description");
    }

    public String getContractComment() {
        return column("COMMENTS");
    }

    /** 0 draft, 1 pending approval, 2 approved, 3 active, 4 rejected, 5 canceled, 6 closed, 7 suspended. */
    public String getContractState() {
        return column("STATE");
    }

    public String getContractUsage() {
        return column("USAGE");
    }

    public String getContractOrigin() {
        return column("ORIGIN");
    }

    public String getMajorVersionNumber() {
        return column("MAJORVERSION");
    }

    public String getMinorVersionNumber() {
        return column("MINORVERSION");
    }

    /** The member that owns the contract. */
    public Long getMemberId() {
        return ((Number) contract.get("MEMBER_ID")).longValue();
    }

    public Timestamp getStartDate() {
        return (Timestamp) contract.get("STARTTIME");
    }

    public Timestamp getEndDate() {
        return (Timestamp) contract.get("ENDTIME");
    }

    public Timestamp getUpdateDate() {
        return (Timestamp) contract.get("TIMEUPDATED");
    }

    public boolean getCreditLineAllowed() {
        return ((Number) contract.get("CREDITALLOWED")).intValue() == 1;
    }

    public Long getAccountId() {
        return contract.get("ACCOUNT_ID") == null ? null : ((Number) contract.get("ACCOUNT_ID")).longValue();
    }

    /** The name of the contract's account. */
    public String getContractAccount() {
        return texts.get("account");
    }

    /** The identifier of the contract's store. */
    public String getContractStore() {
        return texts.get("store");
    }

    public String getReferenceContractId() {
        return column("REFTRADING");
    }

    public String getReferenceContractName() {
        return texts.get("referenceName");
    }

    public Vector getBuyerName() {
        return buyerNames;
    }

    public String getBuyerName(int index) {
        return buyerNames.elementAt(index);
    }

    /** A buyer organization's distinguished name, as the buyers panel keys its available buyers. */
    public String getBuyerNumber(int index) {
        return buyerDistinguishedNames.elementAt(index);
    }

    public Vector getMemberGroupName() {
        return memberGroupNames;
    }

    public String getMemberGroupName(int index) {
        return memberGroupNames.elementAt(index);
    }

    /** A member group's distinguished name, as the buyers panel keys its available member groups. */
    public String getMemberGroupId(int index) {
        return memberGroupDistinguishedNames.elementAt(index);
    }

    /** The file names of the contract's documents. */
    public Vector getContractAttachments() {
        return attachments;
    }
}
