// Stand-in for the host's ViewAppliedCouponDataBean: the coupons (bought coupon ids) that the shopper
// redeemed on the order that the page sets (APPLIEDCOUPON).
package com.ibm.commerce.couponredemption.databeans;

import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;

import standin.Db;

public class ViewAppliedCouponDataBean extends SmartDataBeanImpl {

    private Long orderId;
    private Vector<Long> bcIds = new Vector<>();

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void populate() throws Exception {
        bcIds = new Vector<>();
        for (Map<String, Object> row : Db.query("SELECT BOUGHTCOUPON_ID FROM APPLIEDCOUPON WHERE ORDERS_ID = ? ORDER BY BOUGHTCOUPON_ID", orderId)) {
            bcIds.add(((Number) row.get("BOUGHTCOUPON_ID")).longValue());
        }
    }

    public Vector getBcIds() {
        return bcIds;
    }
}
