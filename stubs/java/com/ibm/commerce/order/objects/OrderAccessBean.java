// Stand-in for the host's OrderAccessBean: an order (ORDERS) by its id, with its totals, and the
// adjustments (ORDADJUST) that make up its total adjustment.
package com.ibm.commerce.order.objects;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrderAccessBean {

    protected String orderId;
    private Map<String, Object> order;

    /** The order's row; an id with none throws ObjectNotFoundException. */
    protected Map<String, Object> order() throws FinderException {
        if (order == null) {
            order = Db.find("SELECT * FROM ORDERS WHERE ORDERS_ID = ?", orderId);
        }
        return order;
    }

    private String text(String column) throws FinderException {
        Object value = order().get(column);
        return value == null ? null : value.toString().trim();
    }

    private String amount(String column) throws FinderException {
        return ((BigDecimal) order().get(column)).toPlainString();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() throws RemoteException, CreateException, FinderException, NamingException {
        return text("STATUS");
    }

    /** The customer who placed the order. */
    public String getMemberId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("MEMBER_ID");
    }

    /** The billing address. */
    public String getAddressId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ADDRESS_ID");
    }

    public String getCurrency() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CURRENCY");
    }

    public Timestamp getLastUpdateInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) order().get("LASTUPDATE");
    }

    public String getTotalShippingCharge() throws RemoteException, CreateException, FinderException, NamingException {
        return amount("TOTALSHIPPING");
    }

    public String getTotalTax() throws RemoteException, CreateException, FinderException, NamingException {
        return amount("TOTALTAX");
    }

    public String getTotalShippingTax() throws RemoteException, CreateException, FinderException, NamingException {
        return amount("TOTALTAXSHIPPING");
    }

    /** The sum of the order's adjustments shown at a display level (1 the order, 0 its items). */
    public BigDecimal getTotalAdjustmentByDisplayLevel(Integer displayLevel) throws RemoteException, CreateException, FinderException, NamingException {
        order();
        Map<String, Object> sum = Db.find("SELECT COALESCE(SUM(AMOUNT), 0) AS TOTAL FROM ORDADJUST WHERE ORDERS_ID = ? AND DISPLAYLEVEL = ?",
                orderId, displayLevel);
        return (BigDecimal) sum.get("TOTAL");
    }
}
