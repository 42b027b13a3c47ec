// Stand-in for the shipping tools' ShippingUtil: helpers of the shipping pages.
package com.ibm.commerce.tools.shipping;

public class ShippingUtil {

    /** Whether a request's flag reads true (any case); anything else is false. */
    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value == null ? null : value.trim());
    }
}
