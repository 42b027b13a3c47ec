// Stand-in for the host's ProductSetHelper of the catalog: the SQL condition that limits a query to
// the catalog entries of the product sets that a buyer is entitled to. A product set holds the
// entries of PRODSETREL (a standard set) or those of CUSTOMPRODUCTSETREL, itself or through the
// categories it names (a contract's custom set).
package com.ibm.commerce.catalog.helpers;

public class ProductSetHelper {

    private static String entriesOf(Long[] productSets) {
        StringBuilder ids = new StringBuilder();
        for (Long id : productSets) {
            ids.append(ids.length() == 0 ? "" : ", ").append(id.longValue());
        }
        return "(SELECT CATENTRY_ID FROM PRODSETREL WHERE PRODUCTSET_ID IN (" + ids + ")"
                + " UNION SELECT CATENTRY_ID FROM CUSTOMPRODUCTSETREL WHERE CATENTRY_ID IS NOT NULL AND PRODUCTSET_ID IN (" + ids + ")"
                + " UNION SELECT G.CATENTRY_ID FROM CATGPENREL G, CUSTOMPRODUCTSETREL R WHERE G.CATGROUP_ID = R.CATGROUP_ID"
                + " AND R.PRODUCTSET_ID IN (" + ids + "))";
    }

    /**
     * " AND table.column IN (entries of the included sets) AND table.column NOT IN (entries of the
     * excluded sets)", each part only when it names sets; the ids are numbers, written as such.
     */
    public static String makeUpProductSetEntitlementSQLString(String table, String column, Long[] inclusion, Long[] exclusion) {
        StringBuilder sql = new StringBuilder();
        if (inclusion != null && inclusion.length > 0) {
            sql.append(" AND ").append(table).append('.').append(column).append(" IN ").append(entriesOf(inclusion));
        }
        if (exclusion != null && exclusion.length > 0) {
            sql.append(" AND ").append(table).append('.').append(column).append(" NOT IN ").append(entriesOf(exclusion));
        }
        return sql.toString();
    }
}
