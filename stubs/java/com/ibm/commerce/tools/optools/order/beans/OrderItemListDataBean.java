// Stand-in for the host's OrderItemListDataBean: the items of the orders that the page sets
// (ORDERITEMS), optionally only of orders whose customer has a logon id, sorted by product name (in
// the language set), estimated ship date, ship-to address nickname or shipping mode description,
// else by order and item.
package com.ibm.commerce.tools.optools.order.beans;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.order.beans.OrderItemDataBean;

import standin.Db;

public class OrderItemListDataBean extends SmartDataBeanImpl {

    private static final Map<String, String> ORDER_BY = Map.of("productName", "D.NAME", "shipDate", "I.ESTAVAILTIME",
            "shipAddress", "A.NICKNAME", "shipMode", "S.DESCRIPTION");

    private String langId;
    private String logonId;
    private String orderBy;
    private String[] orders;
    private List<OrderItemListData> items = Collections.emptyList();

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrders(String[] orders) {
        this.orders = orders;
    }

    public void populate() throws Exception {
        items = new ArrayList<>();
        if (orders == null || orders.length == 0) {
            return;
        }
        List<Object> params = new ArrayList<>();
        params.add(langId);
        params.add(langId);
        StringBuilder sql = new StringBuilder("SELECT I.* FROM ORDERITEMS I JOIN ORDERS O ON O.ORDERS_ID = I.ORDERS_ID"
                + " LEFT JOIN CATENTDESC D ON D.CATENTRY_ID = I.CATENTRY_ID AND D.LANGUAGE_ID = ?"
                + " LEFT JOIN ADDRESS A ON A.ADDRESS_ID = I.ADDRESS_ID"
                + " LEFT JOIN SHPMODEDSC S ON S.SHIPMODE_ID = I.SHIPMODE_ID AND S.LANGUAGE_ID = ? WHERE I.ORDERS_ID IN (");
        for (int i = 0; i < orders.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
            params.add(orders[i]);
        }
        sql.append(")");
        if (logonId != null && !logonId.isEmpty()) {
            sql.append(" AND O.MEMBER_ID IN (SELECT USERS_ID FROM USERREG WHERE LOGONID = ?)");
            params.add(logonId);
        }
        String key = orderBy == null ? null : ORDER_BY.get(orderBy);
        sql.append(" ORDER BY ").append(key == null ? "" : key + ", ").append("I.ORDERS_ID, I.ORDERITEMS_ID");
        for (Map<String, Object> row : Db.query(sql.toString(), params.toArray())) {
            items.add(new OrderItemListData(row));
        }
    }

    public int getResultSetSize() {
        return items.size();
    }

    public OrderItemListData getOrderItemListData(int index) {
        return items.get(index);
    }

    /** One item of the list. */
    public class OrderItemListData {

        private final Map<String, Object> row;

        OrderItemListData(Map<String, Object> row) {
            this.row = row;
        }

        private String text(String column) {
            Object value = row.get(column);
            return value == null ? null : value.toString().trim();
        }

        public String getOrderItemId() {
            return text("ORDERITEMS_ID");
        }

        public String getOrderId() {
            return text("ORDERS_ID");
        }

        public String getCatalogEntryId() {
            return text("CATENTRY_ID");
        }

        public String getSKU() {
            return text("PARTNUM");
        }

        public Double getQuantityInEJBType() {
            return ((Number) row.get("QUANTITY")).doubleValue();
        }

        public String getQuantity() {
            return text("QUANTITY");
        }

        public String getContractId() {
            return text("TRADING_ID");
        }

        public BigDecimal getPriceInEJBType() {
            return (BigDecimal) row.get("PRICE");
        }

        public BigDecimal getTotalProductInEJBType() {
            return (BigDecimal) row.get("TOTALPRODUCT");
        }

        /** The item's discount: its adjustments, as a positive amount. */
        public BigDecimal getDiscount() {
            return ((BigDecimal) row.get("TOTALADJUSTMENT")).negate();
        }

        public String getCurrency() {
            return text("CURRENCY");
        }

        public Timestamp getEstimatedAvailableTimeInEJBType() {
            return (Timestamp) row.get("ESTAVAILTIME");
        }

        public String getAddressId() {
            return text("ADDRESS_ID");
        }

        public String getShippingModeId() {
            return text("SHIPMODE_ID");
        }

        /** The item's data bean. */
        public OrderItemDataBean getOrderItemBean() {
            OrderItemDataBean bean = new OrderItemDataBean();
            bean.setOrderItemId(getOrderItemId());
            bean.setCommandContext(commandContext);
            return bean;
        }
    }
}
