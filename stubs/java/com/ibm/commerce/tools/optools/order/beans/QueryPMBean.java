// Stand-in for the host's QueryPMBean: what the commerce server knows of its payment server, read
// from the payment server's configuration (PMCONFIG).
package com.ibm.commerce.tools.optools.order.beans;

import java.sql.SQLException;
import java.util.Map;

import standin.Db;

public class QueryPMBean {

    private static Map<String, Object> config() {
        try {
            Map<String, Object> row = Db.one("SELECT WEBPATH, EXTERNAL, OPERATIONAL FROM PMCONFIG");
            if (row == null) {
                throw new IllegalStateException("no payment server configured");
            }
            return row;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getPaymentManagerWebPath() {
        return (String) config().get("WEBPATH");
    }

    public static boolean getUseExternalPM() {
        return ((Number) config().get("EXTERNAL")).intValue() == 1;
    }

    public static boolean isPMOperational() {
        return ((Number) config().get("OPERATIONAL")).intValue() == 1;
    }
}
