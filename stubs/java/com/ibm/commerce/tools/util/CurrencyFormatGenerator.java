// Stand-in for the host's CurrencyFormatGenerator: writes the script objects from which the tools'
// number script formats and checks amounts in the browser: numericInfo[currency][languageId], for each
// currency of SETCURR and each language, holds "currency" (symbol, prefix and suffix, minFrac and
// maxFrac decimal places, separators and group size, from the currency's SETCURR row in the language's
// locale) and "number" (the locale's separators for plain numbers).
package com.ibm.commerce.tools.util;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import com.ibm.commerce.price.utils.CurrencyManager;

import standin.Db;

public class CurrencyFormatGenerator {

    public static String getJSObjects() {
        StringBuilder js = new StringBuilder("var numericInfo = new Object();\n");
        try {
            for (Map<String, Object> currency : Db.query("SELECT CURRSTR FROM SETCURR ORDER BY SETCURR_ID")) {
                String code = ((String) currency.get("CURRSTR")).trim();
                js.append("numericInfo[").append(str(code)).append("] = new Object();\n");
                for (Map<String, Object> language : Db.query("SELECT LANGUAGE_ID FROM LANGUAGE ORDER BY LANGUAGE_ID DESC")) {
                    Integer languageId = ((Number) language.get("LANGUAGE_ID")).intValue();
                    Locale locale = CurrencyManager.locale(languageId);
                    DecimalFormat money = CurrencyManager.format(code, locale);
                    DecimalFormatSymbols ms = money.getDecimalFormatSymbols();
                    DecimalFormat number = (DecimalFormat) NumberFormat.getNumberInstance(locale);
                    DecimalFormatSymbols ns = number.getDecimalFormatSymbols();
                    js.append("numericInfo[").append(str(code)).append("][").append(str(languageId.toString()))
                            .append("] = {\"currency\": {\"symbol\": ").append(str(ms.getCurrencySymbol()))
                            .append(", \"prefix\": ").append(str(money.getPositivePrefix()))
                            .append(", \"suffix\": ").append(str(money.getPositiveSuffix()))
                            .append(", \"negativePrefix\": ").append(str(money.getNegativePrefix()))
                            .append(", \"negativeSuffix\": ").append(str(money.getNegativeSuffix()))
                            .append(", \"minFrac\": ").append(money.getMinimumFractionDigits())
                            .append(", \"maxFrac\": ").append(money.getMaximumFractionDigits())
                            .append(", \"decimalSeparator\": ").append(str(String.valueOf(ms.getMonetaryDecimalSeparator())))
                            .append(", \"groupingSeparator\": ").append(str(String.valueOf(ms.getGroupingSeparator())))
                            .append(", \"groupingSize\": ").append(money.getGroupingSize())
                            .append("}, \"number\": {\"decimalSeparator\": ").append(str(String.valueOf(ns.getDecimalSeparator())))
                            .append(", \"groupingSeparator\": ").append(str(String.valueOf(ns.getGroupingSeparator())))
                            .append(", \"groupingSize\": ").append(number.getGroupingSize())
                            .append(", \"minusSign\": ").append(str(String.valueOf(ns.getMinusSign())))
                            .append("}};\n");
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return js.toString();
    }

    /** A script string literal, with quotes, backslashes and characters beyond ASCII escaped. */
    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e || c == '<' || c == '>') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
