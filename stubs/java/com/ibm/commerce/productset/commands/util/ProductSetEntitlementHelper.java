// Stand-in for the host's ProductSetEntitlementHelper: the product sets that a user's contracts let
// the user buy (ProductSetTCInclusion terms) or forbid (ProductSetTCExclusion terms). A term names a
// standard product set through its product set policy (POLICYTC, the policy's productSetName and
// productSetOwnerId) or a custom one (BIGINTFIELD2).
package com.ibm.commerce.productset.commands.util;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;

import standin.Db;

public class ProductSetEntitlementHelper {

    private final Set<Long> inclusion = new LinkedHashSet<>();
    private final Set<Long> exclusion = new LinkedHashSet<>();
    private boolean filterEnabled;

    /** Reads the product set terms of the contracts that the member buys under. */
    public ProductSetEntitlementHelper(TradingAgreementAccessBean[] contracts, Long memberId)
            throws SQLException, RemoteException, CreateException, FinderException, NamingException {
        // a contract without product set terms lets its buyers buy every entry: then nothing is filtered
        filterEnabled = contracts.length > 0;
        for (TradingAgreementAccessBean contract : contracts) {
            boolean restricted = false;
            for (Map<String, Object> term : Db.query("SELECT TERMCOND_ID, TCSUBTYPE_ID, BIGINTFIELD2 FROM TERMCOND WHERE TRADING_ID = ?"
                    + " AND TCSUBTYPE_ID IN ('ProductSetTCInclusion', 'ProductSetTCExclusion')", contract.getTradingIdInEJBType())) {
                restricted = true;
                Set<Long> sets = "ProductSetTCInclusion".equals(term.get("TCSUBTYPE_ID")) ? inclusion : exclusion;
                if (term.get("BIGINTFIELD2") != null) {
                    sets.add(((Number) term.get("BIGINTFIELD2")).longValue());
                }
                for (Map<String, Object> policy : Db.query("SELECT P.PROPERTIES FROM POLICY P, POLICYTC T"
                        + " WHERE P.POLICY_ID = T.POLICY_ID AND T.TERMCOND_ID = ?", term.get("TERMCOND_ID"))) {
                    String name = null;
                    String owner = null;
                    for (String pair : String.valueOf(policy.get("PROPERTIES")).split("&")) {
                        if (pair.startsWith("productSetName=")) {
                            name = pair.substring("productSetName=".length());
                        } else if (pair.startsWith("productSetOwnerId=")) {
                            owner = pair.substring("productSetOwnerId=".length());
                        }
                    }
                    for (Map<String, Object> set : Db.query("SELECT PRODUCTSET_ID FROM PRODUCTSET WHERE NAME = ? AND MEMBER_ID = ?", name, owner)) {
                        sets.add(((Number) set.get("PRODUCTSET_ID")).longValue());
                    }
                }
            }
            filterEnabled &= restricted;
        }
    }

    /** Whether every contract restricts what its buyers may buy. */
    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public Long[] getInclusionProductSetsOfContracts() {
        return inclusion.toArray(new Long[0]);
    }

    public Long[] getExclusionProductSetsOfContracts() {
        return exclusion.toArray(new Long[0]);
    }
}
