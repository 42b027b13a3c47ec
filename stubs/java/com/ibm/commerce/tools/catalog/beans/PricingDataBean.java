// Stand-in for the tools' PricingDataBean: a catalog entry's prices in one store: its offer prices by
// quantity range (OFFER, OFFERPRICE), its list prices (LISTPRICE) and the store's currencies (CURLIST,
// the store's own currency first among them as the preferred one).
package com.ibm.commerce.tools.catalog.beans;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;

import com.ibm.commerce.tools.catalog.util.RangePricing;

import standin.Db;

public class PricingDataBean {

    private Long refNum;
    private Integer storeId;
    private Integer languageId;

    /** Reads the prices of an entry in a store; the names in a language. */
    void load(Long refNum, Integer storeId, Integer languageId) {
        this.refNum = refNum;
        this.storeId = storeId;
        this.languageId = languageId;
    }

    private static Map<String, BigDecimal> prices(String sql, Object... params) throws SQLException {
        Map<String, BigDecimal> prices = new LinkedHashMap<>();
        for (Map<String, Object> row : Db.query(sql, params)) {
            prices.put(((String) row.get("CURRENCY")).trim(), (BigDecimal) row.get("PRICE"));
        }
        return prices;
    }

    public Long getRefNum() {
        return refNum;
    }

    public Integer getStoreId() {
        return storeId;
    }

    /** The offer prices, one range a starting quantity, lowest first. */
    public RangePricing[] getPriceRanges() throws SQLException {
        List<Map<String, Object>> offers = Db.query("SELECT OFFER_ID, MINIMUMQUANTITY FROM OFFER WHERE CATENTRY_ID = ? AND STOREENT_ID = ?"
                + " ORDER BY MINIMUMQUANTITY", refNum, storeId);
        RangePricing[] ranges = new RangePricing[offers.size()];
        for (int i = 0; i < ranges.length; i++) {
            Map<String, Object> offer = offers.get(i);
            Object minimum = offer.get("MINIMUMQUANTITY");
            ranges[i] = new RangePricing(minimum == null ? null : ((Number) minimum).doubleValue(),
                    prices("SELECT CURRENCY, PRICE FROM OFFERPRICE WHERE OFFER_ID = ?", offer.get("OFFER_ID")));
        }
        return ranges;
    }

    /** The entry's list prices in one record, or null when it has none. */
    public RangePricing[] getListPrices() throws SQLException {
        Map<String, BigDecimal> prices = prices("SELECT CURRENCY, LISTPRICE AS PRICE FROM LISTPRICE WHERE CATENTRY_ID = ?", refNum);
        return prices.isEmpty() ? null : new RangePricing[] {new RangePricing(null, prices)};
    }

    /** The currencies that the store sells in, its own currency first. */
    public String[] getStoreCurrencies() throws SQLException {
        List<Map<String, Object>> rows = Db.query("SELECT C.CURRSTR FROM CURLIST C, STOREENT S WHERE C.STOREENT_ID = S.STOREENT_ID"
                + " AND S.STOREENT_ID = ? ORDER BY CASE WHEN C.CURRSTR = S.SETCCURR THEN 0 ELSE 1 END, C.CURRSTR", storeId);
        String[] currencies = new String[rows.size()];
        for (int i = 0; i < currencies.length; i++) {
            currencies[i] = ((String) rows.get(i).get("CURRSTR")).trim();
        }
        return currencies;
    }

    /** The store's own currency. */
    public String getPreferredCurrency() throws FinderException {
        return ((String) Db.find("SELECT SETCCURR FROM STOREENT WHERE STOREENT_ID = ?", storeId).get("SETCCURR")).trim();
    }

    /** The entry's name in the request's language, else in the store's language. */
    public String getProductName() throws SQLException {
        Map<String, Object> name = Db.one("SELECT NAME FROM CATENTDESC WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?", refNum, languageId);
        if (name == null) {
            name = Db.one("SELECT D.NAME FROM CATENTDESC D, STORE S WHERE D.CATENTRY_ID = ? AND S.STORE_ID = ?"
                    + " AND D.LANGUAGE_ID = S.LANGUAGE_ID", refNum, storeId);
        }
        return name == null ? "" : (String) name.get("NAME");
    }

    public String getProductSKU() throws FinderException {
        return (String) Db.find("SELECT PARTNUMBER FROM CATENTRY WHERE CATENTRY_ID = ?", refNum).get("PARTNUMBER");
    }
}
