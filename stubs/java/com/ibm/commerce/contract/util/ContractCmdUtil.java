// Stand-in for the host's ContractCmdUtil: tells a contract's kind from its usage code
// (CONTRACT.USAGE): 0 a store's default contract, 1 a customer contract, 2 a referral (distributor)
// contract, 3 a hosting (reseller) contract.
package com.ibm.commerce.contract.util;

public class ContractCmdUtil {

    static final int DEFAULT = 0;
    static final int BUYER = 1;
    static final int REFERRAL = 2;
    static final int HOSTING = 3;

    /** A contract that buyers buy under: a store's default contract or a customer contract. */
    public static boolean isBuyerContract(Integer usage) {
        return usage != null && (usage.intValue() == DEFAULT || usage.intValue() == BUYER);
    }

    public static boolean isReferralContract(Integer usage) {
        return usage != null && usage.intValue() == REFERRAL;
    }

    public static boolean isHostingContract(Integer usage) {
        return usage != null && usage.intValue() == HOSTING;
    }
}
