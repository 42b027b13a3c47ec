// Stand-in for the host's PaymentTCAccessBean: a payment term and condition of a contract (TERMCOND of a
// PaymentTC subtype) by its reference number; the billing address that it names (BIGINTFIELD1) is
// known by its nickname and its member.
package com.ibm.commerce.contract.objects;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import standin.Db;

public class PaymentTCAccessBean extends TermConditionAccessBean {

    private Map<String, Object> address;

    /** The term's billing address, or null when it names none. */
    protected Map<String, Object> address() throws FinderException {
        Map<String, Object> term = termCondition();
        if (!((String) term.get("TCSUBTYPE_ID")).startsWith("PaymentTC")) {
            throw new ObjectNotFoundException("term " + referenceNumber + " is not a payment term");
        }
        if (address == null && term.get("BIGINTFIELD1") != null) {
            address = Db.find("SELECT NICKNAME, MEMBER_ID FROM ADDRESS WHERE ADDRESS_ID = ?", term.get("BIGINTFIELD1"));
        }
        return address;
    }

    public String getNickName() throws RemoteException, CreateException, FinderException, NamingException {
        Map<String, Object> address = address();
        return address == null ? null : (String) address.get("NICKNAME");
    }

    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        Map<String, Object> address = address();
        return address == null ? null : address.get("MEMBER_ID").toString();
    }
}
