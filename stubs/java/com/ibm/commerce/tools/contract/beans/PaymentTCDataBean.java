// Stand-in for the host's PaymentTCDataBean: the payment terms of a contract or an account
// (TERMCOND of subtype PaymentTCWithOptionalPolicyAndAddress), one entry for each payment policy
// that a term names (POLICYTC): the policy, the name shown to buyers (the term's STRINGFIELD1, else
// the policy's description), the billing address (BIGINTFIELD1) and its owner, the policy's store and
// the payment attributes (STRINGFIELD2, name=value pairs joined by '&'). Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.payment.beans.PaymentPolicyInfo;

import standin.Db;

public class PaymentTCDataBean extends SmartDataBeanImpl {

    private final Long tradingId;
    private final Integer languageId;
    private final List<String[]> entries = new ArrayList<>();
    private final List<Hashtable> attributes = new ArrayList<>();

    public PaymentTCDataBean(Long tradingId, Integer languageId) {
        this.tradingId = tradingId;
        this.languageId = languageId;
    }

    public void populate() throws Exception {
        entries.clear();
        attributes.clear();
        for (Map<String, Object> row : Db.query("SELECT T.TERMCOND_ID, T.BIGINTFIELD1, T.STRINGFIELD1, T.STRINGFIELD2, P.POLICY_ID,"
                + " P.POLICYNAME, D.DESCRIPTION, S.MEMBER_ID STOREMEMBER, S.IDENTIFIER, A.NICKNAME, A.MEMBER_ID ADDRMEMBER, M.TYPE"
                + " FROM TERMCOND T JOIN POLICYTC C ON C.TERMCOND_ID = T.TERMCOND_ID JOIN POLICY P ON P.POLICY_ID = C.POLICY_ID"
                + " JOIN STOREENT S ON S.STOREENT_ID = P.STOREENT_ID"
                + " LEFT JOIN POLICYDESC D ON D.POLICY_ID = P.POLICY_ID AND D.LANGUAGE_ID = ?"
                + " LEFT JOIN ADDRESS A ON A.ADDRESS_ID = T.BIGINTFIELD1 LEFT JOIN MEMBER M ON M.MEMBER_ID = A.MEMBER_ID"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'PaymentTCWithOptionalPolicyAndAddress'"
                + " ORDER BY T.SEQUENCE, T.TERMCOND_ID, P.POLICY_ID", languageId, tradingId)) {
            String displayName = row.get("STRINGFIELD1") != null ? (String) row.get("STRINGFIELD1")
                    : row.get("DESCRIPTION") != null ? (String) row.get("DESCRIPTION") : (String) row.get("POLICYNAME");
            boolean address = row.get("NICKNAME") != null;
            String addressMember = address ? row.get("ADDRMEMBER").toString() : "";
            String storeMember = row.get("STOREMEMBER").toString();
            entries.add(new String[] {(String) row.get("POLICYNAME"), displayName, address ? (String) row.get("NICKNAME") : "",
                addressMember, address ? MemberDataBean.distinguishedName(addressMember, (String) row.get("TYPE")) : "",
                address ? type((String) row.get("TYPE")) : "", row.get("TERMCOND_ID").toString(), storeMember,
                MemberDataBean.distinguishedName(storeMember, "O"), "Organization", (String) row.get("IDENTIFIER")});
            attributes.add(row.get("STRINGFIELD2") == null ? new Hashtable()
                    : PaymentPolicyInfo.pairs((String) row.get("STRINGFIELD2"), new Hashtable()));
        }
    }

    private static String type(String code) {
        return "O".equals(code) ? "Organization" : "User";
    }

    private String[] column(int index) {
        String[] values = new String[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i)[index];
        }
        return values;
    }

    public String[] getPolicyName() {
        return column(0);
    }

    public String[] getDisplayName() {
        return column(1);
    }

    /** The billing address's nickname, empty where the term names none. */
    public String[] getAddrNickName() {
        return column(2);
    }

    public String[] getAddrMemberID() {
        return column(3);
    }

    public String[] getAddrMemberDN() {
        return column(4);
    }

    public String[] getAddrMemberDNType() {
        return column(5);
    }

    /** The term's reference number (TERMCOND_ID). */
    public String[] getReferenceNumber() {
        return column(6);
    }

    public String[] getStoreMemberId() {
        return column(7);
    }

    public String[] getStoreMemberDN() {
        return column(8);
    }

    public String[] getStoreMemberDNType() {
        return column(9);
    }

    public String[] getStoreIdentity() {
        return column(10);
    }

    public Hashtable[] getAttrs() {
        return attributes.toArray(new Hashtable[0]);
    }
}
