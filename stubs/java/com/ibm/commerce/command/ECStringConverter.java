// Stand-in for the host's ECStringConverter: converts the strings that beans hand out back into values,
// a timestamp from its JDBC text ("2025-03-14 10:15:00.0") and a number; a string that does not
// convert gives null.
package com.ibm.commerce.command;

import java.sql.Timestamp;

public class ECStringConverter {

    public static Timestamp StringToTimestamp(String s) {
        try {
            return Timestamp.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Double StringToDouble(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
