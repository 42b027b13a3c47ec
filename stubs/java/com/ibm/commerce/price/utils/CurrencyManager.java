// Stand-in for the host's CurrencyManager: a store's currencies and their formats. A store's currencies
// are its CURLIST rows; its default currency in a language is the STORELANG row's, else the store's own
// (STOREENT.SETCCURR). Amounts are formatted with the currency's symbol and decimal places (SETCURR)
// in the language's locale (LANGUAGE.LOCALENAME).
package com.ibm.commerce.price.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ibm.commerce.common.objects.StoreAccessBean;

import standin.Db;

public class CurrencyManager {

    private static final CurrencyManager INSTANCE = new CurrencyManager();

    public static CurrencyManager getInstance() {
        return INSTANCE;
    }

    public String[] getSupportedCurrencies(StoreAccessBean store) {
        List<Map<String, Object>> rows = Db.rows("SELECT CURRSTR FROM CURLIST WHERE STOREENT_ID = ? ORDER BY CURRSTR",
                Integer.valueOf(store.getStoreEntityId()));
        String[] currencies = new String[rows.size()];
        for (int i = 0; i < currencies.length; i++) {
            currencies[i] = ((String) rows.get(i).get("CURRSTR")).trim();
        }
        return currencies;
    }

    public String getDefaultCurrency(StoreAccessBean store, Integer languageId) {
        List<Map<String, Object>> rows = Db.rows("SELECT COALESCE(L.SETCCURR, S.SETCCURR) AS CURR FROM STOREENT S"
                + " LEFT JOIN STORELANG L ON L.STOREENT_ID = S.STOREENT_ID AND L.LANGUAGE_ID = ? WHERE S.STOREENT_ID = ?",
                languageId, Integer.valueOf(store.getStoreEntityId()));
        if (rows.isEmpty() || rows.get(0).get("CURR") == null) {
            return null;
        }
        return ((String) rows.get(0).get("CURR")).trim();
    }

    public FormattedMonetaryAmount getFormattedMonetaryAmount(MonetaryAmount amount, StoreAccessBean store, Integer languageId) {
        return new FormattedMonetaryAmount(amount, locale(languageId));
    }

    /** The locale of a language (LANGUAGE.LOCALENAME). */
    public static Locale locale(Integer languageId) {
        List<Map<String, Object>> rows = Db.rows("SELECT LOCALENAME FROM LANGUAGE WHERE LANGUAGE_ID = ?", languageId);
        if (rows.isEmpty()) {
            throw new IllegalArgumentException("no language " + languageId);
        }
        String[] parts = ((String) rows.get(0).get("LOCALENAME")).split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /** The format of a currency's amounts in a locale: its symbol and decimal places from SETCURR. */
    public static DecimalFormat format(String currency, Locale locale) {
        List<Map<String, Object>> rows = Db.rows("SELECT CURRSYMBOL, DECIMALPLACES FROM SETCURR WHERE CURRSTR = ?", currency);
        if (rows.isEmpty()) {
            throw new IllegalArgumentException("no currency " + currency);
        }
        Map<String, Object> row = rows.get(0);
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setInternationalCurrencySymbol(currency);
        symbols.setCurrencySymbol(row.get("CURRSYMBOL") == null ? currency : (String) row.get("CURRSYMBOL"));
        format.setDecimalFormatSymbols(symbols);
        int places = ((Number) row.get("DECIMALPLACES")).intValue();
        format.setMinimumFractionDigits(places);
        format.setMaximumFractionDigits(places);
        return format;
    }

}
