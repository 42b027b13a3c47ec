// Stand-in for the host's TimestampHelper: formats timestamps as dates and times for a locale, splits
// them into the year, month, day and time that the pages' date fields hold, parses those fields back,
// and writes the SQL that adds seconds to a timestamp.
package com.ibm.commerce.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimestampHelper {

    /** The date and time, as the locale writes them: "Mar 14, 2025 10:15 AM" for en_US. */
    public static String getDateTimeFromTimestamp(Timestamp ts, Locale locale) {
        if (ts == null) {
            return "";
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(ts);
    }

    /** The date alone, as the locale writes it: "Mar 14, 2025" for en_US. */
    public static String getDateFromTimestamp(Timestamp ts, Locale locale) {
        if (ts == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(ts);
    }

    /** The time of day as a time field holds it, 24-hour "HH:mm". */
    public static String getTimeFromTimestamp(Timestamp ts) {
        return new SimpleDateFormat("HH:mm").format(ts);
    }

    public static String getYearFromTimestamp(Timestamp ts) {
        return String.valueOf(field(ts, Calendar.YEAR));
    }

    /** The month, 1 for January. */
    public static String getMonthFromTimestamp(Timestamp ts) {
        return String.valueOf(field(ts, Calendar.MONTH) + 1);
    }

    public static String getDayFromTimestamp(Timestamp ts) {
        return String.valueOf(field(ts, Calendar.DAY_OF_MONTH));
    }

    private static int field(Timestamp ts, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(ts);
        return c.get(field);
    }

    public static Timestamp getCurrentTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The timestamp of the date fields year, month (1-12), day and time ("HH:mm" or "HH:mm:ss"). */
    public static Timestamp parseDateTime(String year, String month, String day, String time) throws ParseException {
        String t = time.trim();
        SimpleDateFormat f = new SimpleDateFormat(t.length() > 5 ? "yyyy-M-d H:mm:ss" : "yyyy-M-d H:mm");
        f.setLenient(false);
        return new Timestamp(f.parse(year.trim() + "-" + month.trim() + "-" + day.trim() + " " + t).getTime());
    }

    /** The SQL for the database's current timestamp. */
    public static String getSQLCurrentTimestamp() {
        return "CURRENT TIMESTAMP";
    }

    /** The SQL for a timestamp expression plus a number of seconds given by an integer expression. */
    public static String getSQLSyntaxTimestampPlusInteger(String timestamp, String seconds) {
        return "DATEADD(SECOND, " + seconds + ", " + timestamp + ")";
    }
}
