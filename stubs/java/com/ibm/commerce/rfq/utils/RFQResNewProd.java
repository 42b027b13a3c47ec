// Stand-in for the host's RFQResNewProd: a product of a request (the req_ values) with the response's
// answer to it: the catalog entry offered, its price, percentage and quantity. Without an answer
// (getHasResponse "N") the offered product is the one asked for, with nothing offered yet. Texts
// that a request or a response lacks are "".
package com.ibm.commerce.rfq.utils;

import java.util.Map;

public class RFQResNewProd {

    private final Map<String, Object> values;

    /** The values by the names of their getters (req_name, price...). */
    public RFQResNewProd(Map<String, Object> values) {
        this.values = values;
    }

    private String text(String name) {
        Object value = values.get(name);
        return value == null ? "" : value.toString();
    }

    /** "Y" when the response answers the product, else "N". */
    public String getHasResponse() {
        return (String) values.get("hasResponse");
    }

    public Long getReq_productId() {
        return (Long) values.get("req_productId");
    }

    public String getReq_catentryId() {
        return text("req_catentryId");
    }

    public String getReq_partNumber() {
        return text("req_partNumber");
    }

    /** The catalog entry's type (ProductBean, ItemBean...), "" for a product made to order. */
    public String getReq_productType() {
        return text("req_productType");
    }

    public String getReq_name() {
        return text("req_name");
    }

    public String getReq_productDesc() {
        return text("req_productDesc");
    }

    public String getReq_categoryName() {
        return text("req_categoryName");
    }

    public String getReq_price() {
        return text("req_price");
    }

    public String getReq_currency() {
        return text("req_currency");
    }

    public String getReq_priceAdjustment() {
        return text("req_priceAdjustment");
    }

    public String getReq_quantity() {
        return text("req_quantity");
    }

    public String getReq_unit() {
        return text("req_unit");
    }

    public String getReq_productChangeable() {
        return text("req_productChangeable");
    }

    /** The response's product (RFQRESPROD), or null when the response has none. */
    public String getProduct_id() {
        return (String) values.get("product_id");
    }

    public String getCatentry_id() {
        return text("catentry_id");
    }

    public String getPartNumber() {
        return text("partNumber");
    }

    public String getProductType() {
        return text("productType");
    }

    public String getName() {
        return text("name");
    }

    public String getProductDesc() {
        return text("productDesc");
    }

    public String getPrice() {
        return text("price");
    }

    public String getCurrency() {
        return text("currency");
    }

    public String getPriceAdjustment() {
        return text("priceAdjustment");
    }

    public String getQuantity() {
        return text("quantity");
    }

    public String getUnit() {
        return text("unit");
    }

    public String getUnitDesc() {
        return text("unitDesc");
    }
}
