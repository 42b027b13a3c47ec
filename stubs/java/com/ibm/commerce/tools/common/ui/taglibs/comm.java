// Stand-in for the tools framework's comm list tag helper: writes the markup of a list page's table
// (its headings, rows, check boxes and cells) and the script that hands the list's size to the frame
// around it. Check boxes are named by the row's key, which the frame's getChecked() returns; the
// heading's select-all box is named select_deselect, which the lists' scripts skip. Cell texts, check
// box names and values come escaped by the pages; labels, actions and scripts are escaped here (an
// action's "&amp;", which a page wrote escaped already, goes out as it is).
package com.ibm.commerce.tools.common.ui.taglibs;

import java.util.Locale;

import com.ibm.commerce.tools.util.UIUtil;

public class comm {

    /**
     * The script that gives the frame around the list (the dynamic list of the definition xmlFile) the
     * list's page count and item count and shows its scroll control; outside such a frame it does nothing.
     */
    public static String addControlPanel(String xmlFile, int pages, int items, Locale locale) {
        return "<script language=\"JavaScript\">\n"
                + "if (parent.set_t_item) {\n"
                + "  parent.set_t_item(" + items + ");\n"
                + "  parent.set_t_page(" + pages + ");\n"
                + "  parent.showControlPanel();\n"
                + "}\n"
                + "</script>\n";
    }

    public static String startDlistTable(String summary) {
        return "<table class=\"list\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" summary=\""
                + UIUtil.toHTML(summary) + "\">\n";
    }

    public static String endDlistTable() {
        return "</table>\n";
    }

    public static String startDlistRowHeading() {
        return "<tr class=\"list_roles\">\n";
    }

    public static String endDlistRowHeading() {
        return "</tr>\n";
    }

    /** The heading of the check box column with the select-all box that the frame handles. */
    public static String addDlistCheckHeading() {
        return addDlistCheckHeading(true, "parent.selectDeselectAll();");
    }

    /** The heading of the check box column, with the frame's select-all box or empty. */
    public static String addDlistCheckHeading(boolean selectAll) {
        return selectAll ? addDlistCheckHeading() : "<th class=\"list_check_all\">&nbsp;</th>\n";
    }

    /** The heading of the check box column with a select-all box that runs the given script. */
    public static String addDlistCheckHeading(boolean selectAll, String onClick) {
        if (!selectAll) {
            return addDlistCheckHeading(false);
        }
        return "<th class=\"list_check_all\"><input type=\"checkbox\" name=\"select_deselect\" onclick=\""
                + UIUtil.toHTML(onClick) + "\" /></th>\n";
    }

    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted) {
        return addDlistColumnHeading(label, orderBy, sorted, null, true);
    }

    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted, String width) {
        return addDlistColumnHeading(label, orderBy, sorted, width, true);
    }

    /**
     * A column heading. With a sort key (neither null nor "null" nor "none") and sorting allowed, the label
     * links to the frame's sortby(key), which reloads the list in that order; the column that the
     * list is sorted by is marked list_header_sorted.
     */
    public static String addDlistColumnHeading(String label, String orderBy, boolean sorted, String width,
            boolean sortable) {
        StringBuilder b = new StringBuilder("<th class=\"list_header");
        if (sorted) {
            b.append(" list_header_sorted");
        }
        b.append('"');
        if (width != null) {
            b.append(" width=\"").append(UIUtil.toHTML(width)).append('"');
        }
        b.append('>');
        if (sortable && orderBy != null && !orderBy.equals("null") && !orderBy.equals("none")) {
            b.append("<a class=\"list_header\" href=\"javascript:parent.sortby('")
                    .append(UIUtil.toHTML(UIUtil.toJavaScript(orderBy))).append("');\">")
                    .append(UIUtil.toHTML(label)).append("</a>");
        } else {
            b.append(UIUtil.toHTML(label));
        }
        return b.append("</th>\n").toString();
    }

    /** A row; rows take turns between two styles by the parity of the given number (1, 2, 1, ...). */
    public static String startDlistRow(int row) {
        String style = "list_row" + (row % 2 == 0 ? 2 : 1);
        return "<tr class=\"" + style + "\" onmouseover=\"this.className='list_row3';\" onmouseout=\"if (this.className == 'list_row3') {this.className='"
                + style + "';}\">\n";
    }

    public static String endDlistRow() {
        return "</tr>\n";
    }

    /** The row's check box, named by the row's key; "none" leaves its click to the frame's setChecked(). */
    public static String addDlistCheck(String name, String onClick) {
        return check(name, onClick, null);
    }

    /** The row's check box, named by the row's key and holding a value that the page's script reads. */
    public static String addDlistCheck(String name, String onClick, String value) {
        return check(name, onClick, value == null ? "" : value);
    }

    private static String check(String name, String onClick, String value) {
        StringBuilder b = new StringBuilder("<td class=\"list_check\"><input type=\"checkbox\" name=\"").append(name).append('"');
        if (value != null) {
            b.append(" value=\"").append(value).append('"');
        }
        b.append(" onclick=\"").append(onClick == null || onClick.equals("none") ? "parent.setChecked();" : UIUtil.toHTML(onClick));
        return b.append("\" /></td>\n").toString();
    }

    /** A cell; an action other than "none" makes its text a link to that action. */
    public static String addDlistColumn(String text, String action) {
        return addDlistColumn(text, action, null);
    }

    /** A cell titled with its column's label. */
    public static String addDlistColumn(String text, String action, String label) {
        StringBuilder b = new StringBuilder("<td class=\"list_info1\"");
        if (label != null) {
            b.append(" title=\"").append(UIUtil.toHTML(label)).append('"');
        }
        b.append('>');
        if (action == null || action.equals("none")) {
            b.append(text == null ? "" : text);
        } else {
            String href = UIUtil.toHTML(action).replace("&amp;amp;", "&amp;");
            b.append("<a href=\"").append(href).append("\">").append(text == null ? "" : text).append("</a>");
        }
        return b.append("</td>\n").toString();
    }
}
