// Stand-in for the host's InventoryManagementHelper: whether an order waits for inventory (an item
// backordered, ORDERITEMS.INVENTORYSTATUS BO) and whether a store's inventory is available to promise
// (STORE.INVENTORYSYSTEM -1).
package com.ibm.commerce.fulfillment.commands;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.order.objects.OrderAccessBean;

import standin.Db;

public class InventoryManagementHelper {

    public static boolean IsBackorder(OrderAccessBean order) throws Exception {
        return Db.one("SELECT 1 FROM ORDERITEMS WHERE ORDERS_ID = ? AND INVENTORYSTATUS = 'BO'", order.getOrderId()) != null;
    }

    public static boolean IsUsingATP(StoreAccessBean store) throws Exception {
        return ((Number) Db.find("SELECT INVENTORYSYSTEM FROM STORE WHERE STORE_ID = ?", store.getStoreEntityId())
                .get("INVENTORYSYSTEM")).intValue() == -1;
    }
}
