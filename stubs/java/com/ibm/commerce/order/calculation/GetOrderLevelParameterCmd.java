// Stand-in for the host's GetOrderLevelParameterCmd: the amount that a customer service representative
// set on a whole order for a calculation usage: the order's adjustments of that usage without a
// calculation code (ORDADJUST), or null when there are none.
package com.ibm.commerce.order.calculation;

import java.math.BigDecimal;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.ECCommand;
import com.ibm.commerce.order.objects.OrderAccessBean;
import com.ibm.commerce.order.objects.OrderItemAccessBean;

import standin.Db;

public class GetOrderLevelParameterCmd implements ECCommand {

    private OrderAccessBean order;
    private Integer usageId;
    private BigDecimal amount;

    public void setCommandContext(CommandContext context) {
    }

    public void setOrder(OrderAccessBean order) {
        this.order = order;
    }

    /** The order's items; the amount is set on the whole order, so they need not be read. */
    public void setOrderItems(OrderItemAccessBean[] orderItems) {
    }

    public void setUsageId(Integer usageId) {
        this.usageId = usageId;
    }

    public void execute() throws Exception {
        amount = (BigDecimal) Db.find("SELECT SUM(AMOUNT) AS AMOUNT FROM ORDADJUST WHERE ORDERS_ID = ? AND ORDERITEMS_ID IS NULL"
                + " AND CALCODE_ID IS NULL AND CALUSAGE_ID = ?", order.getOrderId(), usageId).get("AMOUNT");
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
