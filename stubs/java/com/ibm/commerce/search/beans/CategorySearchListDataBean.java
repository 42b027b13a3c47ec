// Stand-in for the host's CategorySearchListDataBean: searches the categories of the stores that the
// page names by identifier, name, short description and flags, and hands back one page of the
// matches.
package com.ibm.commerce.search.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.catalog.beans.CategoryDataBean;

import standin.Db;

public class CategorySearchListDataBean extends SmartDataBeanImpl {

    private String identifier, identifierCaseSensitive, identifierOperator, identifierType;
    private String name, nameCaseSensitive, nameTermOperator, nameType;
    private String shortDesc, shortDescCaseSensitive, shortDescOperator, shortDescType;
    private String published, markForDelete, storeId, beginIndex, pageSize;
    private CategoryDataBean[] resultList = new CategoryDataBean[0];
    private int resultCount;

    public void populate() throws Exception {
        List<Object> params = new ArrayList<>();
        params.add(commandContext.getLanguageId());
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        String stores = AdvancedCatEntrySearchListDataBean.in(params, "STOREENT_ID", storeId);
        if (stores != null) {
            where.append(" AND G.CATGROUP_ID IN (SELECT CATGROUP_ID FROM STORECGRP WHERE ").append(stores).append(")");
        }
        if (markForDelete != null) {
            where.append(" AND G.MARKFORDELETE = ?");
            params.add(markForDelete);
        }
        if (published != null) {
            where.append(" AND D.PUBLISHED = ?");
            params.add(published);
        }
        AdvancedCatEntrySearchListDataBean.and(where, AdvancedCatEntrySearchListDataBean.term(params, "G.IDENTIFIER",
                identifier, identifierCaseSensitive, identifierOperator, identifierType));
        AdvancedCatEntrySearchListDataBean.and(where, AdvancedCatEntrySearchListDataBean.term(params, "D.NAME",
                name, nameCaseSensitive, nameTermOperator, nameType));
        AdvancedCatEntrySearchListDataBean.and(where, AdvancedCatEntrySearchListDataBean.term(params, "D.SHORTDESCRIPTION",
                shortDesc, shortDescCaseSensitive, shortDescOperator, shortDescType));
        List<Map<String, Object>> rows = Db.query("SELECT G.* FROM CATGROUP G"
                + " LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ?" + where
                + " ORDER BY G.IDENTIFIER, G.CATGROUP_ID", params.toArray());
        resultCount = rows.size();
        List<Map<String, Object>> page = AdvancedCatEntrySearchListDataBean.page(rows, beginIndex, pageSize);
        resultList = new CategoryDataBean[page.size()];
        for (int i = 0; i < resultList.length; i++) {
            resultList[i] = new CategoryDataBean(page.get(i));
            resultList[i].setCommandContext(commandContext);
        }
    }

    /** The matches of the requested page. */
    public CategoryDataBean[] getResultList() {
        return resultList;
    }

    /** The number of all matches, on every page. */
    public String getResultCount() {
        return String.valueOf(resultCount);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierCaseSensitive(String identifierCaseSensitive) {
        this.identifierCaseSensitive = identifierCaseSensitive;
    }

    public void setIdentifierOperator(String identifierOperator) {
        this.identifierOperator = identifierOperator;
    }

    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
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

    /** "1": published categories only; "0": unpublished ones only. */
    public void setPublished(String published) {
        this.published = published;
    }

    public void setMarkForDelete(String markForDelete) {
        this.markForDelete = markForDelete;
    }

    /** The stores searched, separated by commas or spaces. */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** The pages name IN: the categories of any of the stores (a single store is the same as EQUAL). */
    public void setStoreIdOperator(String storeIdOperator) {
    }

    public void setBeginIndex(String beginIndex) {
        this.beginIndex = beginIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
