// Stand-in for the host's RFQProdAccessBean: a product of a request for quote, read from RFQPROD: a
// catalog entry or a product made to order, with the price, percentage and quantity that the buyer
// asks for. Numbers come as their plain text.
package com.ibm.commerce.utf.objects;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public class RFQProdAccessBean {

    private final Map<String, Object> row;

    /** A product that a list read from RFQPROD. */
    protected RFQProdAccessBean(Map<String, Object> row) {
        this.row = row;
    }

    /** A column's value as text; a number without the zeros that follow its last digit. */
    private String text(String column) {
        Object value = row.get(column);
        if (value instanceof Number && !(value instanceof Long) && !(value instanceof Integer)) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value == null ? null : value.toString().trim();
    }

    public String getRfqprodId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("RFQPROD_ID");
    }

    /** The catalog entry asked for, or null for a product made to order. */
    public String getCatentryId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CATENTRY_ID");
    }

    /** The name of a product made to order. */
    public String getRfqProductName() throws RemoteException, CreateException, FinderException, NamingException {
        return text("NAME");
    }

    /** The buyer's category of the product (RFQCATEGRY), or null. */
    public String getRfqCategryId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("RFQCATEGRY_ID");
    }

    /** "1" when the seller may offer another product (RFQConstants.EC_RFQ_PRODUCT_CHANGEABLE_YES). */
    public String getChangeable() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CHANGEABLE");
    }

    public String getPrice() throws RemoteException, CreateException, FinderException, NamingException {
        return text("PRICE");
    }

    public String getCurrency() throws RemoteException, CreateException, FinderException, NamingException {
        return text("CURRENCY");
    }

    /** The percentage of the price asked for, negative for a discount. */
    public String getPriceAdjustment() throws RemoteException, CreateException, FinderException, NamingException {
        return text("PRICEADJUSTMENT");
    }

    public String getQuantity() throws RemoteException, CreateException, FinderException, NamingException {
        return text("QUANTITY");
    }

    public String getQtyUnitId() throws RemoteException, CreateException, FinderException, NamingException {
        return text("QTYUNIT_ID");
    }
}
