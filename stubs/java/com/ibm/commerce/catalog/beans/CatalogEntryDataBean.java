// Stand-in for the host's CatalogEntryDataBean: the catalog entry of the id that the page sets,
// loaded on activation, with its description in the request's language and its prices.
package com.ibm.commerce.catalog.beans;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import com.ibm.commerce.beans.SmartDataBean;
import com.ibm.commerce.catalog.objects.CatalogEntryAccessBean;
import com.ibm.commerce.catalog.objects.CatalogEntryDescriptionAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.price.commands.GetProductContractUnitPriceCmd;
import com.ibm.commerce.price.utils.MonetaryAmount;
import com.ibm.commerce.price.utils.MonetaryAmountDataBean;

import standin.Db;

public class CatalogEntryDataBean extends CatalogEntryAccessBean implements SmartDataBean {

    protected CommandContext commandContext;

    public void setCatalogEntryID(String catalogEntryId) {
        setInitKey_catalogEntryReferenceNumber(catalogEntryId);
    }

    public String getCatalogEntryID() {
        return catalogEntryId;
    }

    public void setCommandContext(CommandContext context) {
        commandContext = context;
    }

    public void setRequestProperties(TypedProperty properties) {
    }

    public void populate() throws Exception {
        refreshCopyHelper();
    }

    /** The description in the request's language; none throws ObjectNotFoundException. */
    public CatalogEntryDescriptionAccessBean getDescription() throws RemoteException, CreateException, FinderException, NamingException {
        return getDescription(commandContext.getLanguageId());
    }

    /**
     * The entry's price to the request's user in the request's store and currency: the lowest under the
     * contracts that the user may buy under (GetProductContractUnitPriceCmd); none throws.
     */
    public MonetaryAmountDataBean getCalculatedContractPrice() throws Exception {
        TradingAgreementAccessBean[] agreements = commandContext.getCurrentTradingAgreements();
        Long[] tradingIds = new Long[agreements.length];
        for (int i = 0; i < agreements.length; i++) {
            tradingIds[i] = agreements[i].getTradingIdInEJBType();
        }
        GetProductContractUnitPriceCmd command = new GetProductContractUnitPriceCmd();
        command.setCommandContext(commandContext);
        command.setCatEntryId(Long.valueOf(catalogEntryId));
        command.setTradingIds(tradingIds);
        command.execute();
        if (command.getPrice() == null) {
            throw new ObjectNotFoundException("no contract price of entry " + catalogEntryId);
        }
        return new MonetaryAmountDataBean(command.getPrice(), commandContext.getStore(), commandContext.getLanguageId());
    }

    /** The entry's list price in the request's currency (LISTPRICE); none throws ObjectNotFoundException. */
    public MonetaryAmountDataBean getListPrice() throws Exception {
        String currency = commandContext.getCurrency();
        Map<String, Object> row = Db.find("SELECT LISTPRICE FROM LISTPRICE WHERE CATENTRY_ID = ? AND CURRENCY = ?", catalogEntryId, currency);
        return new MonetaryAmountDataBean(new MonetaryAmount((BigDecimal) row.get("LISTPRICE"), currency), commandContext.getStore(),
                commandContext.getLanguageId());
    }
}
