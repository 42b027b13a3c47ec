// Stand-in for the host's SortingAttribute: the order of a list bean's rows, a sequence of attributes
// (column names), each ascending or descending, optionally qualified by a table alias. The list beans
// that take it write it as their ORDER BY clause.
package com.ibm.commerce.base.util;

import java.util.ArrayList;
import java.util.List;

public class SortingAttribute {

    private final List<String> attributes = new ArrayList<>();
    private final List<Boolean> ascending = new ArrayList<>();
    private String tableAlias;

    /** Sorts by the attribute next, ascending (true) or descending (false). */
    public void addSorting(String attribute, boolean ascending) {
        this.attributes.add(attribute);
        this.ascending.add(ascending);
    }

    /** The alias of the table whose columns the attributes name; null for none. */
    public void setTableAlias(String alias) {
        tableAlias = alias;
    }

    /**
     * The ORDER BY clause of the attributes ("" when none); as the attributes come from requests, a
     * name that is not a plain SQL name is refused.
     */
    public String getOrderByClause() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < attributes.size(); i++) {
            b.append(i == 0 ? " ORDER BY " : ", ");
            if (tableAlias != null) {
                b.append(name(tableAlias)).append('.');
            }
            b.append(name(attributes.get(i))).append(ascending.get(i) ? " ASC" : " DESC");
        }
        return b.toString();
    }

    private static String name(String name) {
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("not a column name: " + name);
        }
        return name;
    }
}
