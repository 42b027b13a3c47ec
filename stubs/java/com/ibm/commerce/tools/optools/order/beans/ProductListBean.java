// Stand-in for the host's ProductListBean: the catalog entries of the request's store (STORECENT) that
// a customer service representative may add to a shopper's order: buyable entries whose name
// (CATENTDESC in the request's language), part number or short description match the texts given,
// of the types given, up to the maximum number of matches. Each entry comes with the contracts that
// the shopper may buy under in the store and that price it, and its unit price under each
// (GetProductContractUnitPriceCmd), in the currency set, else the shopper's preferred one, else the
// request's.
// Match types: 1 contains, 2 starts with, 3 ends with, 4 is exactly (ignoring case), 5 contains
// (matching case).
package com.ibm.commerce.tools.optools.order.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;

import standin.Db;

public class ProductListBean extends SmartDataBeanImpl {

    private static final Map<String, String> TYPES = Map.of("item", "ItemBean", "product", "ProductBean", "package", "PackageBean",
            "bundle", "BundleBean");

    private String nameLike;
    private String nameSearchType;
    private String skuLike;
    private String skuSearchType;
    private String descLike;
    private String descSearchType;
    private String searchTypes;
    private String maxMatches;
    private String orderBy;
    private String shopperId;
    private String currency;
    private final List<ProductListData> products = new ArrayList<>();

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public void setNameSearchType(String nameSearchType) {
        this.nameSearchType = nameSearchType;
    }

    public void setSKULike(String skuLike) {
        this.skuLike = skuLike;
    }

    public void setSkuSearchType(String skuSearchType) {
        this.skuSearchType = skuSearchType;
    }

    public void setDescLike(String descLike) {
        this.descLike = descLike;
    }

    public void setDescSearchType(String descSearchType) {
        this.descSearchType = descSearchType;
    }

    /** The types to list, among item, product, package and bundle, joined by commas; none set lists all. */
    public void setSearchTypes(String searchTypes) {
        this.searchTypes = searchTypes;
    }

    public void setMaxMatches(String maxMatches) {
        this.maxMatches = maxMatches;
    }

    /** "name" sorts by name, anything else by part number. */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setShopperId(String shopperId) {
        this.shopperId = shopperId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /** What the list is for; every list here is one of entries to add to an order as new items. */
    public void setUsage(String usage) {
    }

    public void populate() throws Exception {
        Integer storeId = commandContext.getStoreId();
        List<Object> params = new ArrayList<>();
        params.add(storeId);
        params.add(commandContext.getLanguageId());
        StringBuilder sql = new StringBuilder("SELECT C.CATENTRY_ID, C.PARTNUMBER, C.CATENTTYPE_ID, D.NAME, D.SHORTDESCRIPTION FROM CATENTRY C"
                + " JOIN STORECENT S ON S.CATENTRY_ID = C.CATENTRY_ID AND S.STOREENT_ID = ?"
                + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = C.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                + " WHERE C.BUYABLE = 1 AND C.MARKFORDELETE = 0");
        match(sql, params, "D.NAME", nameLike, nameSearchType);
        match(sql, params, "C.PARTNUMBER", skuLike, skuSearchType);
        match(sql, params, "D.SHORTDESCRIPTION", descLike, descSearchType);
        if (searchTypes != null) {
            sql.append(" AND C.CATENTTYPE_ID IN (''");
            for (String type : searchTypes.split(",")) {
                if (TYPES.containsKey(type.trim())) {
                    sql.append(", ?");
                    params.add(TYPES.get(type.trim()));
                }
            }
            sql.append(")");
        }
        sql.append("name".equals(orderBy) ? " ORDER BY D.NAME, C.PARTNUMBER" : " ORDER BY C.PARTNUMBER");
        int max = Integer.MAX_VALUE;
        try {
            max = Integer.parseInt(maxMatches.trim());
        } catch (RuntimeException e) {
            // no maximum given
        }
        String priceCurrency = currency;
        if (priceCurrency == null && shopperId != null) {
            Map<String, Object> shopper = Db.one("SELECT SETCCURR FROM USERS WHERE USERS_ID = ?", shopperId);
            priceCurrency = shopper == null || shopper.get("SETCCURR") == null ? null : shopper.get("SETCCURR").toString().trim();
        }
        if (priceCurrency == null) {
            priceCurrency = commandContext.getCurrency();
        }
        CommandContext shopperContext = new CommandContext(commandContext.getRequest(), storeId, commandContext.getLanguageId(),
                commandContext.getLocale(), shopperId == null ? null : Long.valueOf(shopperId), priceCurrency, requestProperties);
        TradingAgreementAccessBean[] agreements = shopperContext.getCurrentTradingAgreements();
        products.clear();
        for (Map<String, Object> row : Db.query(sql.toString(), params.toArray())) {
            if (products.size() >= max) {
                break;
            }
            products.add(new ProductListData(row, agreements, shopperContext));
        }
    }

    /** Adds the condition that a column matches a text the given way; an empty text adds none. */
    public static void match(StringBuilder sql, List<Object> params, String column, String text, String type) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        String value = text.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        if ("5".equals(type)) {
            sql.append(" AND ").append(column).append(" LIKE ? ESCAPE '\\'");
            params.add("%" + value + "%");
            return;
        }
        sql.append(" AND UPPER(").append(column).append(") LIKE UPPER(?) ESCAPE '\\'");
        params.add("2".equals(type) ? value + "%" : "3".equals(type) ? "%" + value : "4".equals(type) ? value : "%" + value + "%");
    }

    public int getListSize() {
        return products.size();
    }

    public ProductListData getProductListData(int index) {
        return products.get(index);
    }

    /** An entry of the list with the contracts that sell it to the shopper and its price under each. */
    public static class ProductListData {

        private final Map<String, Object> row;
        private Long[] tradingIds;
        private MonetaryAmount[] tradingUnitPrices;

        ProductListData(Map<String, Object> row, TradingAgreementAccessBean[] agreements, CommandContext shopperContext) throws Exception {
            this.row = row;
            List<Long> ids = new ArrayList<>();
            List<MonetaryAmount> prices = new ArrayList<>();
            for (TradingAgreementAccessBean agreement : agreements) {
                GetProductContractUnitPriceCmd command = new GetProductContractUnitPriceCmd();
                command.setCommandContext(shopperContext);
                command.setCatEntryId(((Number) row.get("CATENTRY_ID")).longValue());
                command.setTradingIds(new Long[] {agreement.getTradingIdInEJBType()});
                command.execute();
                if (command.getPrice() != null) {
                    ids.add(agreement.getTradingIdInEJBType());
                    prices.add(command.getPrice());
                }
            }
            if (!ids.isEmpty()) {
                tradingIds = ids.toArray(new Long[0]);
                tradingUnitPrices = prices.toArray(new MonetaryAmount[0]);
            }
        }

        public String getCatentryId() {
            return row.get("CATENTRY_ID").toString();
        }

        public String getName() {
            return (String) row.get("NAME");
        }

        public String getPartNumber() {
            return (String) row.get("PARTNUMBER");
        }

        public String getDescription() {
            return (String) row.get("SHORTDESCRIPTION");
        }

        /** The entry's type: ItemBean, ProductBean, PackageBean, BundleBean or DynamicKitBean. */
        public String getType() {
            return (String) row.get("CATENTTYPE_ID");
        }

        /** The contracts under which the shopper may buy the entry at a price, or null when there are none. */
        public Long[] getTradingIds() {
            return tradingIds;
        }

        public MonetaryAmount[] getTradingUnitPrices() {
            return tradingUnitPrices;
        }
    }
}
