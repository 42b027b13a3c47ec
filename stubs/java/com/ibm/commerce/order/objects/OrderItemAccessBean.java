// Stand-in for the host's OrderItemAccessBean: an order item (ORDERITEMS) by its id: the catalog entry
// bought, its quantity and price, the contract, ship-to address and shipping mode, its shipments'
// tracking ids (ORDITRACK) and its adjustments (ORDADJUST).
package com.ibm.commerce.order.objects;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import standin.Db;

public class OrderItemAccessBean {

    protected String orderItemId;
    private Map<String, Object> item;

    /** The item's row; an id with none throws ObjectNotFoundException. */
    protected Map<String, Object> item() throws FinderException {
        if (item == null) {
            item = Db.find("SELECT * FROM ORDERITEMS WHERE ORDERITEMS_ID = ?", orderItemId);
        }
        return item;
    }

    private String text(String column) throws FinderException {
        Object value = item().get(column);
        return value == null ? null : value.toString().trim();
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getCatalogEntryId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CATENTRY_ID");
    }

    public String getPartNumber() throws RemoteException, CreateException, FinderException, NamingException {
        return text("PARTNUM");
    }

    public Double getQuantityInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return ((Number) item().get("QUANTITY")).doubleValue();
    }

    /** The price of one. */
    public String getPrice() throws RemoteException, CreateException, FinderException, NamingException {
        return ((BigDecimal) item().get("PRICE")).toPlainString();
    }

    /** The contract that the item was bought under. */
    public String getContractId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("TRADING_ID");
    }

    /** The ship-to address. */
    public String getAddressId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("ADDRESS_ID");
    }

    public String getShippingModeId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("SHIPMODE_ID");
    }

    public Timestamp getTimeShippedInEJBType() throws RemoteException, CreateException, FinderException, NamingException {
        return (Timestamp) item().get("TIMESHIPPED");
    }

    public String getTimeShipped() throws RemoteException, CreateException, FinderException, NamingException {
        return text("TIMESHIPPED");
    }

    /** The tracking ids of the shipments that carried the item. */
    public String[] getTrackingIds() throws RemoteException, CreateException, FinderException, NamingException, SQLException {
        item();
        List<Map<String, Object>> rows = Db.query("SELECT TRACKINGID FROM ORDITRACK WHERE ORDERITEMS_ID = ? ORDER BY TRACKINGID", orderItemId);
        String[] ids = new String[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (String) rows.get(i).get("TRACKINGID");
        }
        return ids;
    }

    /** The sum of the item's adjustments shown at a display level (0 the item, 1 the order). */
    public BigDecimal getTotalAdjustmentByDisplayLevel(Integer displayLevel) throws RemoteException, CreateException, FinderException, NamingException {
        item();
        Map<String, Object> sum = Db.find("SELECT COALESCE(SUM(AMOUNT), 0) AS TOTAL FROM ORDADJUST WHERE ORDERITEMS_ID = ? AND DISPLAYLEVEL = ?",
                orderItemId, displayLevel);
        return (BigDecimal) sum.get("TOTAL");
    }
}
