// Stand-in for the host's ProductSearchListDataBean of the contract tools: finds the catalog entries
// of a catalog (else of the store) that are not marked for deletion, by part number, name and short
// description (a type of EXACT matches the whole value, any other contains it, case ignored), in the
// order asked (CE.PARTNUMBER, CED.NAME or CED.SHORTDESCRIPTION), and hands back the rows from the
// begin index up to the end index. Loaded on activation.
package com.ibm.commerce.tools.contract.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ProductSearchListDataBean extends SmartDataBeanImpl {

    /** One catalog entry found. */
    public static class CatalogListData {

        private final Map<String, Object> row;

        CatalogListData(Map<String, Object> row) {
            this.row = row;
        }

        public Long getID() {
            return ((Number) row.get("CATENTRY_ID")).longValue();
        }

        public Long getMemberID() {
            return ((Number) row.get("MEMBER_ID")).longValue();
        }

        /** The part number. */
        public String getIdentifier() {
            return (String) row.get("PARTNUMBER");
        }

        public String getName() {
            return (String) row.get("NAME");
        }

        public String getShortDescription() {
            return (String) row.get("SHORTDESCRIPTION");
        }

        public String getCatentryType() {
            return (String) row.get("CATENTTYPE_ID");
        }

        /** The items of a product; 1 for another entry. */
        public Integer getNumOfSKUs() {
            int items = ((Number) row.get("ITEMS")).intValue();
            return "ProductBean".equals(getCatentryType()) ? items : 1;
        }

        public String getPublished() {
            return row.get("PUBLISHED") == null ? "0" : row.get("PUBLISHED").toString();
        }

        /** The quantity unit of the entry's offer in its owner's standard price list, else empty. */
        public String getQuantityUnit() {
            return row.get("QTYUNIT_ID") == null ? "" : (String) row.get("QTYUNIT_ID");
        }
    }

    private String searchType, storeId, languageId, catalogId, contractId, orderBy;
    private String partNumber, partNumberLike, name, nameLike, shortDescription, shortDescriptionLike;
    private String indexBegin, indexEnd;
    private int resultSetSize;
    private final List<CatalogListData> list = new ArrayList<>();

    /** CE to find catalog entries, CGCE to find them for categories and catalog entries alike. */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setStoreID(String storeId) {
        this.storeId = storeId;
    }

    public void setLanguageID(String languageId) {
        this.languageId = languageId;
    }

    public void setCatalogID(String catalogId) {
        this.catalogId = catalogId;
    }

    /** The contract that the entries are found for. */
    public void setContractID(String contractId) {
        this.contractId = contractId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPartNumberLike(String partNumberLike) {
        this.partNumberLike = partNumberLike;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShortDescriptionLike(String shortDescriptionLike) {
        this.shortDescriptionLike = shortDescriptionLike;
    }

    public void setIndexBegin(String indexBegin) {
        this.indexBegin = indexBegin;
    }

    public void setIndexEnd(String indexEnd) {
        this.indexEnd = indexEnd;
    }

    public void populate() throws Exception {
        List<Object> params = new ArrayList<>();
        params.add(Integer.valueOf(languageId));
        StringBuilder sql = new StringBuilder("SELECT CE.CATENTRY_ID, CE.MEMBER_ID, CE.PARTNUMBER, CE.CATENTTYPE_ID, CED.NAME,"
                + " CED.SHORTDESCRIPTION, CED.PUBLISHED,"
                + " (SELECT COUNT(*) FROM CATENTREL R WHERE R.CATENTRY_ID_PARENT = CE.CATENTRY_ID AND R.CATRELTYPE_ID = 'PRODUCT_ITEM') ITEMS,"
                + " (SELECT MIN(O.QTYUNIT_ID) FROM PRICELISTOFFER O, PRICELIST L WHERE O.CATENTRY_ID = CE.CATENTRY_ID"
                + " AND L.PRICELIST_ID = O.PRICELIST_ID AND L.TYPE = 'S' AND L.MEMBER_ID = CE.MEMBER_ID) QTYUNIT_ID"
                + " FROM CATENTRY CE LEFT JOIN CATENTDESC CED ON CED.CATENTRY_ID = CE.CATENTRY_ID AND CED.LANGUAGE_ID = ?"
                + " WHERE CE.MARKFORDELETE = 0");
        if (catalogId != null && !catalogId.trim().isEmpty()) {
            sql.append(" AND CE.CATENTRY_ID IN (SELECT CATENTRY_ID FROM CATGPENREL WHERE CATALOG_ID = ?)");
            params.add(Long.valueOf(catalogId.trim()));
        } else {
            sql.append(" AND CE.CATENTRY_ID IN (SELECT CATENTRY_ID FROM STORECENT WHERE STOREENT_ID = ?)");
            params.add(Integer.valueOf(storeId));
        }
        match(sql, params, "CE.PARTNUMBER", partNumber, partNumberLike);
        match(sql, params, "CED.NAME", name, nameLike);
        match(sql, params, "CED.SHORTDESCRIPTION", shortDescription, shortDescriptionLike);
        String order = "CE.PARTNUMBER".equals(orderBy) || "CED.SHORTDESCRIPTION".equals(orderBy) ? orderBy : "CED.NAME";
        sql.append(" ORDER BY ").append(order).append(", CE.CATENTRY_ID");
        List<Map<String, Object>> rows = Db.query(sql.toString(), params.toArray());
        resultSetSize = rows.size();
        int begin = indexBegin == null ? 0 : Math.max(0, Integer.parseInt(indexBegin));
        int end = indexEnd == null ? rows.size() : Math.min(rows.size(), Integer.parseInt(indexEnd));
        list.clear();
        for (int i = begin; i < end; i++) {
            list.add(new CatalogListData(rows.get(i)));
        }
    }

    private static void match(StringBuilder sql, List<Object> params, String column, String value, String type) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        if ("EXACT".equalsIgnoreCase(type)) {
            sql.append(" AND UPPER(").append(column).append(") = ?");
            params.add(value.trim().toUpperCase());
        } else {
            sql.append(" AND UPPER(").append(column).append(") LIKE ?");
            params.add("%" + value.trim().toUpperCase() + "%");
        }
    }

    /** How many entries match, all pages together. */
    public int getResultSetSize() {
        return resultSetSize;
    }

    /** How many entries this page holds. */
    public int getListSize() {
        return list.size();
    }

    public CatalogListData getCatalogListData(int index) {
        return list.get(index);
    }
}
