// Stand-in for the host's OrderDataBean: the order of the id that the page sets, loaded on activation,
// with its items and its grand total.
package com.ibm.commerce.order.beans;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.order.objects.OrderAccessBean;
import com.ibm.commerce.order.objects.OrderItemAccessBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;

import standin.Db;

public class OrderDataBean extends OrderAccessBean implements SmartDataBean {

    private CommandContext commandContext;
    private OrderItemDataBean[] items;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        items = null;
    }

    /** Whether the host checks the user's access to the order: the stand-in keeps no logon and checks none. */
    public void setSecurityCheck(boolean securityCheck) {
    }

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    /** Loads the order. */
    public void populate() throws Exception {
        order();
    }

    /** The order's items, in the order they were added. */
    public OrderItemDataBean[] getOrderItemDataBeans() throws SQLException, FinderException {
        if (items == null) {
            order();
            List<Map<String, Object>> rows = Db.query("SELECT ORDERITEMS_ID FROM ORDERITEMS WHERE ORDERS_ID = ? ORDER BY ORDERITEMS_ID", orderId);
            items = new OrderItemDataBean[rows.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = new OrderItemDataBean();
                items[i].setOrderItemId(rows.get(i).get("ORDERITEMS_ID").toString());
                items[i].setCommandContext(commandContext);
            }
        }
        return items;
    }

    public OrderItemAccessBean[] getOrderItems() throws SQLException, FinderException {
        return getOrderItemDataBeans();
    }

    /** What the customer pays: the products, adjustments, taxes and shipping charges. */
    public FormattedMonetaryAmountDataBean getGrandTotal() throws RemoteException, CreateException, FinderException, NamingException {
        Map<String, Object> order = order();
        BigDecimal total = BigDecimal.ZERO;
        for (String column : new String[] {"TOTALPRODUCT", "TOTALADJUSTMENT", "TOTALTAX", "TOTALSHIPPING", "TOTALTAXSHIPPING"}) {
            total = total.add((BigDecimal) order.get(column));
        }
        StoreAccessBean store = new StoreAccessBean();
        store.setInitKey_storeEntityId(order.get("STOREENT_ID").toString());
        return new FormattedMonetaryAmountDataBean(new MonetaryAmount(total, getCurrency()), store, commandContext.getLanguageId());
    }
}
