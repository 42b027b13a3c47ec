// Stand-in for the host's RFQResPriceAdjustmentOnCategory: a request's percentage price on a category
// and the response's answer to it ("N" from getHasResponse when the response has none).
package com.ibm.commerce.rfq.utils;

public class RFQResPriceAdjustmentOnCategory {

    private Long reqTcId;
    private Long resTcId;
    private Long categoryId;
    private String categoryName;
    private String categoryDescription;
    private String reqPriceAdjustment;
    private String reqSynchronize;
    private String resPriceAdjustment;
    private String resSynchronize;

    public RFQResPriceAdjustmentOnCategory() {
    }

    public RFQResPriceAdjustmentOnCategory(Long reqTcId, Long resTcId, Long categoryId, String categoryName, String categoryDescription,
            String reqPriceAdjustment, String reqSynchronize, String resPriceAdjustment, String resSynchronize) {
        this.reqTcId = reqTcId;
        this.resTcId = resTcId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryDescription = categoryDescription;
        this.reqPriceAdjustment = reqPriceAdjustment;
        this.reqSynchronize = reqSynchronize;
        this.resPriceAdjustment = resPriceAdjustment;
        this.resSynchronize = resSynchronize;
    }

    public Long getReqTcId() {
        return reqTcId;
    }

    /** The response's term, or null when it has none. */
    public Long getResTcId() {
        return resTcId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public String getReqPriceAdjustment() {
        return reqPriceAdjustment;
    }

    /** "true" when the asked price follows the catalog's price changes, else "false". */
    public String getReqSynchronize() {
        return reqSynchronize;
    }

    /** The offered percentage, "" when the response has none. */
    public String getResPriceAdjustment() {
        return resPriceAdjustment;
    }

    public String getResSynchronize() {
        return resSynchronize;
    }

    /** "Y" when the response answers the category, else "N". */
    public String getHasResponse() {
        return resTcId == null ? "N" : "Y";
    }
}
