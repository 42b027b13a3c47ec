// Stand-in for the host's AdvancedCatEntrySearchListDataBean: searches the catalog entries of the
// stores that the page names by part number, name, descriptions, category, manufacturer, type,
// catalog and flags, and hands back one page of the matches.
package com.ibm.commerce.search.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.catalog.beans.CatalogEntryDataBean;

import standin.Db;

public class AdvancedCatEntrySearchListDataBean extends SmartDataBeanImpl {

    private String sku, skuCaseSensitive, skuOperator;
    private String name, nameCaseSensitive, nameTermOperator, nameType;
    private String shortDesc, shortDescCaseSensitive, shortDescOperator, shortDescType;
    private String searchTerm, searchTermCaseSensitive, searchTermOperator, searchType;
    private Integer searchTermScope;
    private String categoryTerm, categoryTermCaseSensitive, categoryTermOperator, categoryType;
    private String manufacturer, manufacturerCaseSensitive, manufacturerOperator;
    private String manufacturerPartNum, manufacturerPartNumCaseSensitive, manufacturerPartNumOperator;
    private String published, markForDelete, storeId, storeIds, langId, catalogId, orderBy1;
    private Boolean isProduct, isItem, isPackage, isBundle, isDynamicKit;
    private String beginIndex, pageSize;
    private CatalogEntryDataBean[] resultList = new CatalogEntryDataBean[0];
    private int resultCount;

    /**
     * The condition that a column matches a term, or null for a blank term: operator LIKE (contains)
     * or EQUAL/= (equals; the default for type EXACT), case sensitive only for "yes"; type ALL or ANY
     * matches the term's words, all or any of them, other types the whole term.
     */
    static String term(List<Object> params, String column, String term, String caseSensitive, String operator, String type) {
        if (term == null || term.trim().isEmpty()) {
            return null;
        }
        boolean like = operator == null ? !"EXACT".equals(type) : "LIKE".equalsIgnoreCase(operator);
        boolean exactCase = "yes".equalsIgnoreCase(caseSensitive);
        String[] words = "ALL".equals(type) || "ANY".equals(type) ? term.trim().split("\\s+") : new String[] {term};
        StringBuilder condition = new StringBuilder("(");
        for (int i = 0; i < words.length; i++) {
            condition.append(i == 0 ? "" : "ANY".equals(type) ? " OR " : " AND ")
                    .append(exactCase ? column : "UPPER(" + column + ")").append(like ? " LIKE ?" : " = ?");
            String word = exactCase ? words[i] : words[i].toUpperCase();
            params.add(like ? "%" + word + "%" : word);
        }
        return condition.append(")").toString();
    }

    static void and(StringBuilder where, String condition) {
        if (condition != null) {
            where.append(" AND ").append(condition);
        }
    }

