// Stand-in for the host's CommandContext: the store, language, locale, user and currency of a request,
// built by the stand-in host from the request's parameters.
package com.ibm.commerce.command;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.common.objects.StoreAccessBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.UserAccessBean;

import standin.Db;

public class CommandContext {

    private final HttpServletRequest request;
    private final Integer storeId;
    private final Integer languageId;
    private final Locale locale;
    private final Long userId;
    private final String currency;
    private TypedProperty requestProperties;

    public CommandContext(HttpServletRequest request, Integer storeId, Integer languageId, Locale locale, Long userId,
            String currency, TypedProperty requestProperties) {
        this.request = request;
        this.storeId = storeId;
        this.languageId = languageId;
        this.locale = locale;
        this.userId = userId;
        this.currency = currency;
        this.requestProperties = requestProperties;
    }

    public Locale getLocale() {
        return locale;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public Long getUserId() {
        return userId;
    }

    /** The request's user. */
    public UserAccessBean getUser() {
        UserAccessBean user = new UserAccessBean();
        user.setInitKey_MemberId(userId.toString());
        return user;
    }

    /** The user's preferred language (USERS.LANGUAGE_ID), else the request's language. */
    public Integer getPreferredLanguage() throws SQLException {
        Map<String, Object> user = Db.one("SELECT LANGUAGE_ID FROM USERS WHERE USERS_ID = ?", userId);
        return user == null || user.get("LANGUAGE_ID") == null ? languageId : ((Number) user.get("LANGUAGE_ID")).intValue();
    }

    public String getCurrency() {
        return currency;
    }

    public TypedProperty getRequestProperties() {
        return requestProperties;
    }

    public void setRequestProperties(TypedProperty requestProperties) {
        this.requestProperties = requestProperties;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    /** The request's store. */
    public StoreAccessBean getStore() {
        StoreAccessBean store = new StoreAccessBean();
        store.setInitKey_storeEntityId(storeId.toString());
        return store;
    }

    /**
     * The active contracts that the user may buy under in the store: its default contract and those
     * that name one of the user's organizations as a buyer.
     */
    public TradingAgreementAccessBean[] getCurrentTradingAgreements() throws SQLException {
        List<Map<String, Object>> rows = Db.query("SELECT C.CONTRACT_ID FROM CONTRACT C, STORECNTR S"
                + " WHERE S.CONTRACT_ID = C.CONTRACT_ID AND S.STORE_ID = ? AND C.STATE = 3 AND C.MARKFORDELETE = 0 AND (C.USAGE = 0"
                + " OR EXISTS (SELECT 1 FROM PARTICIPNT P, MBRREL R WHERE P.TRADING_ID = C.CONTRACT_ID AND P.PARTROLE_ID = 2"
                + " AND R.DESCENDANT_ID = ? AND R.ANCESTOR_ID = P.MEMBER_ID)) ORDER BY C.CONTRACT_ID", storeId, userId);
        TradingAgreementAccessBean[] agreements = new TradingAgreementAccessBean[rows.size()];
        for (int i = 0; i < agreements.length; i++) {
            agreements[i] = new TradingAgreementAccessBean();
            agreements[i].setInitKey_tradingId(rows.get(i).get("CONTRACT_ID").toString());
        }
        return agreements;
    }
}
