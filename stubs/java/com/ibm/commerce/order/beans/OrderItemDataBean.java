// Stand-in for the host's OrderItemDataBean: the order item of the id that the page sets, loaded on
// activation, with its personalization attributes (ORDIPATTR) and its formatted product total.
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
import com.ibm.commerce.order.objects.OrderItemAccessBean;
import com.ibm.commerce.price.beans.FormattedMonetaryAmountDataBean;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.rfq.helpers.PersonalizationAttribute;

import standin.Db;

public class OrderItemDataBean extends OrderItemAccessBean implements SmartDataBean {

    private CommandContext commandContext;

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        item();
    }

    /** Whether the buyer gave the item personalization attributes, in any language. */
    public boolean hasPAttributes() throws SQLException, FinderException {
        item();
        return Db.one("SELECT 1 FROM ORDIPATTR WHERE ORDERITEMS_ID = ?", orderItemId) != null;
    }

    /** The item's personalization attributes in a language, their quantity units named in it. */
    public PersonalizationAttribute[] getPAttributes(Integer languageId) throws SQLException, FinderException {
        item();
        List<Map<String, Object>> rows = Db.query("SELECT P.NAME, P.OPERATOR, P.ATTRTYPE, P.ATTRVALUE, COALESCE(Q.DESCRIPTION, P.QTYUNIT_ID, '') AS UNIT"
                + " FROM ORDIPATTR P LEFT JOIN QTYUNITDSC Q ON Q.QTYUNIT_ID = P.QTYUNIT_ID AND Q.LANGUAGE_ID = P.LANGUAGE_ID"
                + " WHERE P.ORDERITEMS_ID = ? AND P.LANGUAGE_ID = ? ORDER BY P.SEQUENCE", orderItemId, languageId);
        PersonalizationAttribute[] attributes = new PersonalizationAttribute[rows.size()];
        for (int i = 0; i < attributes.length; i++) {
            Map<String, Object> row = rows.get(i);
            attributes[i] = new PersonalizationAttribute((String) row.get("NAME"), (String) row.get("OPERATOR"),
                    (String) row.get("ATTRTYPE"), (String) row.get("ATTRVALUE"), (String) row.get("UNIT"));
        }
        return attributes;
    }

    /** The item's price times its quantity, in the order's currency. */
    public FormattedMonetaryAmountDataBean getFormattedTotalProduct() throws RemoteException, CreateException, FinderException, NamingException {
        Map<String, Object> item = item();
        StoreAccessBean store = new StoreAccessBean();
        store.setInitKey_storeEntityId(item.get("STOREENT_ID").toString());
        return new FormattedMonetaryAmountDataBean(new MonetaryAmount((BigDecimal) item.get("TOTALPRODUCT"),
                item.get("CURRENCY").toString().trim()), store, commandContext.getLanguageId());
    }
}
