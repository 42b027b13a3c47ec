// The catalogs of a store, and the categories and catalog entries of a catalog, as the catalog trees of
// the views read them (DynamicTreeFetchData, CatalogGroupTitle, ProductCatTree, PriceListProductBrowseTree,
// CampaignProductBrowseTree): those not marked for deletion, in the catalog's sequence, each with its
// identifier and its name in a language (NAME, null where it has none there).
package store.tools.views;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import standin.Db;

final class CatalogTreeRows {

    /**
     * CHILDREN counts the category's subcategories in the same catalog that are not marked for
     * deletion. It refers to the aliases R and G, so every query built on it must name the
     * relation R and the category G.
     */
    private static final String CATEGORY = "SELECT G.CATGROUP_ID, G.MEMBER_ID, G.IDENTIFIER, D.NAME, (SELECT COUNT(*)"
            + " FROM CATGRPREL C, CATGROUP K WHERE C.CATALOG_ID = R.CATALOG_ID AND C.CATGROUP_ID_PARENT = G.CATGROUP_ID"
            + " AND K.CATGROUP_ID = C.CATGROUP_ID_CHILD AND K.MARKFORDELETE = 0) CHILDREN FROM ";

    /**
     * The left join keeps categories with no description in the language, with NAME null. Its
     * placeholder comes first, so languageId is always bound first.
     */
    private static final String DESCRIPTION = " LEFT JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID AND D.LANGUAGE_ID = ?";

    private CatalogTreeRows() {
    }

    /** The catalogs of a store by identifier: CATALOG_ID, IDENTIFIER, NAME and MASTERCATALOG ('1' for its master catalog). */
    static List<Map<String, Object>> catalogs(Integer storeId, Integer languageId) throws SQLException {
        // The parameters follow the placeholders' order: the language in the join, then the store.
        return Db.query("SELECT C.CATALOG_ID, C.IDENTIFIER, D.NAME, S.MASTERCATALOG FROM STORECAT S JOIN CATALOG C ON C.CATALOG_ID = S.CATALOG_ID"
                + " LEFT JOIN CATALOGDSC D ON D.CATALOG_ID = C.CATALOG_ID AND D.LANGUAGE_ID = ? WHERE S.STOREENT_ID = ? ORDER BY C.IDENTIFIER",
                languageId, storeId);
    }

    /**
     * The categories under a parent (null: the catalog's top categories): CATGROUP_ID, MEMBER_ID (the
     * owner), IDENTIFIER, NAME and CHILDREN (how many subcategories it has).
     */
    static List<Map<String, Object>> categories(Object catalogId, Object parentId, Integer languageId) throws SQLException {
        // Top categories come from CATTOGRP, subcategories from CATGRPREL within the same catalog.
        // Both are ordered by the catalog's SEQUENCE, with the identifier breaking ties.
        return parentId == null
                ? Db.query(CATEGORY + "CATTOGRP R JOIN CATGROUP G ON G.CATGROUP_ID = R.CATGROUP_ID" + DESCRIPTION
                        + " WHERE R.CATALOG_ID = ? AND G.MARKFORDELETE = 0 ORDER BY R.SEQUENCE, G.IDENTIFIER", languageId, catalogId)
                : Db.query(CATEGORY + "CATGRPREL R JOIN CATGROUP G ON G.CATGROUP_ID = R.CATGROUP_ID_CHILD" + DESCRIPTION
                        + " WHERE R.CATALOG_ID = ? AND R.CATGROUP_ID_PARENT = ? AND G.MARKFORDELETE = 0 ORDER BY R.SEQUENCE, G.IDENTIFIER",
                        languageId, catalogId, parentId);
    }

    /** The entries of a category (its items only, if asked): CATENTRY_ID, MEMBER_ID, IDENTIFIER (the part number) and NAME. */
    static List<Map<String, Object>> entries(Object catalogId, Object categoryId, Integer languageId, boolean itemsOnly) throws SQLException {
        // itemsOnly adds a fixed condition and no parameter, so the three parameters keep their
        // places. The part number is returned as IDENTIFIER, so entries and categories are read
        // with the same key.
        return Db.query("SELECT E.CATENTRY_ID, E.MEMBER_ID, E.PARTNUMBER IDENTIFIER, D.NAME FROM CATGPENREL R"
                + " JOIN CATENTRY E ON E.CATENTRY_ID = R.CATENTRY_ID LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = E.CATENTRY_ID"
                + " AND D.LANGUAGE_ID = ? WHERE R.CATGROUP_ID = ? AND R.CATALOG_ID = ? AND E.MARKFORDELETE = 0"
                + (itemsOnly ? " AND E.CATENTTYPE_ID = 'ItemBean'" : "") + " ORDER BY R.SEQUENCE, E.CATENTRY_ID",
                languageId, categoryId, catalogId);
    }
}
