// Stand-in for the host's ProductSetHelper of the contract tools: names a new custom product set.
package com.ibm.commerce.tools.contract.beans;

public class ProductSetHelper {

    /** A name for a new product set, unique by the time of day to the millisecond: PS_ and the time. */
    public static String generatePSname() {
        return "PS_" + System.currentTimeMillis();
    }
}
