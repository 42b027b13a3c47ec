// Stand-in for the host's UTFOtherConstants: the states of a request for quote (RFQ.STATE) that the
// seller's tools list.
package com.ibm.commerce.utf.helper;

public class UTFOtherConstants {

    public static final Integer EC_STATE_ACTIVE = Integer.valueOf(1);
    public static final Integer EC_STATE_CLOSED = Integer.valueOf(2);
    public static final Integer EC_STATE_COMPLETED = Integer.valueOf(3);
    public static final Integer EC_STATE_NEXT_ROUND = Integer.valueOf(4);
}
