// Stand-in for the contract tools' StoreCreationWizardDataBean: what the store creation wizard offers,
// in the request's language: the store profiles a new store is made from (stores of the profile types,
// STORE.STORETYPE), the stores whose catalog it may share (type CPS), the languages and currencies,
// and the address of the organization that will own the store.
package com.ibm.commerce.tools.contract.beans;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ibm.commerce.beans.SmartDataBeanImpl;
import com.ibm.commerce.tools.util.StringPair;

import standin.Db;

public class StoreCreationWizardDataBean extends SmartDataBeanImpl {

    /** The store type of the stores that lend their catalog to new stores. */
    static final String CATALOG_PROFILE_TYPE = "CPS";

    /**
     * The stores of these types, each {id, name, description} in the request's language; when stores
     * of the types exist but none is described in the language, the one entry {"0", "0", "0"}.
     */
    public Vector getProfileStores(String[] storeTypes) throws SQLException {
        String marks = String.join(", ", Collections.nCopies(storeTypes.length, "?"));
        Object[] params = new Object[storeTypes.length + 1];
        params[0] = commandContext.getLanguageId();
        System.arraycopy(storeTypes, 0, params, 1, storeTypes.length);
        List<Map<String, Object>> rows = stores("S.STORETYPE IN (" + marks + ")", params);
        Vector stores = described(rows);
        if (stores.isEmpty() && !rows.isEmpty()) {
            stores.add(new String[] {"0", "0", "0"});
        }
        return stores;
    }

    /** The stores that lend their catalog, each {id, name, description} in the request's language. */
    public Vector getCatalogProfileStores() throws SQLException {
        return described(stores("S.STORETYPE = ?", commandContext.getLanguageId(), CATALOG_PROFILE_TYPE));
    }

    private static List<Map<String, Object>> stores(String condition, Object... params) throws SQLException {
        return Db.query("SELECT E.STOREENT_ID, D.DISPLAYNAME, D.DESCRIPTION FROM STOREENT E JOIN STORE S ON S.STORE_ID = E.STOREENT_ID"
                + " LEFT JOIN STOREENTDS D ON D.STOREENT_ID = E.STOREENT_ID AND D.LANGUAGE_ID = ?"
                + " WHERE E.MARKFORDELETE = 0 AND " + condition + " ORDER BY E.STOREENT_ID", params);
    }

    private static Vector described(List<Map<String, Object>> rows) {
        Vector stores = new Vector();
        for (Map<String, Object> row : rows) {
            if (row.get("DISPLAYNAME") != null) {
                stores.add(new String[] {row.get("STOREENT_ID").toString(), (String) row.get("DISPLAYNAME"), (String) row.get("DESCRIPTION")});
            }
        }
        return stores;
    }

    /** The languages, each its id and its name in the request's language (its locale name when it has none). */
    public Vector getLanguages() throws SQLException {
        return pairs("SELECT L.LANGUAGE_ID, COALESCE(D.DESCRIPTION, L.LOCALENAME) FROM LANGUAGE L"
                + " LEFT JOIN LANGUAGEDS D ON D.LANGUAGE_ID_DESC = L.LANGUAGE_ID AND D.LANGUAGE_ID = ? ORDER BY L.LANGUAGE_ID DESC");
    }

    /** The currencies, each its code and its name in the request's language (its code when it has none). */
    public Vector getCurrencies() throws SQLException {
        return pairs("SELECT C.CURRSTR, COALESCE(D.DESCRIPTION, C.CURRSTR) FROM SETCURR C"
                + " LEFT JOIN SETCURRDSC D ON D.SETCURR_ID = C.SETCURR_ID AND D.LANGUAGE_ID = ? ORDER BY C.SETCURR_ID");
    }

    private Vector pairs(String sql) throws SQLException {
        Vector pairs = new Vector();
        for (Map<String, Object> row : Db.query(sql, commandContext.getLanguageId())) {
            Object[] values = row.values().toArray();
            pairs.add(new StringPair(values[0].toString().trim(), values[1].toString().trim()));
        }
        return pairs;
    }

    /** The id of the organization's own current address; an organization with none throws ObjectNotFoundException. */
    public String getOwnerPrimaryAddressId(String organizationId) throws javax.ejb.ObjectNotFoundException {
        return Db.find("SELECT ADDRESS_ID FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P' ORDER BY ISPRIMARY DESC",
                Long.valueOf(organizationId)).get("ADDRESS_ID").toString();
    }
}
