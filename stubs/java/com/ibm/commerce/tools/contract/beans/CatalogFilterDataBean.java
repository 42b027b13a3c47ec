// Stand-in for the host's CatalogFilterDataBean: one filter of a contract's catalog filter term: what
// it filters (type 0 the master catalog, 1 a category, 2 a catalog entry), whether it includes (1) or
// excludes (0) it, the price adjustment in percent on what it includes, whether a category's
// subcategories follow it (synchronized) and the action pending on it (0: none, as read from the
// database).
package com.ibm.commerce.tools.contract.beans;

public class CatalogFilterDataBean {

    private final int filterType;
    private final int entitlementType;
    private final int actionType;
    private final String referenceNumber;
    private final String adjustment;
    private final Boolean synched;

    public CatalogFilterDataBean(int filterType, int entitlementType, int actionType, String referenceNumber, String adjustment,
            Boolean synched) {
        this.filterType = filterType;
        this.entitlementType = entitlementType;
        this.actionType = actionType;
        this.referenceNumber = referenceNumber;
        this.adjustment = adjustment;
        this.synched = synched;
    }

    public boolean isFilterType(int type) {
        return filterType == type;
    }

    public boolean isEntitlementType(int type) {
        return entitlementType == type;
    }

    public boolean isActionType(int type) {
        return actionType == type;
    }

    /** The id of the catalog, category or catalog entry. */
    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAdjustment() {
        return adjustment;
    }

    /** Whether the category's subcategories follow the filter; null for another filter. */
    public Boolean getSynched() {
        return synched;
    }
}
