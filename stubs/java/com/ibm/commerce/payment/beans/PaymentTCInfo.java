// Stand-in for the host's PaymentTCInfo: a payment policy as a buyer may use it under a contract's
// payment term (TCId, null for the store's own policies), with the payment attributes that the term
// keeps (TERMCOND.STRINGFIELD2, name=value pairs joined by '&').
package com.ibm.commerce.payment.beans;

import java.sql.SQLException;

import javax.ejb.ObjectNotFoundException;

import com.ibm.commerce.datatype.TypedProperty;

public class PaymentTCInfo extends PaymentPolicyInfo {

    private final String tcId;
    private final TypedProperty paymentAttributes;

    public PaymentTCInfo(String policyId, Integer languageId, String tcId, String attributes) throws ObjectNotFoundException, SQLException {
        super(policyId, languageId);
        this.tcId = tcId;
        paymentAttributes = attributes == null ? null : pairs(attributes, new TypedProperty());
    }

    public String getTCId() {
        return tcId;
    }

    /** The payment attributes that the term keeps for the buyer, or null when it keeps none. */
    public TypedProperty getPaymentAttributes() {
        return paymentAttributes;
    }

    /** Whether the payment is taken from a wallet; the stand-in's payment server keeps none. */
    public boolean useWallet() {
        return false;
    }
}
