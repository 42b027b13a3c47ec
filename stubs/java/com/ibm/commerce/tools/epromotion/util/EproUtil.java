// Stand-in for the host's EproUtil: helpers of the promotion tools. isNonBlaze tells whether promotions
// run without the rules engine (the host's setting standin.epromotion.nonBlaze); timestampToString
// writes a timestamp by a date pattern; the others read a catalog entry's type, part number (SKU) and
// name (CATENTRY, CATENTDESC) and a store's category name by its identifier (CATGROUP, CATGRPDESC).
package com.ibm.commerce.tools.epromotion.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.ejb.FinderException;

import standin.Db;
import standin.Host;

public class EproUtil {

    public static boolean isNonBlaze() {
        return Boolean.parseBoolean(Host.setting("standin.epromotion.nonBlaze"));
    }

    public static String timestampToString(Timestamp ts, String pattern) {
        return new SimpleDateFormat(pattern).format(ts);
    }

    public static String timestampToString(Timestamp ts, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(ts);
    }

    /** The entry's type, such as "ItemBean" or "PackageBean". */
    public String getSKUType(String catentryId) throws FinderException {
        return (String) Db.find("SELECT CATENTTYPE_ID FROM CATENTRY WHERE CATENTRY_ID = ?", catentryId).get("CATENTTYPE_ID");
    }

    public String getSKU(String catentryId) throws FinderException {
        return (String) Db.find("SELECT PARTNUMBER FROM CATENTRY WHERE CATENTRY_ID = ?", catentryId).get("PARTNUMBER");
    }

    /** The entry's name in a language. */
    public String getSKUName(String languageId, String catentryId) throws FinderException {
        return (String) Db.find("SELECT NAME FROM CATENTDESC WHERE CATENTRY_ID = ? AND LANGUAGE_ID = ?", catentryId, languageId)
                .get("NAME");
    }

    /** The name, in a language, of the store's category of that identifier. */
    public String getCategoryName(String storeId, String languageId, String identifier) throws FinderException {
        return (String) Db.find("SELECT D.NAME FROM CATGROUP G JOIN STORECGRP S ON S.CATGROUP_ID = G.CATGROUP_ID"
                + " JOIN CATGRPDESC D ON D.CATGROUP_ID = G.CATGROUP_ID WHERE S.STOREENT_ID = ? AND D.LANGUAGE_ID = ?"
                + " AND G.IDENTIFIER = ?", storeId, languageId, identifier).get("NAME");
    }
}
