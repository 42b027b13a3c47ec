// Stand-in for the host's UTFConstants: the flags of a request's terms (mandatory, changeable) and
// what a request ends in (RFQ.ENDRESULT).
package com.ibm.commerce.utf.utils;

public class UTFConstants {

    public static final Integer EC_UTF_MANDATORY = Integer.valueOf(1);
    public static final Integer EC_UTF_OPTIONAL = Integer.valueOf(0);
    public static final Integer EC_UTF_CHANGEABLE = Integer.valueOf(1);
    public static final Integer EC_UTF_NON_CHANGEABLE = Integer.valueOf(0);
    /** A request that ends in a contract (0: in an order). */
    public static final Integer EC_UTF_ENDRESULT_CONTRACT = Integer.valueOf(1);
}
