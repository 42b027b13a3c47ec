// Stand-in for the host's campaigns CatalogSearchListDataBean: searches the catalog of the store (and of
// the stores whose catalog it uses) for categories (search type CATGROUP) or catalog entries, by part
// number, name and short description (the finder's sr* fields; type EXACT matches the whole value, any
// other a part of it, in any case), and hands back the results from index begin up to index end in the
// chosen order (a column of the result; the name otherwise).
package com.ibm.commerce.tools.campaigns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class CatalogSearchListDataBean extends SmartDataBeanImpl {

    private static final List<String> ORDERS = Arrays.asList("CATENTRY.PARTNUMBER", "CATENTDESC.NAME",
            "CATENTDESC.SHORTDESCRIPTION", "CATENTRY.CATENTTYPE_ID", "CATGRPDESC.NAME", "CATGRPDESC.SHORTDESCRIPTION");

    private String storeId, languageId, searchType, indexBegin, indexEnd, orderby;
    private String srPartNumber, srName, srShortDescription, srPartNumberType, srNameType, srShortDescriptionType;
    private CatalogSearchDataBean[] results = new CatalogSearchDataBean[0];
    private int resultSetSize;

    public void populate() throws Exception {
        List<Object> params = new ArrayList<>();
        params.add(languageId != null ? languageId : commandContext.getLanguageId().toString());
        StringBuilder stores = new StringBuilder("?");
        params.add(storeId != null ? storeId : commandContext.getStoreId().toString());
        for (Integer related : commandContext.getStore().getStorePath("com.ibm.commerce.catalog")) {
            stores.append(", ?");
            params.add(related);
        }
        String order = ORDERS.contains(orderby) ? orderby.substring(orderby.indexOf('.') + 1) + ", " : "";
        String sql;
        if ("CATGROUP".equals(searchType)) {
            sql = "SELECT * FROM (SELECT G.CATGROUP_ID AS ID, G.IDENTIFIER, G.MEMBER_ID, D.NAME, D.SHORTDESCRIPTION,"
                    + " COALESCE((SELECT MIN(PD.NAME) FROM CATGRPREL R JOIN CATGRPDESC PD ON PD.CATGROUP_ID = R.CATGROUP_ID_PARENT"
                    + " AND PD.LANGUAGE_ID = D.LANGUAGE_ID WHERE R.CATGROUP_ID_CHILD = G.CATGROUP_ID),"
                    + " CASE WHEN EXISTS (SELECT 1 FROM CATTOGRP T WHERE T.CATGROUP_ID = G.CATGROUP_ID) THEN '' END) AS PARENTNAME"
                    + " FROM CATGROUP G JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE G.MARKFORDELETE = 0 AND G.CATGROUP_ID IN (SELECT CATGROUP_ID FROM STORECGRP WHERE STOREENT_ID IN ("
                    + stores + "))) ORDER BY " + order + "NAME, ID";
        } else {
            StringBuilder where = new StringBuilder();
            match(where, params, "C.PARTNUMBER", srPartNumber, srPartNumberType);
            match(where, params, "D.NAME", srName, srNameType);
            match(where, params, "D.SHORTDESCRIPTION", srShortDescription, srShortDescriptionType);
            sql = "SELECT * FROM (SELECT C.CATENTRY_ID AS ID, C.PARTNUMBER AS IDENTIFIER, C.PARTNUMBER, C.MEMBER_ID,"
                    + " C.CATENTTYPE_ID AS TYPE, C.CATENTTYPE_ID, D.NAME, D.SHORTDESCRIPTION FROM CATENTRY C"
                    + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = C.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                    + " WHERE C.MARKFORDELETE = 0 AND C.CATENTRY_ID IN (SELECT CATENTRY_ID FROM STORECENT WHERE STOREENT_ID IN ("
                    + stores + "))" + where + ") ORDER BY " + order + "NAME, ID";
        }
        List<Map<String, Object>> rows = Db.query(sql, params.toArray());
        resultSetSize = rows.size();
        int begin = Math.max(0, indexBegin == null ? 0 : Integer.parseInt(indexBegin));
        int end = Math.min(rows.size(), indexEnd == null ? rows.size() : Integer.parseInt(indexEnd));
        results = new CatalogSearchDataBean[Math.max(0, end - begin)];
        for (int i = 0; i < results.length; i++) {
            results[i] = new CatalogSearchDataBean(rows.get(begin + i));
        }
    }

    private static void match(StringBuilder where, List<Object> params, String column, String value, String type) {
        if (value != null && !value.trim().isEmpty()) {
            boolean exact = "EXACT".equalsIgnoreCase(type);
            where.append(" AND UPPER(").append(column).append(exact ? ") = ?" : ") LIKE ?");
            params.add(exact ? value.trim().toUpperCase() : "%" + value.trim().toUpperCase() + "%");
        }
    }

    /** The results from index begin up to index end. */
    public CatalogSearchDataBean[] getCatalogList() {
        return results;
    }

    /** The number of all results. */
    public int getResultSetSize() {
        return resultSetSize;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /** CATGROUP searches categories; anything else catalog entries. */
    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setIndexBegin(String indexBegin) {
        this.indexBegin = indexBegin;
    }

    /** The index after the last result wanted. */
    public void setIndexEnd(String indexEnd) {
        this.indexEnd = indexEnd;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setSrPartNumber(String srPartNumber) {
        this.srPartNumber = srPartNumber;
    }

    public void setSrName(String srName) {
        this.srName = srName;
    }

    public void setSrShortDescription(String srShortDescription) {
        this.srShortDescription = srShortDescription;
    }

    public void setSrPartNumberType(String srPartNumberType) {
        this.srPartNumberType = srPartNumberType;
    }

    public void setSrNameType(String srNameType) {
        this.srNameType = srNameType;
    }

    public void setSrShortDescriptionType(String srShortDescriptionType) {
        this.srShortDescriptionType = srShortDescriptionType;
    }
}
