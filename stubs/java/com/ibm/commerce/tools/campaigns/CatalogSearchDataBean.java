// Stand-in for the host's campaigns CatalogSearchDataBean: one result of CatalogSearchListDataBean, a
// catalog entry or a category with its name and short description in the search's language; a
// category's parent name is empty for a top category.
package com.ibm.commerce.tools.campaigns;

import java.util.Map;

public class CatalogSearchDataBean {

    private final Map<String, Object> row;

    CatalogSearchDataBean(Map<String, Object> row) {
        this.row = row;
    }

    private String text(String column) {
        Object value = row.get(column);
        return value == null ? null : value.toString();
    }

    public String getId() {
        return text("ID");
    }

    /** The part number of an entry, the identifier of a category. */
    public String getIdentifier() {
        return text("IDENTIFIER");
    }

    public String getMemberId() {
        return text("MEMBER_ID");
    }

    public String getName() {
        return text("NAME");
    }

    public String getShortDescription() {
        return text("SHORTDESCRIPTION");
    }

    /** An entry's type, such as ProductBean or ItemBean. */
    public String getType() {
        return text("TYPE");
    }

    /** A category's parent's name: empty for a top category of a catalog, null for one in neither place. */
    public String getParentName() {
        return text("PARENTNAME");
    }
}
