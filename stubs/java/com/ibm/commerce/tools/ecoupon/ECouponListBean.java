// Stand-in for the coupon tools' list of coupons, the bean that the coupon list's definition
// (eCoupon.eCouponList) names: the coupon promotions of the list's store (RLPROMOTION rows with
// ISCOUPON 1), ordered by the list's orderby (name, start or end date). Each row: its name, the bundle
// key of its status (Expired once its end has passed, else Active or Inactive), its start, its end
// (empty: it never expires), its description and its id; name and description written for HTML. Its
// check box names the coupon's id, and its name links to the coupon's summary.
package com.ibm.commerce.tools.ecoupon;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.tools.common.ui.SimpleDynamicListBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.utils.TimestampHelper;

import standin.Db;

public class ECouponListBean extends SimpleDynamicListBean {

    /** An end from the last day of 9999 on is no end. */
    private static final Timestamp NO_END = Timestamp.valueOf("9999-12-31 00:00:00");

    private List<Map<String, Object>> rows;

    public void populate() throws Exception {
        String order = "startdate".equals(getParm("orderby")) ? "STARTDATE, NAME" : "enddate".equals(getParm("orderby")) ? "ENDDATE, NAME" : "NAME";
        rows = Db.query("SELECT CALCODE_ID, NAME, STATUS, STARTDATE, ENDDATE, ADMINDESCRIPTION FROM RLPROMOTION"
                + " WHERE STOREENT_ID = ? AND ISCOUPON = 1 ORDER BY " + order + ", CALCODE_ID", getParm("storeID"));
    }

    public int getListSize() {
        return rows.size();
    }

    public String[][] getHeadings() {
        return new String[][] {{"eCouponListName", "name"}, {"eCouponListStatus", null}, {"eCouponListStartDate", "startdate"},
                {"eCouponListEndDate", "enddate"}, {"eCouponListDescription", null}};
    }

    public String getCheckBoxName(int row) {
        return rows.get(row).get("CALCODE_ID").toString();
    }

    public String[] getColumns(int row) {
        Map<String, Object> r = rows.get(row);
        Timestamp end = (Timestamp) r.get("ENDDATE");
        String status = end.before(TimestampHelper.getCurrentTime()) ? "Expired"
                : ((Number) r.get("STATUS")).intValue() == 1 ? "Active" : "Inactive";
        return new String[] {UIUtil.toHTML(r.get("NAME")), status, r.get("STARTDATE").toString(),
                end.before(NO_END) ? end.toString() : "", UIUtil.toHTML(r.get("ADMINDESCRIPTION")), r.get("CALCODE_ID").toString()};
    }

    /** The coupon's name opens its summary, as the list's Summary button does (DialogView of eCoupon.eCouponSummary). */
    public String getDefaultAction(int row) {
        Object title = ((Hashtable) ResourceDirectory.lookup("eCoupon.eCouponWizardNLS", commandContext.getLocale())).get("eCouponSummary");
        return "javascript:top.setContent('" + UIUtil.toJavaScript(title) + "', '" + UIUtil.getWebappPath(commandContext.getRequest())
                + "DialogView?XMLFile=eCoupon.eCouponSummary&promoId=" + rows.get(row).get("CALCODE_ID") + "', true)";
    }
}
