// Stand-in for the host's CalculationConstants: the calculation usages (CALCODE.CALUSAGE_ID).
package com.ibm.commerce.order.calculation;

public class CalculationConstants {

    /** Discounts. */
    public static final Integer USAGE_DISCOUNT = Integer.valueOf(-1);
}