    /** The condition that a column holds one of the ids of a list separated by spaces or commas, or null. */
    static String in(List<Object> params, String column, String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return null;
        }
        StringBuilder condition = new StringBuilder(column).append(" IN (");
        String[] values = ids.trim().split("[\\s,]+");
        for (int i = 0; i < values.length; i++) {
            condition.append(i == 0 ? "?" : ", ?");
            params.add(values[i]);
        }
        return condition.append(")").toString();
    }

    /** The rows of a page of a query's results: beginIndex, then pageSize rows (all when unset). */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String beginIndex, String pageSize) {
        int begin = beginIndex == null || beginIndex.trim().isEmpty() ? 0 : Integer.parseInt(beginIndex.trim());
        int end = pageSize == null || pageSize.trim().isEmpty() ? rows.size()
                : Math.min(rows.size(), begin + Integer.parseInt(pageSize.trim()));
        return begin >= end ? new ArrayList<>() : rows.subList(begin, end);
    }

    public void populate() throws Exception {
        List<Object> params = new ArrayList<>();
        Object language = langId != null && !langId.isEmpty() ? langId : commandContext.getLanguageId();
        params.add(language);
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        String stores = in(params, "STOREENT_ID", storeIds != null ? storeIds : storeId);
        if (stores != null) {
            where.append(" AND C.CATENTRY_ID IN (SELECT CATENTRY_ID FROM STORECENT WHERE ").append(stores).append(")");
        }
        if (markForDelete != null) {
            where.append(" AND C.MARKFORDELETE = ?");
            params.add(markForDelete);
        }
        if (published != null) {
            where.append(" AND D.PUBLISHED = ?");
            params.add(published);
        }
        if (isProduct != null || isItem != null || isPackage != null || isBundle != null || isDynamicKit != null) {
            where.append(" AND C.CATENTTYPE_ID IN ('-'");
            String[] types = {"ProductBean", "ItemBean", "PackageBean", "BundleBean", "DynamicKitBean"};
            Boolean[] wanted = {isProduct, isItem, isPackage, isBundle, isDynamicKit};
            for (int i = 0; i < types.length; i++) {
                if (Boolean.TRUE.equals(wanted[i])) {
                    where.append(", ?");
                    params.add(types[i]);
                }
            }
            where.append(")");
        }
        and(where, term(params, "C.PARTNUMBER", sku, skuCaseSensitive, skuOperator, null));
        and(where, term(params, "D.NAME", name, nameCaseSensitive, nameTermOperator, nameType));
        and(where, term(params, "D.SHORTDESCRIPTION", shortDesc, shortDescCaseSensitive, shortDescOperator, shortDescType));
        and(where, term(params, "C.MFNAME", manufacturer, manufacturerCaseSensitive, manufacturerOperator, null));
        and(where, term(params, "C.MFPARTNUMBER", manufacturerPartNum, manufacturerPartNumCaseSensitive,
                manufacturerPartNumOperator, null));
        if (searchTerm != null && !searchTerm.trim().isEmpty()) {
            // scope 1: names and part numbers; scope 2 (full text): descriptions and keywords too
            String[] columns = searchTermScope != null && searchTermScope.intValue() == 1
                    ? new String[] {"D.NAME", "C.PARTNUMBER"}
                    : new String[] {"D.NAME", "C.PARTNUMBER", "D.SHORTDESCRIPTION", "D.LONGDESCRIPTION", "D.KEYWORD"};
            StringBuilder any = new StringBuilder("(");
            for (int i = 0; i < columns.length; i++) {
                any.append(i == 0 ? "" : " OR ").append(term(params, columns[i], searchTerm, searchTermCaseSensitive,
                        searchTermOperator, searchType));
            }
            and(where, any.append(")").toString());
        }
        if (categoryTerm != null && !categoryTerm.trim().isEmpty()) {
            params.add(language);
            where.append(" AND C.CATENTRY_ID IN (SELECT R.CATENTRY_ID FROM CATGPENREL R, CATGRPDESC G"
                    + " WHERE R.CATGROUP_ID = G.CATGROUP_ID AND G.LANGUAGE_ID = ? AND ")
                    .append(term(params, "G.NAME", categoryTerm, categoryTermCaseSensitive, categoryTermOperator, categoryType))
                    .append(")");
        }
        if (catalogId != null && !catalogId.isEmpty()) {
            where.append(" AND C.CATENTRY_ID IN (SELECT CATENTRY_ID FROM CATGPENREL WHERE CATALOG_ID = ?)");
            params.add(catalogId);
        }
        String order = "CatEntDescName".equals(orderBy1) ? "D.NAME, C.PARTNUMBER" : "C.PARTNUMBER";
        List<Map<String, Object>> rows = Db.query("SELECT DISTINCT C.CATENTRY_ID, C.PARTNUMBER, D.NAME FROM CATENTRY C"
                + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = C.CATENTRY_ID AND D.LANGUAGE_ID = ?" + where
                + " ORDER BY " + order + ", C.CATENTRY_ID", params.toArray());
        resultCount = rows.size();
        List<Map<String, Object>> page = page(rows, beginIndex, pageSize);
        resultList = new CatalogEntryDataBean[page.size()];
        for (int i = 0; i < resultList.length; i++) {
            resultList[i] = new CatalogEntryDataBean();
            resultList[i].setCatalogEntryID(page.get(i).get("CATENTRY_ID").toString());
            resultList[i].setCommandContext(commandContext);
        }
    }

    /** The matches of the requested page. */
    public CatalogEntryDataBean[] getResultList() {
        return resultList;
    }

    /** The number of all matches, on every page. */
    public String getResultCount() {
        return String.valueOf(resultCount);
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuCaseSensitive(String skuCaseSensitive) {
        this.skuCaseSensitive = skuCaseSensitive;
    }

    public void setSkuOperator(String skuOperator) {
        this.skuOperator = skuOperator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCaseSensitive(String nameCaseSensitive) {
        this.nameCaseSensitive = nameCaseSensitive;
    }

    public void setNameTermOperator(String nameTermOperator) {
        this.nameTermOperator = nameTermOperator;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setShortDescCaseSensitive(String shortDescCaseSensitive) {
        this.shortDescCaseSensitive = shortDescCaseSensitive;
    }

    public void setShortDescOperator(String shortDescOperator) {
        this.shortDescOperator = shortDescOperator;
    }

    public void setShortDescType(String shortDescType) {
        this.shortDescType = shortDescType;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchTermCaseSensitive(String searchTermCaseSensitive) {
        this.searchTermCaseSensitive = searchTermCaseSensitive;
    }

    public void setSearchTermOperator(String searchTermOperator) {
        this.searchTermOperator = searchTermOperator;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /** 1: names and part numbers only; 2: full text. */
    public void setSearchTermScope(Integer searchTermScope) {
        this.searchTermScope = searchTermScope;
    }

    public void setCategoryTerm(String categoryTerm) {
        this.categoryTerm = categoryTerm;
    }

    public void setCategoryTermCaseSensitive(String categoryTermCaseSensitive) {
        this.categoryTermCaseSensitive = categoryTermCaseSensitive;
    }

    public void setCategoryTermOperator(String categoryTermOperator) {
        this.categoryTermOperator = categoryTermOperator;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setManufacturerCaseSensitive(String manufacturerCaseSensitive) {
        this.manufacturerCaseSensitive = manufacturerCaseSensitive;
    }

    public void setManufacturerOperator(String manufacturerOperator) {
        this.manufacturerOperator = manufacturerOperator;
    }

    public void setManufacturerPartNum(String manufacturerPartNum) {
        this.manufacturerPartNum = manufacturerPartNum;
    }

    public void setManufacturerPartNumCaseSensitive(String manufacturerPartNumCaseSensitive) {
        this.manufacturerPartNumCaseSensitive = manufacturerPartNumCaseSensitive;
    }

    public void setManufacturerPartNumOperator(String manufacturerPartNumOperator) {
        this.manufacturerPartNumOperator = manufacturerPartNumOperator;
    }

    /** "1": published entries only; "0": unpublished ones only. */
    public void setPublished(String published) {
        this.published = published;
    }

    public void setMarkForDelete(String markForDelete) {
        this.markForDelete = markForDelete;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** The stores searched, separated by spaces or commas. */
    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    /** The pages name IN: the entries of any of the stores (a single store is the same as EQUAL). */
    public void setStoreIdOperator(String storeIdOperator) {
    }

    /** The language of the names and descriptions searched; the request's language when unset. */
    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setIsProduct(Boolean isProduct) {
        this.isProduct = isProduct;
    }

    public void setIsItem(Boolean isItem) {
        this.isItem = isItem;
    }

    public void setIsPackage(Boolean isPackage) {
        this.isPackage = isPackage;
    }

    public void setIsBundle(Boolean isBundle) {
        this.isBundle = isBundle;
    }

    public void setIsDynamicKit(Boolean isDynamicKit) {
        this.isDynamicKit = isDynamicKit;
    }

    /** Each entry is listed once whatever this says: the search joins one description per entry. */
    public void setDistinct(String distinct) {
    }

    /** CatEntDescName sorts by name; anything else by part number. */
    public void setOrderBy1(String orderBy1) {
        this.orderBy1 = orderBy1;
    }

    public void setBeginIndex(String beginIndex) {
        this.beginIndex = beginIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
