// Stand-in for the host's ECContractConstants: the codes of a contract's usage (CONTRACT.USAGE).
package com.ibm.commerce.contract.helper;

public class ECContractConstants {

    /** A contract under which an organization's buyers buy. */
    public static final Integer EC_CONTRACT_USAGE_TYPE_ORGANIZATION_BUYER = Integer.valueOf(1);
}
