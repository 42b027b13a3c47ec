// Stand-in for the host's OrderPaymentMethodAccessBean: a payment method of an order (ORDPAYMTHD) with
// the buyer's purchase order number.
package com.ibm.commerce.order.objects;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrderPaymentMethodAccessBean {

    private Map<String, Object> method;

    /** The payment methods of an order. */
    public Enumeration findByOrder(Long orderId) throws RemoteException, CreateException, FinderException, NamingException, java.sql.SQLException {
        Vector<OrderPaymentMethodAccessBean> methods = new Vector<>();
        for (Map<String, Object> row : Db.query("SELECT * FROM ORDPAYMTHD WHERE ORDERS_ID = ? ORDER BY ORDPAYMTHD_ID", orderId)) {
            OrderPaymentMethodAccessBean bean = new OrderPaymentMethodAccessBean();
            bean.method = row;
            methods.add(bean);
        }
        return methods.elements();
    }

    public String getPurchaseOrderNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) method.get("PONUMBER");
    }
}
