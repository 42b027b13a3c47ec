// Stand-in for the promotion tools' list of discounts, the bean that the discount lists' definitions
// name: the discounts of the list's store (DISCOUNT), ordered by the list's orderby (code, start or end
// date). Each row: its code, the bundle key of its scope, its start (when it was made if it has none),
// its end (empty: never expires) and its description, code and description written for HTML; its check
// box names its calculation code.
package com.ibm.commerce.tools.promotions;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.tools.common.ui.SimpleDynamicListBean;
import com.ibm.commerce.tools.util.UIUtil;

import standin.Db;

public class DiscountListBean extends SimpleDynamicListBean {

    private List<Map<String, Object>> rows;

    public void populate() throws Exception {
        String order = "startdate".equals(getParm("orderby")) ? "COALESCE(STARTDATE, TIMECREATED), CODE"
                : "enddate".equals(getParm("orderby")) ? "ENDDATE, CODE" : "CODE";
        rows = Db.query("SELECT CALCODE_ID, CODE, DISCTYPE, COALESCE(STARTDATE, TIMECREATED) AS STARTDATE, ENDDATE,"
                + " ADMINDESCRIPTION FROM DISCOUNT WHERE STOREENT_ID = ? ORDER BY " + order, getParm("storeID"));
    }

    public int getListSize() {
        return rows.size();
    }

    public String[][] getHeadings() {
        return new String[][] {{"discountListCode", "code"}, {"discountListScope", null},
                {"discountListStartDate", "startdate"}, {"discountListEndDate", "enddate"},
                {"discountListDescription", null}};
    }

    public String getCheckBoxName(int row) {
        return rows.get(row).get("CALCODE_ID").toString();
    }

    public String[] getColumns(int row) {
        Map<String, Object> r = rows.get(row);
        return new String[] {UIUtil.toHTML(r.get("CODE")),
                ((Number) r.get("DISCTYPE")).intValue() == 0 ? "discountDetailsOLevel" : "discountDetailsPLevel",
                r.get("STARTDATE").toString(), r.get("ENDDATE") == null ? "" : r.get("ENDDATE").toString(),
                UIUtil.toHTML(r.get("ADMINDESCRIPTION"))};
    }

    public String getDefaultAction(int row) {
        return "none";
    }
}
