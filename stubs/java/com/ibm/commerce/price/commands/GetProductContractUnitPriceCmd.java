// Stand-in for the host's GetProductContractUnitPriceCmd: the unit price of a catalog entry under the
// contracts given, in the request's currency, the lowest of them. Under a contract the price is the
// entry's price in a price list of the contract's custom pricing terms (PriceTCCustomPriceList, the
// list of highest precedence first), else its owner's standard price (PRICELIST of TYPE S) adjusted
// by the contract's catalog filter: the filter on the entry (or on its product), else on a category
// that holds it, else the master catalog's adjustment (TERMCOND.DECIMALFIELD1) - or, without a
// filter, by a master catalog adjustment term (PriceTCMasterCatalogWithOptionalAdjustment). An entry
// that a filter excludes has no price under that contract.
package com.ibm.commerce.price.commands;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.price.utils.MonetaryAmount;

import standin.Db;

public class GetProductContractUnitPriceCmd {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private Long catEntryId;
    private CommandContext commandContext;
    private boolean errorMode;
    private Long[] tradingIds;
    private MonetaryAmount price;

    public void setCatEntryId(Long catEntryId) {
        this.catEntryId = catEntryId;
    }

    public void setCommandContext(CommandContext commandContext) {
        this.commandContext = commandContext;
    }

    /** Whether a failure throws (true) or leaves the entry without a price. */
    public void setErrorMode(boolean errorMode) {
        this.errorMode = errorMode;
    }

    public void setTradingIds(Long[] tradingIds) {
        this.tradingIds = tradingIds;
    }

    public void execute() throws Exception {
        price = null;
        try {
            String currency = commandContext.getCurrency();
            Map<String, Object> entry = Db.find("SELECT CATENTRY_ID, MEMBER_ID FROM CATENTRY WHERE CATENTRY_ID = ?", catEntryId);
            BigDecimal lowest = null;
            for (Long tradingId : tradingIds) {
                BigDecimal value = contractPrice(tradingId, entry, currency);
                if (value != null && (lowest == null || value.compareTo(lowest) < 0)) {
                    lowest = value;
                }
            }
            price = lowest == null ? null : new MonetaryAmount(lowest, currency);
        } catch (Exception e) {
            if (errorMode) {
                throw e;
            }
        }
    }

    private BigDecimal contractPrice(Long tradingId, Map<String, Object> entry, String currency) throws Exception {
        Map<String, Object> custom = Db.one("SELECT P.PRICE FROM TERMCOND T, PRICELIST L, PRICELISTOFFER O, PRICELISTPRICE P"
                + " WHERE T.TRADING_ID = ? AND T.TCSUBTYPE_ID = 'PriceTCCustomPriceList' AND L.PRICELIST_ID = T.BIGINTFIELD1"
                + " AND O.PRICELIST_ID = L.PRICELIST_ID AND O.CATENTRY_ID = ? AND P.OFFER_ID = O.OFFER_ID AND P.CURRENCY = ?"
                + " ORDER BY L.PRECEDENCE DESC, O.OFFER_ID", tradingId, catEntryId, currency);
        if (custom != null) {
            return (BigDecimal) custom.get("PRICE");
        }
        Map<String, Object> standard = Db.one("SELECT P.PRICE FROM PRICELIST L, PRICELISTOFFER O, PRICELISTPRICE P WHERE L.TYPE = 'S'"
                + " AND L.MEMBER_ID = ? AND O.PRICELIST_ID = L.PRICELIST_ID AND O.CATENTRY_ID = ? AND P.OFFER_ID = O.OFFER_ID"
                + " AND P.CURRENCY = ? ORDER BY O.OFFER_ID", entry.get("MEMBER_ID"), catEntryId, currency);
        if (standard == null) {
            return null;
        }
        BigDecimal adjustment = adjustment(tradingId);
        return adjustment == null ? null : ((BigDecimal) standard.get("PRICE")).multiply(HUNDRED.add(adjustment)).divide(HUNDRED);
    }

    /** The contract's adjustment in percent for the entry, or null when the contract excludes it. */
    private BigDecimal adjustment(Long tradingId) throws Exception {
        List<Map<String, Object>> filterTerms = Db.query("SELECT TERMCOND_ID, DECIMALFIELD1 FROM TERMCOND WHERE TRADING_ID = ?"
                + " AND TCSUBTYPE_ID = 'PriceTCMasterCatalogWithFiltering' ORDER BY SEQUENCE, TERMCOND_ID", tradingId);
        if (filterTerms.isEmpty()) {
            Map<String, Object> master = Db.one("SELECT DECIMALFIELD1 FROM TERMCOND WHERE TRADING_ID = ?"
                    + " AND TCSUBTYPE_ID = 'PriceTCMasterCatalogWithOptionalAdjustment' ORDER BY SEQUENCE, TERMCOND_ID", tradingId);
            return master == null || master.get("DECIMALFIELD1") == null ? BigDecimal.ZERO : (BigDecimal) master.get("DECIMALFIELD1");
        }
        Map<String, Object> term = filterTerms.get(0);
        Map<String, Object> filter = Db.one("SELECT F.ENTITLEMENTTYPE, F.ADJUSTMENT FROM CATALOGFILTER F WHERE F.TERMCOND_ID = ?"
                + " AND F.FILTERTYPE = 2 AND (F.REFERENCE_ID = ? OR F.REFERENCE_ID IN (SELECT CATENTRY_ID_PARENT FROM CATENTREL"
                + " WHERE CATENTRY_ID_CHILD = ? AND CATRELTYPE_ID = 'PRODUCT_ITEM')) ORDER BY F.CATALOGFILTER_ID",
                term.get("TERMCOND_ID"), catEntryId, catEntryId);
        if (filter == null) {
            filter = Db.one("SELECT F.ENTITLEMENTTYPE, F.ADJUSTMENT FROM CATALOGFILTER F WHERE F.TERMCOND_ID = ? AND F.FILTERTYPE = 1"
                    + " AND F.REFERENCE_ID IN (SELECT CATGROUP_ID FROM CATGPENREL WHERE CATENTRY_ID = ? OR CATENTRY_ID IN"
                    + " (SELECT CATENTRY_ID_PARENT FROM CATENTREL WHERE CATENTRY_ID_CHILD = ? AND CATRELTYPE_ID = 'PRODUCT_ITEM'))"
                    + " ORDER BY F.CATALOGFILTER_ID", term.get("TERMCOND_ID"), catEntryId, catEntryId);
        }
        if (filter == null) {
            return term.get("DECIMALFIELD1") == null ? BigDecimal.ZERO : (BigDecimal) term.get("DECIMALFIELD1");
        }
        if (((Number) filter.get("ENTITLEMENTTYPE")).intValue() == 0) {
            return null;
        }
        return filter.get("ADJUSTMENT") == null ? BigDecimal.ZERO : (BigDecimal) filter.get("ADJUSTMENT");
    }

    /** The price, or null when no contract prices the entry. */
    public MonetaryAmount getPrice() {
        return price;
    }
}
