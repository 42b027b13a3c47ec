// Stand-in for the host's CommandContext: the store, language, locale, user and currency of a request,
// built by the stand-in host from the request's parameters.
package com.ibm.commerce.command;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.datatype.TypedProperty;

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
}
