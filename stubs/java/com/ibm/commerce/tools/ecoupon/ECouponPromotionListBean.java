// Stand-in for the host's ECouponPromotionListBean: the coupon promotions of the context's store (the
// RLPROMOTION rows marked ISCOUPON), by name, with their administrative descriptions.
package com.ibm.commerce.tools.ecoupon;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ECouponPromotionListBean extends SmartDataBeanImpl {

    private List<Map<String, Object>> coupons;

    public void populate() throws Exception {
        coupons = Db.query("SELECT NAME, ADMINDESCRIPTION FROM RLPROMOTION WHERE STOREENT_ID = ? AND ISCOUPON = 1"
                + " ORDER BY NAME, CALCODE_ID", commandContext.getStoreId());
    }

    public int getLength() {
        return coupons.size();
    }

    public String getName(int index) {
        return (String) coupons.get(index).get("NAME");
    }

    public String getDescription(int index) {
        return (String) coupons.get(index).get("ADMINDESCRIPTION");
    }
}
