// Stand-in for the host's WCSStringConverter: converts the strings that beans hand out back into
// values: a timestamp from its JDBC text ("2026-12-10 21:02:00.0").
package com.ibm.commerce.base.objects;

import java.sql.Timestamp;

public class WCSStringConverter {

    public static Timestamp StringToTimestamp(String s) {
        return Timestamp.valueOf(s.trim());
    }
}
