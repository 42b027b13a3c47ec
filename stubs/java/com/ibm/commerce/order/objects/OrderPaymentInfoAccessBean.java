// Stand-in for the host's OrderPaymentInfoAccessBean: one name and value pair of an order's payment
// data (ORDPAYINFO), such as the payment policy, the card's brand or the purchase order number.
package com.ibm.commerce.order.objects;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrderPaymentInfoAccessBean {

    private Map<String, Object> pair;

    /** The payment data of an order, pair by pair. */
    public Enumeration findByOrder(Long orderId) throws RemoteException, CreateException, FinderException, NamingException, java.sql.SQLException {
        Vector<OrderPaymentInfoAccessBean> pairs = new Vector<>();
        for (Map<String, Object> row : Db.query("SELECT * FROM ORDPAYINFO WHERE ORDERS_ID = ? ORDER BY ORDPAYINFO_ID", orderId)) {
            OrderPaymentInfoAccessBean bean = new OrderPaymentInfoAccessBean();
            bean.pair = row;
            pairs.add(bean);
        }
        return pairs.elements();
    }

    public String getPaymentPairName() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) pair.get("NAME");
    }

    public String getPaymentPairValue() throws RemoteException, CreateException, FinderException, NamingException {
        return (String) pair.get("PAIRVALUE");
    }
}
