// Stand-in for the collaboration commands' CollabCommandHelper: a user's e-mail address (the first
// e-mail of the user's own address) and whether an address can be written to.
package com.ibm.commerce.collaboration.workspaces.helper;

import java.sql.SQLException;
import java.util.Map;
import java.util.regex.Pattern;

import standin.Db;

public class CollabCommandHelper {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The user's e-mail address, or null when the user has none. */
    public static String getUserEmailAddress(Long userId) throws SQLException {
        Map<String, Object> row = Db.one("SELECT EMAIL1 FROM ADDRESS WHERE MEMBER_ID = ? AND SELFADDRESS = 1 AND STATUS = 'P'", userId);
        return row == null ? null : (String) row.get("EMAIL1");
    }

    /** Whether the address is one that mail can be sent to: name@domain.top. */
    public static boolean isEmailAddressValid(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }
}
