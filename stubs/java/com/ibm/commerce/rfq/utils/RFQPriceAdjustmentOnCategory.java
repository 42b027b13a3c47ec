// Stand-in for the host's RFQPriceAdjustmentOnCategory: a request's term that asks for a percentage
// of the prices of a catalog's category, and whether it follows the catalog's price changes.
package com.ibm.commerce.rfq.utils;

public class RFQPriceAdjustmentOnCategory {

    private Long tcId;
    private Long categoryId;
    private String catName;
    private String description;
    private Double percentagePrice;
    private String synchronize;

    public RFQPriceAdjustmentOnCategory() {
    }

    public RFQPriceAdjustmentOnCategory(Long tcId, Long categoryId, String catName, String description, Double percentagePrice,
            String synchronize) {
        this.tcId = tcId;
        this.categoryId = categoryId;
        this.catName = catName;
        this.description = description;
        this.percentagePrice = percentagePrice;
        this.synchronize = synchronize;
    }

    public Long getTc_id() {
        return tcId;
    }

    public Long getCategory_id() {
        return categoryId;
    }

    public String getCatName() {
        return catName;
    }

    public String getDescription() {
        return description;
    }

    /** The percentage of the category's prices, negative for a discount. */
    public Double getPercentagePrice() {
        return percentagePrice;
    }

    /** "true" when the price follows the catalog's price changes, else "false". */
    public String getSynchronize() {
        return synchronize;
    }
}
