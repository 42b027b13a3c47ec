// Stand-in for the host's OrderCommentDataBean: the comments on the order that the page sets
// (ORDERCOMMENT), oldest first.
package com.ibm.commerce.tools.optools.order.beans;

import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.optools.order.objects.OrderCommentAccessBean;

import standin.Db;

public class OrderCommentDataBean extends SmartDataBeanImpl {

    private String orderId;
    private OrderCommentAccessBean[] comments = new OrderCommentAccessBean[0];

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void populate() throws Exception {
        List<Map<String, Object>> rows = Db.query("SELECT ORDERCOMMENT_ID FROM ORDERCOMMENT WHERE ORDERS_ID = ? ORDER BY LASTUPDATE, ORDERCOMMENT_ID",
                orderId);
        comments = new OrderCommentAccessBean[rows.size()];
        for (int i = 0; i < comments.length; i++) {
            comments[i] = new OrderCommentAccessBean();
            comments[i].setInitKey_orderCommentId(rows.get(i).get("ORDERCOMMENT_ID").toString());
        }
    }

    public OrderCommentAccessBean[] getOrderComments() {
        return comments;
    }
}
