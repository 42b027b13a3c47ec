// Stand-in for the host's ReferralDataBean: how a store refers its buyers to a distributor under a
// referral contract (REFERRAL): the distributor's identifier, whether back orders are allowed, the
// unit of measure standard, and for each kind of request sent to the distributor (batch
// availability, quotation, shopping cart transfer) whether it is enabled, whether it must be
// authenticated and its time-out in seconds. Loaded on populate.
package com.ibm.commerce.contract.beans;

import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ReferralDataBean extends SmartDataBeanImpl {

    private Integer storeId;
    private Long contractId;
    private Map<String, Object> referral;

    public void setDataBeanKeyStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setDataBeanKeyContractId(Long contractId) {
        this.contractId = contractId;
    }

    public void populate() throws Exception {
        referral = Db.find("SELECT * FROM REFERRAL WHERE STORE_ID = ? AND CONTRACT_ID = ?", storeId, contractId);
    }

    private Boolean flag(String column) {
        return ((Number) referral.get(column)).intValue() == 1;
    }

    private Integer number(String column) {
        return ((Number) referral.get(column)).intValue();
    }

    public String getIdentifier() {
        return (String) referral.get("IDENTIFIER");
    }

    public Boolean getBackOrders() {
        return flag("BACKORDERS");
    }

    public Integer getRequestTimeout() {
        return number("REQUESTTIMEOUT");
    }

    public String getUomStandard() {
        return (String) referral.get("UOMSTANDARD");
    }

    public Boolean getBatchAvailabilityRequestEnabled() {
        return flag("BATCHENABLED");
    }

    public Boolean getBatchAvailabilityRequestAuthenticationRequired() {
        return flag("BATCHAUTHREQUIRED");
    }

    public Integer getBatchAvailabilityRequestTimeout() {
        return number("BATCHTIMEOUT");
    }

    public Boolean getQuoteRequestEnabled() {
        return flag("QUOTEENABLED");
    }

    public Boolean getQuoteRequestAuthenticationRequired() {
        return flag("QUOTEAUTHREQUIRED");
    }

    public Integer getQuoteRequestTimeout() {
        return number("QUOTETIMEOUT");
    }

    public Boolean getShopcartRequestEnabled() {
        return flag("SHOPCARTENABLED");
    }

    public Boolean getShopcartRequestAuthenticationRequired() {
        return flag("SHOPCARTAUTHREQUIRED");
    }

    public Integer getShopcartRequestTimeout() {
        return number("SHOPCARTTIMEOUT");
    }
}
